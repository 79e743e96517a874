/*
 * Receives purchase outcomes: acknowledged, passed through without verification, or failed with a
 * code.
 */
package app.billing.callback;

import c.d.a.a.k;

public interface PurchaseCallback {
    void onPurchased(k purchase);
    void onPurchaseVerified(k purchase);
    void fail(int code,String error);
}
