/*
 * Drives LoginActivity under Robolectric through sign-in. The activity is idled until it starts
 * the HUAWEI ID sign-in screen for a result, each test feeds a result back with receiveResult, and
 * then reads which activity or dialog comes next. The signInScreen helper checks the request every
 * test waits on, so each test builds its own activity before calling it. Static fields carry state
 * between the code under test and the tests: JosAppsClient.initStatus and OtherADS.proAdSwitch are
 * set by tests and put back to 0 and true, while LoginActivity.login_success is only read.
 */
package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.idle;
import static support.Screens.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.transform.OtherADS;
import com.google.transform.TransformUtil;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Screens;

/** Sign-in: game services init, the HUAWEI ID screen, then the game or the retry/exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Lets a second of main-looper time pass so the activity starts the sign-in request. It then
     * takes that request off the started-for-result queue and checks its action and its request
     * code 8888; a retry in the failure test must reuse the same code.
     */
    static ShadowActivity.IntentForResult signInScreen(Activity login) {
        idle(1000);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(8888, signIn.requestCode);
        return signIn;
    }

    @Test
    public void signedInGoesOnToTheGame() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(text(login.getWindow().getDecorView()).contains("游戏登录中，请稍后。。。"));
        assertTrue(BuoyClient.showing);
        ShadowActivity.IntentForResult signIn = signInScreen(login);
        // A RESULT_OK result that carries an authorization code counts as a successful sign-in.
        // idle(0) then runs the posted work that sets login_success, starts the game and finishes
        // the login screen.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AuthHuaweiId.EXTRA_AUTHORIZATION_CODE, "code"));
        idle(0);
        assertTrue(LoginActivity.login_success);
        assertEquals(HuaweiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void failedSignInOffersRetryAndExit() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A cancelled result with an empty Intent is the failure case, and the dialog it raises is
        // read as the newest AlertDialog.
        shadowOf(login).receiveResult(signInScreen(login).intent, Activity.RESULT_CANCELED, new Intent());
        idle(0);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您必须登录才能进行游戏", shadowOf(failed).getMessage());
        // The positive button retries, so a second sign-in request must be started.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult retry = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(8888, retry.requestCode);

        // This second failure passes a null Intent, so the failure path is covered with no data as
        // well as with empty data.
        shadowOf(login).receiveResult(retry.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must end in System.exit, which callsExit catches. The activity also
        // starts a home-category Intent, which is checked after.
        assertTrue(Screens.callsExit(() -> {
            again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(0);
        }));
        assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void initStatus7401AsksForRealName() {
        // With a non-zero init status, game-services init fails with 7401. The status is reset
        // right after the idle so that later tests start from 0.
        JosAppsClient.initStatus = 7401;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(1000);
        JosAppsClient.initStatus = 0;
        AlertDialog realName = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(realName).getMessage().toString().startsWith("根据国家健康系统限制，您需要实名认证后才能继续游戏"));
        // The real-name dialog hides its positive button and no sign-in is requested, which leaves
        // the negative button as the way out.
        assertEquals(View.GONE, realName.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        OtherADS.proAdSwitch = false; // exit still exits
        // The negative button must call System.exit even with the ad switch off. The switch is put
        // back to true afterwards.
        assertTrue(Screens.callsExit(() -> {
            realName.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(0);
        }));
        OtherADS.proAdSwitch = true;
    }

    @Test
    public void theGameCanSendThePlayerBackToSignIn() {
        // The game is built directly, without signing in. TransformUtil.postLogin alone must start
        // LoginActivity and finish the game.
        HuaweiActivity game = Robolectric.buildActivity(HuaweiActivity.class).setup().get();
        TransformUtil.postLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
