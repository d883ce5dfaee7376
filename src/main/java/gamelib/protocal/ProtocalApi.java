/*
 * Shows the consent dialogs that appear before play and opens ProtocalActivity for the policy
 * pages. showProtocalDialog uses plain AlertDialog buttons, while showProtocalDialog2 inflates a
 * layout with page links, accept and decline buttons, and a terms link kept only on the Huawei
 * channel. Both hand control to the caller's okListener once the user accepts. Resource-lookup,
 * screen-size and stored-consent helpers sit alongside.
 */
package gamelib.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.transform.TransformConfig;
import com.google.transform.TransformUtil;
import com.google.transformlib.R;

public class ProtocalApi {
	private static final String Tag = "ProtocalApi";
	/** The contact values shown on the policy pages. */
	public static TransformConfig ifc;

	public static void init(TransformConfig config) {
		ifc = config;
	}
	  
	private static String msg="《%s》是一款单机游戏。点击确定接受我们的条款和隐私保护政策。";
	/**
	 * msg2 takes the app name and patch; emptying patch off the Huawei channel leaves only the
	 * privacy policy named in the sentence.
	 */
	private static String msg2="欢迎来到《%s》。我们非常重视您的个人信息保护,在您进入游戏之前,请阅读并同意我们的%s《隐私政策》说明,同意才可进入游戏哦。";
	private static String patch="《服务条款》和";
	/**
	 * getIdentifier yields 0 when the package has no resource of that name and type.
	 */
	public static int getIdResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	public static int getStyleResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
	

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to nearest: 25 dp at density 1.75 is
		// 43.75, plus 0.5 is 44.25, cast to 44.
		return (int) (dpValue * scale + 0.5f);
	}
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// With a null context or no window service the metrics stay zero, so getScreenWidth
		// returns 0.
		if(context!=null){
		   WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		   if(wm!=null){
			  wm.getDefaultDisplay().getMetrics(dm);
		   }
		}
		return dm;
	}
	public static void showProtocalDialog(final Activity activity, final DialogInterface.OnClickListener okListener){
		Log.e(Tag, "showProtocalDialog ");
		 new AlertDialog.Builder(activity)
		.setMessage(msg=String.format(msg, TransformUtil.getAppName(activity)))
		.setPositiveButton("隐私政策", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 
				// AlertDialog buttons dismiss the dialog, so it is shown again before the page
				// opens, leaving the user at the same choice after closing the page.
				showProtocalDialog(activity,  okListener);
			    Intent intent = new Intent(activity,ProtocalActivity.class);
			    activity.startActivity(intent);
			}
		}).setCancelable(false)
		.setNegativeButton("确定", okListener)
		.show();
	}
	static Dialog dialog;
	/**
	 * The dialog is kept in a static field because the button listeners dismiss it from inside
	 * their callbacks; accepting also clears the field.
	 */
	public static void showProtocalDialog2(final Activity activity, final DialogInterface.OnClickListener okListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		View view=LayoutInflater.from(activity).inflate(R.layout.dynamic_permissions_layout, null);
		// patch is static, so clearing it here lasts for the rest of the process.
		if (!"Huawei".equals(TransformConfig.UMENG_CHANNEL)) {
			patch="";
			view.findViewById(R.id.permissions_2).setVisibility(View.GONE);
		}
		((TextView)view.findViewById(R.id.tv_msg)).setText(String.format(msg2, TransformUtil.getAppName(activity),patch));
		view.findViewById(R.id.permissions_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,ProtocalActivity.class);
			    activity.startActivity(intent);
			}
		});
		view.findViewById(R.id.permissions_2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,ProtocalActivity.class);
				intent.putExtra("xml_path", "service_policy.html");
			    activity.startActivity(intent);
			}
		});
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
				// okListener runs a second later on the main thread with a null dialog and which
				// set to 0, so it must not rely on its arguments.
				new Handler( Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						okListener.onClick(null, 0);
					}
				}, 1000);
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Declining ends the process with System.exit(0).
				dialog.dismiss();
				System.exit(0);
				activity.finish();
			}
		});
	   dialog = builder.setView(view)
		.setCancelable(false)
		.show();
	}
	/**
	 * Reads the agreement flag kept by SharedInfoService.
	 */
	public static boolean getIsAgreeProtocol(Context context){
		return SharedInfoService.getInstance(context).getIsAgreeProtocol();
	}
}
