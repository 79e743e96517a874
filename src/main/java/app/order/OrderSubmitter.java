package app.order;

import app.util.GaidFetcher;

import d.a.g_2;

/*
    用于订单的统一提交
 */
public class OrderSubmitter {

    public static void submitOrder(String orderJson,String type,String state,String token) {
        OrderClient.getOrderApi().submitPurchase(orderJson,type,state,token)
                .i(d.a.p.a_2.a())
                .d(d.a.j.b.a_2.a())
                .a(new g_2<String>() {
                    @Override
                    public void a(d.a.k.b_2 d) {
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
