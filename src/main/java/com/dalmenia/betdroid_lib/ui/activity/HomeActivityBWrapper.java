/*
 * Shows the user's balance in a header over the home screen's slider. A receiver for
 * MY_BALANCE_UPDATED replaces the stored balance with the one the broadcast carries and notifies
 * the web content. The slider open and close callbacks show or hide the header, and
 * updateUserBalanceViews formats the stored balance into it. The header fields are filled only in
 * setContentView. The class also registers the slider-game and bingo rate-app web handlers and
 * counts launches while rate-app feedback is enabled.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RateAppConfig;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.util.Broadcast;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.wrapper_handler.BingoRateAppHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SliderGameHandler;
import com.norvomex.bwinwebviewengine.WebContainer;

import java.text.DecimalFormat;

public class HomeActivityBWrapper extends HomeActivityWrapper {

    private ImageView imgClose;
    private TextView txtUserBalance;
    private TextView txtBalanceLabel;
    private LinearLayout sliderHeader;

    private static final String TAG = HomeActivityBWrapper.class.getSimpleName();
    /**
     * Extra key for a CharSequence array whose first element is the amount and whose second is the
     * currency code, both as strings.
     */
    private static final String USER_BALANCE_VALUES = "user_balance_value_and_currency";

    /**
     * Extra flag; when true, the broadcast only asks for the header to be redrawn from the balance
     * already stored.
     */
    public static final String KEY_GET_BALANCE = "get_balance";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null means the superclass never sees saved instance state, so the screen is
        // always built fresh.
        super.onCreate(null);

        Broadcast.registerReceiverFor(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {

                // The work is posted to the UI thread because it updates TextViews and calls into
                // the web container.
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        boolean isGetBalance = intent.getBooleanExtra(KEY_GET_BALANCE,false);
                        if(!isGetBalance){
                            if(webContainer!=null)
                                webContainer.sendToWeb("{\"eventName\": \"UPDATE_BALANCE\"}");
                            // Without the get-balance flag the intent must carry a two-element
                            // array. An amount such as "25.5" becomes 25.5, and a non-numeric
                            // amount makes parseDouble throw.
                            CharSequence[] values =intent.getCharSequenceArrayExtra(USER_BALANCE_VALUES);
                            String amountString =(String) values[0];
                            String currencyString =(String)values[1];
                            Balance balance = new Balance(Double.parseDouble(amountString),currencyString);
                            BetdroidApplication.instance().getUserData().setBalance(balance);
                        }
                        // Runs on both paths; it does nothing unless the slider header is
                        // currently visible.
                        updateUserBalanceViews();
                    }
                });
            }
        }, Broadcast.Event.MY_BALANCE_UPDATED);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // The views are looked up here because they only exist once a layout has been attached.
        sliderHeader = (LinearLayout) findViewById(R.id.ln_slider_header);
        txtUserBalance = (TextView) findViewById(R.id.txt_user_balance);
        imgClose = (ImageView) findViewById(R.id.img_close);
        txtBalanceLabel = (TextView) findViewById(R.id.txt_balance_label);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSliderGame();
            }
        });
    }

    @Override
    public void addObservers(WebContainer webContainer) {
        // Two web observers are registered: the slider-game handler with true and the bingo
        // rate-app handler with false.
        webContainer.addObserver(new SliderGameHandler(this),true);
        webContainer.addObserver(new BingoRateAppHandler(this),false);
    }

    @Override
    public void initializeUI(HomeActivityWrapper homeActivity) {
        super.initializeUI(homeActivity);

        FeedbackConfig feedbackConfig = AppConfig.instance().getFeedbackConfig();

        // A launch is counted only when the feedback config is the rate-app kind and is enabled.
        if(feedbackConfig instanceof RateAppConfig && feedbackConfig.isEnable()) {
            Prefs.incrementLaunchCount(this, false);
        }
    }

    @Override
    public void onSliderOpened(boolean quickbet) {

        if (webContainer != null)
            webContainer.sendToWeb("{\"eventName\": \"get_balance\"}");

        super.onSliderOpened(quickbet);
        // The header is made visible before the refresh, because updateUserBalanceViews skips its
        // work while the header is hidden.
        sliderHeader.setVisibility(View.VISIBLE);
        updateUserBalanceViews();
        Logger.e(Logger.Type.HomeActivityWrapper, "Slider## : onSliderOpened: ");

    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onSliderClosed() {
        super.onSliderClosed();

        sliderHeader.setVisibility(View.GONE);
        Logger.e(Logger.Type.HomeActivityWrapper, "Slider## : onSliderClosed: ");
    }

    public void updateUserBalanceViews() {
        if (sliderHeader != null && sliderHeader.getVisibility() == View.VISIBLE) {

            Balance balance = BetdroidApplication.instance().getUserData().getBalance();
            String formattedAmount;

            String balanceLabel = LocaleHelper.getString(this, R.string.accountinfo_balance_label) + ":";
            txtBalanceLabel.setText(balanceLabel.toUpperCase());

            // Zero takes a fixed string: a balance of 0 with currency "eur" ends up as "0.00 EUR"
            // after upper-casing.
            if (balance.getAmount() == 0) {
                formattedAmount = "0.00 " + balance.getCurrency();
            } else {
                // DecimalFormat rounds or pads to two places using the default locale's separator,
                // so 12.5 gives "12.50" and 1234.567 gives "1234.57".
                formattedAmount = new DecimalFormat("0.00").format(balance.getAmount()) + " " + balance.getCurrency();
            }

            txtUserBalance.setText(formattedAmount.toUpperCase());
        }
    }
}
