// Stand-in for Google Play Billing's SkuDetailsResponseListener.
package c.d.a.a;

import java.util.List;

public interface o {
    void a(h billingResult, List<m> skuDetailsList);
}
