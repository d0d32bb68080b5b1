/*
 * Web view screen for the cashier. Static helpers build an intent carrying the call place as its
 * enum ordinal plus a deposit flag, and onCreate reads them back before the superclass starts.
 * getURL uses that flag to choose the deposit URL or the general cashier URL. Links in the app's
 * own URI scheme are handed to the home activity as a VIEW intent and this screen closes; on
 * pause, a valid session triggers a balance refresh.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;
import com.dalmenia.common_lib.Logger2;

public class PaymentWebViewActivity extends AbstractWebViewActivity {

    private static final String INTENT_EXTRA_PAYMENT_CALL_PLACE = "extra_payment_call_place";
    private static final String INTENT_EXTRA_PAYMENT_IS_DEPOSIT = "extra_payment_is_deposit";
    private static final String INTENT_EXTRA_ON_FINISH_DEEPLINK = "extra_on_finish_deeplink";

    private PaymentCallPlace paymentCallPlace;
    private boolean isDeposite;

    /**
     * Convenience overload that always opens the deposit page.
     */
    public static Intent buildStartIntent(Context context, PaymentCallPlace paymentCallPlace, boolean startNewTask) {
        return buildStartIntent(context, true, paymentCallPlace,startNewTask);
    }

    public static void start(Context context, PaymentCallPlace paymentCallPlace, boolean startNewTask) {
        start(context, true, paymentCallPlace,startNewTask);
    }

    /**
     * The call place travels as its ordinal, so reordering PaymentCallPlace constants changes how
     * existing intents decode. startNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when the context is not an activity.
     */
    public static Intent buildStartIntent(Context context, boolean isDeposit, PaymentCallPlace paymentCallPlace, boolean startNewTask) {
        Intent intent = new Intent(context, PaymentWebViewActivity.class);
        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_EXTRA_PAYMENT_CALL_PLACE, paymentCallPlace.ordinal());
        intent.putExtra(INTENT_EXTRA_PAYMENT_IS_DEPOSIT, isDeposit);

        return intent;
    }

    public static void start(Context context, boolean isDeposit, PaymentCallPlace paymentCallPlace, boolean startNewTask) {
        context.startActivity(buildStartIntent(context,isDeposit, paymentCallPlace,startNewTask));
    }

    /**
     * Creates the CookieSyncManager instance and gets the CookieManager singleton so both exist
     * before the web view loads.
     */
    private void clearCockies() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance();
    }

    @Override
    public String getURL() {
        String url;
        if(isDeposite){
            url = AppUrls.cashier().getDeposit();
        }else{
            url = AppUrls.cashier().getCashier();
        }
        Logger2.error(getClass().getName(), "full_url " + url);
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        clearCockies();


        // A missing extra reads as 0, which maps to UNDEFINED; a missing deposit flag defaults to
        // true, so the deposit URL is used.
        int paymentPlaceOrdinal = getIntent().getIntExtra(INTENT_EXTRA_PAYMENT_CALL_PLACE, 0);
        paymentCallPlace = PaymentCallPlace.values()[paymentPlaceOrdinal];
        isDeposite = getIntent().getBooleanExtra(INTENT_EXTRA_PAYMENT_IS_DEPOSIT,true);
        Tracker.handleDepositLinkClick();

        // The extras are read before super.onCreate, so isDeposite is already set when superclass
        // setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeViews() {
        super.initializeViews();

        mWebView.setWebViewClient(new BaseWebViewClient(this){
            @Override
            public void onInterceptBwinUriScheme(WebView view, Uri uri) {
                try {
                    // The intercepted URI becomes, unchanged, the data of a VIEW intent to the
                    // configured home activity class, and this screen then finishes. If no such
                    // activity resolves, the exception is only logged and the screen stays open.
                    Intent homeActivityIntent = new Intent(PaymentWebViewActivity.this, AppHelper.getInstance().getHomeActivityClass());
                    homeActivityIntent.setAction(Intent.ACTION_VIEW);
                    homeActivityIntent.setData(uri);
                    startActivity(homeActivityIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Logger2.logStackTrace(e);
                }
            }
        });
    }

    @Override
    public void onPause() {

        super.onPause();
        // The refresh runs only with a valid session, so the balance is re-read each time the
        // cashier is left while logged in.
        if (Session.instance().isValid()) {
            AppHelper.getInstance().updateUserBalance();
        }
    }

    public enum PaymentCallPlace {
        UNDEFINED(""),
        ACTIVITY_HEADER("in11142"),
        SLIDE_MENU("in11143"),
        BETSLIP_KEYBOARD("in11161"),
        QUICKBET_KEYBOARD("in11163"),
        MINIGAME("in11164"),
        ACCOUNT_INFO("in11166");

        /**
         * Tracking code for each entry point; UNDEFINED has an empty one.
         */
        public final String trackingParameter;
        PaymentCallPlace(String trackingParameter) {
            this.trackingParameter = trackingParameter;
        }
    }
}
