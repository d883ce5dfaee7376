/*
 * Startup activity that completes HMS sign-in before launching HuaweiActivity. onCreate builds a
 * main-looper handler, starts JosApps init, gets a BuoyClient and overlays a white loading view. A
 * successful init opens the sign-in screen after one second; its result, delivered through
 * onActivityResult, sets login_success and calls next. Failures show a non-cancelable dialog.
 * mCanJump tracks whether the activity is resumed: next starts HuaweiActivity only when it is
 * true, and otherwise sets it so the following onResume completes the jump.
 */
package huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.transform.LayoutUtil;
import com.google.transform.OtherADS;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class LoginActivity extends Activity {
    /**
     * mHandler calls next only for messages whose what equals this value.
     */
    static final int Code_Go_Next = 272;

    Handler mHandler;

    private static final String Tag = "LoginActivity";

    /**
     * False before the first onResume and after each onPause; set true in onResume and by next.
     */
    private boolean mCanJump = false;

    /**
     * Static, so once a sign-in succeeds it stays true for the rest of the process.
     */
    public static boolean login_success;

    static BuoyClient buoyClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Code_Go_Next) {
                    next();
                }
            }
        };

        huaweiInit();
        // Kept in a static field; onResume shows its float window and onPause hides it, so this
        // assignment must happen before the first onResume.
        buoyClient = Games.getBuoyClient(this);

        // No setContentView is called, so this overlay is the whole screen; its click listener
        // consumes taps and shows a toast instead.
        addLoading();


    }

    private void addLoading() {

        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        fl.setBackgroundColor(Color.WHITE);

        TextView textView = new TextView(this);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        textView.setText("游戏登录中，请稍后。。。");


        int padding = LayoutUtil.dip2px(this, 18);

        textView.setPadding(padding, padding, padding, padding);

        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        fl.addView(textView, flp1);


        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(LoginActivity.this, "游戏登录中，请稍后。。。", Toast.LENGTH_SHORT).show();
            }
        });

        addContentView(fl, flp);

    }


    public void huaweiInit() {

        final AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);

        // When the anti-addiction check asks to exit, LayoutUtil.gotoScreen is called and then the
        // process ends.
        AntiAddictionCallback callback = new AntiAddictionCallback() {
            @Override
            public void onExit() {
                LayoutUtil.gotoScreen(LoginActivity.this);
                System.exit(0);
            }
        };
        Task<Void> initTask = appsClient.init(new AppParams(authParams,  callback));
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void success) {
                        // If initialization is successful, call the signIn API to display the HUAWEI ID authorization screen.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onSignin();
                            }
                        }, 1000);


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // For this one status code, loginFailed receives a non-empty message,
                            // so the dialog offers only the exit button and init is not retried.
                            if (apiException.getStatusCode() == 7401) {
                                loginFailed("根据国家健康系统限制，您需要实名认证后才能继续游戏。该游戏为华为联运游戏，实名认证功能由华为联运游戏服务提供，请重启游戏并同意《联运游戏服务声明》。");
                                return;
                            }
                            Log.e(Tag,"init_failure" + apiException.getStatusCode());
                        }
                        // Every other failure is logged and init is called again straight away, so
                        // init repeats until it succeeds or returns the status code above.
                        Log.e(Tag,"init_failure" + e.getMessage());
                        // Call the init API again.
                        huaweiInit();
                    }
                });
    }

    // Call the signIn API to show the screen for you to select a HUAWEI ID account.
    private void onSignin() {
        HuaweiIdAuthService mAuthManager;
        // setAuthorizationCode asks for an authorization code, which the success listener in
        // onActivityResult logs.
        HuaweiIdAuthParams mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
        mAuthManager = HuaweiIdAuthManager.getService(this, mAuthParam);
        // The result comes back to onActivityResult with code_login_auth.
        startActivityForResult(mAuthManager.getSignInIntent(), HuaweiActivity.code_login_auth);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Here is the sequence when sign-in returns while paused. onPause cleared mCanJump, next
        // sets it to true, and this onResume calls next again, which now starts HuaweiActivity. On
        // the very first resume mCanJump is still false, so no jump happens.
        if (mCanJump) {
            next();
        }
        mCanJump = true;

        buoyClient.showFloatWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mCanJump = false;
        buoyClient.hideFloatWindow();
    }

    /**
     * If the activity is not resumed, this only records the request; onResume then calls next
     * again to finish the jump.
     */
    private void next() {
        if (mCanJump) {
            nextActivity();
        } else {
            mCanJump = true;
        }
    }

    public void nextActivity() {
        Log.e(Tag, "to Next Activity");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(Tag, "to Next Activity 2");

                Intent intent = new Intent(LoginActivity.this, HuaweiActivity.class);
                // NEW_TASK together with the launcher action and category starts HuaweiActivity as
                // a fresh entry. finish() then removes this activity so back does not return to
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(intent);
                finish();

                Log.e(Tag, "to Next Activity 3");

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HuaweiActivity.code_login_auth) {
            // Parse the result of the HUAWEI ID sign-in screen.
            Task<AuthHuaweiId> authAccountTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            // Success marks the login and goes through next, so the jump waits until the activity
            // is resumed.
            authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                        @Override
                        public void onSuccess(AuthHuaweiId authHuaweiId) {
                            Log.i(Tag, "Authorization code:" + authHuaweiId.getAuthorizationCode());
                            login_success = true;
                            next();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e(Tag,"sign in failed : " + ((ApiException) e).getStatusCode());
                            // An empty message selects the default text and adds the sign-in retry
                            // button.
                            loginFailed("");
                        }
                    });
        }
    }

    public void loginFailed(String _msg) {
        String msg = _msg;
        boolean exit_game = false;
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // default text.
        if (TextUtils.isEmpty(_msg)) {
            msg = "您必须登录才能进行游戏";
            exit_game = true;
        }
        // Non-cancelable, so the back key cannot dismiss the dialog; the user has to press a
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this).setMessage(msg).setCancelable(false);
        // Only the default sign-in failure offers a retry button.
        if (exit_game) {
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onSignin();
                }
            });
        }
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // LayoutUtil.gotoScreen is called before exit only when OtherADS.proAdSwitch is
                // true; the activity is finished and the process ends either way.
                if (OtherADS.proAdSwitch) {
                    LayoutUtil.gotoScreen(LoginActivity.this);
                }
                LoginActivity.this.finish();
                System.exit(0);
            }
        }).show();

    }

    /**
     * Starts LoginActivity as a new task from the given activity on its UI thread and finishes
     * that activity, mirroring nextActivity in the other direction.
     */
    public static void login(final Activity activity) {

        Log.e(Tag, "to Next Activity");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(Tag, "to Next Activity 2");

                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                activity.startActivity(intent);
                activity.finish();

                Log.e(Tag, "to Next Activity 3");

            }
        });
    }

}
