/*
 * onCreate reads an optional page name from the launching intent, builds that page's HTML with
 * CpConsts.getPrivacyText and loads it into the WebView. The default page gets doubled text size,
 * a page named in the intent keeps normal text, and the close view finishes the activity.
 */
package gamelib.protocal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.transform.LayoutUtil;
import com.google.transform.TransformConfig;
import com.zalvivik.renyong.CpConsts;

/**
 * Shows a bundled HTML page, loaded through CpConsts.getPrivacyText with the contact fields from
 * TransformConfig, in a window 90% of the screen wide.
 */
public class ProtocalActivity extends Activity {
	private WebView webView;
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			// Runs when setContentView installs the layout, so the width is set before the window
			// is first drawn; a screen width of 1080 px gives 972.
			params.width = (int) (LayoutUtil.getScreenWidth(this) * 0.9);
			window.setAttributes(params);
		}
	}

	String xml_path = "privacy_2.html";
	boolean textZoom = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutUtil.getLayoutResourceId(this, "protocal_activity"));
		
		webView = findViewById(LayoutUtil.getIdResourceId(this, "webview_compontent"));
		// Must come before the settings and HTML below, since it may replace xml_path and clear
		// textZoom.
		processIntent(getIntent());
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// 支持缩放
		webSettings.supportZoom();
		// Only the setTextZoom call is governed by this if.
		if (textZoom)
		// 设置webview的字体大小（百分比）
		webSettings.setTextZoom(200);
		
		String html= CpConsts.getPrivacyText(this,xml_path,TransformConfig.us_name,TransformConfig.us_email,TransformConfig.us_qq,TransformConfig.us_address);
		
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		
		findViewById(LayoutUtil.getIdResourceId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void processIntent(Intent intent) {
		String path=intent.getStringExtra("xml_path");
		// An absent or empty extra keeps the default page and zoom.
		if (!TextUtils.isEmpty(path)) {
			xml_path=path;
			textZoom=false;
		}
		
	}
}
