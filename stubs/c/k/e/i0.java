// Stand-in for the IronSource SDK's static entry point, for IronSourceAds and IronSourceAdsProxy.
// No ad server is reached: loads fill, and the rewarded video is available after init, unless a
// test's own call has set noFill. Events run on the main looper. Impression data comes only from
// a test's own fireImpression call.
package c.k.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.k.e.n1.b_2;
import c.k.e.n1.c_2;
import c.k.e.r1.m;
import c.k.e.s1.l;
import c.k.e.s1.s;

public class i0 {
    /** Set only by a test's own call: loads answer no fill and no rewarded video is available. */
    public static boolean noFill;

    public static boolean initialised;
    public static boolean interstitialReady;
    public static s rewardedListener;
    public static l interstitialListener;
    public static c_2 impressionListener;

    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public static void b(Activity activity, String userId) {
        initialised = true;
    }

    public static void p(s listener) {
        rewardedListener = listener;
    }

    public static void n(l listener) {
        interstitialListener = listener;
    }

    public static void a(c_2 listener) {
        impressionListener = listener;
    }

    public static void i() {
        post(() -> {
            if (noFill) {
                interstitialListener.c();
            } else {
                interstitialReady = true;
                interstitialListener.a(new c.k.e.p1.c_2(null));
            }
        });
    }

    public static boolean e() {
        return interstitialReady;
    }

    public static boolean f() {
        return initialised && !noFill;
    }

    public static void s(String placement) {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        post(() -> {
            interstitialListener.l();
            interstitialListener.g(new c.k.e.p1.c_2(placement));
            interstitialListener.i();
        });
    }

    public static void t(String placement) {
        post(() -> {
            if (!f()) {
                rewardedListener.e(new c.k.e.p1.c_2(placement));
                return;
            }
            rewardedListener.k();
            rewardedListener.r(new m());
            rewardedListener.j();
        });
    }

    public static void j(Activity activity) {
        s(null);
    }

    public static void k(Activity activity) {
        t(null);
    }

    public static void fireImpression(b_2 impressionData) {
        impressionListener.a(impressionData);
    }
}
