/*
 * Shows contract documents in a spinner, inflating view_spinner_item for both the selected view
 * and the dropdown rows. A dropdown row shows only the title, with the detail section and collapse
 * icon hidden. The selected view adds the document hash, a localized contract-ID heading and a
 * tinted collapse icon. Item lookup and count read the array held here rather than the superclass
 * storage.
 */
package app.data.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valvidex.sdk.R;

public class SpinnerAdapter extends ArrayAdapter<ContractDocument> {
    public final Context context;
    public final ContractDocument[] items;

    public SpinnerAdapter(Context context, int textViewResourceId, ContractDocument[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // items keeps the constructor array, and getItem, getCount and both view builders index it
        // directly.
        this.items = objects;
    }

    @Override
    public ContractDocument getItem(int position) {
        // position must lie within the array; an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return items[position];
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated on each call and convertView is not reused, so no state carries
        // over between rows.
        final View v = inflater.inflate(R.layout.view_spinner_item, parent, false);

        TextView title = v.findViewById(R.id.textViewTitle);
        title.setText(items[position].getTitle());
        title.setTextColor(context.getResources().getColor(R.color.live_stream_document_spinner_item_title_text_color));

        LinearLayout layout = v.findViewById(R.id.linearLayoutDetails);
        // Hiding the details and the collapse icon reduces each dropdown row to the title alone.
        layout.setVisibility(View.GONE);

        ImageView collapseImage = v.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);

        return v;
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are array positions, so an ID stays tied to a document only while the array
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View v = inflater.inflate(R.layout.view_spinner_item, parent, false);

        TextView title = v.findViewById(R.id.textViewTitle);
        title.setText(items[position].getTitle());
        title.setTextColor(context.getResources().getColor(R.color.live_stream_document_spinner_item_title_text_color));

        TextView hash = v.findViewById(R.id.textViewHash);
        hash.setText(items[position].getHash());

        TextView hashTitle = v.findViewById(R.id.e_signature_hash);
        // The contract-ID heading text comes from TextLocalizer, given the ESIGN_CONTRACT_ID_TITLE
        // entry, the SDK instance and the js.mobile.esign.contractid.title key.
        TextLocalizer.setLocalizedText(LocalizedStrings.ESIGN_CONTRACT_ID_TITLE, de.valvidex.sdk.IDnowSDK.getInstance(), context, "js.mobile.esign.contractid.title", hashTitle);

        ImageView collapseImage = v.findViewById(R.id.collapseImageView);

        // Only the selected view shows the collapse icon, tinted with the collapse color resource.
        DialogHelper.setTintedImage(collapseImage, de.valvidex.sdk.R.drawable.action_collapse, de.valvidex.sdk.R.color.live_stream_document_spinner_item_collapse_image_tint_color);

        return v;
    }
}
