/*
 * Receives the share outcomes that ShareHelper forwards: an error, a success result, or a cancel.
 */
package app.social.callback;

import c.g.i;

import com.facebook.share.c_2;

public interface ShareCallback {
    void onError(i error);

    void onSuccess(c_2 result);

    void onCancel();
}
