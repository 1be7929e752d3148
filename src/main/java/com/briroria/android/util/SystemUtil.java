/*
 * Static helpers over Android system services, taking a Context, View or Activity. They cover
 * loading bitmaps from assets or streams, copying text to the clipboard, converting dip to pixels,
 * reading package version and signature data, device and display values, and showing or hiding the
 * soft keyboard. The class holds no state of its own, so the methods can be called in any order.
 * Lookups that can fail catch the exception and return a fallback (null or -1) instead of
 * throwing. The message-and-finish and message-and-quit helpers only hand the message to a posted
 * runnable or a newly started task, and that object does the work.
 */
package com.briroria.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.ui.Toasts;
import com.lantafen.tool.ObjectChecks;

import java.io.InputStream;
import java.io.Serializable;

public class SystemUtil implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 어플리케이션의 asset에서 BitmapDrawable을 가져옵니다.
     * 
     * @param context
     * @param assetName
     *            asset의 파일명.
     * @return
     */
    @SuppressWarnings("deprecation")
    public static BitmapDrawable bitmapDrawableFromAsset(Context context, String assetName) {
        // Stays null when opening the asset, decoding it or closing the stream throws; the
        // exception is logged and null is returned.
        BitmapDrawable result = null;
        try {
            // The inner try-with-resources closes the stream once the drawable is built. A failure
            // in open or close still reaches the outer catch.
            try (InputStream inputStream = context.getAssets().open(assetName)) {
                result = bitmapDrawableFromStream(context, inputStream);
            }
        } catch (Exception e) {
            DebugLog.exception(e);
        }
        return result;
    }

    /**
     * InputStream을 읽어들여 BitmapDrawable을 만듭니다.
     * 
     * @param context
     * @param inputStream
     * @return
     */
    public static BitmapDrawable bitmapDrawableFromStream(Context context, InputStream inputStream) {
        // The Resources argument gives the drawable the display's target density. The caller owns
        // the stream and must close it.
        return new BitmapDrawable(context.getResources(), inputStream);
    }

    /**
     * Copy text to clipboard. And then toast the notice selected string.
     * 
     * @param view
     * @param text
     * @param notice
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboardAndToast(View view, String text, String notice) {
        ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with plain text, through the deprecated
        // android.text ClipboardManager.
        clipboardManager.setText(text);

        // The copy always happens; only the toast depends on the notice having text.
        if (ObjectChecks.hasText(notice)) {
            // The toast runs on the UI thread, so this may be called from any thread.
            Toasts.showToast(view.getContext(), notice);
        }
    }

    public static int dipToPixel(Context context, int dip) {
        float density = getDisplayMetricsDensity(context);
        // A density of exactly 1 returns dip unchanged. Otherwise adding 0.5 before truncating
        // rounds to the nearest pixel: density 1.5 and dip 3 give 4.5 + 0.5 = 5.0, so 5.
        return density == 1 ? dip : (int) (density * dip + 0.5);
    }

    /**
     * Execute command after init view.
     * 
     * @param view
     * @param newThreadRoutine
     */
    public static void executeAfterInitVeiw(View view, Runnable newThreadRoutine) {
        Thread thread = new ViewInitWaiter(view, newThreadRoutine);
        // setDaemon must come before start() or it throws; as a daemon the waiter thread does not
        // keep the VM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getApplicationVersionCode(Context context) {
        // Returned as -1 when the package manager cannot find this app's own package.
        int result = -1;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing.
        }
        return result;
    }

    public static String getApplicationVersionName(Context context) {
        // Returned as null when the package lookup fails.
        String result = null;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing.
        }
        return result;
    }

    public static String getDeviceId(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static int getDeviceSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static float getDisplayMetricsDensity(Context context) {
        // Scale factor relative to a baseline of 1.0. dipToPixel also uses it.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getMemoryClass(Activity activity) {
        // Per-app memory limit in megabytes, as reported by ActivityManager.
        return ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static Rect getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height come from the current display metrics, so they follow the current
        // orientation.
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 패키지의 서명정보를 가져옵니다.
     * 
     * @param context
     * @param package1
     * @return
     */
    public static String getSignitureCharsString(Context context, String package1) {
        // Null when any step throws, whether an unknown package or an empty signatures array.
        String result = null;

        try {
            PackageManager manager = context.getPackageManager();
            Signature[] signatures = manager.getPackageInfo(package1, PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is used; toCharsString gives its hex text.
            result = signatures[0].toCharsString();
        } catch (Exception e) {
            // do nothing.
        }

        return result;
    }

    public static void hideSoftInput(View view, ResultReceiver resultReceiver) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the view belongs to, with no extra flags. The receiver
        // gets the input method manager's result code.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
    }

    public static boolean isMips() {
        boolean result = false;
        // CPU_ABI is checked for null before lowercasing, so any ABI starting with "mips", such as
        // "mips64", counts.
        if (Build.CPU_ABI != null) {
            String lowerCpuName = Build.CPU_ABI.toLowerCase();
            result = lowerCpuName.startsWith("mips");
        }
        return result;
    }

    /**
     * View에 액티비티를 종료한다는 메세지를 표시하고, 액티비티를 종료합니다.
     * 
     * @param activity
     * @param messageResource
     */
    public static void messageAndFinishActivity(Activity activity, View targetView, int messageResource) {
        // Resolves the string resource, then uses the String overload.
        messageAndFinishActivity(activity, targetView, activity.getString(messageResource));
    }

    /**
     * View에 액티비티를 종료한다는 메세지를 표시하고, 액티비티를 종료합니다.
     * 
     * @param activity
     * @param message
     */
    public static void messageAndFinishActivity(Activity activity, View targetView, String message) {
        // View.post queues the runnable on the UI thread, so the message and the finish happen
        // after the current UI work.
        targetView.post(new FinishActivityRunnable(activity, message));
    }

    /**
     * 메세지를 표시하고 어플리케이션을 종료합니다.
     * 
     * @param context
     * @param textMessage
     */
    public static void messageAndQuitApplication(final Context context, final String textMessage) {
        // A new task object is created and executed on each call, with a single new Object as its
        // argument.
        new QuitApplicationTask(context, textMessage).execute(new Object());
    }

    /**
     * 메세지를 표시하고 어플리케이션을 종료합니다.
     * 
     * @param context
     * @param textMessage
     *            메세지 내용.
     * @param showTime
     *            메세지의 표시 시간.
     */
    public static void messageToastAndQuitApplication(final Context context, final String textMessage, final long showTime) {
        // Same as messageAndQuitApplication, but the task also receives how long the toast is
        // shown.
        new ToastQuitApplicationTask(context, textMessage, showTime).execute(new Object());
    }

    public static void showSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so if it is already showing, the call may hide it instead.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(View view, ResultReceiver resultReceiver) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike the Context overload, this requests showing (not toggling) the keyboard for this
        // specific view.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED, resultReceiver);
    }
}
