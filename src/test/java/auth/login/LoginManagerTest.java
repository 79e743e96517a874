/*
 * Drives LoginManager through its onActivityResult for each login route and checks, in order, the
 * strings its TokenLoginCallback receives. Before each test the base class resets the singleton.
 * Then a server client id goes into the manifest settings, a Firebase user is signed in, and the
 * new instance is started. All four callback fields then hold one recorder, so Facebook, Google,
 * FirebaseUI and token results land in a single list. The result helper builds an Intent with at
 * most one extra, then runs the main looper so that posted task listeners finish before the
 * assertions.
 */
package auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import auth.callback.TokenLoginCallback;

import c.g.e_2;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;

import support.HostTest;

import java.util.ArrayList;
import java.util.List;

public class LoginManagerTest extends HostTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Each method prefixes its argument with its kind, so one list shows both the order and the
     * outcome of the calls.
     */
    final TokenLoginCallback callback = new TokenLoginCallback() {
        public void onSuccess(String string) { calls.add("success " + string); }
        public void onFailure(String string) { calls.add("failure " + string); }
        public void onTokenReceived(String token) { calls.add("token " + token); }
    };
    LoginManager login;

    @Before
    public void start() {
        settings.putString("google_client_info_id", "client-7");
        // Gives FirebaseAuth an earlier user so the first test can check that start() leaves none
        // signed in.
        FirebaseAuth.getInstance().q(new AuthCredential("earlier-user"));
        login = LoginManager.getInstance();
        login.start();
        // The chained assignment gives all four callback fields the same recorder.
        login.googleCallback = login.facebookCallback = login.firebaseUiCallback = login.tokenCallback = callback;
    }

    void result(int requestCode, int resultCode, String key, String value) {
        // A null key sends no Intent at all, as for a cancelled Facebook login. idle() then runs
        // the listeners that were posted to the main looper.
        login.onActivityResult(requestCode, resultCode, key == null ? null : new Intent().putExtra(key, value));
        idle();
    }

    static String user(String uid, String kind, String token) {
        // Builds the expected success JSON. The Facebook and Google tests pass their token as both
        // user_id and token, because their credential is built from the token alone.
        return "success {\"user_id\":\"" + uid + "\",\"kind\":\"" + kind + "\",\"token\":\"" + token + "\"}";
    }

    @Test
    public void startFetchesTheGaidSignsOutAndSetsUpGoogleAndFacebook() throws Exception {
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), storedGaid());
        assertNull(login.firebaseAuth.e());
        // The Google client's options are recorded statically when the client is made. They must
        // carry the id put into the meta-data in start().
        assertEquals("client-7", c.i.b.c.b.b.i.a_2.options.serverClientId);
        assertEquals(true, login.callbackManager.handlers.containsKey(e_2.LOGIN_REQUEST_CODE));
    }

    @Test
    public void facebookLoginSignsInToFirebaseOrFailsOnCancel() {
        result(e_2.LOGIN_REQUEST_CODE, Activity.RESULT_OK, e_2.EXTRA_TOKEN, "fb-token");
        // With no Intent, the cancel is expected at onFailure with the cancel message.
        result(e_2.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null, null);
        assertEquals(List.of(user("fb-token", "Facebook", "fb-token"), "failure 取消登录"), calls);
    }

    @Test
    public void googleSignInSignsInToFirebaseOrFails() {
        result(9001, Activity.RESULT_OK, c.i.b.c.b.b.i.a_2.EXTRA_ID_TOKEN, "g-token");
        // Without an id token, the sign-in task fails with the EXTRA_ERROR text. The test expects
        // that text, "12501", at onFailure unchanged.
        result(9001, Activity.RESULT_CANCELED, c.i.b.c.b.b.i.a_2.EXTRA_ERROR, "12501");
        assertEquals(List.of(user("g-token", "Google", "g-token"), "failure 12501"), calls);
    }

    @Test
    public void googleDirectModeReturnsTheRawToken() {
        // In direct mode the raw ID token is expected at onSuccess, not the Firebase user JSON.
        login.googleDirectMode = true;
        result(9001, Activity.RESULT_OK, c.i.b.c.b.b.i.a_2.EXTRA_ID_TOKEN, "g-token");
        assertEquals(List.of("success g-token"), calls);
    }

    @Test
    public void firebaseUiResultsReachTheirCallbacks() {
        // Signs in the user that the FirebaseUI result is expected to report.
        FirebaseAuth.getInstance().q(new AuthCredential("ui-user"));
        // The extra exists only so that result() builds a non-null Intent.
        result(9002, Activity.RESULT_OK, "unused", "");
        // There is no idle() here. The next result() call runs the looper before the final
        // assertion.
        login.onActivityResult(9002, Activity.RESULT_CANCELED, new Intent()
                .putExtra(IdpResponse.EXTRA_ERROR_CODE, 1).putExtra(IdpResponse.EXTRA_ERROR_MESSAGE, "no network"));
        // With firebaseUiCallback cleared, 9003 results are still expected at the recorder,
        // through another of the four fields.
        login.firebaseUiCallback = null;
        result(9003, Activity.RESULT_OK, "unused", "");
        // A cancel with no Intent carries no error code, so the generic failure message is
        // expected.
        result(9003, Activity.RESULT_CANCELED, null, null);
        // FirebaseUI sign-ins are expected to report an empty token.
        String signedIn = "success {\"user_id\":\"ui-user\",\"kind\":\"FirebaseUi\",\"token\":\"\"}";
        assertEquals(List.of(signedIn, "failure no network", signedIn, "failure 登录失败"), calls);
    }

    @Test
    public void firebaseUiErrorFiveSignsInWithTheLinkingCredential() {
        // For error code 5 with a link token, the test expects a failure carrying the code. After
        // the looper runs, it expects onTokenReceived with JSON whose display_name is the link
        // token.
        login.onActivityResult(9003, Activity.RESULT_CANCELED, new Intent()
                .putExtra(IdpResponse.EXTRA_ERROR_CODE, 5).putExtra(IdpResponse.EXTRA_LINK_TOKEN, "link-token"));
        idle();
        // The token JSON only arrives once idle() has run, so the failure always comes first.
        assertEquals(List.of("failure 5", "token {\"display_name\":\"link-token\"}"), calls);
    }
}
