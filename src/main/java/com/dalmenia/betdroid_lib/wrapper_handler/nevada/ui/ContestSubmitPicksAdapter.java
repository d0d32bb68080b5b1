/*
 * Binds each wager Detail to one row of the submitted picks list, showing the pick description,
 * its points as "Total Score N" and a tie-breaker label. The row's error view is hidden for every
 * item. The tie-breaker and points views appear only for CorrectTotalScore plays.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.GamePlay;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;

import java.util.List;

public class ContestSubmitPicksAdapter extends RecyclerView.Adapter<ContestSubmitPicksAdapter.ViewHolder> {

    private final List<Detail> details;
    private final Context context;

    public ContestSubmitPicksAdapter(Context context, List<Detail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public void onBindViewHolder(@NonNull ContestSubmitPicksAdapter.ViewHolder holder, int position) {

        holder.picks.setText(this.details.get(position).getDescription());
        holder.points.setText("Total Score " + this.details.get(position).getPoints() + "");
        // The error view is hidden on every bind, so a recycled row does not show it.
        holder.error.setVisibility(View.GONE);
        // Play names are compared with the enum constant name ignoring case, so
        // "correcttotalscore" also matches. Both branches set visibility because a recycled row
        // keeps the state of the item it last showed.
        if (this.details.get(position).getPlay().equalsIgnoreCase(GamePlay.CorrectTotalScore.name())) {
            holder.tieBreaker.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.VISIBLE);
        } else {
            holder.tieBreaker.setVisibility(View.GONE);
            holder.points.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ContestSubmitPicksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_confirm_picks_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is one row per detail. The list is stored as given, so later changes to it need a
        // notify call before they appear.
        return details.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tieBreaker;
        TextView points;
        TextView picks;
        TextView error;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tieBreaker = itemView.findViewById(R.id.contest_confirm_picks_list_item_tie_breaker);
            picks = itemView.findViewById(R.id.contest_confirm_picks_list_item_title);
            points = itemView.findViewById(R.id.contest_confirm_picks_list_item_points);
            error = itemView.findViewById(R.id.contest_confirm_picks_list_item_error);

        }
    }
}
