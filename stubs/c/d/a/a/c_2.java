// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
package c.d.a.a;

public interface c_2 {
    void a(h billingResult);
}
