/*
 * Keeps a balance header over the home screen's slider. A receiver for MY_BALANCE_UPDATED stores
 * the balance carried by the broadcast and notifies the web content. The slider callbacks show or
 * hide the header and redraw it from the stored balance. The view fields are filled only in
 * setContentView, after the layout is attached. The web container gets the slider-game and
 * bet-placement handlers, both registered with true.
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
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.util.Broadcast;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.wrapper_handler.BetPlacementHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SliderGameHandler;
import com.norvomex.bwinwebviewengine.WebContainer;

import java.text.DecimalFormat;

public class HomeActivitySWrapper extends HomeActivityWrapper {

    private ImageView imgClose;
    private TextView txtUserBalance;
    private TextView txtBalanceLabel;
    private LinearLayout sliderHeader;

    private static final String TAG = HomeActivitySWrapper.class.getSimpleName();
    /**
     * Extra key for a two-element CharSequence array, with the amount string first and the
     * currency second.
     */
    private static final String USER_BALANCE_VALUES = "user_balance_value_and_currency";

    public static final String KEY_GET_BALANCE = "get_balance";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null keeps the superclass from restoring any saved instance state.
        super.onCreate(null);

        Broadcast.registerReceiverFor(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        boolean isGetBalance = intent.getBooleanExtra(KEY_GET_BALANCE,false);
                        // Without the get-balance flag the broadcast carries a new balance: the
                        // web content is told to update and the stored balance is replaced.
                        if(!isGetBalance){
                            if(webContainer!=null)
                                webContainer.sendToWeb("{\"eventName\": \"UPDATE_BALANCE\"}");
                            CharSequence[] values =intent.getCharSequenceArrayExtra(USER_BALANCE_VALUES);
                            String amountString =(String) values[0];
                            String currencyString =(String)values[1];
                            // parseDouble turns "100" into 100.0 and throws on a non-numeric
                            // amount; a missing or single-element array throws before this line.
                            Balance balance = new Balance(Double.parseDouble(amountString),currencyString);
                            BetdroidApplication.instance().getUserData().setBalance(balance);
                        }
                        // Called on both paths, so a get-balance broadcast just redraws from the
                        // stored value.
                        updateUserBalanceViews();
                    }
                });
            }
        }, Broadcast.Event.MY_BALANCE_UPDATED);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // These views only exist after the layout is attached. Until then updateUserBalanceViews
        // sees a null header and does nothing.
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
        webContainer.addObserver(new SliderGameHandler(this),true);
        webContainer.addObserver(new BetPlacementHandler(this),true);
    }

    @Override
    public void onSliderOpened(boolean quickbet) {

        // The balance request goes to the web content before the superclass handles the opening.
        if (webContainer != null)
            webContainer.sendToWeb("{\"eventName\": \"get_balance\"}");

        super.onSliderOpened(quickbet);
        // Visibility is set before the redraw, since updateUserBalanceViews returns early while
        // the header is hidden.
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

            // A zero balance with currency "gbp" shows "0.00 GBP"; other amounts use two-decimal
            // formatting, so 7.456 shows "7.46".
            if (balance.getAmount() == 0) {
                formattedAmount = "0.00 " + balance.getCurrency();
            } else {
                formattedAmount = new DecimalFormat("0.00").format(balance.getAmount()) + " " + balance.getCurrency();
            }

            txtUserBalance.setText(formattedAmount.toUpperCase());
        }
    }

}
