/*
 * Keeps one shared billing client in static fields and routes purchase, consume, product-detail
 * and history requests through it, reporting results to caller callbacks and to the order server
 * through uploadOrder. getBillingClient builds the client on first use and registers one update
 * listener that reads the static listener field, so startPurchase has to set that field before
 * purchase updates arrive. startPurchase, queryPurchaseHistory, querySkuDetailsWhenConnected and
 * ensureConnected first call g(...) on the client with a connection callback and go on only when
 * the code is zero. Purchase updates, acknowledgments and consumes post an order record with a
 * type string and a state of "1" or "0".
 */
package app.billing;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.activity.ActivityHolder;
import app.billing.callback.ConsumeCallback;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseHistoryCallback;
import app.billing.callback.SkuDetailsCallback;
import app.order.OrderSubmitter;
import app.util.GaidFetcher;
import app.util.SharedPrefsHelper;

import c.d.a.a.b_2;
import c.d.a.a.c_2;
import c.d.a.a.d_2;
import c.d.a.a.f_2;
import c.d.a.a.g_2;
import c.d.a.a.h;
import c.d.a.a.i;
import c.d.a.a.j;
import c.d.a.a.k;
import c.d.a.a.l;
import c.d.a.a.m;
import c.d.a.a.n;
import c.d.a.a.o;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {


    /**
     * Created once by getBillingClient and then reused; querySkuAndPurchase and
     * querySkuDetailsList use this field directly, so it must already be set by a getBillingClient
     * call.
     */
    public static d_2 billingClient;

    public static String productType = "inapp";
    /**
     * startPurchase overwrites this with its orderId, and querySkuAndPurchase passes it to c(...)
     * on its query parameters.
     */
    public static String developerPayload = "";
    /**
     * The update listener in getBillingClient reads this field each time it runs, and every
     * startPurchase replaces it, so only the latest caller gets purchase updates.
     */
    public static PurchaseCallback listener;

    /**
     * Preference key under which the update listener stores purchase.b() when verification is on.
     */
    public static String playJsonType="play_json";


    //验证状态
    public static boolean isVerifyEnabled() {
        // The manifest flag is read again on every call through isPlayVerifyEnabled, not cached.
        boolean playVerify = isPlayVerifyEnabled();
        return playVerify;
    }

    //订单上传
    public static void reportOrder(String orderJson, String type, String state, String token) {
        // Passes the arguments on unchanged; uploadOrder logs exceptions itself, so none reach the
        // caller.
        uploadOrder(orderJson, type, state, token);

    }


    public static void purchase(String skuDetail, PurchaseCallback callback, Activity activity, String orderId) {
        // No connection check here; startPurchase calls this only after the client reports a zero
        // connection code.
        querySkuAndPurchase(skuDetail, callback, activity, orderId);
    }

    public static void querySkuDetails(List skus, SkuDetailsCallback callback, Activity activity, String payload) {
        // Goes straight to the detail query; querySkuDetailsWhenConnected is the variant that
        // connects first and then calls this.
        querySkuDetailsList(skus, callback, activity, payload);
    }

    public static void connectBilling(Activity activity) {
        ensureConnected(activity);
    }

    /**
     * Builds consume params from the token, then reports the outcome twice: to the callback, and
     * as an order of type consumption with state 1 for a zero code and 0 otherwise, carrying the
     * string the listener receives.
     */
    public static void consume(String token, ConsumeCallback callback) {
        i.a_2 builder = i.b();
        builder.b(token);
        i consumeParams = builder.a();
        j listener = new j() {
            @Override
            public void a(h billingResult, String s) {
                if (billingResult.b() == 0) {
                    callback.onConsumed(s);
                    reportOrder("", "consumption", "1", s);
                } else {
                    callback.onConsumeError();
                    reportOrder("", "consumption", "0", s);
                }
            }


        };
        // The client comes from ActivityHolder's activity, and this call does not wait for a
        // connection callback first, unlike startPurchase.
        getBillingClient(ActivityHolder.getActivity()).b(consumeParams, listener);

    }

    /**
     * The activity only counts on the first call, because later calls return the stored client;
     * the update listener keeps that first activity for SharedPrefsHelper.
     */
    public static d_2 getBillingClient(Activity activity) {
        if (billingClient == null) {
            d_2.a_2 builder = d_2.d(activity);
            builder.c(new l() {
                @Override
                public void a(h billingResult, List<k> purchases) {
                    // Only a zero code together with a non-null list is handled per purchase;
                    // anything else becomes fail(1, ...) with the a() text appended.
                    if (billingResult.b() == 0 && purchases != null) {
                        for (k purchase : purchases) {

                            // A null listener ends the whole callback, so the rest of the list is
                            // neither handled nor reported.
                            if (listener == null) {
                                return;
                            }

                            // With verification on, the purchase goes through verifyPurchase and
                            // its b() value is saved under playJsonType; with it off,
                            // onPurchaseVerified fires at once; in both cases an order of type
                            // play, state 1 is posted.
                            if (isVerifyEnabled()) {
                                verifyPurchase(purchase, listener);
                                SharedPrefsHelper.putPref(activity,playJsonType,purchase.b());
                            } else {
                                listener.onPurchaseVerified(purchase);
                            }

                            reportOrder(purchase.b(), "play", "1", purchase.d());
                        }
                    } else {
                        if (listener == null) {
                            return;
                        }
                        //fail
                        listener.fail(1,"订单未成功"+billingResult.a());
                    }
                }
            });


            builder.b();
            // Stored before returning so that later calls, including those made from inside the
            // listener, reuse this same instance.
            billingClient = builder.a();
            return billingClient;

        }
        return billingClient;
    }


    /**
     * Reads the boolean play_verify from the application meta-data; a missing key gives false
     * through Bundle.getBoolean, while a NameNotFoundException gives true.
     */
    public static boolean isPlayVerifyEnabled() {
        try {
            String packageName = ActivityHolder.getActivity().getPackageName();
            PackageManager packageManager = ActivityHolder.getActivity().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            boolean isVerifyEnabled = bundle.getBoolean("play_verify");
            GaidFetcher.log("google  验证状态 " + isVerifyEnabled);
            return isVerifyEnabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Both fields are set before connecting because the update listener and querySkuAndPurchase
     * read them later; for example, startPurchase(a, "s1", "A", cb, "B") puts "A" into the query
     * parameters and "B" into the flow parameters as b(...).
     */
    public static void startPurchase(Activity activity, String skuDetail, String orderId, PurchaseCallback callback, String developerPayload2) {
        listener = callback;
        developerPayload = orderId;
        getBillingClient(activity).g(new f_2() {
            @Override
            public void a(h billingResult) {
                if (billingResult.b() == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    purchase(skuDetail, listener, activity, developerPayload2);
                } else {
                    listener.fail(billingResult.b(), billingResult.a());

                }
            }

            @Override
            public void b() {
                // A disconnect reaches the caller as code 17, and no reconnect is attempted here.
                listener.fail(17, "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Acts only when purchase.c() is 1; any other value returns with no callback and no order
     * posted.
     */
    public static void verifyPurchase(k purchase, PurchaseCallback callback) {
        if (purchase.c() == 1) {


            // When f() is false, acknowledgment params are built from d() and the outcome is
            // posted as type verification with state 1 or 0; when f() is true, the callback gets
            // code 18 and state 0 is posted.
            if (!purchase.f()) {
                b_2.a_2 builder = b_2.b();
                builder.b(purchase.d());
                b_2 acknowledgePurchaseParams = builder.a();
                c_2 listener = new c_2() {
                    @Override
                    public void a(h billingResult) {
                        if (billingResult.b() == 0) {
                            callback.onPurchased(purchase);

                            reportOrder(purchase.b(), "verification", "1", purchase.d());

                        } else {
                            callback.fail(billingResult.b(), billingResult.a());

                            reportOrder(purchase.b(), "verification", "0", purchase.d());

                        }
                    }
                };
                getBillingClient(ActivityHolder.getActivity()).a(acknowledgePurchaseParams, listener);
            } else {
                callback.fail(18, "已验证订单");

                //state  0 失败  1 成功
                uploadOrder(purchase.b(), "verification", "0", purchase.d());
            }
        }
    }





    //上传数据
    public static void uploadOrder(String orderJson,String type,String state,String token) {
        // The catch only sees exceptions thrown while building and subscribing; network failures
        // arrive later in OrderSubmitter's onError.
        try {

            OrderSubmitter.submitOrder(orderJson,type,state,token);
            // Reached only when submitOrder returned without throwing.
            GaidFetcher.log(orderJson+"\n"+type+"\n"+state+"\n"+token);

        }catch (Exception e){
            GaidFetcher.log("订单提交出错，抛出错误"+e.getMessage());
        }
    }


    /**
     * Connects, then calls e("inapp") on the client; a non-empty b() list goes to onHistoryLoaded,
     * an empty one becomes an error carrying a().a(), and a non-zero connection code becomes an
     * error carrying that code as text.
     */
    public static void queryPurchaseHistory(PurchaseHistoryCallback callback) {

        getBillingClient(ActivityHolder.getActivity()).g(new f_2() {
            @Override
            public void a(h billingResult) {
                if (billingResult.b() == 0) {
                    k.a_2 inappPurchases = getBillingClient(ActivityHolder.getActivity()).e("inapp");


                    if (inappPurchases == null || inappPurchases.b() == null || inappPurchases.b().size() == 0) {
                        //queryPurchaseHistory fail
                        callback.onError(inappPurchases.a().a());
                    } else {
                        callback.onHistoryLoaded(inappPurchases.b());
                    }


                } else {

                    callback.onError(billingResult.b() + "");
                    try{
                        GaidFetcher.log(billingResult.a()+"::::"+billingResult.b());
                    }catch (Exception e){
                        GaidFetcher.log("打印出错");

                    }


                }
            }

            @Override
            public void b() {
                // After reporting, connectBilling starts a new connection whose callbacks do
                // nothing.
                callback.onError("onBillingServiceDisconnected");
                connectBilling(ActivityHolder.getActivity());
            }
        });


    }

    /**
     * Wraps the single SKU in a list for the detail query; a null or empty result fails with code
     * 1.
     */
    public static void querySkuAndPurchase(String skuDetail, PurchaseCallback callback, Activity activity, String orderId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuDetail);
        n.a_2 paramsBuilder =
                n.c();
        paramsBuilder.b(skuList);
        paramsBuilder.c(developerPayload);
        billingClient.f(paramsBuilder.a(), new o() {
            @Override
            public void a(h billingResult, List skuDetailsList) {
                // Process the result
                if (skuDetailsList == null || skuDetailsList.size() == 0) {
                    //fail
                    callback.fail(1,"商品未查询到"+billingResult.a());
                    return;
                }
                // c(activity, params) runs once for each returned entry, and every entry gets the
                // same orderId as its flow b(...) value.
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    m skuDetails =
                            (m) skuDetailsList.get(i);
                    g_2.a_2 flowBuilder =
                            g_2.e();
                    flowBuilder.c(skuDetails);
                    flowBuilder.b(orderId);
                    g_2 purchaseParams =
                            flowBuilder.a();
                    billingClient.c(activity, purchaseParams);
                }

            }
        });
    }




    /**
     * Connection-gated form of querySkuDetails: a zero code goes on to the query, other codes go
     * to fail with that code, and a disconnect gives 17.
     */
    public static void querySkuDetailsWhenConnected(List<String> skuList, SkuDetailsCallback callback, Activity activity, String payload) {
        getBillingClient(activity).g(new f_2() {
            @Override
            public void a(h billingResult) {
                if (billingResult.b() == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    querySkuDetails(skuList, callback, activity, payload);
                } else {
                    callback.fail(billingResult.b(), billingResult.a());

                }
            }

            @Override
            public void b() {
                callback.fail(17, "onBillingServiceDisconnected");
            }
        });
    }


    public static void querySkuDetailsList(List<String> skuList, SkuDetailsCallback callback, Activity activity, String payload) {
        n.a_2 params =
                n.c();
        params.b(skuList);
        params.c(payload);
        billingClient.f(params.a(), new o() {
            @Override
            public void a(h billingResult, List skuDetailsList) {
                // A non-empty list is handed over as is; null or empty becomes fail(1, ...) with
                // the a() text; no order is posted on this path.
                if (skuDetailsList == null || skuDetailsList.size() == 0) {
                    //fail
                    callback.fail(1,"商品未查询到"+billingResult.a());
                } else {
                    callback.onSkuDetailsLoaded(skuDetailsList);

                }

            }
        });

    }


    /**
     * Both callbacks are empty, so the connection outcome is dropped; connectBilling relies on
     * this to reconnect.
     */
    public static void ensureConnected(Activity activity) {
        getBillingClient(activity).g(new f_2() {
            @Override
            public void a(h billingResult) {
            }

            @Override
            public void b() {
            }
        });
    }


}
