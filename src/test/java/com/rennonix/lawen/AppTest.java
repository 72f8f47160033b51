package com.rennonix.lawen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsAndAThemedActivityInflatesALayout() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        View upgrade = activity.getLayoutInflater().inflate(R.layout.item_upgrade, null);
        assertTrue(upgrade.findViewById(R.id.iv_img) instanceof ImageView);
    }
}
