/*
 * Receives in-app purchase validation success, or failure with an error message.
 */
package billing.callback;

public interface PurchaseValidatorCallback {
    void onValidateInApp();
    void onValidateInAppFailure(String error);
}
