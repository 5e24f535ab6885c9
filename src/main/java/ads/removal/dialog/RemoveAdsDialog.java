/*
 * Shows a Buy or Cancel dialog; Buy starts a remove-ads purchase through a billing client held in
 * a static field. A paid result for this product sets the preference flag that
 * AdGate.hasRemovedAds reads. handleActivityResult takes results forwarded from an activity, and
 * releaseBilling drops the client.
 */
package ads.removal.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvizo.litespace.dualapp.R;

import store.billing.BillingClient;

/**
 * Offers to remove ads by a purchase through the store's billing service. A paid answer stores
 * the flag that AdGate.hasRemovedAds reads.
 */
public class RemoveAdsDialog {
  static final String PRODUCT_ID = "remove_ads";
  /**
   * Static so the static result and release methods can reach it; purchase keeps at most one
   * client at a time.
   */
  private static BillingClient billingClient;
  private final AlertDialog dialog;

  public RemoveAdsDialog(final Activity activity) {
    dialog = new AlertDialog.Builder(activity)
        .setTitle(R.string.remove_ads)
        .setMessage(R.string.remove_ads_message)
        .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            purchase(activity);
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .create();
  }

  public void show() {
    dialog.show();
  }

  private static void purchase(Activity activity) {
    releaseBilling();
    // The listener captures this context and outlives the dialog in the static field, so the
    // application context is used, not the activity.
    final Context context = activity.getApplicationContext();
    billingClient = new BillingClient(context, new BillingClient.PurchaseListener() {
      @Override
      public void onPurchaseResult(String productId, boolean paid) {
        if (paid && PRODUCT_ID.equals(productId)) {
          context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(AdGate.KEY_ADS_REMOVED, true).apply();
        }
      }
    });
    billingClient.purchase(activity, PRODUCT_ID);
  }

  /**
   * Hands an activity result to the billing service, which takes the answers of its own purchase
   * screens.
   */
  public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // False when no client is held, which leaves the result to the activity's own handling.
    return billingClient != null && billingClient.handleActivityResult(requestCode, resultCode, data);
  }

  public static void releaseBilling() {
    if (billingClient != null) {
      billingClient.release();
      billingClient = null;
    }
  }
}
