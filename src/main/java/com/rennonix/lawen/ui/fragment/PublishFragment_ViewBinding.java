/*
 * Connects eleven tiles in the publish layout to the fragment's one onClick handler, and detaches
 * them again. The constructor first lets the base class bind its own views. It then looks up each
 * tile by id, keeps a reference in a field, and installs a listener that passes the tapped view to
 * target.onClick, which must tell the tiles apart by view id. unbind may run only once after
 * construction: it clears the target, removes every listener and reference, and then calls the
 * base unbind.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class PublishFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so that unbind can tell whether it has already run: a null value means the bindings were
   * cleared.
   */
  private PublishFragment target;

  /**
   * Each tile field exists only so that unbind can later remove the listener installed on that
   * view.
   */
  private View lawenView;

  private View laxiuView;

  private View pinwanView;

  private View newsView;

  private View galleryView;

  private View advView;

  private View inviteView;

  private View lexueView;

  private View rentView;

  private View pensionView;

  private View wenView;

  @UiThread
  public PublishFragment_ViewBinding(final PublishFragment target, View source) {
    // Base-class bindings are made before this class's tiles, and unbind reverses that order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the message names the
    // onClick binding. The same applies to all eleven lookups.
    view = Utils.findRequiredView(source, R.id.mRL_lawen, "method 'onClick'");
    lawenView = view;
    // The debouncing listener ignores a second click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_laxiu, "method 'onClick'");
    laxiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_pinwan, "method 'onClick'");
    pinwanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_news, "method 'onClick'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_gallery, "method 'onClick'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_adv, "method 'onClick'");
    advView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_invite, "method 'onClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_lexue, "method 'onClick'");
    lexueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_rent, "method 'onClick'");
    rentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_pension, "method 'onClick'");
    pensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRL_wen, "method 'onClick'");
    wenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind, or an unbind after a failed bind, fails at once instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the view no
    // longer keeps the fragment reachable.
    lawenView.setOnClickListener(null);
    lawenView = null;
    laxiuView.setOnClickListener(null);
    laxiuView = null;
    pinwanView.setOnClickListener(null);
    pinwanView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    advView.setOnClickListener(null);
    advView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    lexueView.setOnClickListener(null);
    lexueView = null;
    rentView.setOnClickListener(null);
    rentView = null;
    pensionView.setOnClickListener(null);
    pensionView = null;
    wenView.setOnClickListener(null);
    wenView = null;

    // The base class is unbound last, after every tile of this class has been released.
    super.unbind();
  }
}
