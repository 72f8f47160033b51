/*
 * Hosts the sign-in screens in one activity. initViews asks for the SMS-receive permission with
 * request code 1001 and a rationale string. It then reads the "type" extra and loads LoginFragment
 * for 1 or PasswordFragment for 2 as the root fragment of the content frame. Any other value loads
 * no fragment.
 */
package com.rennonix.lawen.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.fragment.LoginFragment;
import com.rennonix.lawen.ui.fragment.PasswordFragment;
import com.rennonix.lawen.utils.StatusBarUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LoginActivity extends BaseActivity {

    /**
     * Read once from the launching intent in initViews and used only by the switch there.
     */
    private int loginType;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1001, android.Manifest.permission.RECEIVE_SMS)
                .setRationale(R.string.camera_and_location_rationale).build());
        loginType = getIntent().getIntExtra("type", 0);
        switch (loginType) {
            case 1:
                showFragment(new LoginFragment());
                break;
            case 2:
                showFragment(new PasswordFragment());
                break;
        }
    }

    private void showFragment(BaseFragment baseFragment) {
        // Installs the fragment as the root of the content container, so a launch shows one of the
        // two screens.
        getSupportDelegate().loadRootFragment(R.id.mFL_content, baseFragment);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
