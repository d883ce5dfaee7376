/*
 * Helpers for the Robolectric tests. idle advances the main looper's clock, windows lists the
 * views added through an activity's window manager, text and click walk view trees, tap sends a
 * raw touch, and callsExit turns a System.exit inside an action into a boolean. text and click
 * both skip any view that isn't VISIBLE, together with its subtree, so hidden buttons and labels
 * are neither read nor clicked.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

/** What the tests and the start command read off the screen, and how they let time pass. */
public final class Screens {
    private Screens() {
    }

    public static void idle(long millis) {
        // Runs each main-looper task that falls due within the given time, advancing the clock as
        // it goes. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The views added to windows of their own (overlays, icons, dialogs). */
    public static List<View> windows(Activity activity) {
        // Robolectric's shadow of the window manager records the views added through it, and the
        // tests read them by index.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** The texts of a view tree, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** A finger down and up on the view, without moving. */
    public static void tap(View view) {
        // Both events share one time and the same point (1,1), so the view sees a down and an up
        // with no movement between them.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Clicks the visible view of the tree whose text is exactly this. */
    public static void click(View view, String text) {
        View found = find(view, text);
        if (found == null) {
            // The failure message lists the tree's visible texts, so a missing or renamed label
            // shows what was there instead.
            throw new AssertionError("no \"" + text + "\" in\n" + text(view));
        }
        found.performClick();
    }

    public static void click(android.app.Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first, children in order, and the first exact match wins. With duplicate
     * labels, the one earliest in the tree is clicked.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank views add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the action and tells whether it called System.exit, which is stopped there. */
    public static boolean callsExit(Runnable action) {
        // Swaps in a security manager that allows every permission but throws ExitCalled on exit.
        // The previous manager is put back in finally, even when the action throws.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            action.run();
            // Reaching here means the action finished without any exit being attempted.
            return false;
        } catch (RuntimeException e) {
            // The exit may arrive wrapped in another runtime exception, so the whole cause chain
            // is searched. Any other exception is rethrown unchanged.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Extends SecurityException, so it is unchecked and tells an exit apart from other security
     * failures.
     */
    static class ExitCalled extends SecurityException {
    }
}
