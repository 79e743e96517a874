/*
 * Posts one order record through OrderApi and handles the reply asynchronously. The request runs
 * on the io scheduler, results come back on the Android main thread, and both success and failure
 * are only logged.
 */
package app.order;

import app.util.GaidFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/*
    用于订单的统一提交
 */
public class OrderSubmitter {

    /**
     * Returns as soon as it subscribes, so callers such as uploadOrder never learn the outcome;
     * the Disposable is not stored.
     */
    public static void submitOrder(String orderJson,String type,String state,String token) {
        OrderClient.getOrderApi().submitPurchase(orderJson,type,state,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 可以在这里处理订阅的开始，比如显示加载动画
                    }

                    @Override
                    public void onNext(String response) {
                        // 发布成功
                        GaidFetcher.log("log yes"+response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 发布失败
                        GaidFetcher.log("log error"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // 可以在这里处理完成操作，比如隐藏加载动画
                    }
                });
    }
}
