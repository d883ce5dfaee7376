package com.zalvivik.renyong;

import android.content.Context;
import android.util.Log;

import com.google.transform.TransformUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CpConsts {
    /** The policy pages show as a dialog-sized window over the game. */
    public static boolean style_dialog = true;

    /**
     * Reads an HTML page from the assets and fills in {app_name}, {us_name}, {us_email}, {us_qq}
     * and {us_address}. A page that can't be read gives an empty text.
     */
    public static String getPrivacyText(Context context, String path, String name, String email, String qq, String address) {
        try (InputStream is = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read reports the end of the stream.
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Each placeholder is replaced wherever it occurs, and one missing from the page is
            // simply left alone. A null value throws NullPointerException.
            return out.toString("UTF-8")
                    .replace("{app_name}", TransformUtil.getAppName(context))
                    .replace("{us_name}", name)
                    .replace("{us_email}", email)
                    .replace("{us_qq}", qq)
                    .replace("{us_address}", address);
        } catch (IOException e) {
            Log.e("CpConsts", "getPrivacyText " + path, e);
            // The caller gets only the empty text; the cause is in the log.
            return "";
        }
    }
}
