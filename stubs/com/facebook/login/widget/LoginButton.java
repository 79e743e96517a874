// Stand-in for Facebook's LoginButton: registers the login callback (A) for
// e_2.LOGIN_REQUEST_CODE; an OK result whose Intent carries e_2.EXTRA_TOKEN is a login.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import c.g.e_2;
import c.g.g_2;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    // No login dialog is shown by the stand-in, so the permissions change nothing.
    public void setReadPermissions(String... permissions) {
    }

    public void A(e_2 callbackManager, g_2<com.facebook.login.g_2> callback) {
        callbackManager.register(e_2.LOGIN_REQUEST_CODE, callback, data -> {
            String token = data != null ? data.getStringExtra(e_2.EXTRA_TOKEN) : null;
            return token != null ? new com.facebook.login.g_2(new c.g.a(token)) : null;
        });
    }
}
