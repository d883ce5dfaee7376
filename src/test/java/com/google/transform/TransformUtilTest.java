/*
 * Covers the game-facing static calls of TransformUtil and LayoutUtil when no channel SDK is
 * present. Post calls are followed by idle so that dialogs and toasts appear. Results are read
 * from the Unity messages UnityPlayer records, from Robolectric's dialog and toast shadows, and
 * from statics such as dialog_type. Each test starts on a fresh activity with TransformUtil
 * created on it. Tests that change statics such as UMENG_CHANNEL set them back where later checks
 * depend on them.
 */
package com.google.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.transform.api.TransShopDialog;
import com.google.transform.api.TransformDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import income.NativeHolder;

import support.Screens;

/** The game's calls into TransformUtil with no channel SDK (iApi null). */
@RunWith(RobolectricTestRunner.class)
public class TransformUtilTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // LayoutUtil keeps its dialogs bound to the first activity; each test has its own.
        for (String name : new String[] {"transformDialog", "shopDialog"}) {
            Field field = LayoutUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransformUtil.onActivityCreate(activity, null);
        // Cleared after create, so each test sees only the messages its own calls produce.
        UnityPlayer.messages.clear();
    }

    @Test
    public void shopListsTheThreeTypesPaysAndBackClosesItFirst() {
        TransformUtil.postShowDialgBuySp();
        idle(500);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof TransShopDialog && shop.isShowing());
        String items = text(shop.getWindow().getDecorView());
        // Three paid rows, each with its SP amount and price, come before the close row, in that
        // order.
        assertTrue(items, items.contains("购买5技能点  ￥6\n购买20技能点  ￥20\n购买40技能点  ￥38\n关闭"));

        click(shop, "购买20技能点  ￥20");
        // Without a channel the tapped row is paid at once, and the game hears onPaySuccess with
        // the row's product.
        assertEquals("AMenu.onPaySuccess(buy_sp_20)", UnityPlayer.messages.get(0));

        // onGameExit closes the open shop. Type 3 is not a shop type, so it has no amount (-1) and
        // no subject (null).
        TransformUtil.onGameExit();
        assertFalse(shop.isShowing());
        assertEquals(-1, TransformUtil.getAmountByType(3), 0);
        assertEquals(null, TransformUtil.getProductSubjectByType(3));
    }

    @Test
    public void buyWithoutChannelConfirmsAndRepeatedBuysCollapse() {
        TransformUtil.postBuy("com.iap.money400");
        // Both buys are posted before the looper runs. Only one confirm dialog shows, and
        // confirming it pays the later product, 800.
        TransformUtil.postBuy("com.iap.money800");
        idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("购买宝石", shadowOf(dialog).getTitle());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("AMenu.onPaySuccess(buy_sp_800)", UnityPlayer.messages.get(0));
        assertEquals("com.iap.moneyads", TransformUtil.itemType2Id(10));
        // Type 10 maps to the ads product, and an id that is not known maps to type 100.
        assertEquals(100, TransformUtil.itemId2Type("unknown"));
    }

    @Test
    public void rewardVideosWithoutChannel() {
        TransformUtil.postShowRewardAds(1);
        idle(500);
        // Without a channel, a reward request is granted at once.
        assertEquals("AMenu.videoRewardSuccess()", UnityPlayer.messages.get(0));

        TransformUtil.postShowVideo();
        idle(500);
        // A plain video request only shows a toast naming the attempt.
        assertEquals("Attemt show Ads Video", ShadowToast.getTextOfLatestToast());

        TransformUtil.postShowVideoMessage("看视频领奖励？");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("看视频领奖励？", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Declining the video offer tells the game the reward failed and resets dialog_type to -1.
        assertEquals("AMenu.videoRewardFailed()", UnityPlayer.messages.get(1));
        assertEquals(-1, TransformUtil.dialog_type);
        idle(1000); // confirmed, it asks for the video
        TransformUtil.postShowVideoMessage("看视频领奖励？");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming shows the interstitial toast at once and the video toast 500 ms later.
        assertEquals("Attemt show Ads Inter", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals("Attemt show Ads Video", ShadowToast.getTextOfLatestToast());

        // An empty message falls back to the default five-SP text, and confirming it sets
        // dialog_type 3.
        TransformUtil.postShowSpVideoMessage("");
        AlertDialog sp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看视频广告领取5个技能点", shadowOf(sp).getMessage());
        sp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(3, TransformUtil.dialog_type);

        // Other channels tell the game which dialog the reward was for.
        TransformConfig.UMENG_CHANNEL = "Other";
        // On this channel the callbacks pass dialog_type, still 3 from the SP offer, back to the
        // game. The channel is set back right after so the other checks run as Huawei.
        TransformUtil.onRewardAdsSuccess();
        TransformUtil.onRewardAdsFailed("");
        TransformConfig.UMENG_CHANNEL = "Huawei";
        assertEquals("[AMenu.onRewardSuccess(3), AMenu.onRewardFailed(3)]", UnityPlayer.messages.subList(2, 4).toString());
    }

    @Test
    public void messageDialogsByType() {
        TransformUtil.postShowMsgDialogByType(2);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TransformDialog && dialog.isShowing());
        // Type 2 shows its own message above the confirm and cancel buttons.
        assertTrue(text(dialog.getWindow().getDecorView()).startsWith("机甲能量罩不足，点击广告将获得能量补充\n确定\n取消"));
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog without telling the game anything.
        assertTrue(UnityPlayer.messages.isEmpty());

        // An unknown type has no message: the dialog keeps the last one.
        TransformUtil.postShowMsgDialogByType(9);
        idle(500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(text(dialog.getWindow().getDecorView()).startsWith("机甲能量罩不足"));
        // Confirming the reused dialog grants the video reward.
        click(dialog, "确定");
        assertFalse(dialog.isShowing());
        assertEquals("AMenu.videoRewardSuccess()", UnityPlayer.messages.get(0));

        // A second type 4 within 2 s is dropped.
        TransformUtil.postShowMsgDialogByType(4);
        idle(500);
        click(dialog, "取消");
        // This call comes about 500 ms after the first type 4 call, so it is dropped and the
        // dialog stays closed.
        TransformUtil.postShowMsgDialogByType(4);
        idle(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backNeedsTwoPressesWithin2sWhileTheCopyrightTextShows() throws Exception {
        TransformUtil.postShowVersionRightText();
        idle(500);
        assertEquals(View.VISIBLE, TransformUtil.rightTextView.getVisibility());
        assertTrue(TransformUtil.rightTextView.getText().toString().startsWith("软件著作权人"));
        TransformUtil.postShowDialgBuySp();
        idle(500);
        Dialog shop = ShadowDialog.getLatestDialog();

        // The first press only shows the press-again toast, and the shop stays open.
        TransformUtil.backPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isShowing());
        // The second press within 2 s closes the shop with no further toast.
        TransformUtil.backPressed();
        assertFalse(shop.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());

        Field last = TransformUtil.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        // Moving the stored time 2.5 s back makes the next press count as a first press again, so
        // a second toast is shown.
        last.setLong(null, last.getLong(null) - 2500);
        TransformUtil.backPressed();
        assertEquals(2, ShadowToast.shownToastCount());

        TransformUtil.postHideVersionRightText();
        idle(500);
        assertEquals(View.GONE, TransformUtil.rightTextView.getVisibility());
        TransformUtil.backPressed();
        TransformUtil.backPressed();
        assertEquals(2, ShadowToast.shownToastCount());

        // onKeyDown consumes the back key and returns false for any other key tested here, such as
        // menu.
        assertTrue(TransformUtil.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertFalse(TransformUtil.onKeyDown(activity, KeyEvent.KEYCODE_MENU, null));
    }

    @Test
    public void exitDialogs() {
        TransformUtil.postShowExitDialog();
        idle(500);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The custom exit dialog is reused. Cancel closes it, and confirm on the reshown dialog
        // exits the process.
        assertTrue(text(exit.getWindow().getDecorView()).startsWith("退出游戏？\n确定\n取消"));
        click(exit, "取消");
        assertFalse(exit.isShowing());
        TransformUtil.postShowExitDialog();
        idle(500);
        assertTrue(Screens.callsExit(() -> click(exit, "确定")));

        // The default exit path uses a plain AlertDialog, whose negative button finishes the
        // activity.
        TransformUtil.defaultGameExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsStartsAtLaunchAndHearsResumePauseAndEvents() {
        // Analytics is pre-initialised at launch with the channel name, but full init waits for
        // consent.
        assertTrue(UMConfigure.preInited);
        assertEquals("Huawei", UMConfigure.channel);
        assertFalse(UMConfigure.inited); // no consent yet
        TransformUtil.onResume(activity);
        TransformUtil.onPause(activity);
        // onEvent2 reports one key and value as a map next to the event name.
        TransformUtil.onEvent2(activity, "level_end", "level", 3);
        assertEquals("[onResume Activity, onPause Activity, event level_end {level=3}]", MobclickAgent.reports.toString());
        // onResume also tells the game to reset its joystick.
        assertEquals("[AMenu.resetJoystick()]", UnityPlayer.messages.toString());
    }

    @Test
    public void gameSideHelpers() {
        TransformUtil.setAdsCtr(1);
        for (int i = 0; i < 20; i++) {
            // With counter 1, type 1 yields 1 or 2 across twenty draws, and type 3 yields 0 each
            // time.
            int type1 = TransformUtil.rateCenterAdsType(1);
            assertTrue(type1 == 1 || type1 == 2);
            assertEquals(0, TransformUtil.rateCenterAdsType(3));
        }
        TransformUtil.setAdsCtr(4);
        int twos = 0;
        for (int i = 0; i < 200; i++) {
            twos += TransformUtil.defaultRateCenterAdsType(2) == 2 ? 1 : 0;
            assertNotEquals(1, TransformUtil.defaultRateCenterAdsType(3));
        }
        // With counter 4, more than 100 of 200 draws for type 2 return 2. Type 3 never returns 1
        // in these draws.
        assertTrue(twos > 100);
        TransformUtil.setAdsCtr(7);
        // With counter 7, the default draw for type 1 returns 0.
        assertEquals(0, TransformUtil.defaultRateCenterAdsType(1));

        TransformUtil.pauseGame();
        TransformUtil.resumeGame();
        // Pause and resume forward to the game as AMenu messages, in call order.
        assertEquals("[AMenu.onPause(), AMenu.onResume()]", UnityPlayer.messages.toString());
        assertEquals("火柴人机甲", TransformUtil.getAppName(activity));
        assertTrue(TransformUtil.isNetworkAvailable(activity));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-hdpi")
    public void layoutHelpersAndTheNativeHolder() {
        // 7 dp × 1.5 = 10.5, which gives 11. 100 px / 1.5 = 66.7, which gives 67.
        assertEquals(11, LayoutUtil.dip2px(activity, 7));
        assertEquals(67, LayoutUtil.px2dip(activity, 100));
        // The banner width is the short side in pixels, 360 × 1.5 = 540, and the display width is
        // the same side in dp.
        assertEquals(540, LayoutUtil.getBannerWidth(activity));
        assertEquals(360, LayoutUtil.getDisplayBannerWidth(activity));
        int[] margins = {1, 2, 3, 4};
        // The layout params follow the parent. A FrameLayout gets the gravity, and a LinearLayout
        // gets the margins as left, top, right, bottom, so bottomMargin is the fourth value.
        ImageView inFrame = LayoutUtil.getImageView(activity, "buy_sp_btn.png", 10, 20, Gravity.TOP, margins, new FrameLayout(activity));
        assertTrue(inFrame.getDrawable() != null);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) inFrame.getLayoutParams()).gravity);
        // A missing asset leaves the image with no drawable instead of throwing.
        ImageView inRow = LayoutUtil.getImageView(activity, "missing.png", 10, 20, 888, margins, new LinearLayout(activity));
        assertEquals(null, inRow.getDrawable());
        assertEquals(4, ((LinearLayout.LayoutParams) inRow.getLayoutParams()).bottomMargin);
        // With no parent, the params are window params.
        assertTrue(LayoutUtil.getImageView(activity, "buy_sp_btn.png", 10, 20, 888, margins, null).getLayoutParams() instanceof WindowManager.LayoutParams);
        // The width of 20 is in dp, which gives 30 px at 1.5.
        assertEquals(30, LayoutUtil.getImageView(activity, (Drawable) null, 20, -1, 888, margins, null).getLayoutParams().width);

        NativeHolder holder = new NativeHolder(activity);
        TextView banner = new TextView(activity);
        // The holder puts the banner as the first child of its own parent, and hideBanner removes
        // it.
        holder.showBanner(banner);
        assertSame(banner, holder.getParent().getChildAt(0));
        holder.hideBanner();
        assertEquals(0, holder.getParent().getChildCount());
    }
}
