/*
 * Runs Facebook, Google and FirebaseUI sign-in and reports each result as a JSON string to
 * caller-supplied callbacks. start fetches the GAID, gets FirebaseAuth, sets up Google options
 * from manifest meta-data and creates the Facebook button with its callback. Results come back
 * through onActivityResult, which passes every result to all three handlers; request code 9001
 * means Google, 9002 FirebaseUI and 9003 FirebaseUI with token, and the Facebook manager checks
 * codes itself. Provider tokens are exchanged for Firebase credentials, and the signed-in user
 * goes through UserInfoBuilder.
 */
package auth.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.activity.ActivityHolder;
import app.util.GaidFetcher;

import auth.callback.LoginCallback;
import auth.callback.TokenLoginCallback;
import auth.model.UserProfile;
import auth.util.UserInfoBuilder;

import c.g.e_2;
import c.g.g_2;
import c.g.i;
import c.i.b.c.k.d_2;
import c.i.b.c.k.f_2;
import c.i.b.c.k.h;
import c.i.d.o.t;

import com.facebook.login.widget.LoginButton;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

public class LoginManager {

    public FirebaseAuth firebaseAuth;
    /**
     * These callbacks are called as soon as a result arrives, so the caller must assign the
     * matching one first; only tokenCallback is checked for null.
     */
    public LoginCallback googleCallback, facebookCallback,
            firebaseUiCallback;
    public e_2 callbackManager; // Facebook登录回调管理器
    public TokenLoginCallback tokenCallback; // 带Token的FirebaseUI登录回调
    public static LoginManager instance; // 单例实例
    /**
     * When true, firebaseAuthWithFacebook skips Firebase and returns the raw access token.
     */
    public boolean alreadySignedIn = false; // 是否已经登录
    /**
     * When true, firebaseAuthWithGoogle returns the raw ID token without a Firebase sign-in.
     */
    public boolean googleDirectMode = false; // Google登录直接模式标志

    /**
     * 获取LoginManager单例实例
     *
     * @return LoginManager实例
     */
    public static LoginManager getInstance() {
        // Lazy singleton, so every caller shares the same callback fields and flags.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 执行Facebook登录流程
     * 创建回调管理器和登录按钮，注册回调
     */
    public void loginWithFacebook() {
        // 创建Facebook回调管理器
        callbackManager = e_2.a_2.a();

        // 创建Facebook登录按钮控件
        LoginButton loginButton = new LoginButton(ActivityHolder.getActivity());
        // 设置需要的权限：邮箱和公开资料
        loginButton.setReadPermissions("email", "public_profile");

        // 注册登录回调
        loginButton.A(callbackManager, new g_2<com.facebook.login.g_2>() {
            @Override
            public void onSuccess(com.facebook.login.g_2 loginResult) {
                // 登录成功，使用Token进行Firebase认证
                GaidFetcher.log("onSuccess");
                // facebookCallback is read when this fires, not when the button was created, so
                // the latest assignment receives the result.
                firebaseAuthWithFacebook(loginResult.a().r(), facebookCallback);
            }

            @Override
            public void a(i facebookException) {
                // 登录失败
                GaidFetcher.log("onError");
                facebookCallback.onFailure(facebookException.getMessage());
            }

            @Override
            public void onCancel() {
                // 用户取消登录
                GaidFetcher.log("onCancel");
                facebookCallback.onFailure("取消登录");
            }
        });
    }

    /**
     * 处理Facebook登录结果
     * 需要在Activity的onActivityResult中调用
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        返回数据
     */
    public final void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager is set only by loginWithFacebook, and each call replaces it, so results
        // reach only the latest button's callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化Firebase认证
     */
    public final void initFirebaseAuth() {
        // 获取Firebase认证实例
        firebaseAuth = FirebaseAuth.getInstance();
        signOutFirebaseUi();
    }

    /**
     * 处理FirebaseUI登录结果
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        返回数据
     */
    public final void handleFirebaseUiResult(int requestCode, int resultCode, Intent data) {
        // Each branch handles only its own request code, so calling this for other results does
        // nothing.
        if (requestCode == 9002) {
            // 普通FirebaseUI登录结果
            IdpResponse idpResponse = IdpResponse.g(data);
            if (resultCode == Activity.RESULT_OK) {
                // 登录成功
                FirebaseUser firebaseUser = firebaseAuth.e();
                // Builds the JSON from the user currently signed in to Firebase, with provider
                // "FirebaseUi" and an empty token.
                firebaseUiCallback.onSuccess(UserInfoBuilder.build(firebaseUser, "FirebaseUi", ""));
            } else {
                // 登录失败
                try {
                    // Any exception here, such as a null response, sends the fallback message
                    // instead.
                    firebaseUiCallback.onFailure(idpResponse.j().getLocalizedMessage());
                } catch (Exception e) {
                    firebaseUiCallback.onFailure("登录失败");
                }
            }
        } else if (requestCode == 9003) {
            // 带Token的FirebaseUI登录结果
            GaidFetcher.log("进入回传");
            IdpResponse idpResponse = IdpResponse.g(data);
            GaidFetcher.log("进入回传信息");
            if (resultCode == Activity.RESULT_OK) {
                GaidFetcher.log("进入回传信息成功");
                // With no tokenCallback the result is dropped.
                if (tokenCallback == null) {
                    return;
                }
                // 登录成功
                FirebaseUser firebaseUser = firebaseAuth.e();
                tokenCallback.onSuccess(UserInfoBuilder.build(firebaseUser, "FirebaseUi", ""));
            } else {
                // 登录失败
                GaidFetcher.log("进入回传信息失败");
                if (tokenCallback == null) {
                    return;
                }
                if (idpResponse == null) {
                    tokenCallback.onFailure("登录失败");
                    return;
                }
                // For error code 5, signs in with the credential carried by the response;
                // onTokenReceived fires later only if that succeeds.
                if (idpResponse.j().a() == 5) {
                    AuthCredential authCredential = idpResponse.h();
                    FirebaseAuth.getInstance().q(authCredential).i(new f_2<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            FirebaseUser firebaseUser = authResult.z();
                            tokenCallback.onTokenReceived(buildUserJson(firebaseUser));
                        }
                    });
                }
                // Runs for every failure, including code 5, so the caller first gets
                // onFailure("5") and may then get onTokenReceived.
                tokenCallback.onFailure("" + idpResponse.j().a());
            }
        }
    }


    /**
     * 处理所有登录方式的回调结果
     * 需要在Activity的onActivityResult中调用
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理FirebaseUI回调
        handleFirebaseUiResult(requestCode, resultCode, data);
        // 处理Google登录回调
        handleGoogleResult(requestCode, resultCode, data);
        // 处理Facebook登录回调
        this.onFacebookActivityResult(requestCode, resultCode, data);
    }

    /**
     * 使用Google账户的ID Token与Firebase进行身份验证
     *
     * @param idToken Google登录返回的ID Token
     */
    public final void firebaseAuthWithGoogle(String idToken) {
        // Direct mode hands back the ID token unchanged and never touches firebaseAuth.
        if (googleDirectMode) {
            // 直接模式：直接返回Google Token
            googleCallback.onSuccess(idToken);
        } else {
            // 标准模式：使用Google Token创建Firebase凭证
            AuthCredential credential = t.a(idToken, null);
            // When the task completes, success sends the user JSON with provider "Google" and the
            // ID token; failure sends the task's exception message.
            firebaseAuth.q(credential)
                    .b(ActivityHolder.getActivity(), new d_2<AuthResult>() {
                        @Override
                        public void a(h<AuthResult> task) {
                            GaidFetcher.log("onComplete::");
                            if (task.s()) {
                                // 登录成功
                                FirebaseUser firebaseUser = firebaseAuth.e();
                                googleCallback.
                                        onSuccess(UserInfoBuilder.build(firebaseUser, "Google", idToken));
                            } else {
                                // 登录失败
                                googleCallback.
                                        onFailure(task.n().getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 获取AndroidManifest.xml中的meta-data配置
     *
     * @param paramName 参数名称
     * @return 参数值，如果未找到则返回null
     */
    public final String getMetaData(String paramName) {
        // Returns null if the package lookup fails, the application has no meta-data bundle (the
        // exception is caught) or the key is absent.
        String value = null;
        try {
            ApplicationInfo appInfo = ActivityHolder.getActivity().getPackageManager()
                    .getApplicationInfo(ActivityHolder.getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            value = metaData.getString(paramName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将Firebase用户信息转换为JSON字符串
     *
     * @param firebaseUser Firebase用户对象
     * @return 用户信息的JSON字符串
     */
    public final String buildUserJson(FirebaseUser firebaseUser) {
        // Gson builds the JSON from UserProfile's field names and by default leaves out null
        // fields, so a user without an email gets no "email" key.
        GaidFetcher.log(firebaseUser.O()+"::::"+firebaseUser.N()+":::"+firebaseUser.u());
        // 将用户信息转换为JSON字符串
        return new Gson().toJson(new UserProfile(
                firebaseUser.H(),
                firebaseUser.J(),
                firebaseUser.O(),
                firebaseUser.D()));
    }

    /**
     * 配置Google登录选项
     */
    public final void configureGoogleSignIn() {
        // 配置Google登录请求
        GoogleSignInOptions googleSignInOptions =
                new GoogleSignInOptions.a_2(
                        GoogleSignInOptions.p)
                        .d(getMetaData("google_client_info_id"))
                        .b()
                        .a();

        // 初始化Google登录客户端
        c.i.b.c.b.b.i.a_2.a(ActivityHolder.getActivity(), googleSignInOptions);
    }

    /**
     * 处理Google登录结果
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        返回数据
     */
    public final void handleGoogleResult(int requestCode, int resultCode, Intent data) {
        // 9001 must match the request code used to launch Google sign-in.
        if (requestCode == 9001) {
            GaidFetcher.log("googleonActivityResult");
            // 从Intent中获取Google登录任务结果
            h<GoogleSignInAccount> task =
                    c.i.b.c.b.b.i.a_2.c(data);
            // A b_2 thrown while reading the account goes to googleCallback.onFailure with its
            // message.
            try {
                // 获取Google登录账户信息
                GoogleSignInAccount account = task.p(
                        c.i.b.c.d.m.b_2.class);
                // 使用Google ID Token登录Firebase
                firebaseAuthWithGoogle(account.L());
            } catch (
                    c.i.b.c.d.m.b_2 e) {
                GaidFetcher.log(e.getLocalizedMessage()+"::");
                // 登录失败，返回错误信息
                googleCallback.onFailure(e.getLocalizedMessage());
            }
        }
    }

    /**
     * 启动登录流程的主要方法
     * 初始化所有必要的组件并开始Facebook登录
     */
    public void start() {
        // firebaseAuth is set before the Facebook callback is created, because its success path
        // signs in through firebaseAuth; the GAID fetch finishes in the background.
        GaidFetcher.fetchGaid(ActivityHolder.getActivity());
        // 初始化Firebase认证
        initFirebaseAuth();
        // 配置Google登录
        configureGoogleSignIn();
        // 开始Facebook登录流程
        loginWithFacebook();
    }

    /**
     * 使用Facebook的AccessToken与Firebase进行身份验证
     *
     * @param accessToken      Facebook登录返回的访问令牌
     * @param facebookCallback 登录结果回调
     */
    public void firebaseAuthWithFacebook(String accessToken, LoginCallback facebookCallback) {
        // The parameter hides the field of the same name, so the callback passed in gets the
        // result.
        if (alreadySignedIn) {
            // 已经登录，直接返回成功
            facebookCallback.onSuccess(accessToken);
        } else {
            // 使用Facebook Token创建Firebase凭证
            AuthCredential authCredential = c.i.d.o.f_2.a(accessToken);
            // 使用凭证登录Firebase
            firebaseAuth.q(authCredential)
                    .b(ActivityHolder.getActivity(), new d_2<AuthResult>() {
                        @Override
                        public void a(h<AuthResult> task) {
                            // Success sends the Firebase user JSON with provider "Facebook" and
                            // the access token; failure sends the task's exception message.
                            if (task.s()) {
                                // 登录成功
                                FirebaseUser firebaseUser = firebaseAuth.e();
                                facebookCallback.onSuccess(UserInfoBuilder.build(firebaseUser,
                                        "Facebook", accessToken));
                            } else {
                                // 登录失败
                                facebookCallback.onFailure(task.n().getMessage());
                            }
                        }
                    });
        }
    }

    public final void signOutFirebaseUi() {
        AuthUI.f();
    }
}
