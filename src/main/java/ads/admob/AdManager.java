/*
 * Coordinates interstitial, rewarded and banner ads for the current activity. For each full-screen
 * format it chooses between ads preloaded through the Mobile Ads SDK and ads served through
 * IronSourceAds, and it reports load errors and paid values as tracking events. Callers usually go
 * through the post methods, which queue a message on mainHandler so that loading and showing run
 * on the main looper through the dispatch methods. SDK loads fill one shared list per format up to
 * the configured cache size. Each show takes and removes the first cached ad, then queues a reload
 * on dismissal or, when nothing is cached, at most once per ten seconds per id. Load results move
 * error and no-fill counters, and the switch checks flip useIsInterstitial or useIsRewarded once a
 * counter reaches its threshold and three minutes have passed since the last flip.
 */
package ads.admob;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.callback.AdCallback;
import ads.callback.AdEventCallback;
import ads.callback.FullscreenCallback;
import ads.callback.LoadCallback;
import ads.config.AdConfig;
import analytics.appsflyer.AppsFlyerTracker;
import app.activity.ActivityHolder;
import app.util.GaidFetcher;
import ads.ironsource.IronSourceAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    /**
     * A paid flag is cleared just before its format is shown or a new banner is created, and set
     * by that ad's paid-event listener. When the ad closes with the flag still false, a pingback
     * with a "0" amount is sent, so a close without a paid event still produces one revenue event.
     */
    public static boolean bannerPaid = false;
    public static boolean interstitialPaid = false;
    public static boolean rewardedPaid = false;
    /**
     * Maps an id to the time in milliseconds of the last reload attempt that isReloadDue allowed.
     * It is created lazily on first use and shared by both formats and both platforms.
     */
    public static HashMap<String, Long> lastAttemptTimes;
    // 全局变量
    public static int rewardedErrorCount = 0;
    /**
     * The SDK error counters rise on each failed load and fall on each successful one, with a
     * floor of zero. The IS no-fill counters rise when IronSourceAds has nothing ready or fails a
     * load. The switch checks compare these counters with their thresholds.
     */
    public static int interstitialErrorCount = 0;
    public static int isRewardedNoFillCount = 0;
    public static int isInterstitialNoFillCount = 0;
    /**
     * When true, the format is in IS mode: loads go to IronSourceAds, but shows still prefer any
     * cached SDK ad for the id before falling back to IronSourceAds.
     */
    public static boolean useIsRewarded = false;
    public static boolean useIsInterstitial = false;
    /**
     * Holds the time in milliseconds of the last platform flip. Starting at 0 means the
     * three-minute cooldown never blocks the first check.
     */
    public static long lastRewardedSwitchTime = 0;
    public static long lastInterstitialSwitchTime = 0;
    /**
     * Each map takes a configured ad id to the placement name from AdConfig. The maps are built
     * once by initIsRewardedIds and initIsInterstitialIds and are null until then.
     */
    public static Map<String, String> isRewardedIds;
    public static Map<String, String> isInterstitialIds;
    // 全局变量
    public static Map<String, List<RewardedAd>> rewardedCache;
    /**
     * This class only ever puts the single rewardedList into rewardedCache, and interstitialList
     * into interstitialCache. Every loaded id therefore maps to the same list object, the cache
     * size counts ads across all ids, and removing an ad for one id removes it for all ids.
     */
    public static List<RewardedAd> rewardedList;
    public static Map<String, List<InterstitialAd>> interstitialCache;
    public static List<InterstitialAd> interstitialList;
    /**
     * Holds the id and callback of the latest showAdmobInterstitial call. The dismissal handler
     * reads them when the ad closes, not when it was shown, so a later show call before dismissal
     * changes which id is reloaded and which callback hears onClose.
     */
    public static String currentInterstitialId;
    public static AdEventCallback currentInterstitialCallback;
    /**
     * The container is created on the first showBanner call and then reused; hideBanner only
     * empties it and hides it.
     */
    public static RelativeLayout bannerContainer;
    /**
     * The handler is built during class initialization on the main looper of the activity in
     * ActivityHolder, so an activity must be registered before AdManager is first touched.
     * Messages sent from any thread are handled on the main thread. Codes 17 to 20 show or load
     * rewarded and interstitial ads, and 21 and 22 show or hide the banner. Show messages carry an
     * AdInfo; load messages carry the id.
     */
    public static Handler mainHandler = new Handler(ActivityHolder.getActivity().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    // 展示奖励
                    AdInfo adInfo = (AdInfo) msg.obj;
                    // The cast expects obj to be an AdInfo, as postShowRewarded builds it; any
                    // other object would throw ClassCastException on the main thread.
                    showRewardedAd(adInfo.getAdUnitId(), adInfo.getFullscreenCallback());
                    break;
                case 18:
                    // 加载奖励
                    requestRewardedAd("" + msg.obj);
                    break;
                case 19:
                    // 展示插页
                    AdInfo interstitialInfo = (AdInfo) msg.obj;
                    dispatchShowInterstitial(interstitialInfo.getAdUnitId(), interstitialInfo.getEventCallback());
                    break;
                case 20:
                    // 加载插页
                    dispatchLoadInterstitial("" + msg.obj);
                    break;
                case 21:
                    // 显示Banner广告
                    AdInfo bannerInfo = (AdInfo) msg.obj;
                    dispatchShowBanner(bannerInfo.getAdUnitId(), bannerInfo.getMarginTop(), bannerInfo.getCloseCallback());
                    break;
                case 22:
                    // 隐藏Banner广告
                    dispatchHideBanner();
                    break;
            }
        }
    };
    /**
     * The multiplier used in every switch threshold. With ratio 2, cache size 3 and two configured
     * ids, moving to IS takes 2 × 3 × 2 = 12 net load errors.
     */
    public static int switchRatio = 2;

    public static void reportAdError(String event_name, String code, String message, String domain, String cause, String responseInfo) {
        trackAdError(event_name, code, message, domain, cause, responseInfo);
    }

    public static int getRewardedErrorCount() {
        return rewardedErrorCount;
    }

    public static int setRewardedErrorCount(int value) {
        rewardedErrorCount = value;
        return rewardedErrorCount;
    }

    /**
     * This is a post-increment, so it returns the count before the change: from 4 it returns 4 and
     * leaves 5. The decrement below works the same way.
     */
    public static int incrementRewardedErrorCount() {
        return rewardedErrorCount++;
    }

    public static int decrementRewardedErrorCount() {
        return rewardedErrorCount--;
    }

    public static void checkRewardedPlatformSwitch() {
        switchRewardedPlatformIfNeeded();
    }

    public static List<RewardedAd> getRewardedList() {
        return rewardedList;
    }

    /**
     * Sends one event named eventName, with the five error fields as values, through
     * AppsFlyerTracker, using the activity from ActivityHolder.
     */
    public static void trackAdError(String eventName, String code, String message, String domain, String cause, String responseInfo) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("code", code);
        eventValues.put("message", message);
        eventValues.put("domain", domain);
        eventValues.put("cause", cause);
        eventValues.put("responseInfo", responseInfo);
        // 获取当前Activity实例
        AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(), eventValues, eventName);
    }

    /**
     * A running sum of the micro-unit values from rewarded pingbacks. Only trackPaidValue adds to
     * it, and setTotalLtv overwrites it.
     */
    public static double recordTotalLtv = 0;

    /**
     * The cumulative total is reported, not the increment. For example, values of 1500 and then
     * 2500 report 1500 and then 4000 under the same key.
     */
    public static void reportTotalLtv(double ltv) {
        recordTotalLtv += ltv;
        LtvReporter.reportAdRevenue(recordTotalLtv, "AdLTV_OneDay_Top50Percent");
    }

    /**
     * Allows one reload per id per ten seconds, and stores a new time only when it returns true.
     * Trace: a first call at t=0 returns true and stores 0. A call at t=5s returns false and keeps
     * 0. A call at t=12s returns true and stores 12s.
     */
    public static boolean isReloadDue(String adId) {
        if (lastAttemptTimes == null) {
            lastAttemptTimes = new HashMap<>();
        }

        // 如果该广告 ID 的上次尝试时间不存在，则初始化
        if (lastAttemptTimes.get(adId) == null) {
            lastAttemptTimes.put(adId, System.currentTimeMillis());
            return true; // 首次尝试
        }

        // 获取上次尝试时间
        long lastAttemptTime = lastAttemptTimes.get(adId);

        // 如果当前时间与上次尝试时间的差值大于 10 秒
        if (System.currentTimeMillis() - lastAttemptTime > 10 * 1000) { // 10 seconds
            lastAttemptTimes.put(adId, System.currentTimeMillis()); // 更新时间
            return true; // 可以进行下一次尝试
        }

        return false; // 不满足时间间隔要求，不进行下一次尝试
    }

    /**
     * Shows the first cached interstitial for id, or reports failure and may queue a reload. The
     * current id and callback are stored first because the dismissal handler depends on them.
     */
    public static void showAdmobInterstitial(String id, AdEventCallback callback) {
        GaidFetcher.log("admob  触发插页广告 id：" + id);
        Log.e("demo_ad_log", "admob 展示插页");
        currentInterstitialId = id;
        currentInterstitialCallback = callback;
        // 使用第一个缓存的插屏
        if (interstitialCache != null && interstitialCache.get(id) != null && !(interstitialCache.get(id).size() == 0)) {
            // The flag is cleared before the new listener is attached, so a paid event counted for
            // an earlier ad does not suppress this ad's unpaid-close pingback.
            interstitialPaid = false;
            GaidFetcher.log("admob 触发插页广告");
            InterstitialAd newInterstitial = interstitialCache.get(id).get(0);
            registerInterstitialPaidListener(newInterstitial);
            // The adapter name is read once here and captured by the callbacks, which use it for
            // the network label in pingbacks.
            String adapterName = newInterstitial.getResponseInfo().getMediationAdapterClassName();
            newInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    postLoadInterstitial(getCurrentInterstitialId());
                    // The reload is queued before onClose, so it is already queued even if onClose
                    // throws.
                    getInterstitialCallback().onClose();
                    Log.e("demo_ad_log", "admob 插页关闭");
                    GaidFetcher.log("admob 插页中介为：" + adapterName);
                    // A dismissal without a paid event sends one admob_intl_pingback with fixed
                    // currency, precision and a "0" amount.
                    if (!AdManager.isInterstitialPaid()) {
                        reportPaidValue("USD", "99", "0", "admob_intl_pingback", adapterName);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    callback.onAdFailed(adError.getMessage());
                    GaidFetcher.log("admob 插页展示错误" + adError.getMessage());
                    Log.e("demo_ad_log", "admob 插页展示错误" + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("TAG", "admob The ad was shown.");
                    Log.e("demo_ad_log", "admob 插页展示");

                    callback.onAdImpression();
                }
            });
            newInterstitial.show(ActivityHolder.getActivity());
            // 展示完之后删除缓存中的InterstitialAd
            interstitialCache.get(id).remove(0);
            GaidFetcher.log("admob 触发插页广告完成");
        } else {
            GaidFetcher.log("admob 未找插页广告");
            // The caller is told about the failure at once. A reload queued below only prepares a
            // later show.
            currentInterstitialCallback.onAdFailed("admob 未找广告");
            Log.e("demo_ad_log", "admob 未找插页广告");
            // Only the first miss in each ten-second window for this id queues a load, so repeated
            // taps with an empty cache start one refill.
            if (isReloadDue(id)) {
                GaidFetcher.log("admob   未找插页 触发缓存");
                Log.e("demo_ad_log", "admob 未找插页 触发缓存");
                postLoadInterstitial(id);
            } else {
                GaidFetcher.log("admob 未找到插页 重复点击");
                Log.e("demo_ad_log", "admob 未找到插页 重复点击");
            }
        }
    }

    /**
     * Builds a revenue event with currency, precision, micros, the network label from
     * getNetworkName and a fixed ad_type, then sends it under eventName. Only rewarded pingbacks
     * also feed the LTV total. That path parses valueMicros as a double, which works for the long
     * micros strings from the listeners and for "0" on unpaid closes.
     */
    public static void trackPaidValue(String currencyCode, String precisionType, String valueMicros, String eventName, String adapterName) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("currencyCode", currencyCode);
        eventValues.put("precisionType", precisionType);
        eventValues.put("valueMicros", valueMicros);
        eventValues.put("Network", getNetworkName(adapterName));
        eventValues.put("ad_type", "Admob");
        AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(), eventValues, eventName);
        if (eventName.equals("admob_rwd_pingback")) {
            reportTotalLtv(Double.parseDouble(valueMicros));
        }
        GaidFetcher.log("广告价值回传" + currencyCode + "::::" + precisionType + "::::" + valueMicros + "::::: 事件名字：" + eventName + "::::: 中介组为" + getNetworkName(adapterName));
    }

    /**
     * Sends an event with an empty value map; the platform-switch checks use it for their flip
     * notices.
     */
    public static void trackEvent(String eventName) {
        Map<String, Object> eventValues = new HashMap<>();
        AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(), eventValues, eventName);
        GaidFetcher.log("af 打点 事件名为:" + eventName);
    }

    /**
     * On every paid event it marks the banner as paid and reports the value as
     * admob_banner_pingback. The adapter name is read from the view's response info when the event
     * arrives.
     */
    public static void registerBannerPaidListener(AdView adView) {
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue value) {
                AdManager.setBannerPaid(true);
                String currencyCode = value.getCurrencyCode() + "";
                String precisionType = value.getPrecisionType() + "";
                String valueMicros = value.getValueMicros() + "";
                String adapterName = adView.getResponseInfo().getMediationAdapterClassName();
                reportPaidValue(currencyCode, precisionType, valueMicros, "admob_banner_pingback", adapterName);
            }
        });
    }

    /**
     * Same as the banner listener, but for an interstitial: it sets interstitialPaid and reports
     * under admob_intl_pingback.
     */
    public static void registerInterstitialPaidListener(InterstitialAd ad) {
        ad.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue value) {
                AdManager.setInterstitialPaid(true);
                String currencyCode = value.getCurrencyCode() + "";
                String precisionType = value.getPrecisionType() + "";
                String valueMicros = value.getValueMicros() + "";
                String adapterName = ad.getResponseInfo().getMediationAdapterClassName();
                reportPaidValue(currencyCode, precisionType, valueMicros, "admob_intl_pingback", adapterName);
            }
        });
    }

    /**
     * Builds the id-to-placement map once, pairing the i-th interstitial id with the i-th
     * configured platform. With ids [a, b, c] and platforms [p, q], a maps to p and b to q; get(2)
     * throws for c, so the catch maps c to the last platform, q. A null list or a null entry gives
     * "DefaultInterstitial", and so does an empty list, through the catch.
     */
    public static void initIsInterstitialIds() {
        if (isInterstitialIds == null) {
            isInterstitialIds = new HashMap<>();
            List<String> interstitialIds = AdConfig.getInstance().getInterstitialIds();
            List<String> interstitialPlatforms = AdConfig.getInstance().getInterstitialPlatforms();
            for (int i = 0; i < interstitialIds.size(); i++) {
                try {
                    if (interstitialPlatforms == null || interstitialPlatforms.get(i) == null) {
                        isInterstitialIds.put(interstitialIds.get(i), "DefaultInterstitial");
                    } else {
                        isInterstitialIds.put(interstitialIds.get(i), interstitialPlatforms.get(i));
                    }
                } catch (Exception e) {
                    if (interstitialPlatforms.size() == 0) {
                        isInterstitialIds.put(interstitialIds.get(i), "DefaultInterstitial");
                    } else {
                        isInterstitialIds.put(interstitialIds.get(i), interstitialPlatforms.get(interstitialPlatforms.size() - 1));
                    }
                }
            }
        }
    }

    /**
     * Flips the interstitial platform at most once per three minutes. Moving to IS needs
     * switchRatio × cache size × number of interstitial ids errors; moving back needs the same
     * product with the number of platforms. An empty list counts as 1. With ratio 2, cache size 2,
     * three ids and one platform, the thresholds are 12 errors and 4 no-fills. A flip resets both
     * counters, stamps the time and sends a tracking event.
     */
    public static void checkInterstitialPlatformSwitch() {
        GaidFetcher.log("admob插页错误次数" + interstitialErrorCount + ":::: IS 插页未查询到次数" + isInterstitialNoFillCount);
        long timeSinceLastSwitch = System.currentTimeMillis() - lastInterstitialSwitchTime;
        if (timeSinceLastSwitch < 3 * 60 * 1000) { // 3 minutes in milliseconds
            GaidFetcher.log("未到切换时间");
            return; // Skip switching if within the cooldown period
        }
        int reloadNumIsInterstitial = AdConfig.getInstance().getInterstitialIds().size() == 0 ? 1 : AdConfig.getInstance().getInterstitialIds().size();
        int reloadNumScenario = AdConfig.getInstance().getInterstitialPlatforms().size() == 0 ? 1 : AdConfig.getInstance().getInterstitialPlatforms().size();
        if (interstitialErrorCount >= switchRatio * AdConfig.getInstance().getCacheSize() * reloadNumIsInterstitial && !useIsInterstitial) {
            GaidFetcher.log("admob插页切换IS广告平台");
            useIsInterstitial = true;
            interstitialErrorCount = 0;
            isInterstitialNoFillCount = 0;
            lastInterstitialSwitchTime = System.currentTimeMillis();
            trackEvent("admob_is_intl");
        } else if (isInterstitialNoFillCount >= switchRatio * reloadNumScenario * AdConfig.getInstance().getCacheSize() && useIsInterstitial) {
            GaidFetcher.log("IS插页切换Admob广告平台");
            useIsInterstitial = false;
            isInterstitialNoFillCount = 0;
            interstitialErrorCount = 0;
            lastInterstitialSwitchTime = System.currentTimeMillis();
            trackEvent("is_admob_intl");
        }
    }

    public static boolean isUsingIsInterstitial() {
        return useIsInterstitial;
    }

    public static boolean isUsingIsRewarded() {
        return useIsRewarded;
    }

    /**
     * Uses the placement mapped from id, so isInterstitialIds must already be built;
     * loadInterstitial builds it. When nothing is ready, the reload throttle is keyed by the
     * placement name, and the queued reload uses the original id, which goes back through
     * loadInterstitial and the current mode.
     */
    public static void showIsInterstitial(String id, AdEventCallback callback) {
        GaidFetcher.log("开始展示IS插页广告");
        String unitId = isInterstitialIds.get(id);
        GaidFetcher.log("IS 展示插页id:" + unitId);
        if (IronSourceAds.isInterstitialReady()) {
            IronSourceAds.showInterstitial(unitId, callback);
            GaidFetcher.log("展示IS插页广告");
        } else {
            if (isReloadDue(unitId)) {
                GaidFetcher.log("IS未查询到插页");
                Log.e("demo_ad_log", "IS未查询到插页");
                // 重新触发IT广告
                postLoadInterstitial(id);
            } else {
                GaidFetcher.log("IS未查询到插页 重复点击");
                Log.e("demo_ad_log", "IS未查询到插页 重复点击");
            }
        }
    }

    /**
     * Starts enough loads to bring the shared list up to the configured cache size: with size 3
     * and one ad cached, it starts two. Only completed loads are in the list, so each call made
     * before callbacks arrive starts its own batch. A list at or above the size starts none.
     */
    public static void loadAdmobInterstitial(String id) {
        GaidFetcher.log("admob 进入缓存插页广告 缓存id" + id);
        Log.e("demo_ad_log", "admob 缓存插页广告");
        if (interstitialCache == null) {
            interstitialCache = new HashMap<>();
        }
        if (interstitialList == null) {
            interstitialList = new ArrayList<>();
        }
        int alreadyCacheNum = interstitialList.size();
        int needCacheNum = AdConfig.getInstance().getCacheSize() - alreadyCacheNum;
        GaidFetcher.log("admob  当前插页数组长度" + interstitialList.size());
        for (int i = 0; i < needCacheNum; i++) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ActivityHolder.getActivity(), id, adRequest, new InterstitialAdLoadCallback() {
                // Each failure sends a load-error event, raises the error counter and lets the
                // switch check decide whether to move to IS.
                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    GaidFetcher.log("admob 插页缓存错误" + loadAdError.getMessage());
                    Log.e("demo_ad_log", "admob 插页缓存错误" + loadAdError.getMessage());
                    reportAdError("admob intl_loaderror", loadAdError.getCode() + "", loadAdError.getMessage(), loadAdError.getDomain(), loadAdError.getCause() + "", String.valueOf(loadAdError.getResponseInfo()));
                    incrementInterstitialErrorCount();
                    checkInterstitialPlatformSwitch();
                }

                // Each success appends the ad to the shared list, puts that list under id, and
                // lowers the error counter with a floor of zero, so successes offset earlier
                // failures.
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // 与横幅广告实例一样，您可以将广告实例储存起来，以便再排队显示。
                    getInterstitialList().add(ad);
                    getInterstitialCache().put(id, getInterstitialList());
                    GaidFetcher.log("admob 插页缓存成功" + getInterstitialCache().get(id).size());
                    Log.e("demo_ad_log", "admob 插页缓存成功");
                    decrementInterstitialErrorCount();
                    if (getInterstitialErrorCount() < 0) {
                        setInterstitialErrorCount(0);
                    }
                }
            });
        }
    }

    /**
     * Uses the same refill rule as loadAdmobInterstitial for rewarded ads: with cache size 2 and
     * an empty list, it starts two loads.
     */
    public static void loadAdmobRewarded(String id) {
        GaidFetcher.log("admob 进入缓存激励视频 缓存id" + id);
        Log.e("demo_ad_log", "admob 加载激励广告");
        if (rewardedCache == null) {
            rewardedCache = new HashMap<>();
        }
        if (rewardedList == null) {
            rewardedList = new ArrayList<>();
        }
        int alreadyCacheNum = rewardedList.size();
        int needCacheNum = AdConfig.getInstance().getCacheSize() - alreadyCacheNum;
        GaidFetcher.log("admob 当前激励数组长度" + rewardedList.size());
        for (int i = 0; i < needCacheNum; i++) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(ActivityHolder.getActivity(), id, adRequest, new RewardedAdLoadCallback() {
                // A failure sends a load-error event, raises rewardedErrorCount and runs the
                // rewarded switch check.
                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    GaidFetcher.log("admob 激励缓存失败" + loadAdError.getMessage() + "::::::" + loadAdError.getCode());
                    Log.e("demo_ad_log", "admob 加载激励失败 失败原因：" + loadAdError.getMessage());
                    reportAdError("admob_rwd_loaderror", loadAdError.getCode() + "", loadAdError.getMessage(), loadAdError.getDomain(), loadAdError.getCause() + "", String.valueOf(loadAdError.getResponseInfo()));
                    incrementRewardedErrorCount();
                    checkRewardedPlatformSwitch();
                }

                // The counter is lowered and clamped before the ad is stored, with the same
                // list-sharing rule as interstitials.
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    decrementRewardedErrorCount();
                    if (getRewardedErrorCount() < 0) {
                        setRewardedErrorCount(0);
                    }
                    getRewardedList().add(ad);
                    getRewardedCache().put(id, getRewardedList());
                    GaidFetcher.log("admob 激励成功" + getRewardedCache().get(id).size());
                    Log.e("demo_ad_log", "admob 加载激励成功");
                }
            });
        }
    }


    /**
     * Builds the placement map if needed, then loads from the platform chosen by
     * useIsInterstitial. Message 20 reaches this method through dispatchLoadInterstitial.
     */
    public static void loadInterstitial(String id) {
        initIsInterstitialIds();
        GaidFetcher.log("加载插页广告 ::: 标识" + useIsInterstitial);
        if (useIsInterstitial) {
            loadIsInterstitial(id);
        } else {
            loadAdmobInterstitial(id);
        }
    }

    /**
     * Queues message 20 with the id, so the load runs on the main thread after the current handler
     * work finishes.
     */
    public static void postLoadInterstitial(String id) {
        Message adMessage = new Message();
        adMessage.what = 20;
        adMessage.obj = id;
        mainHandler.sendMessage(adMessage);
    }

    /**
     * Returns early when IronSourceAds already has an interstitial ready, so no load starts and no
     * counter changes. Otherwise it loads the placement mapped from id. A failure raises the
     * no-fill counter and runs the switch check; a success lowers it with a floor of zero.
     */
    public static void loadIsInterstitial(String id) {
        GaidFetcher.log("加载IS插页广告");
        if (IronSourceAds.isInterstitialReady()) {
            GaidFetcher.log("IS插页广告以缓存好");
            return;
        }
        // 获取对应的插页ID
        String isInterstitialId = isInterstitialIds.get(id);
        IronSourceAds.loadInterstitial(isInterstitialId, new LoadCallback() {
            @Override
            public void onAdLoadFailed() {
                incrementIsInterstitialNoFillCount();
                checkInterstitialPlatformSwitch();
                GaidFetcher.log("加载IS插页广告错误");
            }

            @Override
            public void onAdLoaded(c.k.e.p1.c_2 placement) {
                // 广告加载成功后会来到这个方法里面
                GaidFetcher.log("IS插页广告加载完成");
                decrementIsInterstitialNoFillCount();
                if (getIsInterstitialNoFillCount() < 0) {
                    setIsInterstitialNoFillCount(0);
                }
            }
        });
    }

    /**
     * Starts no load; it only checks readiness. When an ad is ready it lowers the no-fill count
     * with a floor of zero; when not, it raises the count and runs the switch check. Its argument
     * is the placement name that loadRewardedAd has already mapped.
     */
    public static void loadIsRewarded(String id) {
        GaidFetcher.log("加载IS激励广告");
        if (IronSourceAds.isRewardedReady()) {
            GaidFetcher.log("IS激励广告可以播放");
            // Decrements first and then compares, so from 0 the value goes to -1 and is reset to
            // 0.
            if (--isRewardedNoFillCount < 0) {
                isRewardedNoFillCount = 0;
            }
        } else {
            isRewardedNoFillCount++;
            switchRewardedPlatformIfNeeded();
            GaidFetcher.log("IS激励广告不可以播放");
        }
    }


    //  ad rewarded show
    public static void showRewardedAd(String id, FullscreenCallback callback) {
        // Runs on the calling thread; postShowRewarded routes through the handler and arrives
        // here.
        dispatchShowRewarded(id, callback);
    }


    //  ad rewarded load
    public static void loadRewardedAd(String id) {
        // The map is built first because the IS branch looks up the placement for id.
        initIsRewardedIds();
        GaidFetcher.log("缓存激励：：： 标识" + useIsRewarded);
        if (useIsRewarded) {
            // 获取对应的激励ID
            String isRewardedId = isRewardedIds.get(id);
            GaidFetcher.log("IS 激励id:" + isRewardedId);
            loadIsRewarded(isRewardedId);
        } else {
            loadAdmobRewarded(id);
        }

    }

    //  ad rewarded load request
    public static void requestRewardedAd(String id) {
        // Message 18 reaches this method; it forwards to loadRewardedAd unchanged.
        loadRewardedAd(id);
    }

    /**
     * Queues message 18 with the id, so the rewarded load runs on the main thread.
     */
    public static void postLoadRewarded(String id) {
        Message adMessage = new Message();
        adMessage.what = 18;
        adMessage.obj = id;
        mainHandler.sendMessage(adMessage);
    }

    public static Map<String, List<RewardedAd>> getRewardedCache() {
        return rewardedCache;
    }

    /**
     * Maps a mediation adapter class name to a network label by case-sensitive substring match,
     * tested in the order written so the first match wins. A name containing "facebook" gives
     * "Facebook", and a name matching nothing is returned unchanged.
     */
    public static String getNetworkName(String adapterName) {
        if (adapterName.contains("unity")) {
            return "Unity";
        } else if (adapterName.contains("facebook")) {
            return "Facebook";
        } else if (adapterName.contains("applovin")) {
            return "Applovin";
        } else if (adapterName.contains("ironsource")) {
            return "IronSource";
        } else if (adapterName.contains("pangle")) {
            return "Pangle";
        } else if (adapterName.contains("vungle")) {
            return "Vungle";
        } else if (adapterName.contains("admob")) {
            return "Admob";
        } else if (adapterName.contains("tapjoy")) {
            return "Tapjoy";
        } else if (adapterName.contains("adcolony")) {
            return "AdColony";
        } else {
            return adapterName;
        }
    }

    public static boolean isRewardedPaid() {
        return rewardedPaid;
    }

    /**
     * Same pairing rules as initIsInterstitialIds, but over the rewarded ids and platforms, with
     * "DefaultRewardedVideo" as the fallback.
     */
    public static void initIsRewardedIds() {
        if (isRewardedIds == null) {
            isRewardedIds = new HashMap<>();
            List<String> rewardedIds = AdConfig.getInstance().getRewardedIds();
            List<String> rewardedPlatforms = AdConfig.getInstance().getRewardedPlatforms();
            for (int i = 0; i < rewardedIds.size(); i++) {
                try {
                    if (rewardedPlatforms == null || rewardedPlatforms.get(i) == null) {
                        isRewardedIds.put(rewardedIds.get(i), "DefaultRewardedVideo");
                    } else {
                        isRewardedIds.put(rewardedIds.get(i), rewardedPlatforms.get(i));
                    }
                } catch (Exception e) {
                    if (rewardedPlatforms.size() == 0) {
                        isRewardedIds.put(rewardedIds.get(i), "DefaultRewardedVideo");
                    } else {
                        isRewardedIds.put(rewardedIds.get(i), rewardedPlatforms.get(rewardedPlatforms.size() - 1));
                    }
                }
            }
        }
    }

    public static boolean setRewardedPaid(boolean rewardedPaid) {
        AdManager.rewardedPaid = rewardedPaid;
        return AdManager.rewardedPaid;
    }

    // 切换奖励视频广告平台
    public static void switchRewardedPlatformIfNeeded() {
        // Uses the same cooldown and threshold scheme as checkInterstitialPlatformSwitch, with the
        // rewarded ids and platforms. Here each flip resets only the counter that triggered it:
        // moving to IS clears rewardedErrorCount, and moving back clears isRewardedNoFillCount.
        GaidFetcher.log("admob激励错误次数" + rewardedErrorCount + "::::: IS激励未查询到次数" + isRewardedNoFillCount);
        long timeSinceLastSwitch = System.currentTimeMillis() - lastRewardedSwitchTime;
        if (timeSinceLastSwitch < 3 * 60 * 1000) { // 3 minutes in milliseconds
            GaidFetcher.log("未到切换时间");
            return; // Skip switching if within the cooldown period
        }
        int reloadNumIsRewarded = AdConfig.getInstance().getRewardedIds().size() == 0 ? 1 : AdConfig.getInstance().getRewardedIds().size();
        int reloadNumScenario = AdConfig.getInstance().getRewardedPlatforms().size() == 0 ? 1 : AdConfig.getInstance().getRewardedPlatforms().size();
        // With ratio 2, cache size 3 and one rewarded id, six net load errors move rewarded ads to
        // IS once the cooldown has passed.
        if (rewardedErrorCount >= switchRatio * AdConfig.getInstance().getCacheSize() * reloadNumIsRewarded && !useIsRewarded) {
            GaidFetcher.log("admob 激励切换为IS广告平台 ");
            useIsRewarded = true;
            rewardedErrorCount = 0;
            lastRewardedSwitchTime = System.currentTimeMillis();
            trackEvent(" admob_is_rwd");
        } else if (isRewardedNoFillCount >= switchRatio * reloadNumScenario * AdConfig.getInstance().getCacheSize() && useIsRewarded) {
            GaidFetcher.log("IS激励切换为admob广告平台");
            useIsRewarded = false;
            isRewardedNoFillCount = 0;
            lastRewardedSwitchTime = System.currentTimeMillis();
            trackEvent("  is_admob_rwd");
        }
    }

    public static void reportPaidValue(String currencyCode, String precisionType, String valueMicros, String eventName, String adapterName) {
        trackPaidValue(currencyCode, precisionType, valueMicros, eventName, adapterName);
    }

    /**
     * Works like the other paid listeners. Its admob_rwd_pingback events also add their micros to
     * the LTV total in trackPaidValue.
     */
    public static void registerRewardedPaidListener(RewardedAd ad) {
        ad.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue value) {
                AdManager.setRewardedPaid(true);
                String currencyCode = value.getCurrencyCode() + "";
                String precisionType = value.getPrecisionType() + "";
                String valueMicros = value.getValueMicros() + "";
                String adapterName = ad.getResponseInfo().getMediationAdapterClassName();
                reportPaidValue(currencyCode, precisionType, valueMicros, "admob_rwd_pingback", adapterName);
            }
        });
    }

    public static int getIsInterstitialNoFillCount() {
        return isInterstitialNoFillCount;
    }

    /**
     * Replaces the running total outright; the next rewarded pingback adds to this value.
     */
    public static void setTotalLtv(double recordTotalLtv) {
        AdManager.recordTotalLtv = recordTotalLtv;
    }

    public static int setIsInterstitialNoFillCount(int value) {
        isInterstitialNoFillCount = value;
        return isInterstitialNoFillCount;
    }

    /**
     * Shows the first cached rewarded ad for id. Callback mapping: showing calls onAdLoaded, an
     * earned reward calls onAdClicked, dismissal calls onClose and then queues a reload, and a
     * show failure calls onAdFailedToShow. When nothing is cached it calls onAdError and may queue
     * a throttled reload.
     */
    public static void showAdmobRewarded(String id, FullscreenCallback callback) {
        GaidFetcher.log("admob 触发激励广告 id：" + id);
        Log.e("demo_ad_log", "admob 展示激励成功");
        //判断是否是gms有广告返回
        // 直接使用第一个缓存的激励
        if (rewardedCache != null && rewardedCache.get(id) != null && !(rewardedCache.get(id).size() == 0)) {
            // The flag is cleared before this ad's listener is attached, so only a paid event from
            // this ad can suppress its unpaid-close pingback.
            rewardedPaid = false;
            RewardedAd ad = rewardedCache.get(id).get(0);
            registerRewardedPaidListener(ad);
            String adapterName = ad.getResponseInfo().getMediationAdapterClassName();
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    callback.onClose();
                    // Here the reload is queued after onClose, the reverse of the interstitial
                    // dismissal order.
                    postLoadRewarded(id);
                    GaidFetcher.log("admob 激励中介为：" + adapterName);
                    Log.e("demo_ad_log", "admob 激励关闭");
                    // A close without a paid event sends a "0"-amount admob_rwd_pingback, which
                    // also adds 0 to the LTV total.
                    if (!isRewardedPaid()) {
                        reportPaidValue("USD", "99", "0", "admob_rwd_pingback", adapterName);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    GaidFetcher.log("admob 激励展示失败:" + adError.getMessage());
                    Log.e("demo_ad_log", "admob 激励展示失败:" + adError.getMessage());
                    callback.onAdFailedToShow(adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    callback.onAdLoaded();
                    Log.e("demo_ad_log", "admob 激励展示成功");
                }
            });
            ad.show(ActivityHolder.getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    callback.onAdClicked();
                    Log.e("demo_ad_log", "admob 激励成功");
                }
            });
            // 展示完之后删除缓存中的RewardedAd
            rewardedCache.get(id).remove(0);
            // The ad was removed from the front of the shared list right after show was called;
            // this logs how many ads remain.
            GaidFetcher.log(" admob 激励广告" + rewardedCache.get(id).size() + "缓存长度");
        } else {
            GaidFetcher.log("admob 未找到激励 或者激励失败");
            Log.e("demo_ad_log", "admob 未找到激励或者激励失败");
            callback.onAdError("未找到缓存广告");
            // The ten-second throttle per id limits refills when taps repeat against an empty
            // cache.
            if (isReloadDue(id)) {
                GaidFetcher.log("admob 未找到激励 触发缓存");
                Log.e("demo_ad_log", "admob 未找到激励 触发缓存");
                postLoadRewarded(id);
            } else {
                GaidFetcher.log("admob 未找到激励 重复点击");
                Log.e("demo_ad_log", "admob 未找到激励 重复点击");
            }
        }
    }

    /**
     * Post-increment: it returns the no-fill count from before the change.
     */
    public static int incrementIsInterstitialNoFillCount() {
        return isInterstitialNoFillCount++;
    }


    //  ad banner show
    public static void showBanner(String id, float marginTop, AdCallback callback) {
        // The container is created only once, so marginTop from later calls is ignored.
        if (bannerContainer == null) {
            // The container fills the content area below a top margin, cast to whole pixels by
            // truncation, so 48.9 becomes 48.
            bannerContainer = new RelativeLayout(ActivityHolder.getActivity());
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            containerParams.topMargin = (int) marginTop;
            ActivityHolder.getActivity().addContentView(bannerContainer, containerParams);
        }
        // When AdConfig disables banners, no view is created and the callback receives an error;
        // the container keeps whatever visibility it had.
        if (AdConfig.getInstance().isBannerEnabled()) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Any earlier banner is removed first, so the container holds at most one AdView.
            bannerContainer.removeAllViews();
            AdView adView = new AdView(ActivityHolder.getActivity());
            // The flag is cleared before the listener for the new view is registered, so the
            // closing check covers only this banner.
            bannerPaid = false;
            registerBannerPaidListener(adView);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            int screenWidth = ActivityHolder.getActivity().getResources().getDisplayMetrics().widthPixels;
            // The banner uses the full screen width in pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The banner width is set to the screen width in pixels, and its height wraps the ad.
            adView.setLayoutParams(params);
            adView.setAdListener(new AdListener() {
                // On close, a banner without a paid event sends a "0"-amount
                // admob_banner_pingback, using the view's adapter name.
                @Override
                public void onAdClosed() {
                    callback.onClose();
                    if (!isBannerPaid()) {
                        AdManager.reportPaidValue("USD", "99", "0", "admob_banner_pingback", adView.getMediationAdapterClassName());
                    }
                }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    GaidFetcher.log("加载banner失败");
                    callback.onAdError(loadAdError.toString());
                }

                // Opening an overlay is reported to the caller as onAdShown.
                @Override
                public void onAdOpened() {
                    callback.onAdShown();
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finished loading.
                }
            });
            // The view is added after its listener is set, so no listener event can arrive before
            // the listener is attached.
            bannerContainer.addView(adView);
        } else {
            callback.onAdError("中介组还未初始完成");
        }
    }

    public static int decrementIsInterstitialNoFillCount() {
        return isInterstitialNoFillCount--;
    }


    //  ad interstitial show
    public static void showInterstitial(String id, AdEventCallback callback) {
        // In IS mode a cached SDK interstitial for id is still preferred; IronSourceAds is used
        // only when that cache entry is missing or empty. In SDK mode, showAdmobInterstitial
        // handles an empty cache itself.
        GaidFetcher.log("展示插页广告 :::标识" + useIsInterstitial);
        if (useIsInterstitial) {
            if (interstitialCache != null && interstitialCache.get(id) != null && !(interstitialCache.get(id).size() == 0)) {
                showAdmobInterstitial(id, callback);
            } else {
                showIsInterstitial(id, callback);
            }
        } else {
            showAdmobInterstitial(id, callback);
        }
    }

    public static List<InterstitialAd> getInterstitialList() {
        return interstitialList;
    }

    /**
     * Looks up the placement in isRewardedIds, which dispatchShowRewarded builds before calling
     * here. When nothing is ready, the caller gets onAdError at once, then a reload for the
     * original id is queued if the throttle keyed by the placement name allows it.
     */
    public static void showIsRewarded(String id, FullscreenCallback callback) {
        GaidFetcher.log("IS 开始展示广告");
        String unitId = isRewardedIds.get(id);
        GaidFetcher.log("IS 展示激励id:" + unitId);
        if (IronSourceAds.isRewardedReady()) {
            GaidFetcher.log("IS 查询到广告并开始展示广告");
            IronSourceAds.showRewarded(unitId, callback);
        } else {
            callback.onAdError("广告未缓存好");
            if (isReloadDue(unitId)) {
                GaidFetcher.log("IS未查询到激励");
                Log.e("demo_ad_log", "IS未查询到激励");
                // 重新触发IT、谷歌广告
                postLoadRewarded(id);
            } else {
                GaidFetcher.log("IS未查询到激励 重复点击");
                Log.e("demo_ad_log", "IS未查询到激励 重复点击");
            }
        }
    }

    public static Map<String, List<InterstitialAd>> getInterstitialCache() {
        return interstitialCache;
    }

    /**
     * Builds the placement map if needed, then applies the same preference as showInterstitial: a
     * cached SDK ad wins even in IS mode.
     */
    public static void dispatchShowRewarded(String id, FullscreenCallback callback) {
        GaidFetcher.log(" 开始展示激励广告 ：：： 标识" + useIsRewarded);
        if (isRewardedIds == null) {
            initIsRewardedIds();
        }
        if (useIsRewarded) {
            if (rewardedCache != null && rewardedCache.get(id) != null && !(rewardedCache.get(id).size() == 0)) {
                showAdmobRewarded(id, callback);
            } else {
                showIsRewarded(id, callback);
            }
        } else {
            showAdmobRewarded(id, callback);
        }
    }

    public static int getInterstitialErrorCount() {
        return interstitialErrorCount;
    }

    /**
     * Wraps the id and callback in an AdInfo and queues message 17, so the show happens later on
     * the main thread.
     */
    public static void postShowRewarded(String id, FullscreenCallback callback) {
        Message adMessage = new Message();
        AdInfo adInfo = new AdInfo();
        adInfo.setAdUnitId(id);
        adInfo.setFullscreenCallback(callback);
        adMessage.obj = adInfo;
        adMessage.what = 17;
        mainHandler.sendMessage(adMessage);
    }

    public static int setInterstitialErrorCount(int value) {
        interstitialErrorCount = value;
        return interstitialErrorCount;
    }


    //  ad banner hide
    public static void hideBanner() {
        // The views are removed, not just hidden, so the old AdView leaves the layout. The
        // container stays attached for the next showBanner call.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Post-increment: it returns the error count from before the change, like the rewarded
     * version.
     */
    public static int incrementInterstitialErrorCount() {
        return interstitialErrorCount++;
    }

    public static int decrementInterstitialErrorCount() {
        return interstitialErrorCount--;
    }

    /**
     * The interstitial dismissal handler reads this value and the callback below when the ad
     * closes.
     */
    public static String getCurrentInterstitialId() {
        return currentInterstitialId;
    }

    public static AdEventCallback getInterstitialCallback() {
        return currentInterstitialCallback;
    }

    public static boolean isInterstitialPaid() {
        return interstitialPaid;
    }

    public static boolean setInterstitialPaid(boolean interstitialPaid) {
        AdManager.interstitialPaid = interstitialPaid;
        return AdManager.interstitialPaid;
    }

    /**
     * Message 19 reaches this method; it forwards to showInterstitial unchanged.
     */
    public static void dispatchShowInterstitial(String id, AdEventCallback callback) {
        showInterstitial(id, callback);
    }

    public static boolean isBannerPaid() {
        return bannerPaid;
    }

    public static boolean setBannerPaid(boolean bannerPaid) {
        AdManager.bannerPaid = bannerPaid;
        return AdManager.bannerPaid;
    }

    /**
     * Message 20 reaches this method; it forwards to loadInterstitial unchanged.
     */
    public static void dispatchLoadInterstitial(String id) {
        loadInterstitial(id);
    }

    /**
     * Message 21 reaches this method with the values from its AdInfo.
     */
    public static void dispatchShowBanner(String id, float marginTop, AdCallback closeCallback) {
        showBanner(id, marginTop, closeCallback);
    }

    /**
     * Message 22 reaches this method; it hides the banner on the main thread.
     */
    public static void dispatchHideBanner() {
        hideBanner();
    }
}
