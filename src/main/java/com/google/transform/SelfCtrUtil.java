/*
 * Starts a background thread that downloads a per-package properties file from a list of URL
 * templates and stops at the first source that answers HTTP 200 and parses. A force_close value
 * other than "false" ends the process, and force_no_ads is stored in a static flag.
 * loadRemoteValues must set the package name first, because run exits when it is null.
 */
package com.google.transform;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Fetches remote properties for the given package and applies the
 * force_close and force_no_ads flags.
 **/
public class SelfCtrUtil implements Runnable {
	public static String pkgName;

    /**
     * Each %s is replaced with pkgName, so package "a.b" requests a file named a.b.properties.
     */
    private static String[] remote_urls = {
            "https://config-one.example/raw/master/%s.properties",
            "https://config-two.example/raw/master/%s.properties",
            "https://config-three.example/raw/master/%s.properties",
            "https://config-four.example/raw/master/%s.properties"
    };
    public static boolean forceNoads = false;

    public static void loadRemoteValues(String pName) {
        pkgName = pName;
        new Thread(new SelfCtrUtil()).start();
    }

    @Override
    public void run() {
        if (pkgName == null)
            System.exit(0);
        // Try each source in turn until one loads successfully
        for (String url : remote_urls) {
            // A false result means success, so the loop stops after the first loaded source and
            // moves to the next on failure.
            if (!loadWebRemote(String.format(url, pkgName)))
                break;
        }
    }

	/**
	 * @return false if the properties were loaded, true if the next source should be tried
	 */
	private static boolean loadWebRemote(String url) {
		Log.e("Remote_Ctrl", url);
		Properties pro = new Properties();
		InputStream inputStream = getInputStream(url);
		if (inputStream != null) {
			try {
				pro.load(inputStream);
				// A missing key defaults to "false"; any other value, such as "true" or "yes",
				// counts as set.
				if (!"false".equals(pro.getProperty("force_close", "false"))) {
					System.exit(0);
				}
                forceNoads = !"false".equals(pro.getProperty("force_no_ads", "false"));
                Log.e("Remote_Ctrl", "forceNoAds " + forceNoads);
				return false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private static InputStream getInputStream(String url) {
		InputStream is = null;
		try {
			URL mURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(10000);
			// Any other status leaves is null, so the caller moves to the next source.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				return is;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
}
