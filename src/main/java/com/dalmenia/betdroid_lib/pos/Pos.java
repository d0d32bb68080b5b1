/*
 * Declares the backend contract the library calls for login, logout, token refresh and validity
 * checks, balance, settings, user data, notifications, content lookups, favourites, live alerts
 * and uploads. Most methods take a PosSession as their first argument. The only exceptions are
 * getPublicIp, login, getPartnerId, postPortalKibanaLog, getPosPublicIp and getCoupons. Methods
 * marked @Nullable may return null, and callers must handle that case.
 */
package com.dalmenia.betdroid_lib.pos;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.carousel.item.CarouselItem;
import com.dalmenia.betdroid_lib.favourites.UFSportsListMember;
import com.dalmenia.betdroid_lib.live_alerts.LiveAlertSubscriptionParams;
import com.dalmenia.betdroid_lib.login.LoginResponse;
import com.dalmenia.betdroid_lib.login.PortalKibanaLogInput;
import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentData;
import com.dalmenia.betdroid_lib.search.Teaser;
import com.dalmenia.betdroid_lib.settings.BettingSettings;
import com.dalmenia.betdroid_lib.settings.NotificationOptions;
import com.dalmenia.betdroid_lib.settings.UserSettings;
import com.dalmenia.betdroid_lib.util.EmailData;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface Pos {
	
	/**
	 * Interface fields are implicitly public static final, so these names and values are shared
	 * constants for every implementer and caller.
	 */
	String PARAM_NAME_VIEW_SCOPE = "view";
	
	/**
	 * The two view-scope values declared alongside PARAM_NAME_VIEW_SCOPE.
	 */
	String VIEW_SCOPE_MATCH = "match";
	String VIEW_SCOPE_FULL = "full";
	
	/**
	 * Fixed paging values for my-bets lists, shared as constants rather than passed per call.
	 */
	int MYBETS_MAX_ITEMS_PER_PAGE = 50;
	int MYBETS_START_INDEX_OFFSET = 1;

	String getPublicIp(String host);

	LoginResponse login(String userId, String password);

	@Nullable
	PosData getPostLoginPosData(PosSession session);

	PostLoginData getPostLoginData(PosSession session);

	String getPartnerId();

	/**
	 * getBalance and getUserSettings are the only methods here that declare NotLoggedInException.
	 */
	Balance getBalance(PosSession session) throws NotLoggedInException;

	boolean acceptTermsAndConditions(PosSession session, String version,
										long dateOfBirth);

	/**
	 * Refresh the tokens.
	 */
	void refreshSessionToken(PosSession posSession);

	/**
	 * Logs out the session.
	 */
	void logout(PosSession posSession);

	ConfigSettingsData getConfigSettings(PosSession session);

	PosData getQuickDepositData(PosSession session);

	@Nullable
	UserSettings getUserSettings(PosSession posSession)  throws NotLoggedInException;

	boolean isSessionTokensValid(PosSession posSession);

	boolean setUserSettings(PosSession session, BettingSettings bettingSettings);

	/**
	 * Sends an email
	 *
	 * @param session   - Current session
	 * @param emailData - All variables needed for sending the email
	 */
	boolean sendEmail(PosSession session, EmailData emailData);

	/**
	 * Takes an HTTP method name alongside the session, so the returned header map can depend on
	 * the request method.
	 */
	Map<String, String> getHeadersMap(PosSession session, String method);

	List<LiveAlertSubscriptionParams> getLiveAlertListSubscriptions(PosSession session);

	boolean postFavourites(PosSession session, UFSportsListMember[] favourites);

	@Nullable
	List<Teaser> getLobbyPageTeasers(PosSession session);

	List<TournamentData> getSpecialTournamentsData(PosSession session);

	boolean postPortalKibanaLog(Context context, PortalKibanaLogInput portalKibanaLogInput);

	int getDocumentMaxSize(PosSession session);

	GeoLocationData getGeoLocation(PosSession session);
	/**
	 * Unlike getPublicIp above, this takes no host and may return null.
	 */
	@Nullable
	String getPosPublicIp();

	String getUserCountry(PosSession session, Userdata userData);

	@Nullable
	VideoData getVideoData(PosSession posSession, Long id, String category, String language);

	/**
	 * Takes only a count and no session.
	 */
	@Nullable
	List<Coupon> getCoupons(int count);

	/**
	 * Uploads a file.
	 * @return response
	 */
	String uploadFile(PosSession session, File file, String uploadType, String language, String uploadViaXML);

	Date getUserRegistrationDate(PosSession PosSession);

	/**
	 * Takes a Userdata and returns one. The contract does not fix whether the same object is
	 * returned.
	 */
	Userdata addAdditionalInfoToUserData(PosSession posSession, Userdata userData);

	SMSNotificationData.SetupResult setupNotification(PosSession posSession, Userdata userData, NotificationOptions noticationOptions, String requestType);

	SMSNotificationData getSMSNotificationInfo(PosSession posSession);

	@Nullable
	HelpData getTermsAndConditionsHelpSiteCoreData(PosSession posSession);

	@Nullable
	ClosureData getClosureData(PosSession posSession);

	CrossSaleOfferData getCrossSaleOfferSiteCoreData(PosSession posSession);

	@Nullable
	SiteCoreData getSiteCoreData(PosSession posSession);

	KYCData getKYCData(PosSession posSession);

	boolean liveAlertSubscription(PosSession posSession, List<LiveAlertSubscriptionParams> params);

	@Nullable
	List<CarouselItem> getBottomBarItems(PosSession posSession);

	/**
	 * Keyed by QuickLinkGroup.Type, so the map holds at most one group per type.
	 */
	@Nullable
	Map<QuickLinkGroup.Type, QuickLinkGroup> getQuickLinks(PosSession posSession);

}
