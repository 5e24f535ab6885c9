/*
 * Static helpers the screens call: setting or clearing the full-screen window flag, checking for a
 * connected network, and sending intents that open an app's store page, share this app's store
 * page or start a feedback mail.
 */
package app.clone.space.core.feature.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.solvizo.litespace.dualapp.R;

/**
 * Window, network and store helpers for the screens.
 */
public class AppUtils {
    /**
     * Web prefix for a store page; rateApp and shareApp append a package name to it.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, so having no
        // connection yields false rather than a crash.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the store page of the package, in the store app where there is one, else in a browser.
     */
    public static void rateApp(Activity activity, String packageName) {
        try {
            // The market scheme opens the store app; with none installed, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + packageName)));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // Shares a link to this app's own store page, built from the running package name.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_LINK + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void sendFeedback(Activity activity) {
        // A bare mailto URI leaves the recipient empty and narrows the chooser to mail apps; the
        // subject is the app name followed by the feedback word.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)));
    }
}
