/*
 * Builds the profile tab: profile details and counts fetched from CommonModel.getMine(), a set of
 * entries that each open another screen, and a province and city picker. loadData reads the
 * province list from the province.json asset and builds the two-level picker data. onResume
 * fetches profile info on every resume, so the counts and the new-message dot stay current.
 * onClick routes each tap by view id. The city picker writes the chosen place into the shared
 * fields DataInfo.PROVINCE and DataInfo.CITY.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.MyWalletActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_xiaoyou_num)
    TextView tv_xiaoyou_num;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_dot)
    ImageView iv_dot;

    /**
     * Last has_new_message value from getMine; any value above 0 shows iv_dot.
     */
    private int hasNewMessage;
    /**
     * First picker column. After loadProvinceData, index 0 is the added "全国" entry and each later
     * index is a province from province.json in file order.
     */
    private ArrayList<ProvinceBean> provinces;
    /**
     * Second picker column, kept index-aligned with provinces: cityNames.get(i) holds the city
     * names of provinces.get(i).
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Names from the last pick; both stay empty until the user picks a place.
     */
    private String provinceName = "";
    private String cityName = "";

    public static MineFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    @OnClick({R.id.mRL_head, R.id.mFL_setting, R.id.mFL_history, R.id.mFL_help, R.id.fl_works, R.id.ll_follow, R.id.ll_fans, R.id.ll_school, R.id.tv_city
            , R.id.mFL_wallet, R.id.mFL_collect, R.id.mFL_invite, R.id.mFL_msg, R.id.mFL_medals, R.id.mFL_drafts, R.id.mFL_download})
    void onClick(View view) {
        // Each case opens one screen. HomeSecondActivity screens are told apart by the int extra
        // "type" and also get a "title" extra.
        switch (view.getId()) {
            case R.id.mRL_head:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 11).putExtra("title", "个人资料"));
                break;
            case R.id.mFL_setting:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 3).putExtra("title", "设置"));
                break;
            case R.id.mFL_history:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 5).putExtra("title", "浏览记录"));
                break;
            case R.id.mFL_help:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 6).putExtra("title", "帮助与反馈"));
                break;
            case R.id.fl_works:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 7).putExtra("title", "我的作品"));
                break;
            case R.id.mFL_invite:
                // The invite page address carries DataInfo.USER_ID as its Uid query value, so that
                // field must be set before this tap.
                startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.app.example/api/User/invitation?Uid="+DataInfo.USER_ID).putExtra("type", 1));

                break;
            case R.id.ll_follow://关注
                // The follow, fans and schoolmate rows all open HomeSecondActivity with type 8 and
                // differ only in tag: 2, 1 and 3.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "关注").putExtra("tag", "2"));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "粉丝").putExtra("tag", "1"));
                break;
            case R.id.ll_school:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "校友").putExtra("tag", "3"));
                break;
            case R.id.mFL_wallet:
                startActivity(new Intent(context, MyWalletActivity.class));
                break;
            case R.id.mFL_collect:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 9).putExtra("title", "收藏"));
                break;
            case R.id.tv_city:
                // Opens the picker over the lists that loadData built; the choice comes back
                // through onCityPicked.
                showCityPicker();
                break;
            case R.id.mFL_msg://消息
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 14).putExtra("title", "消息"));
                break;
            case R.id.mFL_medals://勋章
                startActivity(new Intent(context,WebViewActivity.class).putExtra("webUrl","http://api.app.example/api/index/medals"));
                break;
            case R.id.mFL_drafts://草稿箱
                startActivity(new Intent(context,HomeSecondActivity.class).putExtra("type",17).putExtra("title","草稿箱"));
                break;
            case R.id.mFL_download://课件
                startActivity(new Intent(context,HomeSecondActivity.class).putExtra("type",18).putExtra("title","我的课件"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in loadData, so coming back from another screen
        // refreshes the name, avatar, counts and dot.
        loadMineInfo();
    }

    @Override
    public void loadData() {
        // Only the local picker data is built here; profile info is loaded in onResume.
        loadProvinceData();

    }

    private void loadMineInfo() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getMine(), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                handleMineInfo(result);
            }

            @Override
            protected void _onError() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleMineInfo(HttpResult result) {
                // A code other than 200 leaves every view as it was. _onError is also empty, so a
                // failed fetch keeps the last values shown.
                if (result.getCode() == 200) {
                    // getData() is parsed as one JSON object. fastjson's getIntValue gives 0 for a
                    // missing key, so any absent count shows 0.
                    JSONObject jsonObject = JSON.parseObject(result.getData());

                    // An empty or missing head_img keeps whatever image iv_head already shows.
                    if (!TextUtils.isEmpty(jsonObject.getString("head_img"))) {
                        ImageLoader.loadImageOrDefault(context, "" + jsonObject.getString("head_img"), iv_head);
                    }

                    hasNewMessage = jsonObject.getIntValue("has_new_message");
                    // For example, has_new_message 3 shows the dot and 0 hides it.
                    if (hasNewMessage > 0) {
                        iv_dot.setVisibility(View.VISIBLE);
                    } else {
                        iv_dot.setVisibility(View.GONE);
                    }

                    tv_name.setText("" + jsonObject.getString("nickname"));
                    tv_follow_num.setText("" + jsonObject.getIntValue("follow_num"));
                    tv_fans_num.setText("" + jsonObject.getIntValue("fans_num"));
                    tv_xiaoyou_num.setText("" + jsonObject.getIntValue("schoolmate_num"));

                }
            }
        });
    }


    private void showCityPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> onCityPicked(options1, options2, options3, v))
                .setTitleText("城市选择")
                .build();
        // The second list is indexed by the position in the first column, which is why the two
        // lists must stay aligned.
        pvOptions.setPicker(provinces, cityNames);
        pvOptions.show();
    }

    /**
     * options1 is the province position and options2 the city position within that province;
     * options3 and v are not read.
     */
    private void onCityPicked(int options1, int options2, int options3, View v) {
        // The size checks give empty names when a list is empty, and a province with no cities
        // gives an empty city.
        String province = provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "";
        String city = (cityNames.size() > 0 && cityNames.get(options1).size() > 0) ? cityNames.get(options1).get(options2) : "";
        provinceName = province;
        cityName = city;
        // This check relies on getPickerViewText returning the name set through setName. Picking
        // index 0 gives province and city both "全国", so DataInfo.PROVINCE and CITY become empty
        // while tv_city shows "全国".
        if (provinceName.equals("全国")) {
            DataInfo.PROVINCE = "";
            DataInfo.CITY = "";
        } else {
            DataInfo.PROVINCE = provinceName;
            DataInfo.CITY = cityName;
        }
        // Only the city name is shown, so after picking a province tv_city shows the city alone.
        tv_city.setText(cityName);
    }

    private void loadProvinceData() {
        // The cast relies on fastjson's parseArray handing back an ArrayList.
        provinces = (ArrayList<ProvinceBean>) JSON.parseArray(AppUtils.readAssetFile("province.json", context), ProvinceBean.class);
        // Builds one name list per province in file order, so cityNames.get(i) matches
        // provinces.get(i); every province needs a non-null getCity().
        for (ProvinceBean pro : provinces) {
            ArrayList<String> cities = new ArrayList<>();
            for (ProvinceBean.CityBean it : pro.getCity()) {
                cities.add(it.getName());
            }
            cityNames.add(cities);
        }
        ProvinceBean all = new ProvinceBean();
        all.setName("全国");
        // Inserted at index 0 in both lists after the loop, so the alignment holds. With n
        // provinces read, both lists end with n + 1 entries, and index 0 is "全国" with the single
        // city "全国".
        provinces.add(0, all);
        ArrayList<String> allCityName = new ArrayList<>();
        allCityName.add("全国");
        cityNames.add(0, allCityName);
    }

}
