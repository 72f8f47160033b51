/*
 * Shows the signed-in user's profile and label answers, and lets the user edit them. Each field
 * reports its new value through one of four routes: a text-entry activity, a picker or dialog, a
 * yes/no dialog, or a head-image pick-crop-upload flow. Every route puts its key and value into
 * the shared params map and calls saveUserData, which sends the map, clears it and, when the
 * server returns code 200, reloads the whole profile through loadMyInfo. Label choices depend on
 * userLabel, which loadUserLabel fetches once in initViews. Province and city options come from a
 * bundled asset that is read before the city picker is first used.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lcw.library.imagepicker.view.CropImageView;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.LabelBean;
import com.rennonix.lawen.bean.MyInfoBean;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.activity.InputActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DateFormatUtil;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is its own click listener for the three options in the sex dialog. It also receives
 * the crop view's save callbacks once onActivityResult registers it.
 */
public class MyInfoFragment extends BaseFragment
        implements
        View.OnClickListener,
        CropImageView.OnBitmapSaveCompleteListener {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_family_phone)
    TextView tv_family_phone;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * Crop area for a newly picked head image. It sits inside fl_main and only has content after
     * onActivityResult loads an image into it.
     */
    @BindView(R.id.mCropImageView)
    CropImageView mCropImageView;
    /**
     * Scrolling is turned off while the crop area is shown, so drags go to the crop view, and
     * turned back on when the form returns.
     */
    @BindView(R.id.mScrollView)
    MyScrollView mScrollView;
    @BindView(R.id.tv_art)
    TextView tv_art;
    @BindView(R.id.tv_art_like)
    TextView tv_art_like;
    @BindView(R.id.tv_chronic_disease)
    TextView tv_chronic_disease;
    @BindView(R.id.tv_cosmetics)
    TextView tv_cosmetics;
    @BindView(R.id.tv_drink_alcohol)
    TextView tv_drink_alcohol;
    @BindView(R.id.tv_fine_arts)
    TextView tv_fine_arts;
    @BindView(R.id.tv_fixed_assets)
    TextView tv_fixed_assets;
    @BindView(R.id.tv_handwork)
    TextView tv_handwork;
    @BindView(R.id.tv_have_insurance)
    TextView tv_have_insurance;
    @BindView(R.id.tv_house_size)
    TextView tv_house_size;
    @BindView(R.id.tv_lately_study)
    TextView tv_lately_study;
    @BindView(R.id.tv_live_children)
    TextView tv_live_children;
    @BindView(R.id.tv_maintain)
    TextView tv_maintain;
    @BindView(R.id.tv_motion)
    TextView tv_motion;
    @BindView(R.id.tv_motion_like)
    TextView tv_motion_like;
    @BindView(R.id.tv_national_yueqi)
    TextView tv_national_yueqi;
    @BindView(R.id.tv_old_shcool)
    TextView tv_old_shcool;
    @BindView(R.id.tv_online_shopping)
    TextView tv_online_shopping;
    @BindView(R.id.tv_photographer_price)
    TextView tv_photographer_price;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_smoking)
    TextView tv_smoking;
    @BindView(R.id.tv_travel)
    TextView tv_travel;
    @BindView(R.id.tv_vehicle_price)
    TextView tv_vehicle_price;
    @BindView(R.id.tv_wages)
    TextView tv_wages;
    @BindView(R.id.tv_west_yueqi)
    TextView tv_west_yueqi;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.tv_xueli)
    TextView tv_xueli;
    @BindView(R.id.tv_year)
    TextView tv_year;

    /**
     * Parallel to provinceList: the inner list at index i holds the city names of the province at
     * index i. onCityPicked relies on this when it indexes both lists with the same options1.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * Last province and city chosen in onCityPicked, both empty until the first pick.
     */
    private String selectedProvince = "", selectedCity = "";
    /**
     * Built once in initViews and reshown on every tap of the sex row. Its content view is
     * sexDialogView, whose three options route to onClick.
     */
    private AlertDialog sexDialog;
    private View sexDialogView;
    /**
     * Loading dialog shown by uploadHeadImage and dismissed either there, when the upload is
     * refused, or in saveUserData's result handler.
     */
    private Dialog progressDialog;
    private TimePickerView timePicker;
    /**
     * Directory that the crop view writes the cropped head image into when the save button is
     * tapped.
     */
    String storageDir = Environment.getExternalStorageDirectory().getPath() + "/lawen";
    /**
     * Pending changes sent by the next saveUserData call, keyed by server field name. Entries
     * build up until a save result arrives, and that handler clears the map. A save started before
     * the previous result comes back therefore sends every entry still waiting.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * One dialog instance serves every label field. setItems replaces its choices before each
     * show, and the single callback set in setLabelCallback handles all of them.
     */
    private SingleSelectDialogFragment singleSelectDialog = new SingleSelectDialogFragment();
    /**
     * Label choice lists from the server. This stays null until loadUserLabel's result arrives,
     * and label rows ignore taps until then.
     */
    private LabelBean userLabel;
    /**
     * Bus stream registered under the tag "MyInfoFragment" in initViews. onDestroy passes the same
     * tag and stream back to RxBus to unregister.
     */
    private Observable<HttpResult> httpSubscription;

    /**
     * 省份数据列表
     */
    private ArrayList<ProvinceBean> provinceList;

    /**
     * No presenter is used; every request below is made directly through CommonModel or
     * ImageModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_edit_info;
    }

    /**
     * Dispatches taps on the profile rows and the crop save button. Text rows open InputActivity
     * and send nothing themselves. The refreshed value appears when onResume calls loadMyInfo
     * after that activity closes. Picker and dialog rows report back through callbacks that fill
     * params and call saveUserData.
     */
    @OnClick({R.id.ll_sex, R.id.ll_head, R.id.ll_year, R.id.ll_city, R.id.mLL_name, R.id.mLL_wechat,
            R.id.mLL_phone, R.id.mLL_family_phone, R.id.ll_xueli, R.id.ll_work_type, R.id.ll_wages,
            R.id.ll_online_shopping, R.id.ll_lately_study, R.id.ll_travel, R.id.ll_art, R.id.ll_motion,
            R.id.ll_old_shcool, R.id.ll_cosmetics, R.id.ll_maintain, R.id.ll_art_like, R.id.ll_motion_like,
            R.id.ll_smoking, R.id.ll_drink_alcohol, R.id.ll_chronic_disease, R.id.ll_school, R.id.ll_house_size,
            R.id.ll_fixed_assets, R.id.ll_live_children, R.id.ll_have_insurance, R.id.ll_vehicle_price, R.id.ll_photographer_price,
            R.id.ll_national_yueqi, R.id.ll_west_yueqi, R.id.ll_fine_arts, R.id.ll_handwork,
            R.id.save})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Writes the cropped region, at the crop view's focus width and height, into
                // storageDir. Completion is reported to onBitmapSaveSuccess through the listener
                // set in onActivityResult.
                mCropImageView.saveBitmapToFile(new File(storageDir), mCropImageView.getFocusWidth(), mCropImageView.getFocusHeight(), true);
                break;
            case R.id.ll_sex:
                // Reuses the dialog and view built in initViews, so the three option listeners
                // stay attached.
                DialogUtils.showCustomDialog(sexDialog, sexDialogView);
                break;
            case R.id.ll_year:
                // The picker is built in initViews with onDateSelected as its callback.
                timePicker.show();
                break;
            case R.id.ll_city:
                showCityPicker();
                break;
            case R.id.ll_head:
                // Opens the image picker for a single image with a camera option. Request code 1
                // must match the check in onActivityResult, or the picked image is ignored.
                com.lcw.library.imagepicker.ImagePicker.getInstance()
                        .showCamera(true)
                        .showVideo(false)
                        .setMaxCount(1)
                        .setTitle(context.getResources().getString(R.string.all_image))
                        .setImageLoader(new ImagePickerLoader())
                        .start((Activity) context, 1);
                break;
            case R.id.mLL_name:
                // InputActivity receives the current text, the field key, a length limit, a title
                // and a hint. The nickname is capped at 10 characters.
                startActivity(new Intent(context, InputActivity.class)
                        .putExtra("info", tv_name.getText().toString())
                        .putExtra("key", "nickname")
                        .putExtra("max_length", 10)
                        .putExtra("title", "修改昵称")
                        .putExtra("tishi", "好的名字可以让你的朋友更容易记住你"));
                break;
            case R.id.mLL_wechat:
                startActivity(new Intent(context, InputActivity.class).putExtra("info", tv_wechat.getText().toString()).putExtra("key", "wx").putExtra("max_length", 20).putExtra("title", "修改微信"));
                break;
            case R.id.mLL_phone:
                // Phone numbers are capped at 11 characters. The extra number "1" is passed only
                // for the two phone rows.
                startActivity(new Intent(context, InputActivity.class).putExtra("info", tv_phone.getText().toString()).putExtra("key", "phone").putExtra("max_length", 11).putExtra("number", "1").putExtra("title", "修改手机号码"));
                break;
            case R.id.mLL_family_phone:
                startActivity(new Intent(context, InputActivity.class).putExtra("info", tv_family_phone.getText().toString()).putExtra("key", "link_user_phone").putExtra("max_length", 11).putExtra("number", "1").putExtra("title", "修改亲人手机号码"));
                break;
            case R.id.ll_xueli:
                // Label rows need the lists from loadUserLabel. A tap before that request returns
                // is dropped without any feedback.
                if (userLabel == null) {
                    return;
                }
                // The shared dialog gets this field's choices just before it is shown. The tag
                // passed to show differs per field, but every selection still goes to
                // onLabelSelected.
                singleSelectDialog.setItems(userLabel.getEducation());
                singleSelectDialog.show(getChildFragmentManager(), "xueli");
                break;
            case R.id.ll_work_type:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getWork_type());
                singleSelectDialog.show(getChildFragmentManager(), "work_type");
                break;
            case R.id.ll_wages:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getWages());
                singleSelectDialog.show(getChildFragmentManager(), "wages");
                break;
            case R.id.ll_online_shopping:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getOnline_shopping());
                singleSelectDialog.show(getChildFragmentManager(), "online_shopping");
                break;
            case R.id.ll_travel:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getTravel());
                singleSelectDialog.show(getChildFragmentManager(), "travel");
                break;
            case R.id.ll_art:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getArt());
                singleSelectDialog.show(getChildFragmentManager(), "art");
                break;
            case R.id.ll_motion:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getMotion());
                singleSelectDialog.show(getChildFragmentManager(), "motion");
                break;
            case R.id.ll_old_shcool:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getOld_shcool());
                singleSelectDialog.show(getChildFragmentManager(), "old_shcool");
                break;
            case R.id.ll_cosmetics:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getCosmetics());
                singleSelectDialog.show(getChildFragmentManager(), "cosmetics");
                break;
            case R.id.ll_maintain:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getMaintain());
                singleSelectDialog.show(getChildFragmentManager(), "maintain");
                break;
            case R.id.ll_art_like:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getArt_like());
                singleSelectDialog.show(getChildFragmentManager(), "art_like");
                break;
            case R.id.ll_motion_like:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getMotion_like());
                singleSelectDialog.show(getChildFragmentManager(), "motion_like");
                break;
            case R.id.ll_smoking:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getSmoking());
                singleSelectDialog.show(getChildFragmentManager(), "smoking");
                break;
            case R.id.ll_drink_alcohol:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getDrink_alcohol());
                singleSelectDialog.show(getChildFragmentManager(), "drink_alcohol");
                break;
            case R.id.ll_chronic_disease:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getChronic_disease());
                singleSelectDialog.show(getChildFragmentManager(), "chronic_disease");
                break;
            case R.id.ll_school:
                // School and recent study are free text, so they use InputActivity rather than a
                // label list, with a 20-character limit.
                startActivity(new Intent(context, InputActivity.class).putExtra("info", tv_school.getText().toString()).putExtra("key", "school").putExtra("max_length", 20).putExtra("title", "毕业院校"));
                break;
            case R.id.ll_lately_study:
                startActivity(new Intent(context, InputActivity.class).putExtra("info", tv_lately_study.getText().toString()).putExtra("key", "lately_study").putExtra("max_length", 20).putExtra("title", "近期想学习的内容"));
                break;
            case R.id.ll_house_size:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getHouse_size());
                singleSelectDialog.show(getChildFragmentManager(), "house_size");
                break;
            case R.id.ll_fixed_assets:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getFixed_assets());
                singleSelectDialog.show(getChildFragmentManager(), "fixed_assets");
                break;
            case R.id.ll_live_children:
                // The yes/no result comes back as an int through updateLiveChildren, and the next
                // case works the same way with updateHaveInsurance.
                CommonActions.showYesNoDialog(context, this::updateLiveChildren);
                break;
            case R.id.ll_have_insurance:
                CommonActions.showYesNoDialog(context, this::updateHaveInsurance);
                break;
            case R.id.ll_vehicle_price:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getVehicle_price());
                singleSelectDialog.show(getChildFragmentManager(), "vehicle_price");
                break;
            case R.id.ll_photographer_price:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getPhotographer_price());
                singleSelectDialog.show(getChildFragmentManager(), "photographer_price");
                break;
            case R.id.ll_national_yueqi:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getNational_yueqi());
                singleSelectDialog.show(getChildFragmentManager(), "national_yueqi");
                break;
            case R.id.ll_west_yueqi:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getWest_yueqi());
                singleSelectDialog.show(getChildFragmentManager(), "west_yueqi");
                break;
            case R.id.ll_fine_arts:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getFine_arts());
                singleSelectDialog.show(getChildFragmentManager(), "fine_arts");
                break;
            case R.id.ll_handwork:
                if (userLabel == null) {
                    return;
                }
                singleSelectDialog.setItems(userLabel.getHandwork());
                singleSelectDialog.show(getChildFragmentManager(), "handwork");
                break;
        }
    }

    /**
     * Shows 是 when the value is 1 and 否 for any other value, then saves the raw int under
     * live_children. updateHaveInsurance below follows the same pattern for have_insurance.
     */
    private void updateLiveChildren(int live_children) {
        tv_live_children.setText(live_children == 1 ? "是" : "否");
        params.put("live_children", live_children);
        saveUserData();
    }

    private void updateHaveInsurance(int have_insurance) {
        tv_have_insurance.setText(have_insurance == 1 ? "是" : "否");
        params.put("have_insurance", have_insurance);
        saveUserData();
    }

    /**
     * Called once from initViews, so all label selections share this one handler for the
     * fragment's lifetime.
     */
    private void setLabelCallback() {
        singleSelectDialog.setCallback(this::onLabelSelected);
    }

    /**
     * Maps position to a field: 1 is education, 2 work_type, and so on up to 23 for handwork,
     * matching the order of the cases. For example, position 13 with text "A" sets tv_smoking to
     * "A" and puts smoking="A". A position outside 1 to 23 changes no field but still triggers a
     * save of whatever params already holds.
     */
    private void onLabelSelected(String text, int position) {
        switch (position) {
            case 1:
                tv_xueli.setText(text);
                params.put("education", text);
                break;
            case 2:
                tv_work_type.setText(text);
                params.put("work_type", text);
                break;
            case 3:
                tv_wages.setText(text);
                params.put("wages", text);
                break;
            case 4:
                tv_online_shopping.setText(text);
                params.put("online_shopping", text);
                break;
            case 5:
                tv_travel.setText(text);
                params.put("travel", text);
                break;
            case 6:
                tv_art.setText(text);
                params.put("art", text);
                break;
            case 7:
                tv_motion.setText(text);
                params.put("motion", text);
                break;
            case 8:
                tv_old_shcool.setText(text);
                params.put("old_shcool", text);
                break;
            case 9:
                tv_cosmetics.setText(text);
                params.put("cosmetics", text);
                break;
            case 10:
                tv_maintain.setText(text);
                params.put("maintain", text);
                break;
            case 11:
                tv_art_like.setText(text);
                params.put("art_like", text);
                break;
            case 12:
                tv_motion_like.setText(text);
                params.put("motion_like", text);
                break;
            case 13:
                tv_smoking.setText(text);
                params.put("smoking", text);
                break;
            case 14:
                tv_drink_alcohol.setText(text);
                params.put("drink_alcohol", text);
                break;
            case 15:
                tv_chronic_disease.setText(text);
                params.put("chronic_disease", text);
                break;
            case 16:
                tv_house_size.setText(text);
                params.put("house_size", text);
                break;
            case 17:
                tv_fixed_assets.setText(text);
                params.put("fixed_assets", text);
                break;
            case 18:
                tv_vehicle_price.setText(text);
                params.put("vehicle_price", text);
                break;
            case 19:
                tv_photographer_price.setText(text);
                params.put("photographer_price", text);
                break;
            case 20:
                tv_national_yueqi.setText(text);
                params.put("national_yueqi", text);
                break;
            case 21:
                tv_west_yueqi.setText(text);
                params.put("west_yueqi", text);
                break;
            case 22:
                tv_fine_arts.setText(text);
                params.put("fine_arts", text);
                break;
            case 23:
                tv_handwork.setText(text);
                params.put("handwork", text);
                break;

        }
        // The save happens before the dialog is dismissed, and the server reply later reloads the
        // full profile.
        saveUserData();
        // Closes the shared dialog so the next label row can show it again with new items.
        singleSelectDialog.dismiss();
    }

    /**
     * Builds the dialogs and pickers, starts the label request and registers the bus listener.
     * Label rows depend on setLabelCallback having run here, and the city picker depends on
     * loadProvinceData having run here.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initViews(View v, Bundle savedInstanceState) {
        String[] Permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Asks for storage and camera access with request code 1001. The picker and crop flow
        // write to external storage, and the picker can open the camera.
        EasyPermissions.requestPermissions(new pub.devrel.easypermissions.PermissionRequest.Builder((Activity) context, 1001, Permission)
                .setRationale(R.string.camera_and_location_rationale)
                .build());
        // Created once here because both uploadHeadImage and saveUserData use the same instance.
        progressDialog = DialogUtils.createLoadingDialog(context, "修改中...");

        // The dialog and its content view are kept in fields so that later taps can reshow them
        // without inflating again.
        sexDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        sexDialogView = View.inflate(context, R.layout.dialog_sex, null);
        sexDialogView.findViewById(R.id.tv_man).setOnClickListener(this);
        sexDialogView.findViewById(R.id.tv_lady).setOnClickListener(this);
        sexDialogView.findViewById(R.id.tv_secrecy).setOnClickListener(this);

        // Runs synchronously from an asset file, so provinceList and cityList are filled before
        // any tap can open the city picker.
        loadProvinceData();
        // Only year, month and day wheels are enabled, so onDateSelected receives a date whose
        // time-of-day fields were not chosen by the user.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, this::onDateSelected)
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .build();

        // Asynchronous: userLabel stays null until the reply arrives, and the label rows in
        // OnClick check for that.
        loadUserLabel();

        setLabelCallback();


        // Listens for HttpResult values posted on the bus under this fragment's tag. onDestroy
        // unregisters the same tag and stream.
        httpSubscription = RxBus.getInstance().subscribe("MyInfoFragment",
                HttpResult.class);

        httpSubscription.subscribe(new ValueObserver<HttpResult>() {
            @Override
            protected void onValue(HttpResult value) {
                // Only code 201 is acted on here, showing the server message. Every other code on
                // this stream is ignored.
                if (value.getCode() == 201) {
                    // new Handler() binds to the Looper of the thread running onValue, so the
                    // dialog is shown in a later message on that thread rather than inside the
                    // callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showMessageDialog(value.getMsg());
                        }
                    });
                }
            }
        });

    }

    /**
     * Called by timePicker with the chosen date. It formats the date, shows it and saves it as
     * birth_day.
     */
    private void onDateSelected(Date date, View v) {
        // The epoch milliseconds are turned into a decimal string because formatTimestamp takes a
        // string timestamp. The same formatted string is both displayed and sent.
        String date_str = DateFormatUtil.formatTimestamp(date.getTime() + "");
        tv_year.setText(date_str);
        params.put("birth_day", date_str);
        saveUserData();
    }


    /**
     * Reloads the profile every time the fragment resumes, including after InputActivity closes.
     * This is how text edits made there appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMyInfo();
    }

    /**
     * Left empty because data loading happens in onResume and initViews.
     */
    @Override
    public void loadData() {

    }

    /**
     * 个人信息
     */
    private void loadMyInfo() {
        // Fetches the profile. On code 200, handleResult fills every field and caches the head
        // image and nickname. Any other code leaves the fields unchanged.
        Observable<HttpResult> call = CommonModel.getCommonModel().getMine();
        HttpSubscriber subscriber = new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                try {
                    if (result.getCode() == 200) {
                        MyInfoBean myInfo = result.parseObject(MyInfoBean.class);
                        // Caches the head image URL and nickname in preferences so code outside
                        // this fragment can read them without a request.
                        PrefsHelper.getInstance().putValue("head_img", myInfo.getHead_img());
                        PrefsHelper.getInstance().putValue("nickname", myInfo.getNickname());
                        // loadImageOrDefault is used because the head image URL may be absent.
                        ImageLoader.loadImageOrDefault(context, myInfo.getHead_img(), iv_head);
                        tv_name.setText(myInfo.getNickname());
                        tv_wechat.setText(myInfo.getWx());
                        tv_phone.setText(myInfo.getPhone());
                        tv_family_phone.setText(myInfo.getLink_user_phone());
                        tv_sex.setText(myInfo.getSex());
                        // The province and city are joined with "-", the same format onCityPicked
                        // uses when the user picks a city.
                        tv_city.setText(myInfo.getProvince() + "-" + myInfo.getCity());
                        tv_year.setText(myInfo.getBirth_day());

                        //标签
                        MyInfoBean.UserLabelBean user_label = myInfo.getUser_label();
                        // Label values are read from user_label. Because of the try block, an
                        // exception from this point on stops the remaining assignments, and those
                        // fields keep their previous text.
                        tv_xueli.setText(user_label.getEducation());
                        tv_school.setText(user_label.getSchool());
                        tv_work_type.setText(user_label.getWork_type());
                        tv_wages.setText(user_label.getWages());
                        tv_online_shopping.setText(user_label.getOnline_shopping());
                        tv_travel.setText(user_label.getTravel());
                        tv_art.setText(user_label.getArt());
                        tv_motion.setText(user_label.getMotion());
                        tv_old_shcool.setText(user_label.getOld_shcool());
                        tv_cosmetics.setText(user_label.getCosmetics());
                        tv_maintain.setText(user_label.getMaintain());
                        tv_art_like.setText(user_label.getArt_like());
                        tv_motion_like.setText(user_label.getMotion_like());
                        tv_smoking.setText(user_label.getSmoking());
                        tv_drink_alcohol.setText(user_label.getDrink_alcohol());
                        tv_house_size.setText(user_label.getHouse_size());
                        tv_chronic_disease.setText(user_label.getChronic_disease());
                        // A value of 1 shows 是 and any other value shows 否, the same mapping used
                        // by updateLiveChildren and updateHaveInsurance.
                        tv_live_children.setText(user_label.getLive_children() == 1 ? "是" : "否");
                        tv_fixed_assets.setText(user_label.getFixed_assets());
                        tv_have_insurance.setText(user_label.getHave_insurance() == 1 ? "是" : "否");
                        tv_vehicle_price.setText(user_label.getVehicle_price());
                        tv_photographer_price.setText(user_label.getPhotographer_price());
                        tv_national_yueqi.setText(user_label.getNational_yueqi());
                        tv_west_yueqi.setText(user_label.getWest_yueqi());
                        tv_fine_arts.setText(user_label.getFine_arts());
                        tv_handwork.setText(user_label.getHandwork());
                        tv_lately_study.setText(user_label.getLately_study());
                    }
                } catch (Exception e) {
                    // Parse or view errors are only printed; the user gets no message.
                    e.printStackTrace();
                }
            }
        };
        // Starts the request. Results that reach _onNext are handled by handleResult above.
        HttpManager.getInstance().subscribe(call, subscriber);
    }

    /**
     * Handles the image picker result. Only request code 1 with RESULT_OK moves on to cropping.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to the image picker in OnClick. Any other code falls
        // through to the superclass only.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            List<String> selectList = data.getStringArrayListExtra("selectItems");
            // A cancelled or empty selection returns here, so the form stays visible and nothing
            // changes.
            if (null == selectList || selectList.size() == 0) {
                return;
            }
            // setMaxCount(1) was requested, so only the first path is used.
            String path = selectList.get(0);
            // Switches from the form to the crop area and turns off scrolling. onBitmapSaveSuccess and
            // onBackPressedSupport undo these three changes together, so keep all three places in
            // step.
            ll_main.setVisibility(View.GONE);
            fl_main.setVisibility(View.VISIBLE);
            mScrollView.setScroll(false);
            // Loads the picked file into the crop view from the path the picker returned.
            mCropImageView.setImageURI(Uri.parse(path));
            // Registers the fragment for save callbacks so that tapping save leads to
            // onBitmapSaveSuccess.
            mCropImageView.setOnBitmapSaveCompleteListener(this);
        }
    }

    /**
     * Uploads the cropped file and then saves its returned URL as head_img. progressDialog stays
     * visible across both requests.
     */
    private void uploadHeadImage(String path) {
        // Dismissed here when the upload is refused, else in saveUserData's result handler.
        progressDialog.show();
        // The image request is made with a new ImageModel for each upload.
        Observable<HttpResult> call = new ImageModel().getImage(path);
        HttpSubscriber subscriber = new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                // A refused upload closes the loading dialog and saves nothing, so params keeps
                // whatever it already held.
                if (result.getCode() != 200) {
                    progressDialog.dismiss();
                    return;
                }
                // The server's data is parsed as a JSON object, and its url1 field becomes the new
                // head_img value.
                params.put("head_img", JSON.parseObject(result.getData()).getString("url1"));
                // The head image is saved through the same path as the other fields, so a success
                // reloads the profile and shows the new image.
                saveUserData();
            }
        };
        HttpManager.getInstance().subscribe(call, subscriber);
    }

    /**
     * 修改个人信息
     */
    private void saveUserData() {
        // Sends params as one edit request. Any number of fields can go together, such as province
        // and city from onCityPicked.
        Observable<HttpResult> call = CommonModel.getCommonModel().editUserData(params);
        HttpSubscriber subscriber = new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                // params is cleared whatever the result code, so a rejected change is not resent
                // with the next edit.
                params.clear();
                // progressDialog is dismissed here, including the one shown by uploadHeadImage
                // once its upload succeeded.
                progressDialog.dismiss();
                // On 200 the fragment reloads from the server instead of trusting local text. This
                // replaces any optimistic text set before the save.
                if (result.getCode() == 200) {
                    loadMyInfo();
                } else if (result.getCode() == 201) {
                    // Code 201 shows the server's message. Other codes close the dialog silently.
                    showMessageDialog(result.getMsg());
                }
            }
        };
        HttpManager.getInstance().subscribe(call, subscriber);
    }


    /**
     * Shows msg in a custom dialog, building a new dialog on each call. It is used for code-201
     * replies from both the bus and saveUserData.
     */
    private void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        ((TextView) inflate.findViewById(R.id.tv_msg)).setText(msg);
        DialogUtils.showCustomDialog(dialog, inflate);
    }

    /**
     * Builds a new two-level picker on each tap over provinceList and cityList, with onCityPicked
     * as the callback.
     */
    private void showCityPicker() {
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, this::onCityPicked)
                .setTitleText("城市选择")
                .build();
        // Passing the two parallel lists gives a province wheel and a dependent city wheel, since
        // cityList's index i belongs to province i.
        pvOptions.setPicker(provinceList, cityList);
        pvOptions.show();
    }

    /**
     * Receives the wheel positions. options1 indexes the province, options2 the city inside it,
     * and options3 is unused with two levels. For example, options1=2 and options2=0 give
     * provinceList[2]'s text and cityList[2][0], joined as "province-city".
     */
    private void onCityPicked(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String province = "";
        // Guards against an empty province list, in which case province stays empty.
        if (provinceList.size() > 0) {
            province = provinceList.get(options1).getPickerViewText();
        }
        String city = "";
        // Reads from cityList using the province index options1. If a province has no cities,
        // city stays empty. If both lists are empty, tx becomes "-".
        if (cityList.size() > 0 && cityList.get(options1).size() > 0) {
            city = cityList.get(options1).get(options2);
        }

        String tx = province + "-" + city;

        // Both values are saved together so the server receives province and city in the same
        // request.
        selectedProvince = province;
        selectedCity = city;
        params.put("province", selectedProvince);
        params.put("city", selectedCity);
        saveUserData();

        // The label is set right away from the picked values, and loadMyInfo later overwrites it
        // with the server's values after a successful save.
        tv_city.setText(tx);
    }

    /**
     * Reads province.json from assets and builds provinceList plus, in the same order, cityList's
     * name lists. Calling it twice would add the city lists a second time, breaking the index
     * pairing with provinceList.
     */
    private void loadProvinceData() {
        List<ProvinceBean> provinceBeens = JSON.parseArray(AppUtils.readAssetFile("province.json", context), ProvinceBean.class);
        // The cast relies on fastjson's parseArray returning an ArrayList.
        provinceList = (ArrayList<ProvinceBean>) provinceBeens;
        // One name list is added per province, even when empty, to keep both lists aligned by
        // index.
        for (ProvinceBean province : provinceList) {
            ArrayList<String> cityString = new ArrayList<>();
            for (ProvinceBean.CityBean cityModel : province.getCity()) {
                cityString.add(cityModel.getName());
            }
            cityList.add(cityString);
        }
    }

    /**
     * Handles the three options in the sex dialog. Each one saves the code 1, 2 or 3 under sex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_man:
                // The code is queued and saved first. The displayed text is then set locally until
                // the reload replaces it.
                params.put("sex", 1);
                saveUserData();
                tv_sex.setText("男");
                break;
            case R.id.tv_lady:
                params.put("sex", 2);
                saveUserData();
                break;
            case R.id.tv_secrecy:
                params.put("sex", 3);
                saveUserData();
                tv_sex.setText("保密");
                break;
        }
        // Runs after any click routed here, so choosing an option always closes the dialog.
        sexDialog.dismiss();
    }

    /**
     * Called by the crop view once the cropped file is written. It restores the form, then uploads
     * the file.
     */
    @Override
    public void onBitmapSaveSuccess(File file) {
        ll_main.setVisibility(View.VISIBLE);
        fl_main.setVisibility(View.GONE);
        mScrollView.setScroll(true);
        // The saved file's path goes to uploadHeadImage, which shows the loading dialog for the
        // upload and the save that follows.
        uploadHeadImage(file.getPath());
    }

    /**
     * Left empty, so after a failed save the crop area stays on screen until back is pressed.
     */
    @Override
    public void onBitmapSaveError(File file) {

    }

    /**
     * When the crop area is showing, back returns to the form and is consumed by returning true.
     * Otherwise the superclass decides.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (fl_main.getVisibility() == View.VISIBLE) {
            ll_main.setVisibility(View.VISIBLE);
            fl_main.setVisibility(View.GONE);
            mScrollView.setScroll(true);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Unregisters the bus stream registered in initViews so that no more messages reach this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unsubscribe("MyInfoFragment", httpSubscription);
    }


    /**
     * 获取用户标签
     */
    private void loadUserLabel() {
        // Fetches the label choice lists once. The result is parsed without checking the code, and
        // it enables the label rows in OnClick.
        Observable<HttpResult> call = CommonModel.getCommonModel().userLabel();
        HttpSubscriber subscriber = new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                // Assigning the field is what makes label rows respond. Until this runs, their
                // taps return early.
                userLabel = result.parseObject(LabelBean.class);
            }
        };
        HttpManager.getInstance().subscribe(call, subscriber);
    }
}
