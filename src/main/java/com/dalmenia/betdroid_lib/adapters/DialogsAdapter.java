package com.dalmenia.betdroid_lib.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.envdialogs.DialogItem;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;

import java.util.List;

/**
 * Tiles of the dialogs test screen: each shows its item's name, and a tap opens the dialog picked by the item's
 * number on the given home screen. Numbers without an entry point reachable from here are only logged.
 */
public class DialogsAdapter extends RecyclerView.Adapter<DialogsAdapter.DialogViewHolder> {

    private final List<DialogItem> mItems;
    private final HomeActivityWrapper mActivity;

    public DialogsAdapter(@NonNull List<DialogItem> items, @NonNull HomeActivityWrapper activity) {
        mItems = items;
        mActivity = activity;
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new DialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        final DialogItem item = mItems.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> showDialog(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Opens the dialog of the item's number (see DialogsLauncherActivity for the list).
     */
    private void showDialog(@NonNull DialogItem item) {
        switch (item.getNumber()) {
            case 1:
            case 2:
                // the fast login dialog takes its look from the config; both tiles open it
                Utility.showFastLoginDialog(mActivity, item.getName());
                break;
            case 3:
                HomeActivityWrapper.showRateApp(mActivity);
                break;
            case 4:
                HomeActivityWrapper.showRateAppBottomSheet(mActivity);
                break;
            case 5:
                UiHelper.createMaintenanceDialog(mActivity, item.getName(),
                        (dialog, which) -> dialog.dismiss()).show();
                break;
            case 13:
                mActivity.showLogoutDialog(item.getName());
                break;
            case 14:
                mActivity.initLocationPopUpFlow();
                break;
            case 19:
                mActivity.initLocationPopUpFlowROW();
                break;
            default:
                Logger.i(Logger.Type.other, "No launcher for dialog " + item.getNumber() + " (" + item.getName() + ")");
                break;
        }
    }

    /** One tile: the dialog's name. */
    static class DialogViewHolder extends RecyclerView.ViewHolder {

        final TextView name;

        DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
