/*
 * Shows an upgrade prompt whose image and link come from the launching intent. initViews reads the
 * "url" and "img" extras and loads the image; tapping the image or the update frame opens url with
 * a VIEW intent and closes the screen, while the close button just closes it.
 */
package com.rennonix.lawen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.StatusBarUtils;

public class UpdateActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView iv_img;


    /**
     * Both are read from intent extras in initViews and are not changed after that.
     */
    String url, img;


    @OnClick({R.id.iv_img, R.id.iv_close, R.id.mFL_update})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
            // The image and the update frame do the same thing: open the link in whatever app
            // handles it, then leave.
            case R.id.mFL_update:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_upgrade;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed on this screen.
        return null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTransparent(this);
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        ImageLoader.loadImage(context, img, iv_img);
    }

    @Override
    public void loadData() {

    }

}
