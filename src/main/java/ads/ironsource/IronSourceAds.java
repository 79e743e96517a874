/*
 * Wraps the ad SDK behind static methods so that every SDK call that sets up, shows or loads an ad
 * runs on the main thread. Public methods store the caller's listener in a static slot, then post
 * a message; the handler then calls the matching i0 method. The anonymous SDK listeners added at
 * setup forward events to whatever listener sits in those slots at that moment. Revenue callbacks
 * become one AppsFlyer event per show, guarded by revenueReported. init must be called once before
 * showing so that the listeners are in place.
 */
package ads.ironsource;

import android.os.Handler;
import android.os.Message;

import ads.admob.AdManager;
import ads.callback.AdEventCallback;
import ads.callback.FullscreenCallback;
import ads.callback.LoadCallback;
import analytics.appsflyer.AppsFlyerTracker;
import app.activity.ActivityHolder;
import app.util.GaidFetcher;

import c.k.e.i0;
import c.k.e.n1.b_2;
import c.k.e.p1.c_2;
import c.k.e.r1.m;
import c.k.e.s1.l;
import c.k.e.s1.s;

import java.util.HashMap;
import java.util.Map;

/**
 * IronSource 广告管理工具类
 * 负责初始化、加载和展示IronSource的插页和激励广告
 */
public class IronSourceAds {
    /**
     * Handler on the main looper of the held activity; message codes are 16 to add listeners, 17
     * to show rewarded, 19 to show interstitial and 20 to load interstitial.
     */
    public static Handler handler = null;
    /**
     * These are single slots. Each show or load call overwrites the matching one, so SDK events
     * reach only the most recently stored listener, and one must be stored before its events
     * arrive.
     */
    public static FullscreenCallback rewardedListener = null;
    public static LoadCallback interstitialListener = null;
    public static AdEventCallback interstitialShowListener = null;
    /**
     * Reset to false by each show call and set to true by sendRevenueEvent, so at most one revenue
     * event is sent per show.
     */
    public static boolean revenueReported = false;

    static {

        // Runs when the class is first used, so ActivityHolder must already hold an activity, or
        // getMainLooper is called on null.
        handler = new Handler(ActivityHolder.getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Builds new anonymous listeners on every init call; each one reads the
                    // current static slot through its getter when it fires.
                    case 16:
                        //注册广告回调
                        i0.p(new s() {
                            @Override
                            public void q() {

                            }

                            @Override
                            public void d() {

                            }

                            @Override
                            public void m(boolean adAvailable) {

                            }

                            @Override
                            public void e(c_2 placement) {
                                // Passes placement.b() on to the rewarded listener as its
                                // argument.
                                getRewardedListener().onAdFailedToShow(placement.b());
                            }

                            @Override
                            public void s(m ironSourceError) {

                            }

                            @Override
                            public void j() {
                                getRewardedListener().onClose();
                            }

                            @Override
                            public void k() {
                                getRewardedListener().onAdLoaded();
                            }

                            @Override
                            public void r(m ironSourceError) {
                                getRewardedListener().onAdClicked();

                            }
                        });

                        //插页广告
                        i0.n(new l() {
                            @Override
                            public void a(c_2 placement) {
                                // 插页广告加载成功
                                getInterstitialListener().onAdLoaded(placement);

                            }

                            @Override
                            public void g(c_2 placement) {
                                getInterstitialShowListener().onAdReward(placement.b());

                                // Starts the next interstitial load right after forwarding the
                                // event. This replaces interstitialListener with a no-op, so the
                                // caller's load listener no longer hears about that load.
                                loadInterstitial("", new LoadCallback() {
                                    @Override
                                    public void onAdLoaded(c_2 placement) {

                                    }

                                    @Override
                                    public void onAdLoadFailed() {

                                    }
                                });
                            }

                            @Override
                            public void c() {
                                getInterstitialListener().onAdLoadFailed();
                            }

                            @Override
                            public void i() {
                                // 插页广告关闭
                                getInterstitialShowListener().onClose();
                            }

                            @Override
                            public void l() {
                                // 广告展示成功回调
                                getInterstitialShowListener().onAdImpression();
                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            @Override
                            public void p() {

                            }
                        });

                        i0.a(new c.k.e.n1.c_2() {
                            @Override
                            public void a(b_2 adInfo) {
                                // Only the first revenue callback after a show is reported; later
                                // ones are dropped until the next showInterstitial or
                                // showRewarded.
                                if (!isRevenueReported()) {
                                    onAdRevenue(adInfo);
                                }
                            }
                        });


                        break;
                    case 17:
                        //展示激励
                        i0.t((String) msg.obj);
                        break;

                    case 19:
                        i0.s((String) msg.obj);
                        //插页广告展示
                        break;

                    // msg.obj is not read here, so the placementId given to loadInterstitial is
                    // only logged.
                    case 20:
                        //加载插页
                        i0.i();

                        break;

                }
            }
        };
    }

    /*
     * SDK 初始化方法
     * */
    public static void init() {
        // Only posts the message, so the listeners are added later on the main thread, not when
        // this returns.
        handler.sendEmptyMessage(16);
    }

    public static FullscreenCallback getRewardedListener() {
        return rewardedListener;
    }


    public static LoadCallback getInterstitialListener() {
        return interstitialListener;
    }

    public static AdEventCallback getInterstitialShowListener() {
        return interstitialShowListener;
    }

    /**
     * 收益是否已上报（展示新广告时重置）
     */
    public static boolean isRevenueReported() {
        return revenueReported;
    }

    /**
     * 广告收益回调处理
     *
     * @param adInfo 广告信息
     */
    public static void onAdRevenue(b_2 adInfo) {
        sendRevenueEvent(adInfo);
    }

    /**
     * 发送广告收益数据
     *
     * @param adInfo 广告收益信息
     */
    public static void sendRevenueEvent(b_2 adInfo) {
        // Set before the event is sent, which blocks any later revenue callback for this show.
        revenueReported = true;

        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("auctionId", adInfo.d());
        eventParams.put("adUnit", adInfo.c());
        eventParams.put("Network", mapNetworkName(adInfo.b()));
        eventParams.put("instanceName", adInfo.h());
        eventParams.put("instanceId", adInfo.g());
        eventParams.put("country", adInfo.e());
        eventParams.put("placement", adInfo.j());
        // Scales the reported value by one million, so a value of 0.5 is stored as 500000.
        eventParams.put("valueMicros", (adInfo.l() * 1000000));
        eventParams.put("precision", adInfo.k());
        eventParams.put("ab", adInfo.a());

        eventParams.put("segmentName", adInfo.m());
        eventParams.put("lifetimeRevenue", adInfo.i());
        eventParams.put("encryptedCPM", adInfo.f());
        eventParams.put("ad_type", "IS");

        GaidFetcher.log("IS 当前广告价值" + adInfo.e());
        GaidFetcher.log(adInfo.c()+"::::==");

        // HashMap order is unspecified, so the log lines can appear in any order.
        for (String key : eventParams.keySet()) {
            Object value = eventParams.get(key);
            GaidFetcher.log("IS ARM 数据 key = " + key + ", value = " + value);
        }

        // Rewarded-video revenue goes to the rewarded event and is added to the lifetime total;
        // any other ad unit goes to the interstitial event only.
        if (adInfo.c().equals("rewarded_video")) {
            AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(), eventParams, "admob_rwd_pingback");
            // The long cast drops any fraction, so 1.2345678 becomes 1234567 micros.
            AdManager.reportTotalLtv((long)(adInfo.l()*1000000));
        } else {
            AppsFlyerTracker.getInstance().trackEvent2(ActivityHolder.getActivity(), eventParams, "admob_intl_pingback");
        }
    }

    public static void loadInterstitial(String placementId, LoadCallback listener) {
        GaidFetcher.log("加载IS 插页广告:" + placementId);
        // The listener is stored before the message is posted, so it is in place when the load
        // callbacks fire.
        interstitialListener = listener;
        Message msg = new Message();
        msg.what = 20;
        msg.obj = placementId;
        handler.sendMessage(msg);
    }

    /**
     * 将广告源名称映射为更友好的名称
     *
     * @param adSource 原始广告源名称
     * @return 友好的广告源名称
     */
    public static String mapNetworkName(String adSource) {
        // Case-sensitive substring checks where the first match wins, so "applovin_bidding" gives
        // "Applovin" and any unmatched name is returned unchanged.
        if (adSource.contains("unity")) {
            return "Unity";
        } else if (adSource.contains("facebook")) {
            return "Facebook";
        } else if (adSource.contains("applovin")) {
            return "Applovin";
        } else if (adSource.contains("ironsource")) {
            return "IronSource";
        } else if (adSource.contains("pangle")) {
            return "Pangle";
        } else if (adSource.contains("vungle")) {
            return "Vungle";
        } else if (adSource.contains("admob")) {
            return "Admob";
        } else if (adSource.contains("tapjoy")) {
            return "Tapjoy";
        } else if (adSource.contains("adcolony")) {
            return "AdColony";
        }
        return adSource;
    }

    /**
     * 检查插页广告是否准备好
     *
     * @return 如果广告准备好则返回true，否则返回false
     */
    public static boolean isInterstitialReady() {
        // Calls i0 directly on the calling thread instead of posting to the handler.
        return i0.e();
    }

    /**
     * 检查激励广告是否准备好
     *
     * @return 如果广告准备好则返回true，否则返回false
     */
    public static boolean isRewardedReady() {
        return i0.f();
    }


    /**
     * 展示插页广告
     *
     * @param placementName 广告位置名称
     * @param listener      广告事件回调
     */
    public static void showInterstitial(String placementName, AdEventCallback listener) {
        GaidFetcher.log("展示IS 插页广告:" + placementName);
        // The flag and listener are set before posting, so the revenue and show callbacks of this
        // display find them.
        revenueReported = false;
        interstitialShowListener = listener;
        Message msg = new Message();
        msg.obj = placementName;
        msg.what = 19;
        handler.sendMessage(msg);
    }

    /**
     * 展示激励广告
     *
     * @param placementId 广告位置ID
     * @param listener    全屏广告事件回调
     */
    public static void showRewarded(String placementId, FullscreenCallback listener) {
        GaidFetcher.log("展示IS 激励广告:" + placementId);
        revenueReported = false;
        rewardedListener = listener;
        Message msg = new Message();
        msg.obj = placementId;
        msg.what = 17;
        handler.sendMessage(msg);
    }
}
