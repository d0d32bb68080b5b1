/*
 * A stateless recycler row that shows the cash out disclaimer. Binding tints the background on the
 * bet details screen and makes the first text open the early payout help page in
 * CommonWebViewActivity. It shows the second text only when the payout preference reads 2, and
 * sets an icon glyph whose click does nothing. The Initiator given at construction affects only
 * the background.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;
import com.dalmenia.betdroid_lib.ui.activity.CommonWebViewActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class CashOutDisclaimerItem implements RecyclerItem<CashOutDisclaimerItem.Holder, Object> {

    /**
     * Tells which screen the row sits on; only BET_DETAILS changes the binding.
     */
    public static enum Initiator {
        BETS_OVERVIEW,
        BET_DETAILS
    }

    private final Initiator mInitiator;

    public CashOutDisclaimerItem(Initiator initiator) {
        mInitiator = initiator;
    }

    @Nullable
    @Override
    public Object onCreateItemState() {
        return null; // stateless
    }

    @Override
    public int getId() {
        // The identity hash code, so two items built with the same initiator still get different
        // ids.
        return hashCode();
    }

    @NonNull
    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.CASH_OUT_DISCLAIMER;
    }

    @Override
    public boolean isValidHolder(@Nullable Object holder) {
        return holder instanceof Holder;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, Object itemState, AdapterCallback adapterCallback, boolean isItemPressed, boolean isSelected) {
        final Context context = viewHolder.itemView.getContext();

        if (mInitiator == Initiator.BET_DETAILS) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.my_bet_details_summary));
        }
        // The click casts the view's context to HomeActivity, so a row placed in another kind of
        // context throws ClassCastException when tapped.
        viewHolder.title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //launch help page
                launchHelpPage(CashOutDisclaimerItem.this, (HomeActivity) v.getContext());
            }
        });

        // The preference is read on every bind, so a changed value shows after the next rebind;
        // any value other than 2 hides the text.
        final boolean isPayoutAcceptAnyChanges = Prefs.isPayoutAcceptAnyChanges(context) == 2;
        viewHolder.title2.setVisibility(isPayoutAcceptAnyChanges ? View.VISIBLE : View.GONE);

        viewHolder.icon.setText("\uea63");
        // Setting a listener makes the icon clickable, so taps on it are consumed there and do
        // nothing.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }

    /**
     * Static entry point that delegates to the private instance method on the given item.
     */
    public static void launchHelpPage(CashOutDisclaimerItem cashOutDisclaimerItem, HomeActivity cxt) {
        cashOutDisclaimerItem.openHelpPage(cxt);
    }

    private void openHelpPage(HomeActivity cxt) {
        final Intent intent = new Intent(cxt, CommonWebViewActivity.class);
        // The help URL travels as an extra, and the web activity is started from the given
        // HomeActivity.
        intent.putExtra("intent.extra.transferred.url", AppUrls.portal().getHelpEarlyPayoutTac());
        cxt.startActivity(intent);
    }


    /**
     * Looks up the two texts and the icon once per holder, for reuse across binds.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        TextView title1;
        TextView title2;
        TextView icon;

        public Holder(View itemView) {
            super(itemView);
            title1 = (TextView) itemView.findViewById(R.id.cash_out_disclaimer_text1);
            title2 = (TextView) itemView.findViewById(R.id.cash_out_disclaimer_text2);
            icon = (TextView) itemView.findViewById(R.id.cash_out_disclaimer_icon);
        }
    }
}
