/*
 * Shows a filterable list of country names in a RecyclerView and hands the tapped name to the
 * hosting live-stream activity. getFilter narrows filteredCountries to the names that start with
 * the typed text, and binding reads rows from that list. Tapping a row stores the name through
 * CountryPreferences, copies it into the activity's input field, hides the list and moves the
 * activity into a new selection state.
 */
package app.data.provider;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.country_item);

            // The handler casts context to the live-stream activity, so the adapter must be built
            // with that activity as its context, or a tap throws ClassCastException.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAdapterPosition();
                    IDnowSDK.isLoggingEnabled().getClass();

                    notifyDataSetChanged();

                    String selectedCountryName = nameText.getText().toString();
                    // The name is read from the row's text, which onBindViewHolder set from
                    // filteredCountries, so it matches the filtered list as it stood at tap time.
                    CountryPreferences.saveSelectedCountry(selectedCountryName, context);


                    ((Activities_VideoLiveStreamActivity_Super) context).commentInput.setText(nameText.getText().toString());
                    ((Activities_VideoLiveStreamActivity_Super) context).countriesSearchLayout.setBackgroundColor(Color.TRANSPARENT);
                    ((Activities_VideoLiveStreamActivity_Super) context).checkboxLayout.setBackground(context.getDrawable(R.drawable.vip_search_country_background));

                    // On each tap a fresh SelectionState is built, then applied, then passed to
                    // updateState, in that order.
                    final SelectionState liveStreamActivity = new SelectionState();

                    ((Activities_VideoLiveStreamActivity_Super) context).countryList.setVisibility(View.GONE);
                    ((Activities_VideoLiveStreamActivity_Super) context).countdownTextView.setVisibility(View.VISIBLE);
                    ((Activities_VideoLiveStreamActivity_Super) context).captureContainer.setVisibility(View.VISIBLE);
                    ((Activities_VideoLiveStreamActivity_Super) context).applyState(liveStreamActivity);
                    ((Activities_VideoLiveStreamActivity_Super) context).updateState(liveStreamActivity);
                }
            });
        }

        public void onClick(View view) {

        }
    }


    public interface CountryListener {
    }

    /**
     * Both lists start as the same instance passed to the constructor. Filtering replaces
     * filteredCountries with a new list, and an empty query points it back at the full list.
     */
    public ArrayList<String> allCountries = new ArrayList<>();
    public ArrayList<String> filteredCountries = new ArrayList<>();
    public final LayoutInflater inflater;
    public CountryListener listener;
    public Context context;
    /**
     * -1 means no row is selected; clearSelection restores that value and redraws every row.
     */
    public int selectedPosition = -1;

    public CountryAdapter(@NonNull Context context, ArrayList<String> countries) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.allCountries = countries;
        this.filteredCountries = countries;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setListener(CountryListener countryListener) {
        this.listener = countryListener;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // The match is a case-insensitive prefix test, so "ge" keeps "Germany" but not
                // "Algeria"; an empty query returns the full list unfiltered. This runs on the
                // Filter's worker thread.
                String filterString = charSequence.toString();
                ArrayList<String> result;
                if (filterString.isEmpty()) {
                    result = CountryAdapter.this.allCountries;
                } else {
                    ArrayList<String> filterList = new ArrayList<>();
                    for (String countryName : allCountries) {
                        if (countryName.toLowerCase().startsWith(filterString.toLowerCase())) {
                            filterList.add(countryName);
                        }
                    }
                    result = filterList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering. Swapping the list and calling
                // notifyDataSetChanged makes getItemCount and onBindViewHolder use the filtered
                // names.
                filteredCountries = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the filtered names, not all countries.
        return filteredCountries.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        String countryName = filteredCountries.get(position);
        holder.nameText.setText(countryName);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.idnow_country_item_layout_vip, parent, false);
        return new CountryViewHolder(view);
    }
}
