// Stand-in for Facebook's ShareDialog: registers the share callback (i) for
// e_2.SHARE_REQUEST_CODE; an OK result is a share.
package com.facebook.share.e;

import android.app.Activity;

import c.g.e_2;
import c.g.g_2;

public class c_2 {
    public c_2(Activity activity) {
    }

    public void i(e_2 callbackManager, g_2<com.facebook.share.c_2> callback) {
        callbackManager.register(e_2.SHARE_REQUEST_CODE, callback, data -> new com.facebook.share.c_2());
    }
}
