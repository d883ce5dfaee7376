/*
 * Presents a screen of four tappable rows and routes each tap: two open PolicyActivity, one asks
 * for confirmation before revoking the stored authorization, and one closes the screen. onCreate
 * binds every row to this activity as the single click listener, and onClick tells the rows apart
 * by comparing the clicked view's reference against the saved fields.
 */
package huawei.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.transform.TransformUtil;
import com.zalvivik.renyong.protocal.PolicyActivity;

import huawei.CancellationAuth;

public class AuthActivity extends Activity implements View.OnClickListener {

    View btnBack;
    View btnService;
    View btnPrivacy;
    View btnCancellation;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.jsdw.Zhdzd.huawei.R.layout.activity_auth);
        btnService = this.findViewById(com.jsdw.Zhdzd.huawei.R.id.ll_service);
        btnPrivacy = this.findViewById(com.jsdw.Zhdzd.huawei.R.id.ll_privacy);
        btnCancellation = this.findViewById(com.jsdw.Zhdzd.huawei.R.id.ll_cancellation);
        // All rows share this one listener, so onClick depends on these fields being set here; a
        // clicked view that matches none of them is ignored.
        btnService.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        btnCancellation.setOnClickListener(this);

        btnBack = this.findViewById(com.jsdw.Zhdzd.huawei.R.id.ll_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnService) {
            Intent intent = new Intent(this, PolicyActivity.class);
            // Only the service row passes a page name; the privacy row below starts the same
            // activity with no extra.
            intent.putExtra("xml_path", "service_policy.html");
            startActivity(intent);
        } else if (v == btnPrivacy) {
            startActivity(new Intent(this, PolicyActivity.class));
        } else if (v == btnCancellation) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("注销帐号授权");
            builder.setMessage("根据健康系统限制，您必须使用实名认证的华为帐号登陆才能进行游戏。\n" +
                    "《" + TransformUtil.getAppName(this) + "》为单机游戏，您的授权信息只保存在本机，不会被应用收集和记录。\n" +
                    "点击\"继续注销\"将删除您对本游戏的授权信息并退出游戏！");
            // Confirming hands the click to a new CancellationAuth, while the negative button has
            // a null listener, so cancel just dismisses the dialog.
            builder.setPositiveButton("继续注销", new CancellationAuth());
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (v == btnBack) {
            finish();
        }
    }


}
