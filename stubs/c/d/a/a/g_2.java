// Stand-in for Google Play Billing's BillingFlowParams and its builder (a_2).
package c.d.a.a;

public class g_2 {

    public static a_2 e() {
        return new a_2();
    }

    public static class a_2 {
        public final g_2 params = new g_2();

        public a_2 c(m skuDetails) {
            return this;
        }

        public a_2 b(String accountId) {
            return this;
        }

        public g_2 a() {
            return params;
        }
    }
}
