/*
 * Retrofit declaration of one form-encoded POST to pub with query topic=purchase; it sends the
 * four order fields and emits the response body as a String.
 */
package app.order;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("pub?topic=purchase")
    Observable<String> submitPurchase(
            @Field("orderJson") String orderJson,
            @Field("type") String type,
            @Field("state") String state,
            @Field("token") String token
    );
}
