// Stand-in for Google Play Billing's ConsumeParams and its builder (a_2).
package c.d.a.a;

public class i {
    public String token;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        public final i params = new i();

        public a_2 b(String token) {
            params.token = token;
            return this;
        }

        public i a() {
            return params;
        }
    }
}
