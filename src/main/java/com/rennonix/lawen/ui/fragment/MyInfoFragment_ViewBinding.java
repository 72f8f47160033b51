// Binds MyInfoFragment's views and routes clicks on its rows to OnClick, as ButterKnife's generated bindings do.
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.CropImageView;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;
import com.rennonix.lawen.widget.MyScrollView;

/**
 * Built with the fragment and its root view. It fills every view field and click listener on the
 * target, and unbind clears them all again. A second unbind throws.
 */
public class MyInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind. A null value is how unbind knows the bindings were
   * already cleared.
   */
  private MyInfoFragment target;
  /**
   * Holds every view given the OnClick listener so unbind can remove each one. It has the same
   * length and order as the id list in the constructor.
   */
  private View[] clicked;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    // The base binding runs first, with the same target and root view, before this class binds
    // MyInfoFragment's own fields.
    super(target, source);
    this.target = target;
    // Each lookup searches source for the id and casts the result. A missing view, or one of
    // another class, throws IllegalStateException whose message names the field from the quoted
    // text. Every id here must therefore exist in the layout, or the fragment fails while binding.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_family_phone = Utils.findRequiredViewAsType(source, R.id.tv_family_phone, "field 'tv_family_phone'", TextView.class);
    // fl_main and ll_main are bound as container types rather than TextViews, so the layout must
    // declare them as FrameLayout and LinearLayout, or subclasses of those.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // Bound as the image picker library's CropImageView, so the layout element must be that class
    // or a subclass for the cast to pass.
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.mCropImageView, "field 'mCropImageView'", CropImageView.class);
    // Bound as the app's own MyScrollView type rather than a plain ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollView.class);
    target.tv_art = Utils.findRequiredViewAsType(source, R.id.tv_art, "field 'tv_art'", TextView.class);
    target.tv_art_like = Utils.findRequiredViewAsType(source, R.id.tv_art_like, "field 'tv_art_like'", TextView.class);
    target.tv_chronic_disease = Utils.findRequiredViewAsType(source, R.id.tv_chronic_disease, "field 'tv_chronic_disease'", TextView.class);
    target.tv_cosmetics = Utils.findRequiredViewAsType(source, R.id.tv_cosmetics, "field 'tv_cosmetics'", TextView.class);
    target.tv_drink_alcohol = Utils.findRequiredViewAsType(source, R.id.tv_drink_alcohol, "field 'tv_drink_alcohol'", TextView.class);
    target.tv_fine_arts = Utils.findRequiredViewAsType(source, R.id.tv_fine_arts, "field 'tv_fine_arts'", TextView.class);
    target.tv_fixed_assets = Utils.findRequiredViewAsType(source, R.id.tv_fixed_assets, "field 'tv_fixed_assets'", TextView.class);
    target.tv_handwork = Utils.findRequiredViewAsType(source, R.id.tv_handwork, "field 'tv_handwork'", TextView.class);
    target.tv_have_insurance = Utils.findRequiredViewAsType(source, R.id.tv_have_insurance, "field 'tv_have_insurance'", TextView.class);
    target.tv_house_size = Utils.findRequiredViewAsType(source, R.id.tv_house_size, "field 'tv_house_size'", TextView.class);
    target.tv_lately_study = Utils.findRequiredViewAsType(source, R.id.tv_lately_study, "field 'tv_lately_study'", TextView.class);
    target.tv_live_children = Utils.findRequiredViewAsType(source, R.id.tv_live_children, "field 'tv_live_children'", TextView.class);
    target.tv_maintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tv_maintain'", TextView.class);
    target.tv_motion = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'tv_motion'", TextView.class);
    target.tv_motion_like = Utils.findRequiredViewAsType(source, R.id.tv_motion_like, "field 'tv_motion_like'", TextView.class);
    target.tv_national_yueqi = Utils.findRequiredViewAsType(source, R.id.tv_national_yueqi, "field 'tv_national_yueqi'", TextView.class);
    target.tv_old_shcool = Utils.findRequiredViewAsType(source, R.id.tv_old_shcool, "field 'tv_old_shcool'", TextView.class);
    target.tv_online_shopping = Utils.findRequiredViewAsType(source, R.id.tv_online_shopping, "field 'tv_online_shopping'", TextView.class);
    target.tv_photographer_price = Utils.findRequiredViewAsType(source, R.id.tv_photographer_price, "field 'tv_photographer_price'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_smoking = Utils.findRequiredViewAsType(source, R.id.tv_smoking, "field 'tv_smoking'", TextView.class);
    target.tv_travel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'tv_travel'", TextView.class);
    target.tv_vehicle_price = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_price, "field 'tv_vehicle_price'", TextView.class);
    target.tv_wages = Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
    target.tv_west_yueqi = Utils.findRequiredViewAsType(source, R.id.tv_west_yueqi, "field 'tv_west_yueqi'", TextView.class);
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.tv_xueli = Utils.findRequiredViewAsType(source, R.id.tv_xueli, "field 'tv_xueli'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // There are 35 row ids and the save button, 36 in all, and every one is routed to the same
    // OnClick. The clicked view is passed along, so its id is what tells the rows apart. Adding a
    // clickable row means adding its id here as well as handling it in OnClick.
    int[] ids = {R.id.ll_sex, R.id.ll_head, R.id.ll_year, R.id.ll_city, R.id.mLL_name, R.id.mLL_wechat, R.id.mLL_phone, R.id.mLL_family_phone, R.id.ll_xueli, R.id.ll_work_type, R.id.ll_wages, R.id.ll_online_shopping, R.id.ll_lately_study, R.id.ll_travel, R.id.ll_art, R.id.ll_motion, R.id.ll_old_shcool, R.id.ll_cosmetics, R.id.ll_maintain, R.id.ll_art_like, R.id.ll_motion_like, R.id.ll_smoking, R.id.ll_drink_alcohol, R.id.ll_chronic_disease, R.id.ll_school, R.id.ll_house_size, R.id.ll_fixed_assets, R.id.ll_live_children, R.id.ll_have_insurance, R.id.ll_vehicle_price, R.id.ll_photographer_price, R.id.ll_national_yueqi, R.id.ll_west_yueqi, R.id.ll_fine_arts, R.id.ll_handwork, R.id.save};
    // One slot per id, filled in the same order, so clicked[i] is always the view found for
    // ids[i].
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if any of these ids is missing from source. The text names OnClick
      // as the method that needed the view.
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'OnClick'");
      // ButterKnife's debouncing is shared by all such listeners. After one click, further clicks
      // on any debounced view are dropped until the main thread runs the posted re-enable, so a
      // fast double tap reaches OnClick once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // This uses the final constructor parameter captured by the listener, not the field.
          // Clicks would still reach the fragment after unbind nulls the field, which is why
          // unbind removes every listener.
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the fields are still cleared
    // through the local.
    MyInfoFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above catches any later call.
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree. Code that
    // reads these fields after unbind gets null.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_wechat = null;
    target.tv_sex = null;
    target.tv_city = null;
    target.tv_phone = null;
    target.tv_family_phone = null;
    target.fl_main = null;
    target.ll_main = null;
    target.mCropImageView = null;
    target.mScrollView = null;
    target.tv_art = null;
    target.tv_art_like = null;
    target.tv_chronic_disease = null;
    target.tv_cosmetics = null;
    target.tv_drink_alcohol = null;
    target.tv_fine_arts = null;
    target.tv_fixed_assets = null;
    target.tv_handwork = null;
    target.tv_have_insurance = null;
    target.tv_house_size = null;
    target.tv_lately_study = null;
    target.tv_live_children = null;
    target.tv_maintain = null;
    target.tv_motion = null;
    target.tv_motion_like = null;
    target.tv_national_yueqi = null;
    target.tv_old_shcool = null;
    target.tv_online_shopping = null;
    target.tv_photographer_price = null;
    target.tv_school = null;
    target.tv_smoking = null;
    target.tv_travel = null;
    target.tv_vehicle_price = null;
    target.tv_wages = null;
    target.tv_west_yueqi = null;
    target.tv_work_type = null;
    target.tv_xueli = null;
    target.tv_year = null;
    // Each listener is removed view by view before the array is dropped. super.unbind runs last,
    // the reverse of the constructor's order.
    for (View v : clicked) v.setOnClickListener(null);
    clicked = null;
    super.unbind();
  }
}
