/*
 * Load result listener that receives the loaded c_2 ad or a failure signal.
 */
package ads.callback;

import c.k.e.p1.c_2;

public interface LoadCallback {
    void onAdLoaded(c_2 ad);
    void onAdLoadFailed();
}
