// Stand-in for IronSource's ImpressionData, read from the JSON that a test's own call gives.
package c.k.e.n1;

import org.json.JSONObject;

public class b_2 {
    public final JSONObject json;

    public b_2(JSONObject json) {
        this.json = json;
    }

    public String a() {
        return json.optString("ab", null);
    }

    public String b() {
        return json.optString("adNetwork", null);
    }

    public String c() {
        return json.optString("adUnit", null);
    }

    public String d() {
        return json.optString("auctionId", null);
    }

    public String e() {
        return json.optString("country", null);
    }

    public String f() {
        return json.optString("encryptedCPM", null);
    }

    public String g() {
        return json.optString("instanceId", null);
    }

    public String h() {
        return json.optString("instanceName", null);
    }

    /**
     * Both revenue getters here return a primitive double, NaN when the key is missing, where
     * IronSource's return a Double that is null.
     */
    public double i() {
        return json.optDouble("lifetimeRevenue");
    }

    public String j() {
        return json.optString("placement", null);
    }

    public String k() {
        return json.optString("precision", null);
    }

    public double l() {
        return json.optDouble("revenue");
    }

    public String m() {
        return json.optString("segmentName", null);
    }
}
