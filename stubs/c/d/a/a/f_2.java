// Stand-in for Google Play Billing's BillingClientStateListener: setup finished (a), disconnected (b).
package c.d.a.a;

public interface f_2 {
    void a(h billingResult);

    void b();
}
