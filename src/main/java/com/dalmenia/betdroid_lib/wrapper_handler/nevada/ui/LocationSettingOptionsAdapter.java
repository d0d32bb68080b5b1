/*
 * Shows a list of location setting options, each with a bold title, a description and a check mark
 * that appears only for the selected option. The list is stored as given, so selection changes
 * made to it appear once the adapter is notified.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

import java.util.ArrayList;

public class LocationSettingOptionsAdapter extends RecyclerView.Adapter<LocationSettingOptionsAdapter.ViewHolder> {
    private final ArrayList<LocationSettings> locationSettings;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationSettings item = locationSettings.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());

        // Visibility is set in both branches because a recycled row may still carry the check mark
        // of the option it showed before.
        if (item.isSelected()) {
            holder.checkMark.setVisibility(View.VISIBLE);

        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_settings_list_item, parent, false);
        return new ViewHolder(view);
    }

    public LocationSettingOptionsAdapter(ArrayList<LocationSettings> locationSettings) {
        this.locationSettings = locationSettings;
    }

    @Override
    public int getItemCount() {
        // There is one row per option.
        return locationSettings.size();
    }

    // reference to view widgets
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        ImageView checkMark;

        /**
         * Bold style, zero rotation and the check drawable do not depend on the item, so they are
         * set once per holder rather than on each bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.location_settings_item_title);
            title.setTypeface(null, Typeface.BOLD);
            description = itemView.findViewById(R.id.location_settings_item_description);
            checkMark = itemView.findViewById(R.id.location_settings_item_arrow);
            checkMark.setRotation(0);
            checkMark.setImageResource(R.drawable.check_black);
        }
    }
}
