/*
 * Hosts one of twenty-one screens under a shared title bar, choosing the screen from the intent's
 * "type" extra. initViews reads type and title, hides the more icon and calls initContent.
 * initContent sets the bar title and loads the matching fragment as the root of mFL_content,
 * passing all intent extras to it as arguments. For types 11, 15 and 20 the fragment is also kept
 * in a field, so later back clicks, right-button clicks and activity results can reach it. The
 * right button is shown only for types 6, 15 and 20, and its click handling is chosen by type.
 */
package com.rennonix.lawen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.fragment.AboutFragment;
import com.rennonix.lawen.ui.fragment.BindFragment;
import com.rennonix.lawen.ui.fragment.CollectFragment;
import com.rennonix.lawen.ui.fragment.ConsultFragment;
import com.rennonix.lawen.ui.fragment.DraftsFragment;
import com.rennonix.lawen.ui.fragment.FansFragment;
import com.rennonix.lawen.ui.fragment.HistoryFragment;
import com.rennonix.lawen.ui.fragment.HuaFeiFragment;
import com.rennonix.lawen.ui.fragment.HuaFeiListFragment;
import com.rennonix.lawen.ui.fragment.IdeaFragment;
import com.rennonix.lawen.ui.fragment.MessageFragment;
import com.rennonix.lawen.ui.fragment.MyDownloadFragment;
import com.rennonix.lawen.ui.fragment.MyInfoFragment;
import com.rennonix.lawen.ui.fragment.MyWorksFragment;
import com.rennonix.lawen.ui.fragment.RecordFragment;
import com.rennonix.lawen.ui.fragment.ReplyFragment;
import com.rennonix.lawen.ui.fragment.ReportFragment;
import com.rennonix.lawen.ui.fragment.SearchFragment;
import com.rennonix.lawen.ui.fragment.SettingFragment;
import com.rennonix.lawen.ui.fragment.TixianFragment;
import com.rennonix.lawen.ui.fragment.TixianListFragment;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;

public class HomeSecondActivity extends BaseActivity {


    /**
     * This screen has no presenter, so the base class receives null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Three ids are bound, but the switch handles only back and the right button. iv_more is
     * hidden in initViews and has no case here.
     */
    @OnClick({R.id.iv_back,R.id.iv_more,R.id.btn_right})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // Only type 11 sets myInfoFragment. That fragment handles back first, and the
                // activity closes only if onBackPressedSupport returns false. Every other type
                // closes at once.
                if (myInfoFragment!=null){
                    if(!myInfoFragment.onBackPressedSupport()){
                        finish();
                    }
                }else {
                    finish();
                }

                break;
            case R.id.btn_right:
                // For type 6, the value 1 is posted on RxBus under RIGHT_BUTTON_TAG. For types 15
                // and 20, the stored fragment is called; those fields are set in the same cases
                // that make the button visible.
                if(type == 6){
                    RxBus.getInstance().post(RIGHT_BUTTON_TAG,1);
                }else if(type == 15){
                    huaFeiFragment.openOrderList();
                }else if(type == 20){
                    tixianFragment.openOrderList();
                }


                break;
        }

    }
    @BindView(R.id.iv_title)
    ImageView iv_title;

    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.btn_right)
    TextView btn_right;

    private int type;
    private String title;

    /**
     * A public static string used as the RxBus tag for type 6 right-button clicks. Senders and
     * subscribers have to use the same value.
     */
    public static String RIGHT_BUTTON_TAG="btn_right";

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarLightMode(this);
        // If the extra is missing, type defaults to 0. No case matches 0, so no fragment is loaded
        // and the content area stays empty.
        type=getIntent().getIntExtra("type",0);
        title=getIntent().getStringExtra("title");
        iv_more.setVisibility(View.GONE);
        initContent();
    }

    private void initContent() {


        // A null or empty title shows the image title in place of the text title. Otherwise the
        // text is written with string concatenation.
        if (TextUtils.isEmpty(title)){
            iv_title.setVisibility(View.VISIBLE);
            tv_bar_title.setVisibility(View.GONE);
        }else {
            tv_bar_title.setText(""+title);
        }
        // Only one case runs, so addFragment is called at most once for each activity instance.
        switch (type){
            case 1:
                addFragment(new ConsultFragment());
                break;
            case 2:
                addFragment(new ReplyFragment());
                break;
            case 3:
                addFragment(new SettingFragment());
                break;
            case 4:
                addFragment(new AboutFragment());
                break;
            case 5:
                addFragment(new HistoryFragment());
                break;
            case 6:
                btn_right.setVisibility(View.VISIBLE);
                addFragment(new IdeaFragment());
                break;
            case 7:
                // Types 7, 9 and 17 explicitly enable sliding on the base class's slideBackLayout.
                slideBackLayout.setSlideEnabled(true);
                addFragment(new MyWorksFragment());
                break;
            case 8:
                addFragment(new FansFragment());
                break;
            case 9:
                slideBackLayout.setSlideEnabled(true);
                addFragment(new CollectFragment());
                break;
            case 10:
                addFragment(new RecordFragment());
                break;
            case 11:
                // The reference is kept so that back presses and activity results can be forwarded
                // to this fragment.
                myInfoFragment= new MyInfoFragment();
                addFragment(myInfoFragment);
                break;
            case 12:
                addFragment(new ReportFragment());
                break;
            case 13:
                addFragment(new BindFragment());
                break;
            case 14:
                addFragment(new MessageFragment());
                break;
            // Types 15 and 20 turn the right button into a plain label with no background and
            // black text, and it opens that fragment's order list.
            case 15:
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("订单");
                btn_right.setBackground(null);
                btn_right.setTextColor(getResources().getColor(R.color.text_black));
                huaFeiFragment = new HuaFeiFragment();
                addFragment(huaFeiFragment);
                break;
            case 16:
                addFragment(new HuaFeiListFragment());
                break;
            case 17:
                slideBackLayout.setSlideEnabled(true);
                addFragment(new DraftsFragment());
                break;
            case 18:
                addFragment(new MyDownloadFragment());
                break;
            case 19:
                addFragment(new TixianListFragment());
                break;
            case 20:
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("订单");
                btn_right.setBackground(null);
                btn_right.setTextColor(getResources().getColor(R.color.text_black));
                tixianFragment = new TixianFragment();
                addFragment(tixianFragment);
                break;
            case 21:
                addFragment(new SearchFragment());
                break;

        }

    }

    /**
     * Each of these fields stays null unless its type was chosen in initContent. Callers check for
     * null or rely on the type check.
     */
    private MyInfoFragment myInfoFragment ;
    private HuaFeiFragment huaFeiFragment ;
    private TixianFragment tixianFragment ;

    /**
     * The fragment receives the full intent extras as its arguments, so it reads the same keys the
     * caller set. The fragment is then loaded as the root fragment of mFL_content.
     */
    private void addFragment(BaseFragment fragment){
        fragment.setArguments(getIntent().getExtras());
        getSupportDelegate().loadRootFragment(R.id.mFL_content,fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to MyInfoFragment. Fragments for other types get nothing from
        // here.
        if (myInfoFragment!=null){
            myInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_second;
    }

    /**
     * Returns true for every type, including the types whose initContent case enables sliding.
     */
    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

}
