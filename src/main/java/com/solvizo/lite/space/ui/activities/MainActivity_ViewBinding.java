/*
 * Wires MainActivity's layout to its fields and its click handler. The constructor fills seven
 * fields and sets up seven click targets, with two ids serving as both. Every lookup is required
 * and cast to the field's type, and every click target forwards to onCLickItem through a
 * debouncing listener. The clickable views are kept in fields so that unbind can detach their
 * listeners, and unbind must run only once, because a second call throws.
 */
package com.solvizo.lite.space.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvizo.litespace.dualapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewRate;

  private View viewRemoveAds;

  private View viewAddApp;

  private View viewMenuMain;

  private View viewShare;

  private View viewFeedback;

  private View viewPolicyDrawer;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.lnNoApp = Utils.findRequiredViewAsType(source, R.id.ln_no_app, "field 'lnNoApp'", LinearLayout.class);
    target.lnBannerAd = Utils.findRequiredViewAsType(source, R.id.ln_banner_ads, "field 'lnBannerAd'", LinearLayout.class);
    target.lnGoodBye = Utils.findRequiredViewAsType(source, R.id.ln_bg_exit_app, "field 'lnGoodBye'", LinearLayout.class);
    target.rvListApp = Utils.findRequiredViewAsType(source, R.id.rv_list_app, "field 'rvListApp'", RecyclerView.class);
    target.dlMain = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'dlMain'", DrawerLayout.class);
    // The description names both the field and the method, and ButterKnife uses it in its error
    // message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_menu_main, "field 'imgMenu' and method 'onCLickItem'");
    target.imgMenu = Utils.castView(view, R.id.img_menu_main, "field 'imgMenu'", ImageView.class);
    viewMenuMain = view;
    // Every click target forwards to the same onCLickItem, which tells them apart by view id, so
    // the ids bound here must match its case labels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_remove_ads, "field 'imgRemoveAds' and method 'onCLickItem'");
    target.imgRemoveAds = Utils.castView(view, R.id.ic_remove_ads, "field 'imgRemoveAds'", ImageView.class);
    viewRemoveAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    // From here on, the views bind a click only and no field, since MainActivity declares no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_add_app, "method 'onCLickItem'");
    viewAddApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_rate, "method 'onCLickItem'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_share, "method 'onCLickItem'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_feedback, "method 'onCLickItem'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_policy_drawer, "method 'onCLickItem'");
    viewPolicyDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check instead of touching
    // released views.
    this.target = null;

    target.lnNoApp = null;
    target.lnBannerAd = null;
    target.lnGoodBye = null;
    target.rvListApp = null;
    target.dlMain = null;
    target.imgMenu = null;
    target.imgRemoveAds = null;

    // Removing each listener drops the anonymous listener's reference to target, so the view
    // hierarchy no longer holds the activity through it.
    viewMenuMain.setOnClickListener(null);
    viewMenuMain = null;
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    viewAddApp.setOnClickListener(null);
    viewAddApp = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPolicyDrawer.setOnClickListener(null);
    viewPolicyDrawer = null;
  }
}
