package com.dalmenia.betdroid_lib.ui.activity;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public abstract class HomeActivityWrapper extends HomeActivity
		implements NetworkManager.ConnectionListener, NevadaEventListener, UpdateDataListener<SiteCoreData>,
		DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {
	private SessionExpiredHelper	mSessionExpiredHelper;
	public String accountLogoutPhoneNumber;
	public String timeOutWarnMsg;
	public String timeOutWarnMsgButtonTitle;
	public String timeOutWarnMsgTitle;
	public String timeOutmsg;
	public String timeOutmsgButtonTitle;
	public String timeOutmsgTitle;
	public WebContainer webContainer;


	public class NevadaApiExceptionHandlerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("ExceptionType")) {
				// Navigation happens only when the broadcast carries an ExceptionType extra.
				runNavigateToHome(HomeActivityWrapper.this, (ApiFaultReason) intent.getSerializableExtra("ExceptionType"));
			}
		}
	}

	public class FileChooserHandler implements WebContainer.FileChooserHandler {
		private FileChooserHandler() {
		}

		@Override
		@TargetApi(21)
		public boolean handleFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser");
			try {
				// The callback is stored before any chooser opens, so the chosen result can be
				// delivered to it.
				setUploadMessages(HomeActivityWrapper.this, filePathCallback);

				if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
					openCamera();
					Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser is Nevada ");
				} else {
					launchImageChooser(HomeActivityWrapper.this);
					Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser is Not Nevada ");
				}

			} catch (Exception e) {
				Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser exception " + (e.getCause() != null ? e.getCause() : e));
			}
			// This returns true even after a caught exception.
			return true;
		}

	}

	/**
	 * Home web page load handler
	 */
	public class OneTimePageLoadHandler extends AbstractWebMessageObserver {

		private OneTimePageLoadHandler() {
		}

		public boolean isValidCCB(String ccbName) {
			return false;
		}

		@Override
		public void messageFromWeb(JSONObject object) {
			try {
				//checks for isDeepLinked Navigation and parameter
				String deepLinkNavigationCCB;
				DeeplinkConfig deeplinkConfig = getCachedDeeplinkConfig();
				if (deeplinkConfig != null) {
					deepLinkNavigationCCB = deeplinkConfig.getDeepLinkNavCCB();
					String parameterValue = deeplinkConfig.getParameterValue();
					if (!TextUtils.isEmpty(deepLinkNavigationCCB)) {
						if (!TextUtils.isEmpty(parameterValue)) {
							JSONObject parameterObject = object.optJSONObject("parameters");
							if (parameterObject == null
									|| !parameterValue.equalsIgnoreCase(parameterObject.optString("featureId", ""))) {
								// A featureId mismatch blanks the target, so this message is not
								// treated as the trigger.
								deepLinkNavigationCCB = "";
							}
						}
					} else {
						deepLinkNavigationCCB = "";
					}
				} else {
					// With no cached deeplink config, the one-time setup waits for the
					// APP_INITIALIZED event.
					deepLinkNavigationCCB = "APP_INITIALIZED";
				}
				// A missing eventName throws and is caught below. The observer then stays
				// registered for later messages.
				String eventName = object.getString("eventName");

				// Without a web container callback, the observer also stays registered and waits
				// for a later message.
				if (eventName.equalsIgnoreCase(deepLinkNavigationCCB) && getWebContainerCallback() != null) {
					Logger.i(Logger.Type.showm, "OneTimePageLoadHandler");
					runHandleIntent(HomeActivityWrapper.this);
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// WebView access goes through the UI thread, and the container may
								// be null by the time the runnable executes.
								if (webContainer != null) {
									webContainer.sendToWeb(CCBConstants.deviceFingerPrintInfo("fingerprint", webContainer.getWebView(), ""));
								}
							}
						});
					} catch (Exception e) {
					}
					// IS_LOGGED_IN is only sent when the fast-login preference is off.
					if (!Prefs.isEnableFastLoginBugFix(HomeActivityWrapper.this)) {
						getWebContainerCallback().sendToWeb(CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
					}
					BetdroidApplication.instance().setWebEngineInitialized(true);
					LocalBroadcastManager.getInstance(HomeActivityWrapper.this).sendBroadcast(new Intent("deviceIdEventAction"));

					// Removing itself makes this setup run at most once per registration.
					webContainer.removeObserver(this);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	public class IdleTimeoutTask implements Runnable {
		private final Handler   idleTimeOutHandler;
		private       long      idleTime;
		private       long      idleWarn;
		/**
		 * This is volatile because setLoggedIn may be called from a different thread than run().
		 */
		private volatile boolean isLoggedIn;
		private boolean warned;

		public IdleTimeoutTask(Context context, WebContainer webContainer, String idleTimeWarningString, String regCookie) {
			idleTimeOutHandler = new Handler();
			// Both dialogs are built here from the message fields as they stand at construction
			// time. Later changes to those fields need the dialogs rebuilt.
			epcotEnabledIdleTimeWarningDialog(context);
			epcotEnabledTimeOutDialog(context);
		}

		public void cancelIdleTimeoutTask() {
			// A cancelled task must warn again on its next run.
			warned = false;
			idleTimeOutHandler.removeCallbacks(this);
		}

		public boolean isLoggedIn() {
			return isLoggedIn;
		}

		@Override
		public void run() {
			// Both values must be positive. Zero or negative config values stop the task instead
			// of scheduling it.
			if (idleWarn > 0 && idleTime > 0) {
				// Still within the idle timeout and not yet warned: show the warning first
				if (getIdleForegroundAndBackgroundTime(HomeActivityWrapper.this) != 0
						&& (System.currentTimeMillis() - getIdleForegroundAndBackgroundTime(HomeActivityWrapper.this)) / 1000 < AppConfig.instance().getFeaturesConfig().getIdleTimeout()
						&& !warned) {
					warned = true;
					// make sure the SessionTimeMonitorTask dialog is not showing
					getSessionTimeMonitorTask(HomeActivityWrapper.this).dismissDialog();

					if (!getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing() && isLoggedIn()) {
						showIdleTimeOutDialogs(getIdleTimeOutWarnDialog(HomeActivityWrapper.this), true);
						ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, getIdleTimeOutWarnDialog(HomeActivityWrapper.this), R.color.nj_dilaog_positive_color);
					}
					// The follow-up run comes idleWarn later, which is the full timeout in total
					// (840000 + 60000 = 900000 ms in the example above).
					idleTimeOutHandler.postDelayed(this, idleWarn);
				} else {
					warned = false;
					if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
						ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
					}


					if (!getIdleTimeOutDialog2(HomeActivityWrapper.this).isShowing() && isLoggedIn()) {
						// Pending idle-session dialogs are cancelled before the final timeout
						// dialog is shown.
						runCancelIdleSessionDialogs(HomeActivityWrapper.this);
						InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
						showIdleTimeOutDialogs(getIdleTimeOutDialog2(HomeActivityWrapper.this), false);
						ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, getIdleTimeOutDialog2(HomeActivityWrapper.this), R.color.nj_dilaog_positive_color);
					}
				}
			} else {
				cancelIdleTimeoutTask();
			}
		}


		public void dismissIdleWarnDialogs() {
			if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
				ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
			}
		}

		public void dismissIdleTimeOutDialogs() {
			if (getIdleTimeOutDialog2(HomeActivityWrapper.this).isShowing()) {
				ActivityHelper.dismissWithCheck(getIdleTimeOutDialog2(HomeActivityWrapper.this));
			}
		}

		public void dismissDialogs() {
			if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
				ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
			}
			if (getIdleTimeOutDialog2(HomeActivityWrapper.this).isShowing()) {
				ActivityHelper.dismissWithCheck(getIdleTimeOutDialog2(HomeActivityWrapper.this));
			}
		}

		public void scheduleIdleTimeoutTask() {
			// Config is re-read on every schedule, so changed timeout values apply from the next
			// countdown.
			setUpdatedDynaconData();
			// Cancelling first keeps at most one pending callback and resets warned, so every new
			// countdown starts with the warning.
			cancelIdleTimeoutTask();
			if (idleWarn > 0 && idleTime > 0 && isLoggedIn()) {
				// This timestamp is what run() measures elapsed idle time against.
				setIdleForegroundAndBackgroundTime(HomeActivityWrapper.this, System.currentTimeMillis());
				// The first run fires idleWarn before the full timeout. For example, an idle
				// timeout of 900 s with a warning 60 s before gives 900000 − 60000 = 840000 ms, so
				// the warning appears after 14 minutes.
				idleTimeOutHandler.postDelayed(this, idleTime - idleWarn);
			}
		}


		public void setLoggedIn(boolean isLoggedIn) {
			this.isLoggedIn = isLoggedIn;
		}

		/**
		 * Update idle session timeout values
		 */
		private void setUpdatedDynaconData() {
			// Config values are in seconds, while the Handler delays are in milliseconds.
			idleWarn = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getIdleTimeoutWarnBefore());
			idleTime = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getIdleTimeout());
		}


		public AlertDialog epcotEnabledIdleTimeWarningDialog(Context context) {
			setIdleTimeWarnbuilder(HomeActivityWrapper.this, new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
					.setListener(() -> {
						KibanaEventTracker.getInstance().logIdleTimeoutWarning();
						// Acknowledging the warning restarts the whole countdown from now.
						scheduleIdleTimeoutTask();
						getIdleTimeOutWarnDialog(HomeActivityWrapper.this).dismiss();
					}));

			if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
				getIdleTimeWarnBuilder(HomeActivityWrapper.this).mSessionExpiredHelper(new SessionExpiredHelper()).
						spannableMessage(timeOutWarnMsg, accountLogoutPhoneNumber).
						title(timeOutWarnMsgTitle).
						showCancelIcon(getCancelIconStatus()).
						positiveButton(timeOutWarnMsgButtonTitle).
						setCancelIVListener(() -> {
							KibanaEventTracker.getInstance().logIdleTimeoutWarning();
							scheduleIdleTimeoutTask();
							getIdleTimeOutWarnDialog(HomeActivityWrapper.this).dismiss();
						});
			} else {
				getIdleTimeWarnBuilder(HomeActivityWrapper.this).message(timeOutWarnMsg).
						positiveButton(LocaleHelper.getString(context, R.string.env_btn_ok));
			}
			setIdleTimeOutWarnDialog(HomeActivityWrapper.this, getIdleTimeWarnBuilder(HomeActivityWrapper.this).build().create());
			return getIdleTimeOutWarnDialog(HomeActivityWrapper.this);
		}

		public AlertDialog epcotEnabledTimeOutDialog(Context context) {
			setIdleTimeOutDialogBuilder(HomeActivityWrapper.this, new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
					.setListener(() -> {


						if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
							setIdleTimeoutLoginClicked2(HomeActivityWrapper.this,true);

							if (getIsEventReadyLoginBack(HomeActivityWrapper.this)){
								showNewLogBackIn();
							}

							// This stays 0 when the inactive-session config is absent, so the
							// delayed call is posted with no delay.
							long dismissTime = 0;

							if (AppConfig.instance() != null && AppConfig.instance().getFeaturesConfig()
									!= null && AppConfig.instance().getFeaturesConfig().getInActiveSession() != null
							) {
								dismissTime = AppConfig.instance().getFeaturesConfig().getInActiveSession().getPopUpDismissTime();
							}
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									showNewLogBackIn();
								}
							}, (dismissTime * 1000));

						} else {
							KibanaEventTracker.getInstance().logIdleTimeout();
							getIdleTimeOutDialog2(HomeActivityWrapper.this).dismiss();
							// The local session is marked logged out before LOGOUT is sent to the
							// web and casino containers.
							HomeActivityWrapper.this.setSessionLoggedOut(true);
							runTouchId24HoursCheck(HomeActivityWrapper.this);
							webContainer.sendToWeb("{\"eventName\":\"LOGOUT\"}");
							webContainer.sendToCasinoIntegration("{\"eventName\":\"LOGOUT\"}");
						}


					}));
			if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
				getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).mSessionExpiredHelper(new SessionExpiredHelper()).
						title(timeOutmsgTitle).
						spannableMessage(timeOutmsg, accountLogoutPhoneNumber).
						showCancelIcon(getCancelIconStatus()).
						isIdleTimeOutDialog(true).
						positiveButton(timeOutmsgButtonTitle).
						setCancelIVListener(() -> {
							InterceptorLoginHandler.setIsIdleTmeoutCrossClick(true);
							KibanaEventTracker.getInstance().logIdleTimeout();
							getIdleTimeOutDialog2(HomeActivityWrapper.this).dismiss();
							HomeActivityWrapper.this.setSessionLoggedOut(true);
							runTouchId24HoursCheck(HomeActivityWrapper.this);
						});
			} else {
				getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).message(timeOutmsg).
						positiveButton(LocaleHelper.getString(context, R.string.env_btn_ok));
			}
			setIdleTimeOutDialog(HomeActivityWrapper.this, getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).build().create());
			return getIdleTimeOutDialog2(HomeActivityWrapper.this);
		}

		private void setupDialogText(TextView dialogMessageView, Context context) {
			SpannableString message = SpannableString.valueOf(dialogMessageView.getText().toString());
			// The timer replacement applies only to messages containing a %s placeholder.
			if (message != null && message.toString().contains("%s")) {
				getSessionExpiredHelper(HomeActivityWrapper.this).replaceStringWithTimer(dialogMessageView, message, context);
			}
		}

	}


}
