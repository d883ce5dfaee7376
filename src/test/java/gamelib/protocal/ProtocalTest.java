/*
 * Checks the two consent dialogs and the two policy pages, using Robolectric shadows for started
 * intents and dialogs, and idle to run posted callbacks. ProtocalActivity loads an HTML asset into
 * a WebView. PolicyActivity shows an asset as text. Both pick the asset through the xml_path extra
 * and close with their close button.
 */
package gamelib.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.google.transform.LayoutUtil;
import com.google.transform.TransformConfig;
import com.zalvivik.renyong.protocal.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.Screens;

/** The consent dialogs and the two kinds of policy page. */
@RunWith(RobolectricTestRunner.class)
public class ProtocalTest {
    int okCalls;
    /**
     * Counts how often a consent dialog hands control back through its callback.
     */
    final DialogInterface.OnClickListener ok = (dialog, which) -> okCalls++;

    @Test
    public void consentDialogLinksThePagesAndGoesOnOneSecondAfterOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocalApi.showProtocalDialog2(activity, ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("欢迎来到《火柴人机甲》。我们非常重视您的个人信息保护,在您进入游戏之前,请阅读并同意我们的《服务条款》和《隐私政策》说明"));

        // The privacy link starts ProtocalActivity with no xml_path, which gives the default
        // privacy page. The terms link passes service_policy.html.
        click(dialog, "《隐私政策》");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocalActivity.class.getName(), privacy.getComponent().getClassName());
        assertNull(privacy.getStringExtra("xml_path"));
        click(dialog, "《服务条款》");
        assertEquals("service_policy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("xml_path"));

        click(dialog, "同意");
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog at once, but the callback runs only when the clock reaches
        // 1000 ms, not at 999.
        idle(999);
        assertEquals(0, okCalls);
        idle(1);
        assertEquals(1, okCalls);

        ProtocalApi.showProtocalDialog2(activity, ok);
        Dialog again = ShadowDialog.getLatestDialog();
        // Declining on a fresh dialog exits the process.
        assertTrue(Screens.callsExit(() -> click(again, "不同意")));

        // Other channels have no service terms.
        TransformConfig.UMENG_CHANNEL = "Other";
        // With this channel, the consent text names only the privacy policy and has no terms link.
        ProtocalApi.showProtocalDialog2(activity, ok);
        String other = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(other, other.contains("同意我们的《隐私政策》说明") && !other.contains("《服务条款》"));
    }

    @Test
    public void plainConsentDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocalApi.showProtocalDialog(activity, ok);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("《火柴人机甲》是一款单机游戏。点击确定接受我们的条款和隐私保护政策。", shadowOf(dialog).getMessage());
        // The positive button opens the policy page and shows a new copy of the dialog, not the
        // first one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(ProtocalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AlertDialog shownAgain = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shownAgain != dialog && shownAgain.isShowing());
        // The new copy's negative button is the one that calls the callback, once.
        shownAgain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(1, okCalls);
    }

    @Test
    public void privacyPageShowsTheAssetWithTheContactsFilledIn() {
        ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class).setup().get();
        // The WebView is found by resource name, because its id comes from LayoutUtil's lookup.
        WebView webView = page.findViewById(LayoutUtil.getIdResourceId(page, "webview_compontent"));
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The contact details are filled into the HTML before it is loaded.
        assertTrue(html, html.contains("《火柴人机甲》隐私政策") && html.contains("邮箱 service@example.com，QQ 123456789，地址 示例市示例区示例路1号"));
        // The default privacy page is zoomed to 200 percent, while the terms page below stays at
        // 100.
        assertEquals(200, webView.getSettings().getTextZoom());
        // The close button finishes the page.
        click(page.getWindow().getDecorView(), "关闭");
        assertTrue(page.isFinishing());

        Intent terms = new Intent().putExtra("xml_path", "service_policy.html");
        ProtocalActivity termsPage = Robolectric.buildActivity(ProtocalActivity.class, terms).setup().get();
        WebView termsView = termsPage.findViewById(LayoutUtil.getIdResourceId(termsPage, "webview_compontent"));
        assertTrue(shadowOf(termsView).getLastLoadDataWithBaseURL().data.contains("《火柴人机甲》服务条款"));
        assertEquals(100, termsView.getSettings().getTextZoom());
    }

    @Test
    public void policyPageShowsTheAssetAsText() {
        ActivityController<PolicyActivity> controller = Robolectric.buildActivity(PolicyActivity.class).setup();
        PolicyActivity page = controller.get();
        String shown = text(page.getWindow().getDecorView());
        // Without xml_path, the contact block appears as plain lines of text.
        assertTrue(shown, shown.contains("名称：示例开发工作室\n邮箱：service@example.com\nQQ：123456789\n地址：示例市示例区示例路1号"));
        click(page.getWindow().getDecorView(), "关闭");
        assertTrue(page.isFinishing());

        Intent terms = new Intent().putExtra("xml_path", "service_policy.html");
        PolicyActivity termsPage = Robolectric.buildActivity(PolicyActivity.class, terms).setup().get();
        // Given service_policy.html, the terms are shown as text as well.
        assertTrue(text(termsPage.getWindow().getDecorView()).contains("《火柴人机甲》服务条款"));
    }
}
