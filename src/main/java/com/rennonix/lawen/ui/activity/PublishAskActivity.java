/*
 * Lets the user compose and publish a question with a title, optional body, one to five tags, an
 * optional red packet, an anonymity flag, a province and city, and up to 3 or 9 pictures.
 * initViews requests storage and camera permissions, creates the loading dialog, sets up the
 * picture grid and watches the title, while loadData creates the shared params map and loads the
 * province list from an asset. Pressing the submit button checks the tags and red-packet inputs.
 * If pictures were chosen, it uploads them and lets the upload callback call submitQuestion with
 * the joined URLs; otherwise it calls submitQuestion directly. params lives across attempts, so
 * each submit first removes keys left behind by an earlier one.
 */
package com.rennonix.lawen.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.adapter.ImageAddAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.DoubleClickFilter;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PublishAskActivity extends BaseActivity implements TextWatcher {

    /**
     * Optional body text, sent as "content".
     */
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Image limit. initImageGrid raises it to 9 when the launch type is 2.
     */
    private int maxImageCount=3;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Shows the picture tiles, and its list may end with addTag as an extra tile for adding
     * pictures.
     */
    private ImageAddAdapter imageAdapter;
    /**
     * Sentinel entry standing for the add tile. It is never a real path and is stripped before any
     * upload.
     */
    private String addTag="add";
    /**
     * Local paths of the chosen pictures. When the limit is reached, the adapter is handed this
     * same list instead of a copy.
     */
    private List<String> imagePaths;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_question)
    EditText et_question;
    /**
     * Shown when publishing starts. Every upload and submit callback dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * Enabled only while the title field holds text; see onTextChanged.
     */
    @BindView(R.id.btn_right)
    TextView btn_right;
    /**
     * 属性
     */
    private int questionType=1;

    /**
     * Request body for the publish call. It is created in loadData, so the submit path relies on
     * loadData having run, and it is reused across attempts.
     */
    private Map<String,Object> params;
    /**
     * 红包
     */
    @BindView(R.id.tv_red_type)
    TextView tv_red_type;
    @BindView(R.id.tv_red_describe)
    TextView tv_red_describe;
    /**
     * Either 1 or 2, toggled by tapping tv_red_type. It is sent as red_bag_type only when cb_red
     * is checked.
     */
    private int redType=1;
    @BindView(R.id.et_jine)
    EditText et_jine;
    @BindView(R.id.et_geshu)
    EditText et_geshu;
    @BindView(R.id.cb_red)
    CheckBox cb_red;
    @BindView(R.id.cb_niming)
    CheckBox cb_niming;
    /**
     * 标签
     */

    private List<String> tags=new ArrayList<>();
    /**
     * Holds one inflated chip per tag, and refreshTags rebuilds it from tags.
     */
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.et_tag)
    EditText et_tag;
    /**
     * 城市选择
     */

    private ArrayList<ProvinceBean> provinces;
    /**
     * Parallel to provinces: cities.get(i) holds the city names of provinces.get(i) and feeds the
     * picker's second column.
     */
    private ArrayList<ArrayList<String>> cities =new ArrayList<>();
    /**
     * Province and city stay empty strings until the user picks, and are sent as they stand.
     */
    private String province = "";
    private String city="";
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_input_close)
    ImageView iv_input_close;

    /**
     * One handler for every clickable view; the binding class routes each click here.
     */
    @OnClick({ R.id.tv_tag_add,R.id.btn_right, R.id.tv_red_type, R.id.tv_city, R.id.iv_input_close, R.id.iv_close})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
               finish();
                break;
            case R.id.tv_tag_add:
                // At most five tags are kept; once five exist, a press leaves the input untouched.
                if(et_tag.getText()!=null&&tags.size()<5){
                    tags.add(et_tag.getText().toString());
                    et_tag.setText("");
                    refreshTags();
                }
                break;
            case R.id.btn_right:
                // Presses within 2000 ms of the last one are ignored, so one tap cannot publish
                // twice.
                if (DoubleClickFilter.isRepeatClick(v, 2000L)) {
                    return;
                }
                // At least one tag is required before anything is sent.
                if(tags.size()==0){
                    ToastUtil.show(context, "请添加标签");
                    return;
                }
                // Red-packet keys are dropped first, so unchecking the box after an earlier
                // attempt stops the old amount and count from being resent.
                params.keySet().removeAll(Arrays.asList("red_bag_price", "red_bag_num", "red_bag_type"));
                if(cb_red.isChecked()){
                    // Both amount and count must be non-empty; neither is checked further here.
                    if(TextUtils.isEmpty(et_jine.getText())){
                        ToastUtil.show(context, "请输入红包金额");
                        return;
                    }
                    if(TextUtils.isEmpty(et_geshu.getText())){
                        ToastUtil.show(context, "请输入红包个数");
                        return;
                    }
                    params.put("red_bag_price",et_jine.getText().toString());
                    params.put("red_bag_num",et_geshu.getText().toString());
                    params.put("red_bag_type",redType);
                }

                // The dialog stays up until the upload or submit callback dismisses it.
                loadingDialog.show();
                // The add tile is not a file and must not be uploaded; it stays in imagePaths,
                // which the adapter may be showing.
                List<String> paths=new ArrayList<>(imagePaths);
                paths.remove(addTag);
                if(paths.size()>0){
                    uploadImages(paths);
                }else{
                    // Keys an earlier upload put in params are not sent without pictures.
                    params.keySet().removeAll(Arrays.asList("thumb_nav_img", "nav_img"));
                    submitQuestion();
                }
                break;
            case R.id.iv_input_close:
                et_question.setText("");
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_red_type:
                // Flips between the two packet kinds and swaps both labels. For example, from 1 a
                // tap gives 2, and a second tap returns to 1.
                if(redType==1){
                    redType=2;
                    tv_red_describe.setText("当前为 等额红包，点击切换为");
                    tv_red_type.setText("随机红包");
                }else{
                    redType=1;
                    tv_red_describe.setText("当前为 随机红包，点击切换为");
                    tv_red_type.setText("等额红包");
                }
                break;
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_ask;
    }



    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Requested under code 1001 with a rationale string, each time the views are set up.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        EasyPermissions.requestPermissions(new PermissionRequest.Builder((Activity) context, 1001, permissions)
                .setRationale(R.string.camera_and_location_rationale)
                .build());

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        // Created once per activity and reused for every publish attempt.
        loadingDialog= DialogUtils.createLoadingDialog(context,"正在发布...");
        initImageGrid();
        registerTextWatcher();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length()>0){
            setSubmitEnabled(true);
            iv_input_close.setVisibility(View.VISIBLE);
        }else{
            setSubmitEnabled(false);
            iv_input_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void loadData() {
        // A fresh map per load, so nothing from another launch carries over.
        params=new HashMap<>();
        // The string concatenation turns a missing title extra into the text "null".
        tv_title.setText("" + getIntent().getStringExtra("title"));
        loadProvinces();
    }

    private void initImageGrid(){
        imagePaths=new ArrayList<>();
        // Launch type defaults to 1, and type 2 raises the picture limit from 3 to 9.
        questionType=getIntent().getIntExtra("type",1);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        if(questionType==2){
            maxImageCount=9;
        }
        imageAdapter =new ImageAddAdapter(R.layout.item_add_img,imagePaths, maxImageCount);
        mRecyclerView.setAdapter(imageAdapter);

        // The adapter reports the path of a tile the user removed.
        imageAdapter.setCallback(s -> removeImage(s));
    }
    /**
     * List.remove drops only the first equal entry, so a path chosen twice loses one copy per
     * call.
     */
    private void removeImage(String remove){
        imageAdapter.getData();
        imagePaths.remove(remove);
    }

    /**
     * 标题输入改变监听
     */
    private void registerTextWatcher() {
        et_question.addTextChangedListener(this);
    }

    /**
     * Besides enabling the button, this swaps its background so the disabled state is visible.
     */
    private void setSubmitEnabled(boolean enabled){
        if(enabled){
            btn_right.setEnabled(true);
            btn_right.setBackgroundResource(R.drawable.btn_right_enable);
        }else{
            btn_right.setEnabled(false);
            btn_right.setBackgroundResource(R.drawable.btn_right_unenable);
        }
    }
    /**
     * 上传图片
     * @param paths
     */
    private void uploadImages(List<String> paths){
        HttpManager.getInstance().subscribe(new ImageModel().getImages(paths), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onImagesUploaded((HttpResult) o);
            }
            protected void onImagesUploaded(HttpResult response) {
                // Any code other than 200 ends the attempt with an error toast, and nothing is
                // submitted.
                if(response.getCode()== 200){
                    JSONObject data= JSON.parseObject(response.getData());
                    List<String> thumb_nav_img=JSON.parseArray(data.getString("url2"),String.class);
                    List<String> list=JSON.parseArray(data.getString("url1"),String.class);
                    String thumbs="";
                    for(String t:thumb_nav_img){
                        thumbs+=t+"|";
                    }
                    // Trims the trailing separator, turning "a|b|" into "a|b".
                    thumbs=thumbs.substring(0,thumbs.length()-1);
                    String navs="";
                    for(String s:list){
                        navs+=s+"|";
                    }
                    navs=navs.substring(0,navs.length()-1);
                    params.put("thumb_nav_img",thumbs);
                    params.put("nav_img",navs);
                    submitQuestion();
                }else{
                    loadingDialog.dismiss();
                    ToastUtil.show(context,"图片上传出错");
                }
            }

            @Override
            protected void _onError() {
                loadingDialog.dismiss();
                ToastUtil.show(context,"图片上传出错");
            }

            // The Disposable is not kept, so the request is not cancelled if the screen closes.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 显示标签列表
     */
    private void refreshTags(){
        // Rebuilds every chip, so each close button's captured index matches the current tags
        // list.
        flexboxLayout.removeAllViews();
        for(int i=0;i<tags.size();i++){
            View rootView=getLayoutInflater().inflate(R.layout.item_publish_tag,null);
            FlexboxLayout.LayoutParams lp=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin= AppUtils.dpToPx(context,6.0F);
            lp.bottomMargin= AppUtils.dpToPx(context,6.0F);
            rootView.setLayoutParams(lp);
            TextView tv_name=rootView.findViewById(R.id.tv_name);
            tv_name.setText(tags.get(i));
            // A copy of the loop index that the lambda can capture.
            int finalI=i;
            rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {removeTag(finalI,v);});
            flexboxLayout.addView(rootView);
        }
    }

    /**
     * Removes by position; the view argument is not used.
     */
    private void removeTag(int index,View v){
        tags.remove(index);
        // 重建标签视图，使其余标签的下标保持正确
        refreshTags();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 brings the picked paths back under
        // "selectItems".
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1:
                    ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
                    // The add tile is removed before appending, then re-added to a copy only while
                    // room remains. For example, with a limit of 3, one picture plus one more
                    // picked gives 2 tiles plus add; picking two more instead gives 3 tiles with
                    // no add tile.
                    imagePaths.remove(addTag);
                    imagePaths.addAll(paths);
                    if(imagePaths.size()<maxImageCount){
                        List<String> mlist=new ArrayList<>();
                        mlist.addAll(imagePaths);
                        mlist.add(addTag);
                        imageAdapter.setNewData(mlist);
                    }else{
                        imageAdapter.setNewData(imagePaths);
                    }
                    Logger.log(imagePaths);
                    break;
            }

        }
    }

    /**
     * Shows two linked columns, provinces and their cities, and passes the chosen indexes to
     * onCityPicked.
     */
    private  void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) ->
                onCityPicked(options1, options2, options3, v))
                .setTitleText("城市选择")
                .build();
        pvOptions.setPicker(provinces, cities);
        pvOptions.show();

    }
    /**
     * options1 indexes the province and options2 the city, and the third index is unused. If a
     * list is empty, its part becomes empty, so the label can read "Guangdong-" or just "-".
     */
    private void onCityPicked(int options1, int options2, int options3, View v){
        String prov="";
        if (provinces.size()>0){
            prov=provinces.get(options1).getPickerViewText();
        }
        String cityName="";
        if(cities.size()>0&&cities.get(options1).size()>0){
            cityName=cities.get(options1).get(options2);
        }
        String label=prov+"-"+cityName;
        this.province=prov;
        this.city=cityName;
        tv_city.setText(label);
    }
    /**
     * Parses the province.json asset and builds cities in the same order, so index i matches in
     * both lists that the picker needs.
     */
    private void loadProvinces(){
        List<ProvinceBean> list = JSON.parseArray(AppUtils.readAssetFile("province.json",context), ProvinceBean.class);
        provinces= (ArrayList<ProvinceBean>) list;
        for(ProvinceBean provinceBean:list){
            ArrayList<String> cityNames=new ArrayList<>();
            Logger.log(provinceBean.getCity());
            for (ProvinceBean.CityBean cityBean:provinceBean.getCity()){
                cityNames.add(cityBean.getName());
            }
            cities.add(cityNames);
        }
    }
    /**
     * 提交问答
     */
    private  void submitQuestion(){
        // Fills the remaining keys and posts params. Tags are joined with "|" (["a","b"] gives
        // "a|b"), and niming_type is 1 when the anonymous box is checked and 2 otherwise.
        params.put("type",questionType);
        params.put("title",et_question.getText().toString());
        if(tags.size()>0){
            String lbl="";
            for(String s:tags){
                lbl+=s+"|";
            }
            params.put("label",lbl.substring(0,lbl.length()-1));
        }
        if(et_content.getText()!=null){
            params.put("content",et_content.getText().toString());
        }
        params.put("province",this.province);
        params.put("city",this.city);
        params.put("niming_type",cb_niming.isChecked()?1:2);
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().lawenAdd(params), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onQuestionSubmitted((HttpResult) o);
            }

            protected void onQuestionSubmitted(HttpResult response) {
                // The server's message is shown whatever the code. The screen closes only on 200,
                // so a failed attempt can be retried with the same inputs.
                loadingDialog.dismiss();
                ToastUtil.show(context,response.getMsg());
                if(response.getCode()== 200){
                    finish();
                }
            }

            @Override
            protected void _onError() {
                // A failed request only dismisses the dialog and shows no message here.
                loadingDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
