// Stand-in for AdMob's ResponseInfo: names the class that served the ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    public final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
