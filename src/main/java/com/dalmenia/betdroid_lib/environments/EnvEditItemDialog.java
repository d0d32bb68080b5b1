/*
 * Shows a dialog for editing one item of an environment page. The dialog displays the item's group
 * tag, its tag name and its current value in an EditText, plus a list of the values that the same
 * item index holds across all pages from EnvPages, merged by value. Tapping a list row copies that
 * row's value into the field. OK stores the value through pageData.putValue, also saves it to
 * Prefs for the WebUrl, PosAPIUrl and xForwardedFor tags, and then calls the onClickOkBtn hook.
 * Both buttons close the dialog.
 */
package com.dalmenia.betdroid_lib.environments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.config.EnvPageData;
import com.dalmenia.betdroid_lib.environments.config.EnvPages;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvEditItemDialog extends Dialog implements View.OnClickListener {

    private final EnvPageData.ItemRepresentation item;
    private final EnvPageData pageData;
    private EditText valueEditable;

    public EnvEditItemDialog(@NonNull EnvPageData.ItemRepresentation item,
                             @NonNull EnvPageData pageData,
                             @NonNull Context context) {
        super(context);
        this.item = item;
        this.pageData = pageData;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so this call has to stay
        // ahead of the layout.
        requestWindowFeature(1);
        setContentView(R.layout.envsrc_edit_item_dialog);
        // The item's index selects its holder in this page's current values; the holder supplies
        // the group tag shown as the title.
        ItemHolder<? extends ItemValue> itemValue =
            (ItemHolder) pageData.getCurrentValues().getItems().get(this.item.getIndex());

        TextView pageName = (TextView) this.findViewById(R.id.env_group_name);
        TextView valueName = (TextView) this.findViewById(R.id.env_item_name);
        valueEditable = (EditText) this.findViewById(R.id.env_item_value_editable);
        pageName.setText(itemValue.getGroupTag());
        valueName.setText(this.item.getTagName());
        valueEditable.setText(this.item.getValue());

        ArrayList<Pair<String, String>> alternativeConfigs =
            getSuggestedValues(this.item.getIndex());

        ListView shortList = (ListView) findViewById(R.id.env_value_chooser_list);
        shortList.setAdapter(
            new AlertChooserArrayAdapter(getContext(), alternativeConfigs));
        shortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the text from the clicked row's value view, which shows the pair's second
                // element (null is shown as empty), rather than reading the adapter item.
                valueEditable.setText(((TextView) view.findViewById(R.id.env_item_value))
                    .getText());
            }
        });

        findViewById(R.id.env_dlg_btn_ok).setOnClickListener(this);
        findViewById(R.id.env_dlg_btn_cancel).setOnClickListener(this);
    }

    /**
     * Returns a new list holding the merged entries from filterEqualConfig, one per distinct
     * value.
     */
    public static ArrayList<Pair<String, String>> getSuggestedValues(int itemIndex) {
        ArrayList<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        ArrayList<Pair<String, String>> sameConfigs = filterEqualConfig(itemIndex);
        result.addAll(sameConfigs);
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.env_dlg_btn_ok) {
            // The value is stored in the page first. Each tag check below is independent and
            // case-insensitive, so "weburl" also updates the base-URL preference.
            pageData.putValue(item, valueEditable.getText().toString());
            if (item.getTagName().equalsIgnoreCase("WebUrl")) {
                Prefs.setEnvBaseUrl(BetdroidApplication.instance(),
                    valueEditable.getText().toString());
            }
            if (item.getTagName().equalsIgnoreCase("PosAPIUrl")) {
                Prefs.setEnvPosApiUrl(BetdroidApplication.instance(),
                    valueEditable.getText().toString());
            }
            if (item.getTagName().equalsIgnoreCase("xForwardedFor")) {
                Prefs.setXForwardedFor(BetdroidApplication.instance(),
                    valueEditable.getText().toString());
            }
            // The hook runs only after OK and before dismiss, so a subclass sees the stored value.
            onClickOkBtn();
        } else if (v.getId() == R.id.env_dlg_btn_cancel) {
            ;
        }
        // Both OK and Cancel reach this line, so either button closes the dialog.
        this.dismiss();
    }

    // hook for subclasses, called after the value has been stored
    public void onClickOkBtn() {
        ;
    }

    // one entry per distinct value; pages sharing a value are joined into one comma-separated name
    public static ArrayList<Pair<String, String>> filterEqualConfig(int itemIndex) {
        ArrayList<Pair<String, String>> filterEqualConfig = new ArrayList<Pair<String, String>>();
        Map<String, Integer> values = new HashMap<String, Integer>();
        List<EnvPageData> pages = EnvPages.getInstance().getPages();
        for (EnvPageData pageData : pages) {
            String pageTagName = pageData.getName();
            // Every page must have an item at itemIndex, otherwise get throws
            // IndexOutOfBoundsException. For pages A, B and C with values x, y and x, the result
            // is [("A, C", x), ("B", y)]. HashMap accepts a null key, so pages with null values
            // merge into one entry.
            String s = pageData.getCurrentValues().getItems().get(itemIndex).getValue();
            if (!values.containsKey(s)) {
                filterEqualConfig.add(
                    new Pair<String, String>(pageTagName, s));
                // Records where this value's entry sits in the list, so later pages with the same
                // value can be appended to its name.
                values.put(s, filterEqualConfig.size() - 1);
            } else {
                int index = values.get(s);
                Pair<String, String> entry = filterEqualConfig.get(index);
                String configNames = entry.first.concat(", ").concat(pageTagName);
                // Pair fields are final, so the merged name is stored by replacing the entry at
                // the same position.
                filterEqualConfig.set(index, new Pair<String, String>(configNames, s));
            }
        }
        return filterEqualConfig;
    }

    /**
     * Static accessor for the dialog's edit field; it is null until onCreate has run.
     */
    public static EditText getValueEditable(EnvEditItemDialog envEditItemDialog) {
        return envEditItemDialog.valueEditable;
    }

    /**
     * Feeds the (page names, value) pairs to the suggestion list. Item ids are all 0 and
     * hasStableIds is false, so the list cannot track rows by id.
     */
    public static class AlertChooserArrayAdapter extends BaseAdapter {

        private final Context mContext;
        ArrayList<Pair<String, String>> mItems;

        public AlertChooserArrayAdapter(Context context,
                                        ArrayList<Pair<String, String>> alternativeConfigs) {
            mContext = context;
            mItems = alternativeConfigs;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Pair<String, String> getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;
            ChoserItemHolder holder = null;
            // A recycled view is reused only if it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                result = LayoutInflater.from(mContext).inflate(R.layout.envsrc_chooser_item,
                    parent, false);
                holder = new ChoserItemHolder(result);
                result.setTag(holder);
            } else {
                result = convertView;
                holder = (ChoserItemHolder) convertView.getTag();
            }
            holder.update(getItem(position));
            return result;
        }
    }

    /**
     * Caches a suggestion row's name and value views so getView skips findViewById on reuse.
     */
    public static class ChoserItemHolder {
        TextView name;
        TextView value;

        public ChoserItemHolder(View headerView) {
            name = (TextView) headerView.findViewById(R.id.env_item_name);
            value = (TextView) headerView.findViewById(R.id.env_item_value);
        }

        /**
         * A null page name or value is shown as an empty string.
         */
        public void update(Pair<String, String> representation) {
            name.setText(representation.first == null ? "" : representation.first);
            value.setText(representation.second == null ? "" : representation.second);
        }
    }
}
