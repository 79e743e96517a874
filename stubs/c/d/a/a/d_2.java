// Stand-in for Google Play Billing's BillingClient and its builder (a_2). No Play Store is reached:
// it connects OK, answers details for each SKU id asked, and a billing flow ends "user cancelled"
// (unpaid) unless a test's own call to setPurchase gave the purchase it returns. It holds the
// purchases it returned; acknowledge and consume act on those, and other tokens get code 8.
package c.d.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    /** The purchase that the next billing flow returns; set only by a test's own call. */
    public static k nextPurchase;

    public final l purchasesListener;
    public final List<k> owned = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public d_2(l purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static void setPurchase(k purchase) {
        nextPurchase = purchase;
    }

    public static a_2 d(Activity activity) {
        return new a_2();
    }

    public static class a_2 {
        public l listener;

        public a_2 c(l listener) {
            this.listener = listener;
            return this;
        }

        // Pending purchases: this stand-in has none, so there is nothing to enable.
        public a_2 b() {
            return this;
        }

        public d_2 a() {
            return new d_2(listener);
        }
    }

    public void g(f_2 listener) {
        handler.post(() -> listener.a(new h(OK, "")));
    }

    public void f(n params, o listener) {
        List<m> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (sku != null && !sku.isEmpty()) {
                details.add(new m(sku));
            }
        }
        handler.post(() -> listener.a(new h(OK, ""), details));
    }

    public h c(Activity activity, g_2 params) {
        k purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) {
            handler.post(() -> purchasesListener.a(new h(USER_CANCELED, "user cancelled"), null));
        } else {
            owned.add(purchase);
            handler.post(() -> purchasesListener.a(new h(OK, ""), Collections.singletonList(purchase)));
        }
        return new h(OK, "");
    }

    public void a(b_2 params, c_2 listener) {
        k purchase = find(params.token);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        handler.post(() -> listener.a(result(purchase)));
    }

    public void b(i params, j listener) {
        k purchase = find(params.token);
        owned.remove(purchase);
        handler.post(() -> listener.a(result(purchase), params.token));
    }

    public k.a_2 e(String type) {
        return new k.a_2(new h(OK, ""), new ArrayList<>(owned));
    }

    public k find(String token) {
        for (k purchase : owned) {
            if (purchase.d().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public static h result(k purchase) {
        return purchase != null ? new h(OK, "") : new h(ITEM_NOT_OWNED, "item not owned");
    }
}
