/*
 * Reads ad settings from the application's manifest meta-data, fetching the bundle again through
 * ActivityHolder's activity on every getter call. Nothing is cached, so an activity must already
 * be held. A single instance is created lazily by getInstance. Lists are split on commas without
 * trimming, and a missing or empty string gives an empty list; a missing number reads as 0 and a
 * missing flag as false.
 */
package ads.config;

import android.content.pm.PackageManager;
import android.os.Bundle;

import app.activity.ActivityHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ad settings, read from the app's manifest meta-data through the held activity on each call.
 * Lists are comma-separated; a missing list is empty.
 */
public class AdConfig {

    /**
     * Public, so it can be replaced or cleared directly.
     */
    public static AdConfig instance;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * The preferences key under which LtvReporter stores the running LTV total.
     */
    public static String getAdKey() {
        return "ad_ltv_total";
    }

    public int getCacheSize() {
        // Bundle.getInt gives 0 when the key is absent.
        return getMetaData().getInt("ad_cache_size");
    }

    public List<String> getRewardedIds() {
        return getList("ad_rewarded_ids");
    }

    public List<String> getRewardedPlatforms() {
        return getList("ad_rewarded_platforms");
    }

    public List<String> getInterstitialIds() {
        return getList("ad_interstitial_ids");
    }

    public List<String> getInterstitialPlatforms() {
        return getList("ad_interstitial_platforms");
    }

    public boolean isBannerEnabled() {
        return getMetaData().getBoolean("ad_banner_enabled");
    }

    public List<String> getList(String key) {
        String value = getMetaData().getString(key);
        // A null or empty string gives a new empty list.
        if (value == null || value.isEmpty()) {
            return new ArrayList<>();
        }
        // For "a,b,c" this gives [a, b, c]; spaces are kept, and String.split drops trailing empty
        // strings, so "a,b," gives [a, b]. The list from Arrays.asList has a fixed size.
        return Arrays.asList(value.split(","));
    }

    public Bundle getMetaData() {
        try {
            Bundle metaData = ActivityHolder.getActivity().getPackageManager()
                    .getApplicationInfo(ActivityHolder.getActivity().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            // A package with no meta-data, or one not found, yields Bundle.EMPTY, so every getter
            // then returns its default.
            return metaData != null ? metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
