/*
 * A lazily created singleton that sends named events to both AppsFlyer and Firebase and starts
 * attribution tracking. init2 must run first. It initializes FirebaseTracker, which trackEvent2
 * relies on. It registers a purchase-validation listener that forwards to whichever callback
 * validatePurchase last stored. It initializes and starts AppsFlyer, connects the install referrer
 * client, and logs the installer package as an install_pkname event. validatePurchase hands a
 * purchase to AppsFlyer for validation and also logs a Firebase purchase event.
 */
package analytics.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import analytics.firebase.FirebaseTracker;
import analytics.referrer.InstallReferrerTracker;
import app.activity.ActivityHolder;
import app.installer.InstallerHelper;
import app.util.GaidFetcher;
import billing.callback.PurchaseValidatorCallback;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {

    public static AppsFlyerTracker instance;

    public PurchaseValidatorCallback validatorCallback;

    /**
     * The instance is created on the first call and reused on every later call.
     */
    public static AppsFlyerTracker getInstance() {
        if (instance == null) {
            instance = new AppsFlyerTracker();
        }
        return instance;
    }


    /**
     * The same name and parameters go to both services; the Firebase half needs init2 to have set
     * up FirebaseTracker beforehand.
     */
    public void trackEvent2(Context context, Map<String, Object> eventValues, String eventName) {
        AppsFlyerLib.getInstance().trackEvent(context,eventName, eventValues);
        FirebaseTracker.getInstance().logEvent(eventName,eventValues);


    }

    public void init2(Application application, String keyString) {
        FirebaseTracker.getInstance().init(application);

         // Conversion and attribution successes are ignored; only the two failure callbacks log a
         // message through GaidFetcher.
         AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {

            }

            @Override
            public void onConversionDataFail(String s) {
                GaidFetcher.log("af初始化失败message：：："+s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {
                GaidFetcher.log("af初始化失败：：："+s);
            }
        };

        // The listener is registered once here but reads the validatorCallback field at call time,
        // so results go to the callback set by the most recent validatePurchase.
        AppsFlyerLib.getInstance().registerValidatorListener(application, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                if(validatorCallback!=null){
                    validatorCallback.onValidateInApp();
                }
            }

            @Override
            public void onValidateInAppFailure(String error) {
                if(validatorCallback!=null){
                    validatorCallback.onValidateInAppFailure(error);
                }
            }
        });

        AppsFlyerLib.getInstance().init(keyString, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application.getApplicationContext());
        InstallReferrerTracker.getInstance().connect(application);
        // Any exception from reading the installer package or sending the event is swallowed, so
        // init2 still returns normally.
        try {
            String packageName = InstallerHelper.getInstallerPackageName(application);
            Log.e("acmesdk_admob",packageName+"");
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("pkname",packageName);
            getInstance().trackEvent2(ActivityHolder.getActivity(),map,"install_pkname");

        }catch (Exception e){

        }

    }

    public void validatePurchase(Context context,String AppsFlyersPublicKey,String signature,String purchaseData,String price,String currency,Map<String, String> additionalParameters,PurchaseValidatorCallback callback){
        // The callback is stored before validation starts, so the listener registered in init2 can
        // reach it when results arrive.
        this.validatorCallback=callback;
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context,AppsFlyersPublicKey,
                signature, purchaseData, price, currency, additionalParameters);

        // Double.valueOf throws NumberFormatException for a non-numeric price, and by then
        // AppsFlyer validation has already been requested.
        FirebaseTracker.getInstance().logPurchase(Double.valueOf(price),currency,additionalParameters);
    }

}
