/*
 * Static UI helpers for the Android client: background work behind a progress dialog, dialogs that
 * lead to a store listing, a close footer, and shared styling. The store flow is layered.
 * confirmGotoStoreForUpdate posts a notice to the UI thread, its OK button opens
 * uiConfirmGotoStore, and that dialog's yes button calls uiGotoPlayStore, which builds a details
 * URL for a package id and limits the intent to the store app. All dialog text goes through
 * Messages.translate with Korean keys. The ui-prefixed dialog methods build dialogs directly, so
 * they must be called on the UI thread.
 */
package com.briroria.tears.androidplatform.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantafen.android.tool.DisplayUtils;
import com.lantafen.android.tool.UiThreadUtils;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.R;
import com.briroria.tears.core.Config;

public class AppUI {
	public static void backgroundExecuteWithProgressDialog(Context context, Runnable task, Runnable onSuccess)
	{
		UiThreadUtils.runWithProgress(context, Messages.translate("처리중입니다"), task, onSuccess);		
	}
	public static void confirmGotoStoreForUpdate(final Context context)
	{
		// Posting to the UI thread lets this method be called from a worker thread, since the
		// dialog must be built and shown there.
		UiThreadUtils.runOnUiThread(() -> {
			new AlertDialog.Builder(context)
			.setTitle(Messages.translate("알림"))
			.setMessage(Messages.translate("최신버전의_게임_클라이언트_앱을_설치해야_합니다"))
			.setPositiveButton(Messages.translate("확인"), (DialogInterface dialog, int which) -> uiConfirmGotoStore(context))
			.show();
		});
	}
	
	public static View newFooterWithCloseButton(Context context, final Runnable onClose)
	{
		// Passing null text selects the translated close label as the footer text.
		return newFooterWithCloseButton(context, onClose, null);
	}
	
	public static View newFooterWithCloseButton(final Context context, final Runnable onClose, String text)
	{
		// 15 dp is converted to pixels for the current screen density and used as padding on all
		// four sides.
		final int m = DisplayUtils.dpToPx(context, 15);
		//Footer
		TextView textView = new TextView(context);
		if (ObjectChecks.hasText(text)) textView.setText(text);
		else textView.setText(Messages.translate("닫기"));
		textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				onClose.run();
			}
		});
		// Opaque white text sits on black with alpha 0x88, about 53% opacity, so the content
		// behind shows through.
		textView.setTextColor(0xFFFFFFFF);
		textView.setBackgroundColor(0x88000000);
		textView.setPadding(m, m, m, m);
		// Right gravity keeps the close label at the footer's right edge.
		textView.setGravity(Gravity.RIGHT);
		setStyleTextSizeNormal(textView);
		return textView;
	}
	public static void setStyleButtonBackground(Button button) {
        button.setBackgroundResource(R.drawable.menubutton_background);
	}
	
	public static void setStyleTextSizeNormal(TextView button) {
		// COMPLEX_UNIT_PX takes Config.iconSize as raw pixels, so no density scaling is applied;
		// the small style uses Config.iconScale the same way.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.iconSize);
	}
	
	public static void setStyleTextSizeSmall(TextView button) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.iconScale);
	}
	
	public static void setStyleUIContainerBackground(View view) {
		Resources r = view.getContext().getResources();
		Drawable d;
		// The two-argument getDrawable with a theme exists from API 21. Older versions fall back
		// to the one-argument form.
		if (Build.VERSION.SDK_INT >= 21) 
		{
			d = r.getDrawable(R.drawable.bg_paper, null);
		} else {
			d = r.getDrawable(R.drawable.bg_paper);
		}
		view.setBackground(d);
	}
	
	@SuppressWarnings("deprecation")
	public static void uiConfirmGotoStore(final Context context)
	{

		new AlertDialog.Builder(context)
		.setTitle(Messages.translate("알림"))
		.setMessage(Messages.translate("구글플레이스토어로이동하시겠습니까"))
		.setPositiveButton(android.R.string.yes, (DialogInterface dialog, int which) -> uiGotoPlayStore(context))
		.setNegativeButton(android.R.string.no, null).show();
	}
	
	@SuppressWarnings("deprecation")
	public static void uiConfirmGotoStoreForBuyFullVersion(final Context context)
	{
		new AlertDialog.Builder(context)
		.setTitle(Messages.translate("알림"))
		.setMessage(Messages.translate("구글플레이스토어로이동하시겠습니까"))
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This opens the listing for the full-version package instead of the default one.
				uiGotoPlayStore(context, "com.briroria.tearsfull");
			}
		})
		.setNegativeButton(android.R.string.no, null).show();
	}
	
	public static void uiGotoPlayStore(final Context context)
	{
		uiGotoPlayStore(context, "com.briroria.tears");
	}
	
	public static void uiGotoPlayStore(final Context context, String appid)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package id is appended unescaped after "id=", so it should be a plain package name.
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appid));
		// Restricting the intent to the store package means startActivity throws
		// ActivityNotFoundException when that app is absent, instead of falling back to a browser.
		intent.setPackage("com.android.vending");
		context.startActivity(intent);
	}
	
	public static void uiLaunchAppElseGotoPlayStore(Context context, String packageName)
	{
		// The result is null when the package is not installed or has no launcher activity. In
		// that case the method opens the store listing for the same package name.
		Intent app = context.getPackageManager().getLaunchIntentForPackage(packageName);
		
		if (app != null) 
		{
			context.startActivity(app);
		}
		else uiGotoPlayStore(context, packageName);
	}
}
