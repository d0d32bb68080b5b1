package com.dalmenia.betdroid_lib.nativeNetwork;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MgmDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.LicenseResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetEntryDetails;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetMyEntries;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetStandings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetStandingsList;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Wager;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PXPRedirectDataResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;
import com.dalmenia.betdroid_lib.nativeNetwork.response.GetVIPPreferredInfoBaseResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayNearMeRedirectResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayPalRedirectResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayPalWithdrawalInitResp;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PaypalAccountInfo;
import com.dalmenia.betdroid_lib.nativeNetwork.response.SightlineDepositInfoResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.SightlineWithdrawalInfoResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.models.ChangePasswordArgs;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.models.ForceEmailUpdateArgs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Client of the Nevada (stadium) mobile service, on Retrofit. Its base URL is the account URL of
 * the resolved state, else the POS API URL of the environment. Calls run asynchronously and report
 * on the main thread to a {@link NetWorkCallBacks}: onSuccess for every answer (also error statuses, whose body the
 * caller reads from errorBody()), onFailure when none came.
 */
public class NetWorkService {

    private static volatile NetWorkService sInstance;

    private final Context context;
    private final boolean useSession;
    private String apiBaseUrl;
    private NevadaApi api;

    /**
     * The shared service; calls made through it carry the logged-in player's session.
     */
    public static NetWorkService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetWorkService.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkService(context, true);
                }
            }
        }
        return sInstance;
    }

    /**
     * A service of its own.
     *
     * @param useSession whether its calls carry the logged-in player's session token
     */
    public static NetWorkService getNewInstance(Context context, boolean useSession) {
        return new NetWorkService(context, useSession);
    }

    private NetWorkService(Context context, boolean useSession) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.useSession = useSession;
    }

    /** Logs the player in; the answer body is a {@link PlayerLoginBaseResponse}. */
    public void doLogin(String userName, String password, NetWorkCallBacks callBacks) {
        JsonObject body = new JsonObject();
        body.addProperty("UserName", userName);
        body.addProperty("Password", password);
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.login(body), callBacks);
        }
    }

    /** Changes the logged-in player's password. */
    public void changePassword(String oldPassword, String newPassword, NetWorkCallBacks callBacks) {
        JsonObject body = new JsonObject();
        body.addProperty("OldPassword", oldPassword);
        body.addProperty("NewPassword", newPassword);
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.changePassword(body), callBacks);
        }
    }

    /** Changes the logged-in player's password from {@link ChangePasswordArgs}. */
    public void changePassword(ChangePasswordArgs args, NetWorkCallBacks callBacks) {
        changePassword(args.getOldPassword(), args.getNewPassword(), callBacks);
    }

    /**
     * Sets the e-mail address of an existing player who must update it, confirmed by the password.
     */
    public void emailForceUpdate(ForceEmailUpdateArgs args, NetWorkCallBacks callBacks) {
        JsonObject body = new JsonObject();
        body.addProperty("AccountNumber", args.getAccountNumber());
        body.addProperty("Email", args.getEmail());
        body.addProperty("Password", args.getPassword());
        body.addProperty("IsNewEmail", args.isNewEmail());
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.forceEmailUpdate(body), callBacks);
        }
    }

    /** The logged-in player's balance; the answer body is a {@link Balance}. */
    public void getBalance(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.balance(), callBacks);
        }
    }

    /** Licence of the beacon location; the answer body is a {@link LicenseResponse}. */
    public void getVelveTecLicense(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.beaconLicense(), callBacks);
        }
    }

    /** Stores the app version the player uses. */
    public void PlayerAppVersion_Put(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.putAppVersion(body), callBacks);
        }
    }

    /** Sends the player's rating of the app. */
    public void PlayerAppRating(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.appRating(body), callBacks);
        }
    }

    /** The app settings; the answer body is a {@link ConfigSettings}. */
    public void getConfigSettings(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.configSettings(), callBacks);
        }
    }

    /** The app texts; the answer body is a Map of text by key. */
    public void getStringResources(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.stringResources(BwinLanguage.getLanguagePrefix()), callBacks);
        }
    }

    /**
     * Reports a location event (AppStart, PlayerLogin, PlayerLogout, AppSleep, AppResume, Check)
     * with the device position in body; the answer body is the service's JSON verdict.
     */
    public void sendLocationEvent(String event, JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.locationEvent(event, body), callBacks);
        }
    }

    // Contests: the player's entries, an entry's legs, pick validation and submission, standings.

    /** The logged-in player's entries; the answer body is a {@link GetMyEntries}. */
    public void GetMyEntries(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.myEntries(), callBacks);
        }
    }

    /** The legs and wagers of the entry {EntryId}; the answer body is a {@link GetEntryDetails}. */
    public void GetEntryDetails(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.entryDetails(body), callBacks);
        }
    }

    /** Checks the picks {EntryId, Leg, Picks}; the answer body is the {@link Wager} with each pick's errors. */
    public void ContestValidateSportsBet(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.validateSportsBet(body), callBacks);
        }
    }

    /** Submits the picks {EntryId, Leg, Picks}; the answer body is a {@link ContestSubmitSportsBetRes}. */
    public void ContestSubmitSportsBet(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.submitSportsBet(body), callBacks);
        }
    }

    /** The contests and their pools; the answer body is a {@link GetStandingsList}. */
    public void GetStandingsList(NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.standingsList(), callBacks);
        }
    }

    /** The standings of the pool {ContestPoolId}; the answer body is a {@link GetStandings}. */
    public void GetStandings(JsonObject body, NetWorkCallBacks callBacks) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(service.standings(body), callBacks);
        }
    }

    // Cashier (payments): deposits and withdrawals of the payment screens.

    /** Card deposit: the card provider's page; the answer body is a PXPRedirectDataResponse. */
    public void getPXPRedirectData(String amount, String cardType, NetWorkCallBacks callBacks) {
        JsonObject body = new JsonObject();
        body.addProperty("Amount", amount);
        body.addProperty("CardType", cardType);
        cashier(callBacks, "PXPRedirectData", body, PXPRedirectDataResponse.class);
    }

    /** Reports a deposit made online, for the first-deposit tracking of the service. */
    public void checkForOnlineFirstDeposit(double amount, String paymentMethod) {
        JsonObject body = new JsonObject();
        body.addProperty("Amount", amount);
        body.addProperty("PaymentMethod", paymentMethod);
        cashier(null, "FirstDeposit", body, JsonObject.class);
    }

    /** PayPal deposit: PayPal's page; the answer body is a PayPalRedirectResponse. */
    public void payPalDepositRedirect(JsonObject amount, NetWorkCallBacks callBacks) {
        cashier(callBacks, "PayPalDepositRedirect", amount, PayPalRedirectResponse.class);
    }

    /** Completes a PayPal deposit with PayPal's answer {QueryString, TptcId}. */
    public void payPalDeposit(JsonObject param, NetWorkCallBacks callBacks) {
        cashier(callBacks, "PayPalDeposit", param, DepositResp.class);
    }

    /** PayNearMe deposit: its page; the answer body is a PayNearMeRedirectResponse. */
    public void payNearMeDepositRedirect(JsonObject amount, NetWorkCallBacks callBacks) {
        cashier(callBacks, "PayNearMeDepositRedirect", amount, PayNearMeRedirectResponse.class);
    }

    /** The player's PayPal account; the answer body is a PaypalAccountInfo. */
    public void payPalPlayerInfo(NetWorkCallBacks callBacks) {
        cashier(callBacks, "PayPalPlayerInfo", null, PaypalAccountInfo.class);
    }

    /** PayPal withdrawal {AccountInfo, Amount, RequestTimeout}; the answer body is a PayPalWithdrawalInitResp. */
    public void paypalWithdraw(JsonObject postParams, NetWorkCallBacks callBacks) {
        cashier(callBacks, "PayPalWithdraw", postParams, PayPalWithdrawalInitResp.class);
    }

    /** The Play+ account for deposits; the answer body is a SightlineDepositInfoResponse. */
    public void getSightlineDepositInfo(NetWorkCallBacks callBacks) {
        cashier(callBacks, "SightlineDepositInfo", null, SightlineDepositInfoResponse.class);
    }

    /** The Play+ account for withdrawals; the answer body is a SightlineWithdrawalInfoResponse. */
    public void sightlineWithdrawalInfo(NetWorkCallBacks callBacks) {
        cashier(callBacks, "SightlineWithdrawalInfo", null, SightlineWithdrawalInfoResponse.class);
    }

    /** The VIP Preferred enrolment; the answer body is a GetVIPPreferredInfoBaseResponse. */
    public void getVIPPreferredInfo(NetWorkCallBacks callBacks) {
        cashier(callBacks, "VIPPreferredInfo", null, GetVIPPreferredInfoBaseResponse.class);
    }

    public void vIPPreferredDeposit(NetWorkCallBacks callBacks, JsonObject body) {
        cashier(callBacks, "VIPPreferredDeposit", body, JsonObject.class);
    }

    public void vIPPreferredWithdraw(NetWorkCallBacks callBacks, JsonObject body) {
        cashier(callBacks, "VIPPreferredWithdraw", body, JsonObject.class);
    }

    /** Runs the cashier call; a successful answer reaches callBacks with its body read as type. */
    private void cashier(final NetWorkCallBacks callBacks, String call, JsonObject body, final Class<?> type) {
        NevadaApi service = api(callBacks);
        if (service != null) {
            enqueue(body == null ? service.cashier(call) : service.cashier(call, body), callBacks == null ? null : new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    callBacks.onSuccess(response.isSuccessful()
                            ? Response.success(new Gson().fromJson((JsonObject) response.body(), type), response.raw()) : response);
                }

                @Override
                public void onFailure(Object error) {
                    callBacks.onFailure(error);
                }
            });
        }
    }

    private static <T> void enqueue(Call<T> call, final NetWorkCallBacks callBacks) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                if (callBacks != null) {
                    callBacks.onSuccess(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                if (callBacks != null) {
                    callBacks.onFailure(t);
                }
            }
        });
    }

    /**
     * The Retrofit service for the current base URL; null (after reporting onFailure) when no
     * valid base URL is known.
     */
    @Nullable
    private synchronized NevadaApi api(NetWorkCallBacks callBacks) {
        String baseUrl = baseUrl();
        if (baseUrl == null) {
            if (callBacks != null) {
                callBacks.onFailure(new IllegalStateException("No Nevada service URL is configured"));
            }
            return null;
        }
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeadersInterceptor())
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(ContextCompat.getMainExecutor(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NevadaApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    @Nullable
    private String baseUrl() {
        String url = null;
        MgmDataConfig state = SingleInitConfig.instance().getFinalDataTobeLoaded();
        if (state != null) {
            url = state.getBaseUrlAccount();
        }
        if (TextUtils.isEmpty(url)) {
            try {
                url = EnvironmentManager.getPosApiUrl(context);
            } catch (RuntimeException e) {
                // no environment config yet
                url = null;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        return HttpUrl.parse(url) != null ? url : null;
    }

    @Nullable
    private String accessId() {
        MgmDataConfig state = SingleInitConfig.instance().getFinalDataTobeLoaded();
        if (state != null && !TextUtils.isEmpty(state.getPartnerId())) {
            return state.getPartnerId();
        }
        try {
            return EnvironmentManager.getPosPartnerId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Adds the JSON, language and access headers, and the player's session token when this service
     * uses the session and a player is logged in.
     */
    private final class HeadersInterceptor implements Interceptor {
        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("Accept-Language", BwinLanguage.getLanguagePrefix());
            String accessId = accessId();
            if (!TextUtils.isEmpty(accessId)) {
                builder.header("x-bwin-accessId", accessId);
            }
            if (useSession) {
                PlayerLoginBaseResponse player = SingleInitConfig.instance().getPlayerLoginResponse();
                if (player != null && !TextUtils.isEmpty(player.getSessionToken())) {
                    builder.header("x-bwin-session-token", player.getSessionToken());
                }
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * The cashier's calls; each answers the JSON of its response class (see the cashier methods).
     */
    interface CashierApi {

        @GET("Cashier/{call}")
        Call<JsonObject> cashier(@Path("call") String call);

        @POST("Cashier/{call}")
        Call<JsonObject> cashier(@Path("call") String call, @Body JsonObject body);
    }

    /**
     * The mobile service's calls.
     */
    interface NevadaApi extends CashierApi {

        @POST("Player/Login")
        Call<PlayerLoginBaseResponse> login(@Body JsonObject body);

        @POST("Player/ChangePassword")
        Call<ResponseBody> changePassword(@Body JsonObject body);

        @POST("Player/ForceEmailUpdate")
        Call<ResponseBody> forceEmailUpdate(@Body JsonObject body);

        @GET("Player/Balance")
        Call<Balance> balance();

        @PUT("Player/AppVersion")
        Call<ResponseBody> putAppVersion(@Body JsonObject body);

        @POST("Player/AppRating")
        Call<ResponseBody> appRating(@Body JsonObject body);

        @GET("Location/BeaconLicense")
        Call<LicenseResponse> beaconLicense();

        @GET("App/Settings")
        Call<ConfigSettings> configSettings();

        @GET("App/Strings/{language}")
        Call<Map<String, String>> stringResources(@Path("language") String language);

        @POST("Location/{event}")
        Call<JsonObject> locationEvent(@Path("event") String event, @Body JsonObject body);

        @GET("Contest/MyEntries")
        Call<GetMyEntries> myEntries();

        @POST("Contest/EntryDetails")
        Call<GetEntryDetails> entryDetails(@Body JsonObject body);

        @POST("Contest/ValidateSportsBet")
        Call<Wager> validateSportsBet(@Body JsonObject body);

        @POST("Contest/SubmitSportsBet")
        Call<ContestSubmitSportsBetRes> submitSportsBet(@Body JsonObject body);

        @GET("Contest/StandingsList")
        Call<GetStandingsList> standingsList();

        @POST("Contest/Standings")
        Call<GetStandings> standings(@Body JsonObject body);
    }
}
