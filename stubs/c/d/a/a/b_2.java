// Stand-in for Google Play Billing's AcknowledgePurchaseParams and its builder (a_2).
package c.d.a.a;

public class b_2 {
    public String token;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        public final b_2 params = new b_2();

        public a_2 b(String token) {
            params.token = token;
            return this;
        }

        public b_2 a() {
            return params;
        }
    }
}
