/*
 * Walks HwHealthActivity, the launcher, through the consent dialog and on to sign-in and the game.
 * The next helper follows the Intent each screen starts and builds the activity it names. The
 * consent choice outlives the activity, so the first test covers both a first run and a later one.
 * The second test stores the agreement directly before it starts.
 */
package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.transform.TransformUtil;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.jsdw.Zhdzd.huawei.HuaweiApi;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import gamelib.protocal.ProtocalApi;
import gamelib.protocal.SharedInfoService;
import support.Screens;

/** The launcher: the health notice, the consent on the first run, then sign-in and the game. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the agreement is kept in a static: the first run goes first
public class StartTest {

    /**
     * Lets two seconds pass for the screen's delayed start and requires that the current screen is
     * finishing. It then builds and sets up the named activity with the same Intent, so any extras
     * reach it. If nothing was started, the Intent is null and the call fails.
     */
    static Activity next(Activity from) throws Exception {
        idle(2000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(from.isFinishing());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void firstRunAsksConsentKeepsTheAgreementAndGoesOnToSignIn() throws Exception {
        HwHealthActivity declined = Robolectric.buildActivity(HwHealthActivity.class).setup().get();
        // Declining must call System.exit and must store no agreement.
        assertTrue(Screens.callsExit(() -> click(ShadowDialog.getLatestDialog(), "不同意")));
        assertFalse(ProtocalApi.getIsAgreeProtocol(declined));

        HwHealthActivity health = Robolectric.buildActivity(HwHealthActivity.class).setup().get();
        assertTrue(text(health.getWindow().getDecorView()).startsWith("健康游戏忠告"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // UMConfigure stays uninitialised until the agree click, and is initialised after it.
        assertFalse(UMConfigure.inited);

        click(consent, "同意");
        idle(1000);
        assertTrue(ProtocalApi.getIsAgreeProtocol(health));
        assertTrue(UMConfigure.inited);
        assertTrue(next(health) instanceof LoginActivity);

        // Later runs skip the consent.
        HwHealthActivity again = Robolectric.buildActivity(HwHealthActivity.class).setup().get();
        // This run shows no new dialog, so the latest dialog is still the consent from the first
        // run.
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertTrue(next(again) instanceof LoginActivity);
    }

    @Test
    public void fromTheLauncherThroughSignInToTheGame() throws Exception {
        // The agreement is written to the store first, so the launcher shows no consent dialog and
        // goes straight on to sign-in.
        SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocol(true);
        Activity login = next(Robolectric.buildActivity(HwHealthActivity.class).setup().get());
        // Gives LoginActivity time to start its sign-in request before that request is read.
        idle(1000);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AuthHuaweiId.EXTRA_AUTHORIZATION_CODE, "code"));
        Activity game = next(login);
        assertTrue(game instanceof HuaweiActivity);
        // Once the game is up, TransformUtil's api is the Huawei implementation. The only message
        // sent to Unity is the joystick reset, as the recorded list's string shows.
        assertTrue(TransformUtil.iApi instanceof HuaweiApi);
        assertEquals("[AMenu.resetJoystick()]", UnityPlayer.messages.toString());
    }
}
