// Stand-in for Google Play Billing's ConsumeResponseListener: the result and the purchase token.
package c.d.a.a;

public interface j {
    void a(h billingResult, String purchaseToken);
}
