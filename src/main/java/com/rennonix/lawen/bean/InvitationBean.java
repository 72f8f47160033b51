/*
 * Holds an invitation record: a status int, the invitation string and a list of nested user
 * holders that each carry a nickname and head_img.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** The user's invite code and invited users. */
public class InvitationBean {
    /**
     * status is a raw int with no constants here; 0 is also what it reads when unset.
     */
    private int status;
    private String invitation;
    /**
     * Inside this class the simple name UserBean means the nested class below, which shadows any
     * package-level UserBean, so this list holds the nested type.
     */
    private List<UserBean> my_invitation_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public List<UserBean> getMy_invitation_list() {
        return my_invitation_list;
    }

    public void setMy_invitation_list(List<UserBean> my_invitation_list) {
        this.my_invitation_list = my_invitation_list;
    }

    /** An invited user. */
    public static class UserBean {
        private String nickname;
        private String head_img;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
