/*
 * Presents an EnvPageData as an expandable list: groups come from getGroups() and children are
 * each group's ItemRepresentations. Row views are recycled through holders stored in the view
 * tags. When the page is editable, each child shows an EditText whose every change is written back
 * with putValue, plus a chooser that opens EnvEditItemDialog and refreshes the list after OK.
 * Otherwise a read-only TextView is shown. Optional items also get a checkbox whose state is read
 * from and written to the page's enabled flags.
 */
package com.dalmenia.betdroid_lib.environments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.config.EnvPageData;

public class EnvExpandableListAdapter extends BaseExpandableListAdapter {

    Context mContext;
    EnvPageData pageData;

    public EnvExpandableListAdapter(Context context, EnvPageData data){
        mContext = context;
        pageData = data;
    }

    /**
     * Returning false tells the list that some rows may be disabled, such as optional items whose
     * checkbox is off.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Looks up the child by position each time, so the adapter always reflects pageData's current
     * groups.
     */
    @Override
    public EnvPageData.ItemRepresentation getChild(int groupPosition, int childPosition) {
        EnvPageData.GroupOfItems group = pageData.getGroups().get(groupPosition);
        return group.getItems().get(childPosition);
    }

    /**
     * All ids are 0 and hasStableIds is false, so rows are identified only by position.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View result = null;
        EnvItemHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            // With a null parent, the layout attributes on the row's root are not applied when
            // inflating.
            result = LayoutInflater.from(mContext).inflate(R.layout.envsrc_exp_list_item, null);
            holder = new EnvItemHolder(result);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (EnvItemHolder) result.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps whatever the previous bind
        // left.
        if (pageData.isEditable()) {
            holder.getValue(holder).setVisibility(View.GONE);
            holder.getValueEditable(holder).setVisibility(View.VISIBLE);
            holder.getEnvChooser(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getValue(holder).setVisibility(View.VISIBLE);
            holder.getValueEditable(holder).setVisibility(View.GONE);
            holder.getEnvChooser(holder).setVisibility(View.GONE);
        }
        // Binding happens after the visibility switch; update also rewires listeners for the new
        // item.
        EnvPageData.ItemRepresentation item = getChild(groupPosition, childPosition);
        holder.update(pageData.isEditable(), item);
        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pageData.getGroups().get(groupPosition).getItems().size();
    }

    @Override
    public EnvPageData.GroupOfItems getGroup(int groupPosition) {
        return pageData.getGroups().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return pageData.getGroups().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View result = null;
        EnvGroupHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            result = LayoutInflater.from(mContext).inflate(
                R.layout.envsrc_exp_list_group_item_layout, null);
            holder = new EnvGroupHolder(result);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (EnvGroupHolder) result.getTag();
        }


        // Expanded groups hide both the divider and the arrow; the arrow's icon text is set only
        // when it becomes visible.
        if (isExpanded) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.groupArrow.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.groupArrow.setVisibility(View.VISIBLE);
            holder.groupArrow.setText("\ue967");
        }

        holder.update(getGroup(groupPosition));

        return result;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a group row's title, arrow and divider views; update only refreshes the title.
     */
    public class EnvGroupHolder {
        final TextView name;
        final TextView groupArrow;
        final View bottomLine;

        public EnvGroupHolder(View headerView) {
            name = (TextView) headerView.findViewById(R.id.env_group_name);
            groupArrow = (TextView) headerView.findViewById(R.id.env_group_arrow);
            bottomLine = headerView.findViewById(R.id.env_bottom_line);
        }

        public void update(EnvPageData.GroupOfItems items) {
            name.setText(items.getTagName());
        }

    }


    public class EnvItemHolder {
        private final TextView name;
        private final CheckBox checkBox;
        private final TextView value;
        private final EditText valueEditable; // toggle

        private final View envChooser; // toggle with valueEditable
        private final View itemContent;
        /**
         * Set on each update; the watcher and the chooser read it, so they always act on the row's
         * current item.
         */
        private EnvPageData.ItemRepresentation item;

        public EnvItemHolder(View itemView) {
            itemContent = itemView.findViewById(R.id.item_content);
            name = (TextView) itemView.findViewById(R.id.env_item_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            value = (TextView) itemView.findViewById(R.id.env_item_value);
            valueEditable = (EditText) itemView.findViewById(R.id.env_item_value_editable);
            envChooser = itemView.findViewById(R.id.env_config_chooser);
            ((TextView)envChooser).setText("\ue981");
        }

        /**
         * A single watcher per holder lets each rebind remove it before changing the text and add
         * it back afterwards.
         */
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes to whichever item the holder currently shows, so edits after a rebind go
                // to the new item.
                pageData.putValue(getItem(EnvItemHolder.this),
                    s.toString());
            }

        };

        public static View getItemContent(EnvItemHolder holder) {
            return holder.itemContent;
        }

        public static EnvPageData.ItemRepresentation getItem(EnvItemHolder holder) {
            return holder.item;
        }

        public static EditText getValueEditable(EnvItemHolder holder) {
            return holder.valueEditable;
        }

        public static TextView getValue(EnvItemHolder holder) {
            return holder.value;
        }

        public static View getEnvChooser(EnvItemHolder holder) {
            return holder.envChooser;
        }

        public void update(boolean editable, final EnvPageData.ItemRepresentation envItem) {
            if (envItem.getIsOptional()) {
                checkBox.setVisibility(View.VISIBLE);
                // The old listener is cleared before setChecked. Otherwise restoring this item's
                // saved state would fire a listener from an earlier bind and write that state into
                // the page data.
                checkBox.setOnCheckedChangeListener(null);
                // The content's enabled state follows the stored enabled flag for this index, the
                // same value shown by the checkbox.
                itemContent.setEnabled(pageData.isValueEnabled(envItem.getIndex()));
                checkBox.setChecked(pageData.isValueEnabled(envItem.getIndex()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        getItemContent(EnvItemHolder.this).setEnabled(isChecked);
                        pageData.setValueEnabled(envItem.getIndex(),
                            isChecked);
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
                // Non-optional items drop any listener left from a recycled optional row and are
                // always enabled.
                checkBox.setOnCheckedChangeListener(null);
                itemContent.setEnabled(true);
            }

            // The item is assigned before the watcher is added back, so afterTextChanged never
            // writes into the previous item.
            item = envItem;
            name.setText(envItem.getTagName());
            value.setText(envItem.getValue());
            // The watcher is removed before setText, so loading the value does not trigger
            // putValue and write that value straight back.
            valueEditable.removeTextChangedListener(watcher);
            valueEditable.setText(envItem.getValue());
            // The watcher and the chooser listener are attached only for editable pages; when not
            // editable, the watcher stays removed after the line above.
            if (editable) {
                envChooser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The anonymous subclass overrides onClickOkBtn to call
                        // notifyDataSetChanged, so rows rebind and show the value the dialog
                        // stored. The value view's context is used to build the dialog.
                        EnvEditItemDialog dialog =
                            new EnvEditItemDialog(getItem(EnvItemHolder.this),
                                pageData,
                                getValue(EnvItemHolder.this).getContext()) {
                            public void onClickOkBtn() {
                                EnvExpandableListAdapter.this.notifyDataSetChanged();
                            }
                        };
                        dialog.show();
                    }
                });
                valueEditable.addTextChangedListener(watcher);
            }
        }

        /**
         * Gives holder code a reference to the enclosing adapter instance.
         */
        final EnvExpandableListAdapter getOuterAdapter() {
            return EnvExpandableListAdapter.this;
        }
    }
}
