/*
 * Builds a singleton on first use with one callbackManager and one shareDialog tied to the current
 * ActivityHolder activity, and registers a single result listener on the dialog. That listener
 * logs each outcome and forwards it to whatever ShareCallback is in the static callback field at
 * that moment, so callers can swap the callback without registering again. onActivityResult passes
 * results on to callbackManager and needs getInstance to have run first, because that field is set
 * there.
 */
package app.social;

import android.content.Intent;
import android.util.Log;

import app.activity.ActivityHolder;
import app.social.callback.ShareCallback;

import c.g.e_2;
import c.g.g_2;
import c.g.i;

import com.facebook.share.e.c_2;

public class ShareHelper {

    public static ShareHelper instance = null;
    public static e_2 callbackManager;
    public static c_2 shareDialog;
    public static ShareCallback callback;

    public static ShareCallback getCallback() {
        return callback;
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();

            callbackManager = e_2.a_2.a();
            // The dialog stays bound to the activity current at first use; later activities reuse
            // it.
            shareDialog = new c_2(ActivityHolder.getActivity());
            shareDialog.i(callbackManager, new g_2<com.facebook.share.c_2>() {
                @Override
                public void a(i error) {
                    Log.e("share", "onError");
                    // With no callback set, the outcome is logged and then dropped.
                    if (getCallback() == null) {
                        return;
                    }
                    getCallback().onError(error);
                }

                @Override
                public void onSuccess(com.facebook.share.c_2 result) {
                    Log.e("share", "onSuccess");
                    if (getCallback() == null) {
                        return;
                    }
                    getCallback().onSuccess(result);
                }

                @Override
                public void onCancel() {
                    Log.e("share", "onCancel");
                    if (getCallback() == null) {
                        return;
                    }
                    getCallback().onCancel();
                }
            });
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
