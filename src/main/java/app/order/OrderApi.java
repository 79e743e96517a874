package app.order;

import d.a.e_2;

import g.s.b_2;
import g.s.d_2;
import g.s.l;

public interface OrderApi {
    @d_2
    @l("pub?topic=purchase")
    e_2<String> submitPurchase(
            @b_2("orderJson") String orderJson,
            @b_2("type") String type,
            @b_2("state") String state,
            @b_2("token") String token
    );
}
