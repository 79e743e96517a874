/*
 * Builds one Retrofit instance on first use, with a default OkHttp client, a scalars converter and
 * an RxJava 2 call adapter, and creates OrderApi proxies from it.
 */
package app.order;

import auth.login.LoginManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

public class OrderClient {

    public static Retrofit retrofit = null;
    public static OkHttpClient.Builder clientBuilder;

    /**
     * Every call replaces clientBuilder with a new default builder; getRetrofit calls this only
     * while it is building.
     */
    public static OkHttpClient createHttpClient() {
        clientBuilder = new OkHttpClient.Builder();

        return clientBuilder
                .build();
    }

    public static Retrofit getRetrofit() {
        // The base URL is read only on this first build; later metadata changes are not seen once
        // retrofit is set.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The app's order_server_url meta-data, when set, replaces the default address.
            String baseUrl = LoginManager.getInstance().getMetaData("order_server_url");
            builder.baseUrl(baseUrl != null ? baseUrl : "http://203.0.113.10:4151/");
            builder.client(createHttpClient());
            // The scalars converter is what lets submitPurchase declare a plain String response.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            retrofit = builder.build();
        }
        return retrofit;
    }

    public static OrderApi getOrderApi() {
        // Creates a new proxy on every call while sharing the cached Retrofit.
        return getRetrofit().create(OrderApi.class);
    }
}
