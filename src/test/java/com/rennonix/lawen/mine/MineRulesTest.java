/*
 * Checks the wallet-page rules against the test backend: the pay button follows the balance and
 * the chosen option, a phone number is checked before an option is asked for, and each record list
 * shows only its own change_type. Every test logs in a user and opens HomeSecondActivity through
 * open, so the extras passed here are what the screen reads.
 */
package com.rennonix.lawen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** The rules the wallet pages rest on. */
public class MineRulesTest extends MineTestBase {

    @Test
    public void phoneCreditOptionsFollowTheBalance() {
        loginAs(1);
        // With a balance of 4999 pay starts disabled and with 7000 it starts enabled, so the
        // default option's price lies between those two values.
        HomeSecondActivity poor = open(15, "pepper", "4999");
        assertFalse(poor.findViewById(R.id.tv_pay).isEnabled());
        HomeSecondActivity a = open(15, "pepper", "7000");
        assertTrue(a.findViewById(R.id.tv_pay).isEnabled());
        // Picking ll_main_2 disables pay at 7000 and ll_main enables it again, so the second
        // option costs more than 7000.
        click(a, R.id.ll_main_2);
        assertFalse(a.findViewById(R.id.tv_pay).isEnabled());
        click(a, R.id.ll_main);
        assertTrue(a.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void thePhoneNumberNeedsElevenDigitsBeforeAnOptionIsAskedFor() throws Exception {
        loginAs(1);
        server.setBalance(1, 6000);
        HomeSecondActivity a = open(15, "pepper", "6000");
        ((EditText) a.findViewById(R.id.edt_phone)).setText("1380000000");
        click(a, R.id.tv_pay);
        waitToast("手机号码不正确");
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13800000009");
        click(a, R.id.tv_pay);
        waitToast("请选择话费金额");
        // Neither refused tap may place an order, so user 1's cost list stays empty.
        assertEquals(0, data(api(1, "GET", "Telephone/costList", "page=1")).size());
    }

    @Test
    public void recordRowsShowTheirType() throws Exception {
        loginAs(1);
        String code = JSON.parseObject(api(1, "GET", "User/MyInvitation", "")).getJSONObject("data").getString("invitation");
        api(2, "GET", "User/InvitationFriend", "invitation=" + code);
        // User 2 joining with user 1's code gives the +300 income row, and the addCost call at
        // 10000 gives the -10000 spent row.
        Activity income = open(10, "change_type", 3);
        waitText(income, "+300");
        assertEquals(View.GONE, income.findViewById(R.id.tv_order).getVisibility());
        server.setBalance(1, 10000);
        api(1, "GET", "Telephone/addCost", "phone=13800000009&telephone_charge=100");
        Activity spent = open(10, "change_type", 2);
        waitText(spent, "-10000");
        Activity recharge = open(10, "change_type", 1);
        waitText(recharge, "暂无记录");
    }
}
