// Stand-in for AdMob's AdValue: the value of a paid event.
package com.google.android.gms.ads;

public class AdValue {
    public final String currencyCode;
    public final int precisionType;
    public final long valueMicros;

    /**
     * This constructor is public so a test can build a value; AdMob's AdValue has no public
     * constructor.
     */
    public AdValue(String currencyCode, int precisionType, long valueMicros) {
        this.currencyCode = currencyCode;
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
