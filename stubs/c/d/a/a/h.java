// Stand-in for Google Play Billing's BillingResult: a response code and a debug message.
package c.d.a.a;

public class h {
    public final int code;
    public final String message;

    public h(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
