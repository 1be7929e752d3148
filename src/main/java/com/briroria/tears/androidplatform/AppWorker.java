/*
 * Singleton that runs one-time startup work in the background and opens the monster list page in a
 * WebView. initialize loads the sin and cos tables from assets and sets the validServer and
 * validClient flags. Server features go through checkAndExecuteServerInterfaceFeature, which
 * checks those flags. showMonsterListOnWebView fetches save data and the server's list in the
 * background, then shows them in a WebView. The page gets them through two JavaScript interfaces.
 * The shared Communicator sends the HTTP requests.
 */
package com.briroria.tears.androidplatform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.ui.Toasts;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.CloseUtils;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.SaveManager;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.androidplatform.ui.Overlayable;
import com.briroria.tears.androidplatform.ui.WebViewDialogFragment;
import com.briroria.tears.common.ui.view.WebPanelView;
import com.briroria.tears.core.CurrentState;

import com.google.gson.Gson;

import functional.Acceptor;
import geometry.MathUtils;
import lib.common.util.Observable;

import java.io.ObjectInputStream;
import java.util.Locale;

public class AppWorker {
	private boolean validClient;
	private boolean validServer;
	private String deviceId;
	private String clientId;
	private byte[] encKey;
	private Observable<Boolean> inited = new Observable<Boolean>(Boolean.FALSE);
	private Communicator communicator = new Communicator();

	private AppWorker() {
		
	}

	/**
	 * Runs the feature only when the server is valid. A valid server with an invalid client leads
	 * to the store update prompt instead. With no valid server, nothing happens and there is no
	 * message.
	 */
	private void checkAndExecuteServerInterfaceFeature(final Context context, final Runnable interfaceFeature) {
		if ( validServer ) {
			if ( !validClient ) {
				AppUI.confirmGotoStoreForUpdate(context);
				
			} else {
				interfaceFeature.run();
			}
		}
	}
	
	private static AppWorker instance;
	public static AppWorker getInstance() {
		if ( instance == null ) {
			synchronized(AppWorker.class) {
				if ( instance == null ) {
					instance = new AppWorker();
				}
			}
		}
		return instance;
	}

	private void initializeClient(Context context) {
		validServer = false;
		validClient = true;
	}

	/**
	 * Each table is loaded only if not already present. A failure is logged and does not stop the
	 * other table from loading; the stream is closed in every case.
	 */
	private void initializeSinCosTable(Context context) {
		if ( !MathUtils.hasCosTable() ) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(context.getAssets().open("cos.out"));
				MathUtils.setCosTable((double[]) in.readObject());
			} catch ( Throwable e ) {
				DebugLog.exception(e);
			} finally {
				CloseUtils.closeObject(in);
			}
		}
		if ( !MathUtils.hasSinTable() ) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(context.getAssets().open("sin.out"));
				MathUtils.setSinTable((double[]) in.readObject());
			} catch ( Throwable e ) {
				DebugLog.exception(e);
			} finally {
				CloseUtils.closeObject(in);
			}
		}
	}

	public void initialize(final Context context) {
		// The flag is set before the work starts, so a second call returns at once, even while the
		// first is still running or after it failed.
		synchronized (inited) {
			if (inited.value.booleanValue()) {
				return;
			}
			inited.value = Boolean.TRUE;
		}
		
		// Carries a failure from the first Runnable to the second; the second reads it, so it
		// relies on running after the first.
		final Observable<Throwable> error = new Observable<Throwable>(null);
		
		AppUI.backgroundExecuteWithProgressDialog(context, new Runnable() {
			@Override
			public void run() {
				try {
					initializeSinCosTable(context);
					initializeClient(context);
				} catch (Throwable e) {
					error.value = e;
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (error.value != null) {
					DebugLog.exception(error.value);
					// The dialog cannot be cancelled, so an init error always ends the process
					// when the user presses OK.
					new AlertDialog.Builder(context)
							.setMessage(error.value.getMessage())
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.exit(0);
								}
							})
							.show();
				}
			}
		});
	}

	public void showMonsterListOnWebView(final Activity sender, final CurrentState cacher) {
		checkAndExecuteServerInterfaceFeature(sender, new Runnable() {
			@Override
			public void run() {
				final Observable<Object> breaks = new Observable<Object>();
				final Observable<String> monsterList = new Observable<String>();
				
				AppUI.backgroundExecuteWithProgressDialog(sender, new Runnable() {
					@Override
					public void run() {
						// The two fetches are in separate try blocks, so a save lookup failure
						// still lets the list be fetched.
						try {
							breaks.value = SaveManager.getInstance().lookupTotalMosterBreak(sender, cacher);
						} catch (Exception e) {
							DebugLog.exception(e);
						}
						try {
							monsterList.value = communicator.getMonsterList();

						} catch (Exception e) {
							DebugLog.exception(e);
						}
					}
				}, new Runnable() {
					@Override
					public void run() {
						// Only a missing list stops the page. A missing breaks value still goes
						// on, and Gson turns null into the text "null".
						if ( monsterList.value == null ) {
							Toasts.showToast(sender, Messages.translate("서버와통신하는중에오류가발생했습니다"));
							return;
						}
						Acceptor<WebView> acceptServer = new Acceptor<WebView>(){
							@Override
							public void accept(WebView what) {
								what.addJavascriptInterface(new Object() {
									@JavascriptInterface
									public String getLanguage() {
										try {
											// Returns the system language only when it is "ko" or
											// "ja"; every other language, and any error, gives
											// "en".
											String language = Locale.getDefault().getLanguage();
											if ( ObjectChecks.equalsAnySafe(language,
													new String[]{"ko", "ja"}) ) {
												return language;
											}
											return "en";
										} catch ( Throwable e ) {
											DebugLog.exception(e);
										}
										return "en";
									}
								}, "atClient");
								what.addJavascriptInterface(new Object() {
									@JavascriptInterface
									public String getBreaks() {
										return new Gson().toJson(breaks.value);
									}
									@JavascriptInterface
									public String getList() {
										return monsterList.value;
									}
								}, "atClientData");
								
								// Both JavaScript interfaces are added before the page loads, so
								// its scripts can call them.
								what.loadUrl("file:///android_asset/html/monsterList.html");
							}
						};
						
						// Activities that support overlays get an inline panel, cleared by its
						// close callback; any other activity gets a dialog fragment.
						if ( sender instanceof Overlayable ) {
							final Overlayable uiOverlay = (Overlayable) sender;
							
							WebPanelView p = new WebPanelView(sender, new Runnable() {
								// close
								@Override
								public void run() {
									uiOverlay.uiClearOverlay();
								}
							});
							acceptServer.accept(p.getWebView());
							uiOverlay.uiSetOverlay(p);
						} else {
							WebViewDialogFragment fr = new WebViewDialogFragment(acceptServer);
							fr.show(sender.getFragmentManager(), WebViewDialogFragment.class.getName());					
						}
					}
				});
			}
		});
	}
}
