// Stand-in for Google Play Billing's SkuDetailsParams and its builder (a_2).
package c.d.a.a;

import java.util.List;

public class n {
    public List<String> skus;

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        public final n params = new n();

        public a_2 b(List<String> skus) {
            params.skus = skus;
            return this;
        }

        // The SKU type: this stand-in answers every SKU id alike.
        public a_2 c(String type) {
            return this;
        }

        public n a() {
            return params;
        }
    }
}
