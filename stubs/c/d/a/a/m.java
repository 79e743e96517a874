// Stand-in for Google Play Billing's SkuDetails: the details of one SKU id.
package c.d.a.a;

public class m {
    public final String sku;

    public m(String sku) {
        this.sku = sku;
    }
}
