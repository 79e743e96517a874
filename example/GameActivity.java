/*
 * Registers itself with ActivityHolder when created and passes every activity result on to
 * LoginManager and then ShareHelper, so the sign-in and share flows started from this activity get
 * their answers.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.activity.ActivityHolder;
import app.social.ShareHelper;
import auth.login.LoginManager;

/** The host game's activity: it puts itself into ActivityHolder and forwards its results. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdConfig reads its settings through the held activity, so this must run before any
        // setting is read.
        ActivityHolder.setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
