/*
 * Fires one-time ad revenue tier events. reportAdRevenue takes a value and a tier key. It fires
 * that tier's event through AppsFlyerTracker when the value reaches the tier's threshold and the
 * tier's stored flag is still "0", then recurses to the next stricter tier until Top10Percent.
 * Tier flags and the latest value are kept in shared preferences through SharedPrefsHelper, and
 * firing sets a tier's flag to "1" so later calls skip it.
 */
package ads.admob;

import android.util.Log;

import ads.config.AdConfig;
import analytics.appsflyer.AppsFlyerTracker;
import app.activity.ActivityHolder;
import app.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class LtvReporter {

    // Checks the revenue against the given tier and then moves on to the next higher tier
    public static void reportAdRevenue(double value,String key){

        // The flag is read before anything fires in this call; the default "0" means this tier has
        // not fired yet.
        String tierFired= (String) SharedPrefsHelper.getPref(ActivityHolder.getActivity(),key,"0");
        Log.e("admoney",AdConfig.getAdKey()+"::::::::::"+value);
        // The value is stored as a string under AdConfig's key on every call, including each
        // recursive step.
        SharedPrefsHelper.putPref(ActivityHolder.getActivity(),AdConfig.getAdKey(),value+"");
        // Example: value 300000 with Top50Percent fires Top50 (at least 180000) and Top40 (at
        // least 250000), then checks Top30, Top20 and Top10 and skips them. An unmatched key does
        // nothing beyond the store above.
        switch (key){
            // The strictest tier has no recursive call, so the chain ends here.
            case "AdLTV_OneDay_Top10Percent":
                if(exceedsThreshold(value,1000000)&&tierFired.equals("0")){
                    fireRevenueEvent(key);
                }
                break;
            case "AdLTV_OneDay_Top20Percent":
                if(exceedsThreshold(value,600000)&&tierFired.equals("0")){
                    fireRevenueEvent(key);
                }
                reportAdRevenue(value,"AdLTV_OneDay_Top10Percent");
                break;
            case "AdLTV_OneDay_Top30Percent":
                if(exceedsThreshold(value,410000)&&tierFired.equals("0")){
                    fireRevenueEvent(key);
                }
                reportAdRevenue(value,"AdLTV_OneDay_Top20Percent");
                break;
            case "AdLTV_OneDay_Top40Percent":
                if(exceedsThreshold(value,250000)&&tierFired.equals("0")){
                    fireRevenueEvent(key);
                }
                reportAdRevenue(value,"AdLTV_OneDay_Top30Percent");
                break;
            case "AdLTV_OneDay_Top50Percent":
                if(exceedsThreshold(value,180000)&&tierFired.equals("0")){
                    fireRevenueEvent(key);
                }
                reportAdRevenue(value,"AdLTV_OneDay_Top40Percent");
        }

    }

    public static boolean exceedsThreshold(double amount, double threshold) {
        Log.e("admoney",amount+"::::::"+threshold);
        return amount >= threshold;
    }

    /**
     * Marks the key as fired before sending the event, which carries an empty parameter map.
     */
    public static void fireRevenueEvent(String key) {
        SharedPrefsHelper.putPref(ActivityHolder.getActivity(),key,"1");
        Map<String,Object> map=new HashMap<>();
        AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(),map,key);
        Log.e("admoney","触发事件"+key);
    }

}
