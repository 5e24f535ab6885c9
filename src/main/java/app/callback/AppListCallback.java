package app.callback;

import android.app.Activity;

/**
 * Handed by the screen that owns a list of apps to its AppListAdapter.
 */
public class AppListCallback {
    /**
     * The activity is taken but nothing of it is kept.
     */
    public AppListCallback(Activity activity) {
    }
}
