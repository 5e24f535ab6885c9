/*
 * Opens the policy screen with a link extra and checks that its web view loads that link. The
 * progress bar must follow the page's load progress and hide at 100, at which point a
 * javascript:setStyle call is loaded into the page. The exit button must finish the screen.
 */
package com.solvizo.lite.space.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvizo.litespace.dualapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
  @Test
  public void loadsTheLinkShowsProgressAndCloses() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
        .putExtra("LINK", "https://privacy.example/policy");
    PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    WebView webView = policy.findViewById(R.id.wb_policy);
    ProgressBar progress = policy.findViewById(R.id.progress_loading);
    assertEquals("https://privacy.example/policy", shadowOf(webView).getLastLoadedUrl());

    // The chrome client is driven by hand, because Robolectric's web view does not run page loads
    // itself.
    WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
    chrome.onProgressChanged(webView, 40);
    assertEquals(View.VISIBLE, progress.getVisibility());
    assertEquals(40, progress.getProgress());
    chrome.onProgressChanged(webView, 100);
    assertEquals(View.GONE, progress.getVisibility());
    // Reaching 100 also loads a style script, so the last loaded URL is no longer the link.
    assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:setStyle("));

    policy.findViewById(R.id.img_exit_policy).performClick();
    assertTrue(policy.isFinishing());
  }
}
