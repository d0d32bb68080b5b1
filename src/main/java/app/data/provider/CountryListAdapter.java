/*
 * Feeds a list of countries to an Android list or spinner, showing each row as a flag image
 * followed by the name and dial code. getCount follows the list size, while getItem and getItemId
 * return fixed placeholders. Callers therefore look up a selection in the countries list by
 * position.
 */
package app.data.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {
    public final String logTag = "CustomAdapter";
    public Context context;
    public LayoutInflater inflater;
    public List<Model_Country> countries;

    public CountryListAdapter(Context mContext, List<Model_Country> mCountries) {
        context = mContext;
        countries = mCountries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is ignored.
        View currentRow = inflater.inflate(R.layout.item_country, null);

        ImageView imageView = (ImageView) currentRow.findViewById(R.id.imageView);
        TextView textView = (TextView) currentRow.findViewById(R.id.textView);
        LinearLayout relativeLayout = (LinearLayout) currentRow.findViewById(R.id.spinnerBackground);

        relativeLayout.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_grey : R.drawable.background_rounded_overview_screen);
        // When neither a custom theme nor custom branding is active, a plain grey colour replaces
        // the drawable set just above.
        if (!SdkSettings.customTheme && !SdkSettings.customBranding) {
            relativeLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        // Builds a drawable name from the lowercased code, e.g. "DE" gives flag_de. If no such
        // drawable exists, getIdentifier returns 0 and the image is left empty.
        int id = context.getResources().getIdentifier("flag_" + countries.get(i).getCode().toLowerCase(), "drawable", context.getPackageName());

        textView.setText(countries.get(i).getName() + " " + countries.get(i).getDial_code());
        imageView.setImageResource(id);

        return currentRow;
    }
}
