/*
 * Result callback for queryPurchaseHistory: a non-empty list, or an error string.
 */
package app.billing.callback;

import c.d.a.a.k;

import java.util.List;

public interface PurchaseHistoryCallback {
    void onHistoryLoaded(List<k> purchases);
    void onError(String error);
}
