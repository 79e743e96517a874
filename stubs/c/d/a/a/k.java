// Stand-in for Google Play Billing's Purchase, and its PurchasesResult (a_2).
package c.d.a.a;

import java.util.List;

public class k {
    /**
     * The library's Purchase reads token, state and acknowledged from its JSON; here they are
     * separate fields.
     */
    public final String json;
    public final int state;
    public final String token;
    public boolean acknowledged;

    public k(String json, int state, String token, boolean acknowledged) {
        this.json = json;
        this.state = state;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    public String b() {
        return json;
    }

    public int c() {
        return state;
    }

    public String d() {
        return token;
    }

    public boolean f() {
        return acknowledged;
    }

    public static class a_2 {
        public final h result;
        public final List<k> purchases;

        public a_2(h result, List<k> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public h a() {
            return result;
        }

        public List<k> b() {
            return purchases;
        }
    }
}
