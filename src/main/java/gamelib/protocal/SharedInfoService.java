/*
 * Keeps one lazily created instance over a private preferences file and exposes a single consent
 * flag.
 */
package gamelib.protocal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the player agreed to the privacy policy, kept in SharedPreferences.
 */
public class SharedInfoService {
	private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";
	private static SharedInfoService instance;
	private final SharedPreferences preferences;

	private SharedInfoService(Context context) {
		// The application context is kept, so the singleton holds no activity.
		preferences = context.getApplicationContext().getSharedPreferences("shared_info", Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so that threads racing on first use still share one instance; later calls
	 * ignore their context.
	 */
	public static synchronized SharedInfoService getInstance(Context context) {
		if (instance == null) {
			instance = new SharedInfoService(context);
		}
		return instance;
	}

	public boolean getIsAgreeProtocol() {
		return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
	}

	public void setIsAgreeProtocol(boolean agree) {
		preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
	}
}
