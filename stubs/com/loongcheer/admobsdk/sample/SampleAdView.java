// Stand-in for the sample ad network's banner view.
package com.loongcheer.admobsdk.sample;

import android.content.Context;
import android.view.View;

public class SampleAdView extends View {
    public SampleAdView(Context context) {
        super(context);
    }
}
