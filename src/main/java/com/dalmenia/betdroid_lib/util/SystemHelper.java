/*
 * Static Android helpers for the app: posting system notifications, finding local and public IP
 * addresses, opening links as deep links or in the in-app web view, checking connectivity and VPN
 * use, and reporting device facts such as name, memory, network type and version. Each
 * notification sender builds a home or splash intent carrying its payload extra and a rendered
 * icon, then funnels into one builder method that creates the channel, draws an id from Prefs and
 * posts. The picture variant first loads the image with Glide on a new thread and falls back to a
 * plain notification if loading fails. Shared state lives outside the class, in Prefs and the
 * BetdroidApplication singleton: the last public IP, recent league ids and the notification id
 * counter. Lookups that touch sockets run either on ExecutorServiceHelper tasks, with results
 * posted back to the main thread, or synchronously on the caller.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.deeplinking.DeepLinkActionActivity;
import com.dalmenia.betdroid_lib.login.PortalKibanaLogInput;
import com.dalmenia.betdroid_lib.pos.ExecutorServiceHelper;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.tracking.DortaTixPushDismissReceiver;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.CommonWebViewActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.activity.NotificationAPI12SplashActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.common_lib.AsyncTaskCoroutine;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaAppNotification;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.GeolocationInProgressException;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.IsUpdatingLocationException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.client.ReasonCode;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import app.geolocation.GeoLocationManager;
import geolocation.IpChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class SystemHelper {

	/**
	 * Compares directly instead of subtracting, so operands far apart, such as Long.MIN_VALUE and
	 * 1, cannot overflow into the wrong sign; the result is always -1, 0 or 1.
	 */
	public static int compareLong(long a, long b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	/**
	 * Identical references, including two nulls, count as equal. A null first argument against a
	 * non-null second gives false. Otherwise the first object's equals decides, so a null second
	 * argument is left to that equals.
	 */
	public static boolean isEquals(Object o1, Object o2) {
		if (o1 == o2)
			return true;
		if (o1 == null)
			return false;
		return o1.equals(o2);
	}

	/**
	 * Pairs sportId and gameId with the Cantor pairing formula, then puts theme in front as text,
	 * because int + String concatenates. Example: sport 2, game 3, theme 1 gives (5*6)/2 + 2 = 17,
	 * so the result is "117". All the arithmetic is int, so very large ids wrap before
	 * concatenation.
	 */
	public static String compositeHash(int sportId, int gameId, int theme) {
		return theme + String.valueOf(((sportId + gameId) * (sportId + gameId + 1) / 2) + sportId);
	}

	/**
	 * Substitutes the user name and the last-login time into the two localized templates. The time
	 * uses a 12-hour pattern with an AM/PM marker, in the default locale and time zone. Posts
	 * through the overload that takes an icon resource id, with no large-icon bitmap and the
	 * default notification sound.
	 */
	public static void sendLoginNotification(Context context, String userName, String lastLogin) {

		Intent newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());

		makeNotification(context, LocaleHelper.getString(context, R.string.welcome_user).replace("-*username*-", userName),
				LocaleHelper.getString(context, R.string.logged_in_info).replace(
						"-*time*-",
						new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa").format(new Date(TimeHelper
								.decodeDotNetDateToUtcMiliseconds(lastLogin)))), R.drawable.notification_small_icon, null,
						newIntent, getDefaultNotificationRingtoneUri(), null);
	}

	public static void sendLiveAlertNotification(Context context, String title, String text, int sportId, long sportNumber,
			Uri playerUri, String leagueString, String data) {

		Intent newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
		// The payload rides on the home-activity intent, so tapping the notification hands it back
		// to the app under this key.
		newIntent.putExtra("live_alert_payload_key", data);

		// The large icon is drawn from the sport's font glyph in the standard big-icon colours at
		// NOTIFICATION_ICON_SIZE_DP.
		Bitmap bigbitmap = BigNotificationIconRenderer.render(context,
				FontIconSelector.getSportCharAsString(sportId), context.getResources()
						.getColor(R.color.notification_icon_big), context.getResources()
						.getColor(R.color.notification_icon_big_back),
						NOTIFICATION_ICON_SIZE_DP);

		// An empty or null title falls back to the app name. A null playerUri leaves only the
		// builder's default sound, because setSound is then skipped.
		makeNotification(context, TextUtils.isEmpty(title) ? context.getString(R.string._app_name) : title, text, bigbitmap, newIntent, playerUri, null);
	}

	public static void sendAutoCashOutNotification(Context context, String title, String text, String cashOutType) {

		Intent newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
		// Same flow as the live alert, but with a fixed glyph, the cash-out type as the extra and
		// the default ringtone.
		newIntent.putExtra("autoCashoutType", cashOutType);

		Bitmap bigbitmap = BigNotificationIconRenderer.render(context,
				"\ue973", context.getResources()
						.getColor(R.color.notification_icon_big), context.getResources()
						.getColor(R.color.notification_icon_big_back),
						NOTIFICATION_ICON_SIZE_DP);
		makeNotification(context, TextUtils.isEmpty(title) ? context.getString(R.string._app_name) : title, text, bigbitmap, newIntent, getDefaultNotificationRingtoneUri(), null);
	}

	public static void sendBetDetailsPageNotification(Context context, String title, String text, String cashoutType, String betId,String data) {

		Intent newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
		// Only the data string is put on the intent, under the bet-result payload key.
		newIntent.putExtra("betresult_payload_key", data);
		Bitmap bigbitmap = BigNotificationIconRenderer.render(context,
				"\ue973", context.getResources()
						.getColor(R.color.notification_icon_big), context.getResources()
						.getColor(R.color.notification_icon_big_back),
						NOTIFICATION_ICON_SIZE_DP);
		makeNotification(context, TextUtils.isEmpty(title) ? context.getString(R.string._app_name) : title, text, bigbitmap, newIntent, getDefaultNotificationRingtoneUri(), null);
	}

	public static void sendFreebetNotification(Context context, String title, String text, String coupon,String data) {
		Intent newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
		newIntent.putExtra("free_bet_payload_key", data);
		// Uses the freebet colours and the smaller NOTIFICATION_FREEBET_ICON_SIZE_DP instead of
		// the standard icon settings.
		Bitmap bigbitmap = BigNotificationIconRenderer.render(context,
				"\uea40", context.getResources()
		.getColor(R.color.notification_freebet_icon_big), context.getResources()
		.getColor(R.color.notification_freebet_icon_big_back),
				NOTIFICATION_FREEBET_ICON_SIZE_DP);
		makeNotification(context, TextUtils.isEmpty(title) ? context.getString(R.string._app_name) : title, text, bigbitmap, newIntent, getDefaultNotificationRingtoneUri(), null);
	}

	public static void sendMarketingNotification(Context context, String title, String messageText,
			String otherLevelUrl, String externalKey, String showImageUrl,
			String largeText, String campaignId) {

		Intent newIntent = null;
		// The splash activity is the target only when the brand config reports AVD as available
		// and the device runs API 31 (S) or later. Otherwise the home activity opens.
		if(BetdroidApplication.instance().getBrandConfig().isAvdAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		  newIntent =  new Intent(context, NotificationAPI12SplashActivity.class);
		} else {
			newIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
		}

		// Starts from an empty extras bundle, so only the keys put below travel with the intent.
		newIntent.replaceExtras(new Bundle());

		newIntent.putExtra("other_level_url_key", otherLevelUrl);

		// The campaign id is added only when non-empty, so the receiving screen can test whether
		// the key is present.
		if(!StringHelper.isEmptyString(campaignId)) {
			newIntent.putExtra("campaignId", campaignId);
		}

		Bitmap bigbitmap = BigNotificationIconRenderer.render(context,
				 "\ue973",
				context.getResources().getColor(R.color.notification_icon_big), context.getResources()
				.getColor(R.color.notification_icon_big_back), NOTIFICATION_ICON_SIZE_DP);

		// Sending notification in case no large image url is present
		if (TextUtils.isEmpty(showImageUrl)) {
			makeNotification(context, !TextUtils.isEmpty(title) ? title : context.getString(R.string._app_name), messageText, bigbitmap,
					newIntent, getDefaultNotificationRingtoneUri(), null);
		} else {
			// Sending notification in case large image url is present
			makeNotification(context, !TextUtils.isEmpty(title) ? title : context.getString(R.string._app_name), messageText, bigbitmap,
					newIntent, getDefaultNotificationRingtoneUri(), showImageUrl, largeText);
		}
	}

	/**
	 * Sizes passed to BigNotificationIconRenderer.render for the standard icon and the freebet
	 * icon.
	 */
	private static final int NOTIFICATION_ICON_SIZE_DP = 35;
	private static final int NOTIFICATION_FREEBET_ICON_SIZE_DP = 30;
	/**
	 * Forwards to the full builder with the shared small-icon drawable. The bitmap argument
	 * becomes the large icon there, not the small icon.
	 */
	private static void makeNotification(final Context context, final CharSequence contentTitle, final CharSequence contentText, Bitmap notificationSmallIconBitmap, Intent newIntent, final Uri playerUri, final NotificationCompat.Style notificationStyle) {
		makeNotification(context, contentTitle, contentText, R.drawable.notification_small_icon, notificationSmallIconBitmap, newIntent, playerUri, notificationStyle);
	}

	/**
	 * Central builder that every other notification path reaches. The ticker is the text, " - ",
	 * then the title; for text "Goal" and title "Live" it is "Goal - Live".
	 */
	private static void makeNotification(final Context context, final CharSequence contentTitle, final CharSequence contentText, final int notificationSmallIconId, Bitmap notificationSmallIconBitmap, final Intent newIntent, final Uri playerUri, final NotificationCompat.Style notificationStyle) {

		final String contentTicker = TextUtils.concat(contentText, " - ", contentTitle).toString();

		// Marks the notification as not in-app and logs a push event on every path, including the
		// image-load fallbacks.
		KibanaAppNotification.getInstance().setInAPP("false");
		KibanaEventTracker.getInstance().logPushNotificationMessage();
		// The channel id is the package name, so all notifications share one channel. On Android 8
		// and later it must exist before notify is called.
		createNotificationChannel(context);

		// Priority 2 is PRIORITY_MAX and defaults -1 is DEFAULT_ALL (sound, vibration and lights).
		// A null style falls back to BigTextStyle, so long text can expand.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
				.setColor(context.getResources().getColor(R.color.notification_icon_small_back))
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setTicker(contentTicker)
				.setSmallIcon(notificationSmallIconId)
				.setStyle(notificationStyle==null? new NotificationCompat.BigTextStyle().bigText(contentText) : notificationStyle)
				.setWhen(System.currentTimeMillis())
				.setPriority(2)
				.setDefaults(-1)
				.setAutoCancel(true);

		// The large icon is set only when the player-metrics product name is "SPORTS", compared
		// without regard to case.
		if("SPORTS".equalsIgnoreCase(BetdroidApplication.instance().getPlayerMetricsProductName())) {
			builder.setLargeIcon(notificationSmallIconBitmap);
		}

		// An explicit sound URI overrides the default sound from setDefaults.
		if (playerUri != null) {
			builder.setSound(playerUri);
		}

		// The same id is used as the notification id and as the request code of both pending
		// intents. With FLAG_UPDATE_CURRENT, a repeated id would replace the earlier notification
		// and the extras of its pending intents. FLAG_IMMUTABLE is required for apps targeting
		// Android 12 and later.
		int id = Prefs.getNextSystemNotificationId(context);
		AppConfig config = AppConfig.instance();
		// The dismiss intent is attached only when the tracker's dismiss config is present. The
		// receiver gets the id so it can tell which notification was swiped away.
		if (config != null && config.getTrackerConfig() != null && config.getTrackerConfig().getDortatixConfig() != null) {
			Intent intentNotificationDismissedReceiver = new Intent(context, DortaTixPushDismissReceiver.class);
			intentNotificationDismissedReceiver.putExtra("notificationId", id);
			PendingIntent pendingIntentNotificationDismiss = PendingIntent.getBroadcast(context, id, intentNotificationDismissedReceiver, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setDeleteIntent(pendingIntentNotificationDismiss);
		}

		builder.setContentIntent(PendingIntent.getActivity(context, id, newIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

		// set new notification
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, builder.build());
	}

	/**
	 * Creates the channel with IMPORTANCE_MAX and the app name. Re-creating a channel whose id
	 * already exists keeps the user's settings, so calling this before every notification only
	 * refreshes the name.
	 */
	private static void createNotificationChannel(Context context) {
		CharSequence name = context.getString(R.string._app_name);
		int importance = NotificationManager.IMPORTANCE_MAX;
		NotificationChannel channel = new NotificationChannel(context.getPackageName(), name, importance);
		// Register the channel with the system
		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Loads mediaUrl as a bitmap on a new thread. On success it posts with a BigPictureStyle and
	 * the caller's sound. On clear or failure it posts a plain notification with the default
	 * ringtone instead, so the message is still shown without the image.
	 */
	private static void makeNotification(final Context context, final CharSequence contentTitle, final CharSequence contentText, final Bitmap notificationSmallIconBitmap, final Intent newIntent, final Uri playerUri, String mediaUrl, final String mediaUrlCaption) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				// The content text doubles as the summary line shown under the picture when the
				// notification is expanded.
				final NotificationCompat.BigPictureStyle bigPictureNotificationStyle = new NotificationCompat.BigPictureStyle();
				bigPictureNotificationStyle.setBigContentTitle(contentTitle);
				bigPictureNotificationStyle.setSummaryText(contentText);

				Glide.with(context)
						.asBitmap()
						.load(mediaUrl)
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

								bigPictureNotificationStyle.bigPicture(bitmap);

								showNotification(context, !TextUtils.isEmpty(contentTitle) ? contentTitle : context.getString(R.string._app_name), contentText, notificationSmallIconBitmap, newIntent, playerUri, bigPictureNotificationStyle);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {
								showNotification(context, !TextUtils.isEmpty(contentTitle) ? contentTitle : context.getString(R.string._app_name), contentText, notificationSmallIconBitmap, newIntent, getDefaultNotificationRingtoneUri(), null);
							}

							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								showNotification(context, !TextUtils.isEmpty(contentTitle) ? contentTitle : context.getString(R.string._app_name), contentText, notificationSmallIconBitmap, newIntent, getDefaultNotificationRingtoneUri(), null);
							}
						});
			}
		}).start();
	}

	/**
	 * Public entry to the bitmap builder; the Glide callbacks above go through it.
	 */
	public static void showNotification(Context context, final CharSequence contentTitle, final CharSequence contentText, Bitmap notificationSmallIconBitmap, Intent newIntent, Uri playerUri, NotificationCompat.Style notificationStyle) {
		makeNotification(context, contentTitle, contentText, notificationSmallIconBitmap, newIntent, playerUri, notificationStyle);
	}

	public static String getLocalIpAddress(Context context) {

		// A one-element array lets the anonymous class write a result that the enclosing method
		// can return.
		final String[] test = {""};

		try {
			// doInBackground is called directly, so the lookup runs synchronously on the calling
			// thread and its return value becomes the result. onPostExecute is not reached through
			// this call.
			test[0] = new AsyncTaskCoroutine<Void, String>() {
				@Override
				public String doInBackground(Void... param) {
					ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					try {
						// List network interfaces
						Enumeration<NetworkInterface> enInterfaces = NetworkInterface
								.getNetworkInterfaces();
						// Returns the first non-loopback IPv4 address found, following the order
						// of the interface enumeration. Gives "NA" when no interface has one or
						// the enumeration throws.
						if (enInterfaces != null) {
							while (enInterfaces.hasMoreElements()) {
								NetworkInterface intf = enInterfaces
										.nextElement();
									String ipv4Address = getInterfaceIpv4Address(intf);
									if (ipv4Address != null) {
										return ipv4Address;
									}
							}
						}
					} catch (Exception ex) {

					}
					return "NA";
				}

				@Override
				public void onPostExecute(String str) {
					test[0] = str;

				}
			}.doInBackground();
		} catch (Exception e) {
			// An exception escaping the task yields an empty string rather than "NA".
			return "";
		}

		return test[0];
	}

	/**
	 * The ExecutorServiceHelper task fetches the public IP from PosManager, compares it with the
	 * copy saved in Prefs and, only when it changed, stores it and calls the listener on the
	 * activity's UI thread.
	 */
	public static void getIPAddress(IpChangeListener ipChangeListner, @NonNull Activity activity) {

		final String[] ipAddress = {null};

		new ExecutorServiceHelper(new Runnable() {
			@Override
			public void run() {
				Logger2.info("ipAddress-api", "ipaddress-start");
				ipAddress[0] = PosManager.instance().getPosPublicIp();
				Logger2.info("ipAddress-api", ipAddress[0] + "-thread");
				Logger2.info("ipAddress-api", "setValue-thread");
				// A null IP or a null listener ends the task with nothing stored and no callback.
				if (ipAddress[0] != null && ipChangeListner != null) {
					//get last saved IP from sharedpref
					String lastIp = Prefs.getIpAddress(BetdroidApplication.instance());
					Logger2.info("ipAddress-api", lastIp + "-lastip:::-" + ipAddress[0] + "-newIP");
					// compare last ip with new one
					if (!(ipAddress[0].equalsIgnoreCase(lastIp))) {
						//store in shared pref
						Logger2.info("ipAddress-api", "listner");
						// The new IP is saved before the callback is queued, so a later run that
						// sees the same IP will not fire the listener again.
						Prefs.setIpAddress(BetdroidApplication.instance(), ipAddress[0]);
						//notify the listener about the changed ip on the UI thread
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Logger2.info("ipAddress-api", "start-callback ");
								ipChangeListner.onIpChanged(ipAddress[0]);
							}
						});

					}
				}
			}
		}).executeTask();
	}

	/**
	 * Returns the text form of the interface's first non-loopback IPv4 address, or null if it has
	 * none. IPv6 and loopback addresses are skipped.
	 */
	public static String getInterfaceIpv4Address(NetworkInterface intf) {
		return getIPv4Address(intf);
	}

	private static String getIPv4Address(NetworkInterface intf) {
		Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
		while (enumIpAddr.hasMoreElements()) {
			InetAddress inetAddress = enumIpAddr.nextElement();
			if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
				return inetAddress.getHostAddress();
			}
		}
		return null;
	}

	public static void openUrlInInternalBrowser(Context context, String url) {
		openUrlInInternalBrowser(context, url, false);
	}

	/**
	 * Starts the system handler for the URL without FLAG_ACTIVITY_NEW_TASK. Android requires that
	 * flag when starting an activity from a non-Activity context, so callers need an Activity
	 * context.
	 */
	public static void openUrlInExternalBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Returns a VIEW intent only when the URL routes into the app's own deep-link activity, or
	 * when several apps can handle a non-http(s) URL. Returns null for an empty or unparsable URL,
	 * for a URL nothing can open, and for one handled by a single other app.
	 */
	@Nullable
	public static Intent getDeepLinkIntent(Context context, String urlString) {
		Logger2.info("appslyer_test", "getDeepLinkIntent");
		if(StringHelper.isEmptyString(urlString)){
			//Url null or empty, return null intent
			return null;
		}

		Uri deepLinkUri;
		try {
			deepLinkUri = Uri.parse(urlString);
		} catch (Exception e) {
			//Unable parse urlString, return null intent
			return null;
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);

		//Check whether Intent can be resolved
		final ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		if (componentName == null) {
			return null;
		}

		final boolean isHttpOrHttps = URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString);

		//Can be resolved, checking resolve Activity
		if (componentName.getClassName().equals(DeepLinkActionActivity.class.getName())) {
			//We resolved to App then Deep Link Routing Activity
			return intent;
		} else if (componentName.getClassName().equals("com.android.internal.app.ResolverActivity")) {
			//Browsers resolve http(s) uris as well, so only non-http(s) uris are used here
			if (isHttpOrHttps) {
				return null;
			} else {
				return intent;
			}
		}
		// Any other single resolved app, such as one browser, is refused.
		return null;
	}

	@Nullable
	private static Intent getInAppBrowserIntent(Context context, String urlString) {
		final boolean isHttpOrHttps = URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString);

		if (!isHttpOrHttps) {
			return null;
		}

		Intent intentWeb = new Intent(context, CommonWebViewActivity.class);
		intentWeb.putExtra("intent.extra.transferred.url", urlString);

		return intentWeb;
	}

	/**
	 * Tries the deep-link intent first and then the in-app web view. An https link whose only
	 * handler is a browser goes to the web view. A custom-scheme link that nothing handles leaves
	 * both lookups null, and nothing is opened.
	 */
	public static void openDeepLinkUri(Context context, String urlString, String p) {
		Logger2.infoTag(Logger2.LogTag.DeepLink, "SystemHelper openDeepLinkUri() " + urlString);

		Intent intent = getDeepLinkIntent(context, urlString);
		//If not a deep link, try opening it as an http(s) URI in Internal Browser
		if (intent == null) {
			intent = getInAppBrowserIntent(context, urlString);
		}

		if (intent != null) {
			// The "p" extra is attached only when non-empty.
			if (!StringHelper.isEmptyString(p)) {
				intent.putExtra("p", p);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Passes the URL and the header flag as extras, and leaves starting the activity to
	 * PortalPageStarter.startActivityStackWithHomeAtRoot.
	 */
	public static void openUrlInInternalBrowser(Context context, String url, boolean hideHeader) {
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("intent.extra.transferred.url", url);
		intent.putExtra("hide_header_tag", hideHeader);
				PortalPageStarter.startActivityStackWithHomeAtRoot(context, intent);
	}

	/**
	 * Maps the brand's product name, without regard to case, to "SW", "CW" or "BW" through the
	 * constants below. Any other product gives null.
	 */
	public static String getAppMode() {
		if(BetdroidApplication.instance().getBrandConfig().getPlayerMetricsProductName().equalsIgnoreCase(PRODUCT_NAME)) {
			return "SW";
		} else if(BetdroidApplication.instance().getBrandConfig().getPlayerMetricsProductName().equalsIgnoreCase(PRODUCT_NAME_CASINO)) {
			return "CW";
		} else if(BetdroidApplication.instance().getBrandConfig().getPlayerMetricsProductName().equalsIgnoreCase(PRODUCT_NAME_BINGO)) {
			return "BW";
		}
		return null;
	}

	public static String getLocalIp(Context context) {
		return fetchLocalIpAddress(context);
	}

	/**
	 * Same scan as getLocalIpAddress but runs inline and returns an empty string, not "NA", when
	 * no IPv4 address exists or the enumeration throws.
	 */
	private static String fetchLocalIpAddress(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		try {
			Enumeration<NetworkInterface> enInterfaces = null;

			enInterfaces = NetworkInterface.getNetworkInterfaces();

			for (Enumeration<NetworkInterface> en = enInterfaces; en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Runs the address scan on an ExecutorServiceHelper task, then posts the result to the main
	 * looper, so the callback always runs on the UI thread.
	 */
	public static void getLocalIpAddressSettingIcon(@NonNull Context context, HomeActivityWrapper.IGetLocalIpaddress callback) {
		final String[] ipAddress = {""};
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ipAddress[0] = getLocalIp(context);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.fetchLocalIp(ipAddress[0]);
					}
				});
			}
		};
		new ExecutorServiceHelper(runnable).executeTask();
	}

	/**
	 * Text containing ':' is taken as IPv6, since every IPv6 literal has a colon. The first
	 * address without one is returned, or null if there is none.
	 */
	public static String getLocalpAddressfromLinkProp(LinkProperties lp) {
		for (final LinkAddress linkAddress : lp.getLinkAddresses()) {
			if (!linkAddress.getAddress().getHostAddress().contains(":"))
				return linkAddress.getAddress().getHostAddress();
		}
		return null;
	}

	/**
	 * Restarts app. Kills current process.
	 */
	public static void restartApp() {
		// Clears the remembered config host and lobby URL so the next start looks them up again.
		Context context = BetdroidApplication.instance();

		// clear remembered state configuration service host
		Prefs.setLastAvailableConfigHost(context, null);

		// clear remembered lobby url
		Prefs.setLobbyurl(context, null);
		// An RTC alarm 250 ms ahead fires the package's launch intent. RTC uses wall-clock time
		// and does not wake a sleeping device.
		int startupDelay = 250;
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
																  PendingIntent.FLAG_IMMUTABLE);

		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + startupDelay, mPendingIntent);

		// The alarm must be scheduled before the process exits; otherwise nothing would relaunch
		// the app.
		System.exit(0);
	}

	/**
	 * Checks in two stages. First the legacy active NetworkInfo must report connected; no network
	 * or an exception gives false. Then the active network's capabilities must include VALIDATED
	 * or INTERNET.
	 */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager connManager;
		boolean hasInternet;
		try {
			connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connManager.getActiveNetworkInfo();
			hasInternet = netInfo != null && netInfo.isConnected();
			if (!hasInternet) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		// If the capability query throws, the first-stage result stands, and at this point it is
		// always true.
		try {
			NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(connManager.getActiveNetwork());
			// without capabilities the connection is treated as unavailable
			return networkCapabilities != null
					&& (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
							networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
		} catch (Exception e) {
			return hasInternet;
		}
	}

	/**
	 * Reports a VPN when an interface name contains "tun", "ppp" or "pptp"; "tun0" matches, for
	 * example. A SocketException gives false.
	 */
	public static boolean checkVpn() {
		try {
			Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
			String iface = "";
			while (interfaces.hasNext()) {
				NetworkInterface networkInterface = interfaces.next();
				// The name is updated only for interfaces that are up, so a down interface is
				// tested against the last up interface's name.
				if (networkInterface.isUp()) {
					iface = networkInterface.getName();
				}
				Logger2.debug("DEBUG", "IFACE NAME: " + iface);
				if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
					return true;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True only when a MOBILE network is connected and no WIFI network is. Other network types,
	 * such as ethernet, are ignored.
	 */
	public static boolean isMobileOnlyConnected(Context context) {
		boolean biswifi = false;
		boolean bismobile = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
			if (info.getTypeName().equalsIgnoreCase("WIFI")) {
				if (info.isConnected()) {
					biswifi = true;
				}
			}
			if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (info.isConnected()) {
					bismobile = true;
				}
			}
		}

		return !biswifi && bismobile;
	}

	private ActivityManager.RunningTaskInfo infoOfTaskWithActivity(Context context, Class<?> activityClass) {
		List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(50);
		for (int i = 0; i < runningTasks.size(); i++) {
			ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(i);
			String activityName = activityClass.getName();
			String baseActivityName = taskInfo.baseActivity.getClassName();
			String topActivityName = taskInfo.topActivity.getClassName();
			if (StringHelper.isEqualsIgnoreCase(baseActivityName, activityName) || StringHelper.isEqualsIgnoreCase(topActivityName, activityName)) {
				return taskInfo;
			}
		}
		return null;
	}

	/**
	 * Sends message to Kibana to save it into portal
	 *
	 * @param context
	 * @param portalKibanaLogInput
	 */
	public static void postKibanaLog(final Context context, final PortalKibanaLogInput portalKibanaLogInput) {
		// The post runs on a new thread and is skipped when PosManager has no instance. The try
		// covers only starting the thread, not failures inside run.
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (PosManager.instance() != null) {
						PosManager.instance().postKibanaLog(context, portalKibanaLogInput);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void printStackTrace() {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// skip the frames of getStackTrace and this method
		for (int i = 3; i < stackTrace.length; i++) {
			Logger2.error("STRACE", stackTrace[i].toString());
		}
		Logger2.error("STRACE", "--------------------------------------------------");
	}

	/**
	 * Keeps the three most recent league ids as a JSON array in Prefs. Example: stored
	 * ["a","b","c"] plus "d" drops "a" and stores ["b","c","d"]. Duplicates are kept. An
	 * unparsable stored value is logged and left unchanged, while a null or empty one starts a new
	 * one-element array.
	 */
	public static void saveLastPlaceBetLeagueId(String leagueId, Context context) {
		String lastLeagueIdsJson = Prefs.getLastPlaceBetLeagueIdJSON(context);
		if (lastLeagueIdsJson != null && !lastLeagueIdsJson.equals("")) {
			LinkedList<String> leagueIds = new LinkedList<>();
			try {
				JSONArray storedIds = new JSONArray(lastLeagueIdsJson);
				for (int i = 0; i < storedIds.length(); i++) {
					leagueIds.add(storedIds.get(i).toString());
				}
				// drop the oldest id once more than two are stored
				if (leagueIds.size() > 2) {
					leagueIds.removeFirst();
				}
				leagueIds.addLast(leagueId);
				JSONArray updatedIds = new JSONArray();
				for (int i = 0; i < leagueIds.size(); i++) {
					updatedIds.put(leagueIds.get(i));
				}
				Prefs.setLastPlaceBetLeagueIdJSON(context, updatedIds.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONArray newIds = new JSONArray();
			newIds.put(leagueId);
			Prefs.setLastPlaceBetLeagueIdJSON(context, newIds.toString());
		}
	}

	/**
	 * Describes the SSL error for the portal log. The name joins product, brand, bundle id and
	 * last state code with '-', and the arguments hold the device fingerprint as JSON.
	 */
	public static void sendSSLErrorLogPortalKibana(SslError error, @NonNull Context context) {
		PortalKibanaLogInput input = new PortalKibanaLogInput();
		input.setSource("AW");
		input.setName(BetdroidApplication.instance().getBrandConfig().getProduct() + "-"
				+ BetdroidApplication.instance().getBrandConfig().getBrandName() + "-"
				+ ActivityHelper.getBundleId(context) + "-" + Prefs.getLastStateCode(context));
		input.setType("SSL-CertificateError");
		input.setSourceURL(error.getUrl());
		input.setFileName(Prefs.getNameIdentifier(context));
		input.setArguments(new Gson().toJson(KinesisLogger.getInstance().getKibanaMessage().getDeviceFingerPrint())
				.toString());
		input.setMessage(error.getCertificate().toString());
		input.setDescription(error.toString());
		// The entry is always written to the local logger but is sent through postKibanaLog only
		// when the Prefs switch allows it.
		Logger.e(Logger.Type.Kibaba, input.toString());
		if (Prefs.isKIbanaLogerEnabled(context)) {
			postKibanaLog(context, input);
		}
	}

	/**
	 * Queues a DownloadManager request into the public Downloads folder, named after the URI's
	 * last path segment. A null uri is parsed from url. Returns true once the request is queued,
	 * not when the download finishes, and false if no DownloadManager exists or any step throws.
	 */
	public static boolean startDownloadAPK(@NonNull Activity activity, @Nullable Uri uri, @NonNull String url) {
		DownloadManager downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		if (downloadManager == null) {
			Logger2.infoTag(Logger2.LogTag.Exception,
					"Context.getSystemService(Context.DOWNLOAD_SERVICE) returns null. \n Downloading not started.");
			return false;
		}
		try {
			if (uri == null) {
				uri = Uri.parse(url);
			}
			String fileName = uri.getLastPathSegment();
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(fileName);
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			downloadManager.enqueue(request);
			return true;
		} catch (Exception e) {
			Logger2.logStackTrace(e);
			return false;
		}
	}

	public static void updateNewVersion(Activity activity, boolean flag) {
		// When a store upgrade is required, opens the Play Market update URL if the app came from
		// Play Market, or the general update URL otherwise, and only if some app can handle it.
		// Without that requirement it hands off to DownloadNewVersion with the application's
		// update URL.
		if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())
							? AppConfig.instance().getPlayMarketConfig().getUpdateUrl()
							: AppConfig.instance().getGeneralConfig().getNewUpdateUrl().toString()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			} else {
				Logger2.error("SystemHelper", "No application found to handle the update URL: ");
			}
		} else {
			new DownloadNewVersion(activity, BetdroidApplication.instance().getUpdateUrl());
		}
	}

	public static void vibrate(Context context, int millisecs) {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern means wait 0 ms, then vibrate for millisecs. A repeat index of -1 plays it
		// once.
		long[] pattern = {0, millisecs};
		v.vibrate(pattern, -1);
	}

	@Nullable
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Gives "WIFI:" for a Wi-Fi network and the network's extra info for other types. A missing
	 * active network throws inside the try, which makes the result an empty string.
	 */
	public static String getNetworkName() {

		String networkName;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) BetdroidApplication.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo.getTypeName().toUpperCase().contains("WIFI")) {
				networkName = "WIFI:";
			} else {
				networkName = networkInfo.getExtraInfo();
			}

		} catch (Exception e) {
			networkName = "";
		}
		return networkName;
	}

	/**
	 * Returns the SIM operator name, which can be empty when there is no SIM, or null when the
	 * telephony service is unavailable.
	 */
	public static String getDeviceISP() {
		TelephonyManager manager = (TelephonyManager) BetdroidApplication.instance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null) {
			return manager.getSimOperatorName();
		}
		return null;
	}

	/**
	 * When the model already starts with the manufacturer (case-sensitive), only the capitalized
	 * model is returned. Otherwise it is the capitalized manufacturer, the model and the SDK
	 * level, for example "Samsung SM-G991B 33". Any exception yields "eX".
	 */
	public static String getDeviceName() {
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			if (model.startsWith(manufacturer)) {
				return capitalize(model);
			} else {
				return capitalize(manufacturer) + " " + model + " " + Build.VERSION.SDK;
			}
		} catch (Exception ex) {
			return "eX";
		}
	}

	public static String getDeviceChannel() {

		ConnectivityManager
				cm = (ConnectivityManager) BetdroidApplication.instance()
				.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return "NA";
	}

	/**
	 * Upper-cases the first letter of each whitespace-separated word and leaves every other
	 * character as it is. Non-letters keep the flag set, so "3d view" becomes "3D View". Null or
	 * empty input is returned unchanged.
	 */
	private static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		boolean capitalizeNext = true;
		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}

	/**
	 * Enables or disables the given manifest component. DONT_KILL_APP keeps the running process
	 * alive during the change.
	 */
	public static void enableReceiver(Context context, Class<?> classname, boolean flag) {
		int onState;
		if (flag) {
			onState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		} else {
			onState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		}

		ComponentName cmpname = new ComponentName(context, classname);
		PackageManager p = context.getPackageManager();
		p.setComponentEnabledSetting(cmpname,
									 onState,
									 PackageManager.DONT_KILL_APP);
	}

	/**
	 * Product names that getAppMode compares against the brand config, without regard to case.
	 */
	private static final String PRODUCT_NAME = "SPORTS";
	private static final String PRODUCT_NAME_CASINO = "CASINO";
	private static final String PRODUCT_NAME_BINGO = "BINGO";

	/**
	 * Returns the installed versionName, or "gvex" if the package lookup throws.
	 */
	public static String getVersionInfo() {
		try {
			Context context = BetdroidApplication.instance();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ex) {
			return "gvex";
		}
	}

/**
 * Reads the first line of /proc/meminfo, which holds total memory in kB, and keeps the last run of
 * digits in it. An IOException gives an empty string.
 */
public static String getMemorySize() {

       final DecimalFormat df = new DecimalFormat("#.##");

	final double gb = 1.0;
	final double tb = 1.0;
	final double mb = 1.0;

	try {
		RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
		String load = reader.readLine();
		Pattern p = Pattern.compile("(\\d+)");
		Matcher m = p.matcher(load);
		String value = "";
		while (m.find()) {
			value = m.group(1);
		}
		reader.close();

		double memDouble = Double.parseDouble(value);
		/**
		 * Taken value in KB so dividing by 1024 will give MB.
		 *                      1,024 KB makes 1 MB.
		 *                  1,048,576 KB makes 1 GB.
		 *              1,073,741,824 KB makes 1 TB.
		 */
		double memMB = memDouble/1024.0D;
		double memGB = memDouble/(1024.0D * 1024.0D);
		double memTB = memDouble/(1024.0D * 1024.0D * 1024.0D);

		// Uses the largest unit whose value exceeds 1. For example, 3,905,412 kB is about 3,813.9
		// MB and 3.7245 GB, so the result is "3.72 GB".
		return  memTB > tb ?
				df.format(memTB).concat(" TB")
				: memGB > gb ?
				df.format(memGB).concat(" GB")
				: memMB > mb ?
				df.format(memMB).concat(" MB")
				: df.format(memDouble).concat(" KB");

	} catch (IOException e) {
		e.printStackTrace();
	}
	return "";
}

	/**
	 * Works like getMemorySize but takes ActivityManager's totalMem, which is in bytes, so each
	 * unit step needs one more division by 1024.
	 */
	public static String getMemorySizeHumanizedAbove16(){

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) BetdroidApplication.instance().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);

		long availableMegs = mi.totalMem;
		final DecimalFormat df = new DecimalFormat("#.##");

		final double gb = 1.0;
		final double tb = 1.0;
		final double mb = 1.0;

		/**
		 * totalMem is given in bytes.
		 */
		double memMB = availableMegs/1024.0D/1024.0D;
		double memGB = availableMegs/(1024.0D * 1024.0D * 1024.0D);
		double memTB = availableMegs/(1024.0D * 1024.0D * 1024.0D * 1024.0D);

		// With "#.##", trailing zeros are dropped, so 4,294,967,296 bytes becomes memGB = 4.0,
		// printed as "4 GB".
		return  memTB > tb ?
				df.format(memTB).concat(" TB")
				: memGB > gb ?
				df.format(memGB).concat(" GB")
				: memMB > mb ?
				df.format(memMB).concat(" MB")
				: availableMegs/1024.0D > mb?
				df.format(memMB).concat(" KB")
				: df.format(availableMegs).concat(" Bytes");

	}

	/**
	 * Returns "wifi" or "mobile" for a connected active network of that type. Any other state,
	 * type or exception gives null.
	 */
	public static String getNetworkClass(Context context){
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if((networkInfo != null) && networkInfo.isConnected()){
				if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
					return "wifi";
				}
				else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
					return "mobile";
				}
			}
		} catch(Exception e){}
		return null;
	}

	/**
	 * Returns the active network's type name, or an empty string when there is no active network.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			return activeNetwork.getTypeName();
		}

		return "";
	}

	public static void playDefaultNotificationSound(Context context) {
		playNotificationRingtoneUri(context, getDefaultNotificationRingtoneUri());
	}

	public static void playCustomNotificationSound(Context context, int resId) {
		playNotificationRingtoneUri(context, getCustomNotificationRingtoneUri(context, resId));
	}

	@Nullable
	public static Uri getDefaultNotificationRingtoneUri() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

	/**
	 * Builds an android.resource URI from the package name and the numeric resource id, the form
	 * RingtoneManager can play.
	 */
	public static Uri getCustomNotificationRingtoneUri(Context context, int resId) {
		return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
	}

	/**
	 * Plays the ringtone on the notification stream. A URI that RingtoneManager cannot load
	 * returns null and is skipped silently.
	 */
	public static void playNotificationRingtoneUri(Context context, Uri uri) {
		Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
		if (ringtone != null) {
			ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
			ringtone.play();
		}
	}

	public static void clearNotifications(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, whatever its id.
		notificationManager.cancelAll();
	}

	/**
	 * Hashes the UTF-8 bytes with SHA-512 and returns 128 uppercase hex characters, one pair for
	 * each of the 64 digest bytes. If the algorithm or encoding is unavailable, the result is an
	 * empty string.
	 */
	public static String sha512Hash(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			byte[] hash = digest.digest(password.getBytes("UTF-8"));
			return bytesToHex(hash);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Writes two uppercase hex digits per byte, high nibble first. Example: 0x0A becomes "0A" and
	 * -1 becomes "FF".
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		String hex = "0123456789ABCDEF";
		char[] hexArray = hex.toCharArray();

		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF turns the signed byte into 0..255. Without it, -1 >>> 4 would be a
			// huge index into the 16-entry table.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Blocking HTTP fetch and decode, wrapped by FirebasePerfUrlConnection for performance
	 * monitoring. Android throws NetworkOnMainThreadException for this on the main thread, so
	 * callers must use a worker. Returns null on any IOException, a malformed URL included, or
	 * when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getBitmapFromURL(String imageUrl) {
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			connection.setDoInput(true);
			connection.connect();
			// The stream is closed by try-with-resources, and the finally block then disconnects
			// the connection on success and failure alike.
			try (InputStream input = connection.getInputStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Logger2.errorTag(Logger2.LogTag.Exception, Log.getStackTraceString(e));
			return null;
		}
	}

	/**
	 * Returns the part of the name identifier before its first '_'. "abc_123" gives "abc", and a
	 * name without '_' is returned whole. A null name, or one like "_" that splits to an empty
	 * array, gives an empty string.
	 */
	public static String getKibanaFrontEndId(Context context) {
		try {
			String name = Prefs.getNameIdentifier(context);
			if (name != null) {
				String split[] = name.split("_");
				if (split != null && split.length > 0) {
					return split[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void triggetGeoIpcall() {
		/**
		 * Requests a Velvetec location check after an IP change, only for a logged in user
		 * while the app is in the foreground.
		 */
		if (InterceptorLoginHandler.isLoggedIn) {
			if (!BetdroidApplication.instance().isAppisInBackground()) {

				try {
					GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
								Logger2.info("ipAddress-api", "Velvetec-call-SystemHelp-" + Thread.currentThread().getName());
								// The stopped flag is cleared before the client check, so it is
								// reset even when no geolocation client exists and nothing is
								// requested.
								BetdroidApplication.instance().getGeoLocationManager().setStopped(false);
								if(geoLocationManager.getVelveTecClient() != null){
									geoLocationManager.setFromBackground(false);
									geoLocationManager.getVelveTecClient().setGeolocationReason("IpChange");
									geoLocationManager.getVelveTecClient().setReasonCode(ReasonCode.IP_CHANGE);
									geoLocationManager.setUseGeoIp(false);
									// The start time is set only when none is recorded (0 or
									// less), so a request already in flight keeps its original
									// start time.
									if(geoLocationManager.getRequestStartTime() <= 0) {
										geoLocationManager.setRequestStartTime(System.currentTimeMillis());
									}
									geoLocationManager.setRequestSource("velvetec_IP_change");
									geoLocationManager.setUpdatingForPos(false);
									// Each geolocation client exception is printed and dropped,
									// and any other exception is swallowed, so an IP change never
									// throws to the caller.
									geoLocationManager.getVelveTecClient().requestGeolocation();
								}
				} catch (DependenciesNotFoundException e) {
					e.printStackTrace();
				} catch (NetworkConnectionException e) {
					e.printStackTrace();
				} catch (InvalidLicenseFormatException e) {
					e.printStackTrace();
				} catch (ClientDeviceConfigListenerNotFoundException e) {
					e.printStackTrace();
				} catch (PermissionNotGrantedException e) {
					e.printStackTrace();
				} catch (IsUpdatingLocationException e) {
					e.printStackTrace();
				} catch (GeolocationInProgressException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
			} else {
				// In the background no request is made; the manager is only switched to geo-IP
				// mode.
				BetdroidApplication.instance().getGeoLocationManager().setUseGeoIp(true);
			}
		}
	}

	/**
	 * Returns true as soon as any network reports the VPN transport. An empty network list gives
	 * false.
	 */
	public static boolean vpnCheckAndroidApi(ConnectivityManager connectivityManager) {
		//every network is checked until a VPN is found
		Network[] networks = connectivityManager.getAllNetworks();

		Logger2.info("vpn_check", "Network count: " + networks.length);

		if (networks.length > 0) {
			for (int i = 0; i < networks.length; i++) {
				NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(networks[i]);
				Logger2.info("vpn_check", "Network " + i + ": " + networks[i].toString());
				// A network whose capabilities are gone, for example because it disconnected
				// during the scan, is skipped rather than counted either way.
				if (caps == null) {
					continue;
				}
				Logger2.info("vpn_check", "VPN transport is: " + caps.hasTransport(
						NetworkCapabilities.TRANSPORT_VPN));
				Logger2.info("vpn_check", "NOT_VPN capability is: " + caps
						.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
				if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
