/*
 * Shows a text page in a title-less, fullscreen activity. onCreate inflates a layout looked up by
 * name and lets intent extras choose the HTML asset path. It then builds the text with
 * CpConsts.getPrivacyText from that path and four values taken from ProtocalApi.ifc, and renders
 * the result as HTML; the close view finishes the activity. When CpConsts.style_dialog is set,
 * onContentChanged shrinks the window to a centred-size fraction of the screen.
 */
package com.zalvivik.renyong.protocal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.transform.LayoutUtil;
import com.zalvivik.renyong.CpConsts;

import gamelib.protocal.ProtocalApi;

public class PolicyActivity extends Activity {


    private static final String Tag = PolicyActivity.class.getSimpleName();
    private TextView tvContent;
    /**
     * Default asset path, kept only when the intent carries no non-empty "xml_path" extra.
     */
    String xml_path = "privacy_tv.html";
    /**
     * processIntent overwrites this in every onCreate and falls back to false when the extra is
     * missing, so the true initial value lasts only until then.
     */
    boolean textZoom = true;

    @Override
    public void onContentChanged() {
        // onContentChanged fires when setContentView attaches the layout. For example, on a 1080 x
        // 2340 screen the window becomes 972 x 1872 px, because the (int) cast truncates 0.9 and
        // 0.8 of each side.
        super.onContentChanged();
        if (CpConsts.style_dialog) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (LayoutUtil.getScreenWidth(this) * 0.9);
            layoutParams.height = (int) (LayoutUtil.getScreenHeight(this) * 0.8);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutUtil.getLayoutResourceId(this, "cp_protocal_activity"));
        // This must run before getPrivacyText on the next lines, because it may replace xml_path.
        processIntent(getIntent());
        tvContent = findViewById(LayoutUtil.getIdResourceId(this, "tv_content"));

        String mText = CpConsts.getPrivacyText(this, xml_path, ProtocalApi.ifc.getUsName(), ProtocalApi.ifc.getUsEmail(), ProtocalApi.ifc.getUsQQ(), ProtocalApi.ifc.getAddress());
        // Html.fromHtml interprets the built string as markup, so tags in the asset become
        // formatting rather than visible text.
        tvContent.setText(Html.fromHtml(mText));
        Log.e("policy", mText);


        findViewById(LayoutUtil.getIdResourceId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }




    private void processIntent(Intent intent){
        String path = intent.getStringExtra("xml_path");
        if(!TextUtils.isEmpty(path)){
            xml_path = path;
        }
        textZoom = intent.getBooleanExtra("textZoom", false);
    }

}
