package store.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the store's billing service, which can't be had here. No store takes part: every
 * purchase is answered unpaid, unless a test's own call has set the answer with setPaidForTest.
 */
public class BillingClient {
  private static boolean paid;
  private PurchaseListener listener;

  public interface PurchaseListener {
    void onPurchaseResult(String productId, boolean paid);
  }

  public BillingClient(Context context, PurchaseListener listener) {
    this.listener = listener;
  }

  /** For tests only: the answer that later purchases get. */
  public static void setPaidForTest(boolean value) {
    paid = value;
  }

  public void purchase(Activity activity, String productId) {
    if (listener != null) {
      listener.onPurchaseResult(productId, paid);
    }
  }

  /** No store screen is ever started, so no activity result is the service's own. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  public void release() {
    listener = null;
  }
}
