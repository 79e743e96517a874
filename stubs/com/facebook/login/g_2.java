// Stand-in for Facebook's LoginResult: the access token (a).
package com.facebook.login;

public class g_2 {
    public final c.g.a accessToken;

    public g_2(c.g.a accessToken) {
        this.accessToken = accessToken;
    }

    public c.g.a a() {
        return accessToken;
    }
}
