/*
 * Checks the overlays that TransformUtil.onActivityCreate places over a bare Robolectric activity,
 * and what tapping each one does, by advancing the main looper with idle. Views added as windows
 * are counted with windows(activity). The erase, reward and buy-SP buttons are counted as children
 * of LayoutUtil's decor view. Each check is made against a count taken before the step, so views
 * that earlier code has already added do not upset it. TransformUtil keeps its state in statics
 * such as dialog_type and iApi, so the two tests share it.
 */
package com.google.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.idle;
import static support.Screens.tap;
import static support.Screens.text;
import static support.Screens.windows;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.transform.api.TransformDialog;
import com.zalvivik.renyong.util.AgeHint;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What TransformUtil.onActivityCreate puts over the game, and what tapping it does. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the buy-SP button of the first test stays in TransformUtil
public class OverlaysTest {

    @Test
    public void ageHintFeedbackEraseButtonAndBuySpButtonAppearInTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransformUtil.onActivityCreate(activity, null);
        ViewGroup decor = LayoutUtil.getDecorView(activity);
        // This baseline is taken right after create. The 4900 ms and then 100 ms waits bracket the
        // 5 s mark: no window is new at 4.9 s, and two are new at 5.0 s.
        int overlays = windows(activity).size();
        idle(4900);
        assertEquals(overlays, windows(activity).size());

        // After 5 s: the age icon and the feedback text.
        idle(100);
        List<View> views = windows(activity);
        assertEquals(overlays + 2, views.size());
        // The test relies on windows listing views in the order they were added, so the age icon
        // comes first and the feedback text second.
        View ageIcon = views.get(overlays);
        assertTrue(ageIcon instanceof ImageView);
        assertEquals("反馈邮箱：service@example.com\n", text(views.get(overlays + 1)));
        tap(ageIcon);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AgeHint.ageHintContent, shadowOf(hint).getMessage());
        hint.dismiss();

        // After 10 s: the hidden erase button, which asks only while erasing is allowed.
        int children = decor.getChildCount();
        // Elapsed time is now 4900 + 100 + 5000 = 10 s, when one decor child is added and no
        // window is.
        idle(5000);
        assertEquals(children + 1, decor.getChildCount());
        View eraseButton = decor.getChildAt(children);
        // Erasing is not allowed yet, so no new alert opens. The latest alert is still the
        // dismissed age hint, which is why isShowing is false.
        tap(eraseButton);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TransformUtil.setCanErase(true);
        tap(eraseButton);
        AlertDialog erase = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看视频消除所有星星？", shadowOf(erase).getMessage());
        // Type 5 stays in the static dialog_type, which the reward callbacks later read.
        assertEquals(5, TransformUtil.dialog_type);
        erase.dismiss();

        // After 20 s: the buy-SP button, which opens the SP message dialog.
        idle(10000);
        View buySp = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(buySp instanceof ImageView);
        assertTrue(((ImageView) buySp).getDrawable() != null);
        buySp.performClick();
        // The click shows its dialog through the looper, so the looper must run before the latest
        // dialog is read.
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TransformDialog && dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).startsWith("点击广告，免费获得SP点，升级机甲装备"));
        dialog.dismiss();
        // A second click within 5 s is ignored.
        buySp.performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        // With no channel SDK set, the SP dialog came from TransformUtil's own path.
        assertNull(TransformUtil.iApi);
    }

    @Test
    public void rewardButtonHidesOnTapAndShowsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransformUtil.onActivityCreate(activity, null);
        ViewGroup decor = LayoutUtil.getDecorView(activity);
        int children = decor.getChildCount();
        // With the ads counter at 2, posting type 4 puts up a reward button next to the erase
        // button.
        TransformUtil.setAdsCtr(2);
        TransformUtil.postShowRewardAds(4);
        idle(10000); // with the erase button
        assertEquals(children + 2, decor.getChildCount());
        // At 20 s the count is still children + 2, so no buy-SP button is added while the reward
        // button is up.
        idle(10000); // no buy-SP button while it shows
        assertEquals(children + 2, decor.getChildCount());
        // The reward button is the last child. Clicking it removes it, leaving children + 1, and
        // opens a dialog with dialog_type 3.
        decor.getChildAt(children + 1).performClick();
        idle(500);
        assertEquals(children + 1, decor.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, TransformUtil.dialog_type);

        // Posting type 4 again brings the button back 10 s later, as an ImageView in the same
        // slot.
        TransformUtil.postShowRewardAds(4);
        idle(10000);
        assertEquals(children + 2, decor.getChildCount());
        assertTrue(decor.getChildAt(children + 1) instanceof ImageView);
    }
}
