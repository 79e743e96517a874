// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package c.d.a.a;

import java.util.List;

public interface l {
    void a(h billingResult, List<k> purchases);
}
