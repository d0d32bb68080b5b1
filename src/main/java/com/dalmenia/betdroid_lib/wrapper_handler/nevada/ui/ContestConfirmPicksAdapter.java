/*
 * Shows the picks of a contest entry in a RecyclerView for confirmation, one row per detail in the
 * list passed to the constructor. Each row shows the pick description; a CorrectTotalScore play
 * also shows a tie-breaker label and its points as "Total Score", while every other play hides
 * both and shows its API errors instead. The caller owns the list and must notify the adapter
 * after changing it.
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
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.GamePlay;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;

import java.util.List;

public class ContestConfirmPicksAdapter extends RecyclerView.Adapter<ContestConfirmPicksAdapter.ViewHolder> {

    private final Context context;
    private final List<Detail> details;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Detail detail = details.get(position);
        holder.picks.setText(detail.getDescription());
        // The points text is set on every row, even ones that hide it below.
        holder.points.setText("Total Score " + detail.getPoints());

        // The match ignores case, so a play of "correcttotalscore" also counts as the enum
        // constant's name.
        if (detail.getPlay().equalsIgnoreCase(GamePlay.CorrectTotalScore.name())) {
            holder.tieBreaker.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.VISIBLE);
            // The error view is hidden here because a recycled holder may still show an error from
            // an earlier row.
            holder.error.setVisibility(View.GONE);
        } else {
            holder.tieBreaker.setVisibility(View.GONE);
            holder.points.setVisibility(View.GONE);
            setErrorMessage(holder, position);
        }
    }

    @NonNull
    @Override
    public ContestConfirmPicksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_confirm_picks_list_item, parent, false);
        return new ViewHolder(view);
    }

    public ContestConfirmPicksAdapter(Context context, List<Detail> details) {
        this.context = context;
        this.details = details;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tieBreaker, picks, points, error;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tieBreaker = itemView.findViewById(R.id.contest_confirm_picks_list_item_tie_breaker);
            picks = itemView.findViewById(R.id.contest_confirm_picks_list_item_title);
            points = itemView.findViewById(R.id.contest_confirm_picks_list_item_points);
            error = itemView.findViewById(R.id.contest_confirm_picks_list_item_error);
        }
    }

    /**
     * Joins the message of each fault in list order with no separator, so two faults with messages
     * "A" and "B" show "AB"; a null or empty list leaves the text empty.
     */
    private void setErrorMessage(@NonNull ContestConfirmPicksAdapter.ViewHolder holder, int position) {
        List<ApiFaultException2> errors = details.get(position).getErrors();
        String errorMsg = "";

        if (errors != null && errors.size() > 0) {
            for (ApiFaultException2 error : errors) {
                error.getFaultReason();

                errorMsg += "" + ApiFaultReason.getErrorMessage(error);
            }
        }

        // An empty joined message hides the error view rather than showing a blank line.
        if (!errorMsg.equalsIgnoreCase("")) {
            holder.error.setVisibility(View.VISIBLE);
            holder.error.setText(errorMsg);
        } else {
            holder.error.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
