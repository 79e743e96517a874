package app.order;

import g.n;
import g.q.a.h;
import g.r.a.a_2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OrderClient {

    public static n retrofit = null;
    public static OkHttpClient.Builder clientBuilder;

    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        clientBuilder = new OkHttpClient.Builder();

        return clientBuilder
                .build();
    }

    public static n getRetrofit() {
        if (retrofit == null) {
            n.b_2 builder = new n.b_2();

            builder.c("http://203.0.113.10:4151/");
            builder.g(createHttpClient());
            builder.b(a_2.d());
            builder.a(h.d());

            retrofit = builder.e();
        }
        return retrofit;
    }

    public static OrderApi getOrderApi() {
        return getRetrofit().d(OrderApi.class);
    }
}
