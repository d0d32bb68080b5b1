/*
 * Feeds a RecyclerView with one row per LocationSettings entry, showing each entry's title and
 * description in the shared location_settings_list_item layout.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

import java.util.ArrayList;

public class LocationSettingsAdapter extends RecyclerView.Adapter<LocationSettingsAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it appear only after the usual
     * RecyclerView notify calls.
     */
    private  final ArrayList<LocationSettings> locationSettings;
    /**
     * Each row inflates the same item layout. parent supplies layout params, and false leaves
     * attaching the row to RecyclerView.
     */
    @NonNull
    @Override
    public LocationSettingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View locationSettingListItemView = layoutInflater.inflate(R.layout.location_settings_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(locationSettingListItemView);

        return viewHolder;    }

    public LocationSettingsAdapter(ArrayList<LocationSettings> locationSettings){
        this.locationSettings = locationSettings;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationSettingsAdapter.ViewHolder holder, int position) {
          // position indexes locationSettings directly, so the list must not shrink without
          // notifying the adapter.
          holder.title.setText(locationSettings.get(position).getTitle());
        holder.description.setText(locationSettings.get(position).getDescription());

    }

    @Override
    public int getItemCount() {
        return locationSettings.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title, description;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.location_settings_item_title);
            description = itemView.findViewById(R.id.location_settings_item_description);
        }
    }
}
