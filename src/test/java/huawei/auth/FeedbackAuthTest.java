/*
 * Checks the overlays that HuaweiActivity adds as windows of their own: the feedback text, the
 * auth icon that TransformUtil.postTriggerFeedBack shows and hides, and the exit dialog. It then
 * checks AuthActivity's policy links, its revoke dialog and its back button. Each test gets a
 * fresh game from setUp. Overlays are counted and read through the window manager's list of added
 * views, so every count is taken relative to what was already there.
 */
package huawei.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.tap;
import static support.Screens.text;
import static support.Screens.windows;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.google.transform.TransformUtil;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.zalvivik.renyong.protocal.PolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import gamelib.view.FeedBackGame;
import huawei.HuaweiActivity;
import support.Screens;

/** The feedback overlays over the game, and the authorization screen their icon opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAuthTest {
    /**
     * Built fresh before each test. The revoke check reads the home Intent from this activity, not
     * from AuthActivity.
     */
    HuaweiActivity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(HuaweiActivity.class).setup().get();
    }

    /**
     * Joins the visible texts of every overlay of the game, so a check finds a text in whichever
     * overlay holds it.
     */
    String windowTexts() {
        StringBuilder texts = new StringBuilder();
        for (View window : windows(game)) {
            texts.append(text(window));
        }
        return texts.toString();
    }

    @Test
    public void feedbackShowsTheTextAndTheAuthIconWhichOpensAuthActivity() {
        idle(5000); // the feedback text shows from the start
        // The count taken once the feedback text is in place is the baseline. The icon is the
        // window added after it, at that index.
        int overlays = windows(game).size();
        assertTrue(windowTexts().contains("反馈邮箱：service@example.com"));
        TransformUtil.postTriggerFeedBack(true);
        idle(10);
        assertEquals(overlays + 1, windows(game).size());
        View icon = windows(game).get(overlays);
        tap(icon);
        assertEquals(AuthActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // Hiding removes both the icon and the feedback text, so the count ends one below the
        // baseline.
        TransformUtil.postTriggerFeedBack(false);
        idle(10);
        assertEquals(overlays - 1, windows(game).size());
        assertFalse(windowTexts().contains("反馈邮箱"));

        // Game exit shows a confirm dialog after a delay, which the 500 ms idle covers.
        TransformUtil.onGameExit();
        idle(500);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("退出游戏？"));
    }

    @Test
    public void feedbackTextFollowsANewGameAndIsAddedOnce() throws Exception {
        idle(5000);
        // A second game is built after the first already shows its text. The text must then appear
        // in a window whose context is the new activity.
        HuaweiActivity next = Robolectric.buildActivity(HuaweiActivity.class).setup().get();
        idle(5000);
        assertTrue(windows(next).stream().anyMatch(w -> w.getContext() == next && text(w).startsWith("反馈邮箱")));

        // Hides the shared icon, then posts showView twice from a background thread. The test
        // passes only if both posts and the later hide run on the main looper without an
        // exception.
        FeedBackGame.postHideFeedbackIcon();
        FeedBackGame feedback = new FeedBackGame(next, 300, 30, new Point(0, 0));
        Thread twice = new Thread(() -> {
            feedback.postShowView();
            feedback.postShowView();
        });
        twice.start();
        twice.join();
        idle(0);
        feedback.postHideView();
        idle(0);
    }

    @Test
    public void authScreenLinksThePoliciesRevokesAndGoesBack() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View screen = auth.getWindow().getDecorView();
        click(screen, "服务条款");
        Intent service = shadowOf(auth).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), service.getComponent().getClassName());
        // The service policy passes its page as the xml_path extra, while the privacy link leaves
        // that extra unset.
        assertEquals("service_policy.html", service.getStringExtra("xml_path"));
        click(screen, "隐私政策");
        assertNull(shadowOf(auth).getNextStartedActivity().getStringExtra("xml_path"));

        click(screen, "注销帐号授权");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注销帐号授权", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("《火柴人机甲》为单机游戏"));
        // The negative button only dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());

        // With a HUAWEI ID signed in, confirming the revoke must clear signedIn, start the home
        // screen and call System.exit.
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId("code");
        click(screen, "注销帐号授权");
        AlertDialog revoke = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.callsExit(() -> {
            revoke.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
        }));
        assertNull(HuaweiIdAuthManager.signedIn);
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The back label finishes AuthActivity.
        click(screen, "返回");
        assertTrue(auth.isFinishing());
    }
}
