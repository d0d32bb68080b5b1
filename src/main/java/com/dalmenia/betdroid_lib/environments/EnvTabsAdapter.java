package com.dalmenia.betdroid_lib.environments;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigData;

import java.util.List;

/**
 * Makes one tab per environment for {@link EnvTabsView}. A tab is a text view with the id
 * R.id.tab_name showing the environment name.
 */
public class EnvTabsAdapter {

    private static final int TAB_PADDING_DP = 12;
    private static final float TAB_TEXT_SIZE_SP = 14f;

    private final Context mContext;
    private final List<EnvironmentConfigData> mConfigs;

    public EnvTabsAdapter(@NonNull Context context, @NonNull List<EnvironmentConfigData> configs) {
        mContext = context;
        mConfigs = configs;
    }

    public int getCount() {
        return mConfigs.size();
    }

    @NonNull
    public View getView(int position, @NonNull ViewGroup parent) {
        TextView tab = new TextView(mContext);
        tab.setId(R.id.tab_name);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                TAB_PADDING_DP, mContext.getResources().getDisplayMetrics()));
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextColor(Color.WHITE);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setText(mConfigs.get(position).getName());
        return tab;
    }
}
