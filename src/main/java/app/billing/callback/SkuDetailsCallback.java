/*
 * Result callback for product-detail queries: the returned list, or a code and message.
 */
package app.billing.callback;

import c.d.a.a.m;

import java.util.List;

public interface SkuDetailsCallback {
    void onSkuDetailsLoaded(List<m> skuDetails);
    void fail(int code,String message);
}
