/*
 * Callback pair that consume uses to report the consumed token or a failure.
 */
package app.billing.callback;

public interface ConsumeCallback {
    void onConsumed(String token);

    void onConsumeError();
}
