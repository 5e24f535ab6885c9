/*
 * Binds SplashActivity's three fields and three click targets when constructed, and releases them
 * in unbind. The start button is both a field and a click target, while the policy and terms texts
 * only forward clicks. All three forward to onCLickItem through debouncing listeners, and
 * onCLickItem's switch on view id tells them apart.
 */
package com.solvizo.lite.space.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvizo.litespace.dualapp.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewStart;

  private View viewPolicy;

  private View viewTermOfService;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the required lookup throw here, with the field named
    // in its message.
    target.lnPolicy = Utils.findRequiredViewAsType(source, R.id.ln_policy, "field 'lnPolicy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_main, "field 'btnStart' and method 'onCLickItem'");
    target.btnStart = Utils.castView(view, R.id.btn_go_main, "field 'btnStart'", Button.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    target.tvLoadingAds = Utils.findRequiredViewAsType(source, R.id.tv_loading_ads, "field 'tvLoadingAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onCLickItem'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term_of_service, "method 'onCLickItem'");
    viewTermOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw at the check above.
    this.target = null;

    target.lnPolicy = null;
    target.btnStart = null;
    target.tvLoadingAds = null;

    // Detaching each listener drops its reference to the activity, so the views stop holding the
    // screen after unbind.
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewTermOfService.setOnClickListener(null);
    viewTermOfService = null;
  }
}
