/*
 * Lists the legs of one contest entry, and each row shows the leg description and its picks
 * summary. A row with picks shows an arrow and, for Sports contests, opens the picks screen with
 * that EntryLeg. The current leg can also show a make-picks button and an EPOS label. The button
 * opens the pay slip screen with the entry id, leg number and contest name, and the label appears
 * when EPOS picks are required. The entry id is shared by all rows and is set at construction.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestType;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryLeg;

import java.util.List;

public class EntriesAdapter extends RecyclerView.Adapter<EntriesAdapter.ViewHolder> {
    private final List<EntryLeg> entryLegs;
    /**
     * The entry these legs belong to, sent with every make-picks navigation.
     */
    long entryId;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EntryLeg entryLeg = entryLegs.get(position);

        holder.rightArrow.setVisibility(entryLeg.hasPicks() ? View.VISIBLE : View.GONE);
        holder.title.setText(entryLeg.legDesc());
        holder.picDesc.setText(entryLeg.picksDesc());

        // Both optional views are hidden first and shown only when the current leg meets their
        // condition, so a recycled row does not keep them from an earlier item. For example, a
        // current leg that can submit picks but needs no EPOS picks shows the button and hides the
        // label.
        holder.eposLabel.setVisibility(View.GONE);
        holder.makePicksButton.setVisibility(View.GONE);
        if (entryLeg.isCurrentLeg()) {
            if (entryLeg.canSubmitPicks()) {
                holder.makePicksButton.setVisibility(View.VISIBLE);
            }

            if (entryLeg.eposPicksRequired()) {
                holder.eposLabel.setVisibility(View.VISIBLE);
            }
        }

        // The listener captures this position's entryLeg. Rebinding the holder replaces it with a
        // listener for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows without picks do nothing on tap, matching their hidden arrow.
                if (!entryLeg.hasPicks()) {
                    return;
                }

                // Contest types are compared with the Sports name ignoring case. Rows of other
                // types do nothing on tap, even when they have picks.
                if (entryLeg.getContest().getContestType().equalsIgnoreCase(ContestType.Sports.name())) {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ENTRY_LEG", entryLeg);
                    Navigation.findNavController(v).navigate(R.id.action_contestEntryDetailsFragment_to_contestPicksFragment, bundle);
                }
            }
        });

        holder.makePicksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("EntryId", entryId);
                // The leg number comes from the leg object, not from the row position.
                bundle.putLong("Leg", entryLeg.getLeg().getLeg());
                bundle.putString("CONTEST_NAME", entryLeg.getContest().getName());
                Navigation.findNavController(v).navigate(R.id.action_contestEntryDetailsFragment_to_contestPaySlipFragment, bundle);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_details_list_item, parent, false);

        return new ViewHolder(view);
    }

    public EntriesAdapter(long entryId, List<EntryLeg> entryLegs) {
        this.entryLegs = entryLegs;
        this.entryId = entryId;
    }

    @Override
    public int getItemCount() {
        return entryLegs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView picDesc;
        TextView eposLabel;
        ImageView rightArrow;
        Button makePicksButton;
        View itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rightArrow = itemView.findViewById(R.id.entry_details_item_arrow);
            title = itemView.findViewById(R.id.entry_details_title);
            picDesc = itemView.findViewById(R.id.entry_details_description);
            makePicksButton = itemView.findViewById(R.id.entry_details_make_picks_button);
            eposLabel = itemView.findViewById(R.id.entry_details_epos_pick_label);
        }
    }
}
