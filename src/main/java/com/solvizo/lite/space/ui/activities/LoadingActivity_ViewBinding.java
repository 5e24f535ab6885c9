/*
 * Binds four views of the loading screen's layout into the given activity's fields when
 * constructed, and clears them again in unbind. Each lookup is required, so a layout missing any
 * of the four ids fails at construction, and each view is cast to its field's type.
 */
package com.solvizo.lite.space.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvizo.lite.space.ui.custom_view.EatBeansView;
import com.solvizo.litespace.dualapp.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'imgAppIcon'", ImageView.class);
    target.tvNameApp = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'tvNameApp'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'loadingView'", EatBeansView.class);
    target.lnNativeAd = Utils.findRequiredViewAsType(source, R.id.ln_native_ads, "field 'lnNativeAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // The first call nulls target, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAppIcon = null;
    target.tvNameApp = null;
    target.loadingView = null;
    target.lnNativeAd = null;
  }
}
