import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.text;
import static support.Screens.windows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import huawei.HwHealthActivity;

/**
 * The start command (README), not a test: it runs the app under Robolectric from the launcher as
 * Android would (the Application first), follows each activity the app starts and prints each
 * screen's and dialog's text. It stops where the app waits on the player, unless -Dtaps names,
 * comma-separated, what the player taps there ("account": sign in on the HUAWEI ID screen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final int QUIET_STEPS = 250; // 25 s with nothing new: the app waits

    @Test
    public void start() throws Exception {
        // An unset property splits to a single empty string, which the next line removes. Only the
        // first empty entry is removed.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Starts from the launcher intent and runs through setup: create, start and resume.
        Activity activity = show(Robolectric.buildActivity(HwHealthActivity.class, launcher).setup().get());
        Dialog seen = null;
        for (int quiet = 0; quiet < QUIET_STEPS; quiet++) {
            // Each step runs 100 ms of the app's scheduled work.
            idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each dialog is printed once: only a new latest dialog that is still showing counts,
            // and it resets the quiet count.
            if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                System.out.println("== dialog\n" + text(dialog.getWindow().getDecorView()));
                quiet = 0;
            }
            // Only the activity currently followed is asked for the screens it started.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // An explicit component means an in-app screen, which is built and followed.
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = show(Robolectric.buildActivity(screen, next.intent).setup().get());
                quiet = 0;
            } else if (next != null) {
                System.out.println("== screen outside the app: " + next.intent.getAction());
                if (!"account".equals(taps.peek())) {
                    break;
                }
                System.out.println("-- the player signs in");
                // The sign-in result is RESULT_OK, with the polled "account" as the authorization
                // code.
                shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK,
                        new Intent().putExtra(AuthHuaweiId.EXTRA_AUTHORIZATION_CODE, taps.poll()));
                quiet = 0;
            } else if (quiet == QUIET_STEPS - 1 && seen != null && seen.isShowing() && !taps.isEmpty()) {
                System.out.println("-- the player taps " + taps.peek());
                click(seen, taps.poll());
                quiet = 0;
            }
        }
        System.out.println("== the app waits on the player. Overlays:");
        for (View window : windows(activity)) {
            if (!window.getClass().getSimpleName().equals("DecorView")) { // screens and dialogs are shown above
                System.out.print(text(window));
            }
        }
        System.out.println("== the game was told: " + UnityPlayer.messages);
    }

    /**
     * Prints the screen's text and returns the activity so the run can follow it.
     */
    static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + "\n" + text(activity.getWindow().getDecorView()));
        return activity;
    }
}
