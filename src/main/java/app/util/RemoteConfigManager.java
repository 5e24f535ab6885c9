/*
 * Fetches Firebase Remote Config and copies ad settings from it into the app's private
 * SharedPreferences, where the static getters read them back. initRemoteConfig starts an
 * asynchronous fetch; on success applyRemoteConfig decodes several Base64 values, each a JSON
 * document that often carries further JSON as string fields, and the parse methods walk them and
 * call the save methods. Values read before the first successful fetch are the getters' defaults.
 * The promoted apps go into the static apps list instead of preferences.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ads.event.TrackingEvent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solvizo.litespace.dualapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    private static final String TAG = "c.c.a.a.c.b.a.c";
    /**
     * Set by initRemoteConfig and read again inside its completion callback.
     */
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * The promoted apps of the last successful fetch; each fetch replaces them.
     */
    public static ArrayList<TrackingEvent> apps = new ArrayList<>();

    /**
     * Every save method writes one key to the preferences file named after the app's package;
     * apply() updates the in-memory copy at once and writes to disk in the background, so a getter
     * called right after sees the new value.
     */
    private static void saveOpenAdsResumeId(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_OPEN_ADS_RESUME", id);
        edit.apply();
    }

    private static void saveOpenAdsStartId(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_OPEN_ADS_START", id);
        edit.apply();
    }

    private static void saveConstantPriority(Activity activity, String str) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_CONSTANT_PRIORITY", str);
        edit.apply();
    }

    /**
     * False until setHomeClicked has stored a value.
     */
    public static boolean isHomeClicked(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ID_HOME_CLICK", false);
    }

    /**
     * The id getters return an empty string when no fetch has stored that key yet.
     */
    public static String getBannerAdmobId(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_BANNER_ADMOB", "");
    }

    public static String getInterstitialAdmobId(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("ID_INTERSTITIAL_ADMOB", "");
    }

    /**
     * Unlike the other id getters, this one falls back to the string "false" when nothing is
     * stored.
     */
    public static String getNativeExit(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_NATIVE_EXIT", "false");
    }

    /**
     * The flag is kept as a string; it is "false" until a successful fetch stores the raw
     * "premium" value.
     */
    public static String isPremium(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("IS_PREMIUM", "false");
    }

    public static String getOpenAdsResumeId(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_OPEN_ADS_RESUME", "");
    }

    public static String getOpenAdsStartId(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("ID_OPEN_ADS_START", "");
    }

    // Remote config values are Base64-encoded JSON documents.
    private static void applyRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig, Activity activity) {
        // Each section has its own try block so a bad value stops only that section; a value that
        // is not valid Base64 decodes to "" and new JSONObject("") then throws a JSONException
        // that is caught here.
        try {
            String string = Base64Decoder.decode(firebaseRemoteConfig.getString("full"));
            // The decoded "full" object carries its ad data as a JSON string under "full_ads",
            // which parseFullAds parses again.
            parseFullAds(activity, new JSONObject(string).getString("full_ads"));
        } catch (JSONException e) {
            Log.e(TAG, "queryFullAds_JSONException: " + e.getMessage());
            e.printStackTrace();
        }
        try {
            String json = firebaseRemoteConfig.getString("open_ads");
            json = Base64Decoder.decode(json);
            parseOpenAds(activity, new JSONObject(json).getString("open_ads"));
        } catch (JSONException e) {
            Log.e(TAG, "queryOpen_JSONException: " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // The list is emptied before parsing, so if a later step throws, it holds only the
            // entries read before the failure, or none.
            apps.clear();
            String json = firebaseRemoteConfig.getString("ma");
            json = Base64Decoder.decode(json);
            JSONArray appsArray = new JSONObject(json).getJSONArray("apps");
            for (int i = 0; i < appsArray.length(); ++i) {
                JSONObject appObject = appsArray.getJSONObject(i);
                // A missing key in any entry throws and ends the loop, leaving the earlier entries
                // in the list.
                TrackingEvent app = new TrackingEvent(appObject.getString("pkm"), appObject.getString("title"), appObject.getString("des"), appObject.getString("cover"));
                apps.add(app);
                Log.e(TAG, "initDataFlurry: " + app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String encoded = firebaseRemoteConfig.getString("bn");
            String json = Base64Decoder.decode(encoded);
            // Three layers of JSON: the decoded object has a string "bn_ads", which holds a string
            // "param_banner", which parseBannerAds parses for its "ads" array.
            String string = new JSONObject(json).getString("bn_ads");

            parseBannerAds(activity, new JSONObject(string).getString("param_banner"));
        } catch (JSONException e) {
            Log.e(TAG, "queryBanner_JSONException: " + e.getMessage());
            e.printStackTrace();
        }
        try {
            String nativeAdSets = firebaseRemoteConfig.getString("nt");
            String json = Base64Decoder.decode(nativeAdSets);
            String string = new JSONObject(json).getString("nt_ads");
            // The whole "nt_ads" string is passed on; parseNativeAds extracts its "param_native"
            // layer itself.
            parseNativeAds(activity, string);
            DebugLog.log(TAG, "queryNativeAds: " + nativeAdSets);
        } catch (JSONException e) {
            Log.e(TAG, "queryNativeAds_JSONException: " + e.getMessage());
            e.printStackTrace();
        }
        // The premium value is stored as read, without Base64 decoding, on every successful fetch,
        // even when every section above failed.
        savePremium(activity, firebaseRemoteConfig.getString("premium"));
    }

    /**
     * Returns at once; the settings land in preferences only when the fetch task completes, so
     * code that reads them right after this call gets the old values or the defaults.
     */
    public static void initRemoteConfig(final Activity activity) {
        DebugLog.log("initRemoteConfig", "initRemoteConfig");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSetting = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSetting);
        // Values from this XML resource are returned for keys the fetched config does not contain.
        remoteConfig.setDefaultsAsync(R.xml.remote_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                DebugLog.log("initRemoteConfig", "onComplete");
                // onComplete runs for both success and failure; only a successful task applies
                // values. The task's Boolean result is not checked, so values are applied again
                // even when the fetch activated nothing new.
                if (task.isSuccessful()) {
                    applyRemoteConfig(remoteConfig, activity);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                DebugLog.log("initRemoteConfig", "onFailure: " + e.getMessage());
                // On failure only FIRST_OPEN_APP is written, so ids saved by an earlier fetch stay
                // in preferences.
                saveFirstOpenApp(activity, false);
                e.printStackTrace();
            }
        });
    }

    /**
     * Keys are fixed, so when several "admob" entries exist the last one's id wins; an entry
     * without "type" or "id" throws and ends the loop, keeping what was saved before it.
     */
    private static void parseBannerAds(Activity activity, String str) {
        try {
            JSONArray bannerAds = new JSONObject(str).getJSONArray("ads");
            for (int i = 0; i < bannerAds.length(); i++) {
                JSONObject bannerAd = bannerAds.getJSONObject(i);
                // Only type "admob" stores an id.
                if (bannerAd.getString("type").equals("admob")) {
                    saveBannerAdmobId(activity, bannerAd.getString("id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the "ads" array; for each entry it saves the mediation settings, then scans every
     * named set inside "full". Since each setting goes to one fixed key, later entries overwrite
     * earlier ones: with admob ids "X" then "Y", "Y" is what stays stored.
     */
    private static void parseFullAds(Activity activity, String str) {
        try {
            JSONArray ads = new JSONObject(str).getJSONArray("ads");

            for (int i = 0; i < ads.length(); i++) {
                JSONObject full = ads.getJSONObject(i);
                JSONObject mediation = full.getJSONObject("mediation");
                // The same "enable" value is written under two keys, ID_MEDIATION and
                // ID_ENABLE_IS.
                saveMediation(activity, mediation.getString("enable"));
                saveEnableFlag(activity, mediation.getString("enable"));
                saveIronsourceId(activity, mediation.getString("appid"));
                saveConstantPriority(activity, mediation.getString("priority"));
                JSONObject fullSets = full.getJSONObject("full");
                JSONArray names = fullSets.names();

                for (int s = 0; s < names.length(); s++) {
                    String name = names.get(s).toString();

                    // Each named set's value is a JSON string, not a nested object, so it is
                    // parsed again to reach its "ads" array.
                    JSONArray setAds = new JSONObject(fullSets.getString(name)).getJSONArray("ads");

                    for (int m = 0; m < setAds.length(); m++) {

                        JSONObject ad = setAds.getJSONObject(m);
                        // Entries of any other type are skipped; "open_ads" entries set both the
                        // id and the show flag.
                        if (ad.getString("type").equals("open_ads")) {
                            saveOpenAdsId(activity, ad.getString("id"));
                            saveShowOpenAds(activity, ad.getString("isShow"));
                        } else if (ad.getString("type").equals("admob")) {
                            saveInterstitialAdmobId(activity, ad.getString("id"));
                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the "id_exit_admob" of the last "admob" entry; other types are ignored.
     */
    private static void parseNativeAds(Activity activity, String str) {
        try {
            String nativeParams = new JSONObject(str).getString("param_native");
            JSONArray ads = new JSONObject(nativeParams).getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject jsonObject = ads.getJSONObject(i);
                if (jsonObject.getString("type").equals("admob")) {
                    saveNativeExitId(activity, jsonObject.getString("id_exit_admob"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first element of the outer "ads" array and, in it, only the first ad of the
     * "start_app" and "onResume" placements.
     */
    private static void parseOpenAds(Activity activity, String output) {
        DebugLog.log(TAG, "OpenAdCtr queryOpen: ");
        try {
            JSONArray jsonArray = new JSONObject(output).getJSONArray("ads");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            JSONObject placement = jsonObject.getJSONObject("start_app");
            JSONArray adsArray = placement.getJSONArray("ads");
            JSONObject adObject = adsArray.getJSONObject(0);
            String string = adObject.getString("id");
            // The start id is saved before onResume is read, so if "onResume" is missing or
            // malformed the start id is still kept and the resume id keeps its old value.
            saveOpenAdsStartId(activity, string);
            Log.e(TAG, "AAAAAAAAAAAAAAAAA: " + string);
            placement = jsonObject.getJSONObject("onResume");
            adsArray = placement.getJSONArray("ads");
            adObject = adsArray.getJSONObject(0);
            string = adObject.getString("id");
            saveOpenAdsResumeId(activity, string);
            Log.e(TAG, "AAAAAAAAAAAAAAAAA: " + string);
        } catch (JSONException e) {
            Log.e(TAG, "queryOpen_JSONException: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The enable value is stored as the string it arrives as, not converted to a boolean.
     */
    public static void saveEnableFlag(Activity activity, String enable) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_ENABLE_IS", enable);
        editor.apply();
    }

    private static void saveMediation(Activity activity, String str) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_MEDIATION", str);
        edit.apply();
    }

    /**
     * Only the fetch-failure path in this class writes this flag, and it writes false.
     */
    public static void saveFirstOpenApp(Activity activity, boolean firstOpenApp) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("FIRST_OPEN_APP", firstOpenApp);
        edit.apply();
    }

    /**
     * Takes a Context rather than an Activity, so it can be called from non-activity code.
     */
    public static void setHomeClicked(Context context, boolean b) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("ID_HOME_CLICK", b);
        edit.apply();
    }

    private static void saveBannerAdmobId(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_BANNER_ADMOB", id);
        edit.apply();
    }

    private static void saveInterstitialAdmobId(Activity activity, String str) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_INTERSTITIAL_ADMOB", str);
        edit.apply();
    }



    private static void saveIronsourceId(Activity activity, String iron_app_id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_IRONSOURCE", iron_app_id);
        edit.apply();
    }

    public static void saveNativeExitId(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_NATIVE_EXIT", id);
        edit.apply();
    }

    private static void saveOpenAdsId(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ID_OPEN_ADS", id);
        edit.apply();
    }

    /**
     * Stores the "isShow" string from the config as is; reading it back and interpreting it
     * happens outside this class.
     */
    public static void saveShowOpenAds(Activity activity, String open_app_is_show) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("IS_SHOW_OPEN_ADS", open_app_is_show);
        edit.apply();
    }

    /**
     * Takes a Context rather than an Activity, like isPremium, which reads this key back.
     */
    public static void savePremium(Context context, String premium) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("IS_PREMIUM", premium);
        edit.apply();
    }
}
