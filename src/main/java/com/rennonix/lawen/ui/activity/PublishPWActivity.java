/*
 * Builds a form for publishing a listing and, after a paid confirmation, sends it to the server.
 * The form covers a title, a 1–6 month duration, start and end times, a province and city, an
 * address, contact phone and email, a description and up to nine images. Submitting runs in a
 * fixed order: checkInput validates, confirmPay fetches the per-month price and asks for
 * confirmation, uploadImages uploads any images, and submitActivity posts every field. The params
 * map is shared along that chain, so image URLs put in by the upload are still there when the form
 * fields are added. imagePaths holds the chosen image paths, and the adapter's list may also carry
 * the "add" tile marker.
 */
package com.rennonix.lawen.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.adapter.ImageAddAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.fragment.ContentBottomSheetFragment;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.DoubleClickFilter;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 发布拼玩活动
 */
public class PublishPWActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.et_email)
    TextView et_email;
    @BindView(R.id.btn_right)
    TextView btn_right;
    /**
     * Created in loadData. Holds chosen image paths; the addItem marker is removed before new
     * picks are merged and before upload, so only real paths are sent.
     */
    private List<String> imagePaths;
    private ImageAddAdapter imageAdapter;
    /**
     * Once imagePaths reaches this size, onActivityResult stops appending the add tile.
     */
    private int maxImageCount = 9; // 最大图片数
    /**
     * Marker entry that the adapter list uses for the add-image tile; it is never uploaded.
     */
    private String addItem = "add";
    private TimePickerView timePicker;
    /**
     * Epoch millis of the chosen start time; 0 means not chosen yet. Used only to check the order
     * of start and end; the server gets the formatted TextView text instead.
     */
    private long startTime;
    private long endTime;
    /**
     * Tells onTimeSelected which field the shared picker's result belongs to; the click handler
     * sets it just before showing the picker.
     */
    boolean isStartTimeSelecting = true;
    private Dialog loadingDialog;
    /**
     * Entry i holds the city names of provinces entry i; the two-level city picker indexes both
     * lists with the same province position.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ProvinceBean> provinces;
    /**
     * Filled by onCitySelected and sent as-is by submitActivity; stays empty until a city is
     * picked.
     */
    private String province = "";
    private String city = "";
    /**
     * Request body shared by uploadImages and submitActivity. It is never cleared, so values from
     * an earlier attempt stay unless they are overwritten or removed.
     */
    private Map<String, Object> params = new HashMap<>();
    private ContentBottomSheetFragment durationDialog;

    /**
     * Single click handler for the six views wired in the binding class; it dispatches on the view
     * id.
     */
    @OnClick({R.id.iv_close, R.id.btn_right, R.id.tv_city,R.id.tv_duration,R.id.tv_start_time,R.id.tv_end_time})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_city:
                AppUtils.hideKeyboard(this);
                showCityPicker();
                break;
            case R.id.btn_right:
                // Ignores a second submit on the same view within 2000 ms, so one tap cannot start
                // two price lookups.
                if (!DoubleClickFilter.isRepeatClick(view,2000L)) {
                    if (checkInput()) {
                        confirmPay();
                    }

                }
                break;
            case R.id.tv_start_time: {
                AppUtils.hideKeyboard(this);
                isStartTimeSelecting = true;
                // One picker serves both time fields; the flag set just above decides where its
                // result goes.
                if (!timePicker.isShowing()) {
                    timePicker.show();
                }
                break;
            }

            case R.id.tv_duration:
                durationDialog.show(getSupportFragmentManager(),"duration");
                break;
            case R.id.tv_end_time: {
                AppUtils.hideKeyboard(this);
                isStartTimeSelecting = false;
                if (!timePicker.isShowing()) {
                    timePicker.show();
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pinwan;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(@Nullable View rootView, @Nullable Bundle savedInstanceState) {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Asks for storage and camera permissions under request code 1001, showing the rationale
        // string if the user is asked again.
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(new pub.devrel.easypermissions.PermissionRequest.Builder((Activity) context, 1001, permissions).setRationale(R.string.camera_and_location_rationale).build());
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        loadingDialog = DialogUtils.createLoadingDialog(context, "正在发布...");
        setupViews();
    }


    private void setupViews() {
        // 输入框监听
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only while the title is non-empty; checkInput never
                // checks the title, so this is the only title rule.
                if (s.length() > 0) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 图片布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageAddAdapter(R.layout.item_add_img, imagePaths, maxImageCount);
        mRecyclerView.setAdapter(imageAdapter);
        showDialog("富文本编辑请登录：my.portal.example");
        // Lets the adapter report a removed image so the same path is dropped from imagePaths.
        imageAdapter.setCallback(s -> {
            removeImage(s);
        });
        // The flags show year, month, day, hour and minute, and hide seconds.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (markDate, v) -> {
            onTimeSelected(markDate,v);
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_sheet, null);
        RecyclerView mRecy = view.findViewById(R.id.mRecyclerView);
        // Duration choices; submitActivity and confirmPay strip the "个月" suffix to get the month
        // count, e.g. "3个月" becomes 3.
        List<String> list = new ArrayList<>();
        list.add("1个月");
        list.add("2个月");
        list.add("3个月");
        list.add("4个月");
        list.add("5个月");
        list.add("6个月");
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mRecy.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.lv_trades_big_item, list) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_big_trade, item + "");
                holder.setOnClickListener(R.id.tv_big_trade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row writes its text into the duration field and closes the
                        // sheet. durationDialog is only read when the click happens, so creating
                        // it after the adapter works.
                        tv_duration.setText(item + "");
                        durationDialog.dismiss();
                    }
                });
            }
        });
       durationDialog = new ContentBottomSheetFragment(view);
    }

    /**
     * 移除图片
     */
    private void removeImage(String item) {
        // Removes the first entry equal to the given path.
        imagePaths.remove(item);
    }

    /**
     * 时间选择
     */
    private void onTimeSelected(Date markDate, View view) {
        // markDate就是选中的时间
        if (markDate.getTime() < System.currentTimeMillis()) {
            ToastUtil.show(context, "请选择今天之后的时间");
            return;
        }
        if (isStartTimeSelecting) { // 开始时间
            // A value of 0 means the end time has not been chosen yet.
            if (endTime == 0) { // 结束时间未选择，直接添加时间
                startTime = markDate.getTime();
                tv_start_time.setText(AppUtils.formatTime(markDate.getTime(), 1001));
            } else if (markDate.getTime() < endTime) { // 结束时间大于开始时间，则更新时间
                startTime = markDate.getTime();
                tv_start_time.setText(AppUtils.formatTime(markDate.getTime(), 1001));
            } else {
                ToastUtil.show(context, "结束时间要大于开始时间");
            }

        } else { // 结束时间
            if (startTime == 0) { // 开始时间未选择，直接添加时间
                endTime = markDate.getTime();
                tv_end_time.setText(AppUtils.formatTime(markDate.getTime(), 1001));
            } else if (markDate.getTime() > startTime) { // 结束时间大于开始时间，则更新时间
                endTime = markDate.getTime();
                tv_end_time.setText(AppUtils.formatTime(markDate.getTime(), 1001));
            } else {
                ToastUtil.show(context, "结束时间要大于开始时间");
            }
        }
    }


    /**
     * Sets the enabled state and a matching background, so a disabled button also looks disabled.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            btn_right.setEnabled(true);
            btn_right.setBackgroundResource(R.drawable.btn_right_enable);
        } else {
            btn_right.setEnabled(false);
            btn_right.setBackgroundResource(R.drawable.btn_right_unenable);
        }
    }

    @Override
    public void loadData() {
        imagePaths = new ArrayList<>();
        tv_title.setText(getIntent().getStringExtra("title") + "");
        loadCityData();
    }

    /**
     * Shows a message dialog with an empty title whose button only closes it.
     */
    public void showDialog(String message) {

        DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the image chooser result (request code 1). Example: with 4 images held and 2
        // picked, imagePaths becomes 6, which is under 9, so the adapter gets a copy of the 6
        // paths plus the add tile; imagePaths itself never holds the marker here. When the limit
        // is reached, the adapter gets imagePaths with no add tile.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
            imagePaths.remove(addItem); // 先删除add选项
            imagePaths.addAll(selectItems);
            if (imagePaths.size() < maxImageCount) {
                List<String> list = new ArrayList<>();
                list.addAll(imagePaths);
                list.add(addItem);
                imageAdapter.setNewData(list); // 刷新列表更新
            } else {
                imageAdapter.setNewData(imagePaths);
            }
        }
    }

    /**
     * Builds a new two-level picker on each tap, filled from provinces and the matching cityList.
     */
    private void showCityPicker() {
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            onCitySelected(options1, options2, options3, v);
        }).setTitleText("城市选择").build();
        pvOptions.setPicker(provinces, cityList);
        pvOptions.show();
    }

    private void onCitySelected(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String opt1tx = "";
        // The size checks keep empty data from indexing out of range; a missing level gives ""
        // instead. Example: province "A" with city "B" shows "A-B", and with no cities it shows
        // "A-".
        if (provinces.size() > 0)
            opt1tx = provinces.get(options1).getPickerViewText();
        String opt2tx;
        if (cityList.size() > 0
                && cityList.get(options1).size() > 0)
            opt2tx = cityList.get(options1).get(options2);
        else opt2tx = "";

        String tx = opt1tx + "-" + opt2tx;
        province = opt1tx;
        city = opt2tx;
        tv_city.setText(tx);

    }

    /**
     * Parses the province.json asset and builds cityList in the same order as provinces, so
     * position i in both refers to the same province.
     */
    private void loadCityData() {
        List<ProvinceBean> list = JSON.parseArray(AppUtils.readAssetFile("province.json", context), ProvinceBean.class);
        provinces = (ArrayList<ProvinceBean>) list;
        for (ProvinceBean item : list) {
            ArrayList<String> strings = new ArrayList<>();
            for (ProvinceBean.CityBean cityBean : item.getCity()) {
                strings.add(cityBean.getName());
            }
            cityList.add(strings);
        }

    }

    /**
     * 校验输入，全部填写时返回 true
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(tv_duration.getText().toString())) {
            ToastUtil.show(context, "请选择活动周期");
            return false;
        }
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            ToastUtil.show(context, "请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
            ToastUtil.show(context, "请选择结束时间");
            return false;
        }
        if (TextUtils.isEmpty(tv_city.getText().toString())) {
            ToastUtil.show(context, "请选择活动城市");
            return false;
        }
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.show(context, "请输入活动详细地址");
            return false;
        }
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.show(context, "请输入活动介绍");
            return false;
        }
        return true;

    }

    /**
     * Uploads the images. A 200 response carries url1 (full images) and url2 (thumbnails) as
     * arrays, each joined with "|" and stored in params before submitActivity runs. Any other
     * code, or an error, closes the loading dialog and shows an upload error.
     */
    private void uploadImages(List<String> paths) {
        HttpManager.getInstance().subscribe(new ImageModel().getImages(paths), new HttpObserver(false) {
            @Override
            protected void _onNext(Object res) {
                handleResult((HttpResult) res);
            }

            protected void handleResult(HttpResult res) {
                if (res.getCode() == 200) {
                    JSONObject jsonObject = JSON.parseObject(res.getData());
                    List<String> thumbImages = JSON.parseArray(jsonObject.getString("url2"), String.class);
                    List<String> images = JSON.parseArray(jsonObject.getString("url1"), String.class);
                    String navImages = "";
                    String thumbImgs = "";

                    for (String item : images) {
                        navImages += item + "|";
                    }
                    // Drops the trailing "|", e.g. ["a","b"] gives "a|b|" and then "a|b". This
                    // needs at least one URL; uploads only start with a non-empty imagePaths.
                    navImages = navImages.substring(0, navImages.length() - 1);

                    for (String item : thumbImages) {
                        thumbImgs += item + "|";
                    }
                    thumbImgs = thumbImgs.substring(0, thumbImgs.length() - 1);

                    params.put("thumb_nav_img",thumbImgs);
                    params.put("nav_img",navImages);

                    submitActivity();

                } else {
                    loadingDialog.dismiss();
                    ToastUtil.show(PublishPWActivity.this.context,"图片上传出错");
                }
            }

            @Override
            protected void _onError() {
                loadingDialog.dismiss();
                ToastUtil.show(PublishPWActivity.this.context,"图片上传出错");
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });

    }

    /**
     * Adds every form field to params next to any image URLs and posts them. The times are sent as
     * their displayed formatted text, and cycle is the bare month count. The server message is
     * always shown; only code 200 closes the screen. An error only closes the loading dialog.
     */
    private void submitActivity() {
        params.put("title",et_title.getText().toString());
        params.put("cycle",tv_duration.getText().toString().replace("个月",""));
        params.put("start_time",tv_start_time.getText().toString());
        params.put("end_time",tv_end_time.getText().toString());
        params.put("province",province);
        params.put("city",city);
        params.put("address",et_address.getText().toString());
        params.put("link_phone",et_phone.getText().toString());
        params.put("link_email",et_email.getText().toString());
        params.put("content",et_content.getText().toString());
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addpinwan(params), new HttpObserver(false) {
            @Override
            protected void _onNext(Object res) {
                handleResult((HttpResult) res);
            }

            protected void handleResult(HttpResult res) {
                loadingDialog.dismiss();
                ToastUtil.show(PublishPWActivity.this.context,res.getMsg());
                if (res.getCode() == 200) {
                    finish();
                }
            }

            @Override
            protected void _onError() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });

    }

    /**
     * Fetches the price per month and shows a confirmation with the total. Only the positive
     * button starts the upload or submit chain. Errors are dropped silently, since the loading
     * dialog has not been shown yet at this point.
     */
    private void confirmPay() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().pinwanCoin(), new HttpObserver(false) {
            @Override
            protected void _onNext(Object res) {
                handleResult((HttpResult) res);
            }

            protected void handleResult(HttpResult res) {
                // A refusal comes without a price: its message is shown and nothing is asked.
                if (res.getCode() != 200) {
                    ToastUtil.show(PublishPWActivity.this.context,res.getMsg());
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(res.getData());
                // Total equals the per-month price times the month count. Example: pepper_num 10
                // with "3个月" gives 30. checkInput has already made sure the duration text is not
                // empty.
                int pay = jsonObject.getIntValue("pepper_num")*Integer.valueOf(tv_duration.getText().toString().replace("个月",""));
                String message = "您发布的周期为"+tv_duration.getText().toString()+"\n需要支付"+pay+"辣椒，确定支付吗？";
                DialogUtils.showConfirmDialog(context, "", message, "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            loadingDialog.show();
                            // Removes the add-tile marker so it is neither counted as an image nor
                            // uploaded as a path.
                            imagePaths.remove(addItem); // 先删除add选项
                            // Without images the upload is skipped, and image keys an earlier
                            // upload put into params are dropped.
                            if(imagePaths.size() > 0){
                                uploadImages(imagePaths);
                            }else{
                                params.keySet().removeAll(Arrays.asList("thumb_nav_img", "nav_img"));
                                submitActivity();
                            }

                        }
                    }
                });

            }

            @Override
            protected void _onError() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });

    }
}
