/*
 * Holds one environment's values in two sets, read-only initial values and an editable copy, and
 * builds a grouped, filtered list of ItemRepresentation entries from whichever set is active.
 * init() loads values and labels and turns editing on exactly when user-entered values are passed.
 * updateEditValuesState() switches modes and reseeds the editable copy from the initial values.
 * Every per-item holder is a ConfigPageHolder of the same template, so an item holder or index
 * taken from one addresses the same item in all the others.
 */
package com.dalmenia.betdroid_lib.environments.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.environments.config_holder.AbstractConfigHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.GroupHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemStringReadOnly;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemStringValue;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemValue;
import com.dalmenia.betdroid_lib.environments.config_holder.OptionalItemStringReadOnly;

import java.util.ArrayList;

/**
 * Environment page (configuration): read-only initial values, user-editable values
 * and the grouped representation of the items that are shown.
 */
public class EnvPageData {
    @NonNull
    private final ArrayList<GroupOfItems> groups = new ArrayList<>();
    //state to display optional values, one per string item in config template
    //own local state default false
    private final ConfigPageHolder<ItemBooleanValue> optionalValueEnabledState = new ConfigPageHolder<>(ItemBooleanValue.class);
    //same for every page
    private final ConfigPageHolder<ItemStringValue> itemLabels;
    //one per page
    @NonNull
    private final ConfigPageHolder<ItemStringReadOnly> initialValues;
    //one per page
    private ConfigPageHolder<ItemStringValue> editableValues;
    //items shown in the representation, one per page
    //own local state default true
    private final ConfigPageHolder<ItemBooleanValue> isItemAvailable;
    private boolean mIsEditable = false;


    /**
     * Chooses the source by mode: editable values while editing, otherwise initial values.
     */
    private void fillRepresentation() {
        if (mIsEditable)
            fillRepresentation(editableValues);
        else
            fillRepresentation(initialValues);
    }

    /**
     * Builds one GroupOfItems per template group, keeps only items flagged available and drops
     * groups left empty. For example, Header holds only name, which the constructor marks
     * unavailable, so Header never appears. Optionality and labels are looked up in initialValues
     * and itemLabels by the same item, while the displayed value object comes from itemHolders.
     */
    private void fillRepresentation(ConfigPageHolder<? extends ItemValue> itemHolders) {
        groups.clear();
        for (GroupHolder<? extends ItemValue> group : itemHolders.getGroups()) {
            GroupOfItems groupOfItems = new GroupOfItems();
            groupOfItems.setLabel(group.getTag());
            for (ItemHolder<? extends ItemValue> item : group.getItems()) {
                if (isItemAvailable.getItem(item).getBooleanValue()) {
                    ItemRepresentation representation = new ItemRepresentation();
                    ItemStringReadOnly baseItem = initialValues.getItem(item);
                    representation.setIsOptional(baseItem instanceof OptionalItemStringReadOnly);
                    representation.setLabel(itemLabels.getItem(item).getValue());
                    representation.setItemValue(item.get());
                    representation.setIndex(item.getIndex());
                    groupOfItems.getItems().add(representation);
                }
            }
            if (groupOfItems.getItems().size() > 0)
                groups.add(groupOfItems);
        }
    }

    /**
     * Every availability flag is set true before Header.name is cleared. The name is stored as a
     * read-only initial value, so getName() works even before init().
     */
    public EnvPageData(final String name) {
        for (ItemHolder<ItemBooleanValue> value : optionalValueEnabledState.getItems())
            value.get().setBooleanValue(false);
        isItemAvailable = new ConfigPageHolder<>(ItemBooleanValue.class);
        for (ItemHolder<ItemBooleanValue> value : isItemAvailable.getItems())
            value.get().setBooleanValue(true);
        //do not display name in details view
        isItemAvailable.Header.name.get().setBooleanValue(false);
        itemLabels = ConfigPageHolder.create();
        initialValues = new ConfigPageHolder<>(ItemStringReadOnly.class);
        initialValues.Header.name.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return name;
            }
        });
        editableValues = ConfigPageHolder.create();
    }

    private void setIsEditable(boolean isEditable) {
        mIsEditable = isEditable;
    }

    @NonNull
    public AbstractConfigHolder<? extends ItemValue> getCurrentValues() {
        if (mIsEditable)
            return editableValues;
        return initialValues;
    }

    @NonNull
    public ArrayList<GroupOfItems> getGroups() {
        return groups;
    }

    public String getName() {
        return initialValues.Header.name.get().getValue();
    }

    //takes read-only items from sourceValues, user-entered values (if any) and labels from template
    public void init(@NonNull ConfigPageHolder<? extends ItemValue> sourceValues,
                     @Nullable ConfigPageHolder<ItemStringValue> userEnteredValues,
                     @NonNull ConfigPageHolder<ItemStringValue> template) {
        // Only ItemStringReadOnly values are copied, by position; any other kind leaves that
        // slot's initial value as it was, such as the name item set in the constructor.
        for (ItemHolder srcEnv : sourceValues.getItems()) {
            ItemValue value = srcEnv.get();
            if (value instanceof ItemStringReadOnly)
                initialValues.getItems().get(srcEnv.getIndex()).set((ItemStringReadOnly) value);
        }
        // editableValues is replaced on each call, so edits from an earlier init() are discarded.
        // A null userEnteredValues means read-only mode; otherwise every user value is copied in
        // and editing starts.
        editableValues = ConfigPageHolder.create();
        if (userEnteredValues == null) {
            setIsEditable(false);
        } else {
            setIsEditable(true);
            for (ItemHolder<ItemStringValue> value : userEnteredValues.getItems()) {
                editableValues.getItem(value).setValue(value.getValue());
            }

        }
        // Each label comes from the template item at the same position.
        for (ItemHolder<ItemStringValue> itemLabel : itemLabels.getItems()) {
            ItemStringValue label = itemLabel.get();
            label.setValue(template.getItem(itemLabel).getValue());
        }
        fillRepresentation();
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public boolean isValueEnabled(int index) {
        // index is a template position, as returned by ItemHolder.getIndex(); an index outside the
        // item count makes get() throw.
        ItemHolder<ItemBooleanValue> item = optionalValueEnabledState.getItems().get(index);
        ItemBooleanValue booleanValue = item.get();
        return booleanValue.getBooleanValue();
    }

    /**
     * Writes into editableValues by the item's index whatever the mode; the new value only shows
     * while editing, because in read-only mode the representations read initial values.
     */
    public void putValue(ItemRepresentation item, String value) {
        ItemHolder<ItemStringValue> itemHolder = editableValues.getItems().get(item.getIndex());
        itemHolder.get().setValue(value);

    }

    public void setValueEnabled(int index, boolean isEnabled) {
        ItemBooleanValue booleanValue = optionalValueEnabledState.getItems().get(index).get();
        booleanValue.setBooleanValue(isEnabled);
    }

    /**
     * A real switch in either direction discards edits, because editableValues is rebuilt from the
     * initial values; for example, enabling editing shows the initial values as starting text.
     * Passing the current mode returns right after the flag is set.
     */
    public void updateEditValuesState(boolean isEditable) {
        boolean isChanged = (mIsEditable != isEditable);
        setIsEditable(isEditable);
        if (!isChanged)
            return;
        //copy initial values into editable values
        editableValues = ConfigPageHolder.create();
        for (ItemHolder<ItemStringReadOnly> value : initialValues.getItems()) {
            editableValues.getItem(value).setValue(value.getValue());
        }
        fillRepresentation();
    }

    /**
     * Display entry for one item. value is the holder's value object itself, so getValue()
     * reflects later changes made to that object.
     */
    public static class ItemRepresentation {
        String label;
        ItemValue value;
        boolean isOptional;
        int index;

        public int getIndex() {
            return index;
        }

        public boolean getIsOptional() {
            return isOptional;
        }

        public String getTagName() {
            return label;
        }

        public String getValue() {
            return value.getValue();
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIsOptional(boolean isOptional) {
            this.isOptional = isOptional;
        }

        public void setItemValue(ItemValue value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Boolean flag stored as an item, so flags can sit in a ConfigPageHolder parallel to the
     * string items; getValue() yields "true" or "false".
     */
    public static class ItemBooleanValue implements ItemValue {
        boolean mBooleanValue = false;

        public boolean getBooleanValue() {
            return mBooleanValue;
        }

        @NonNull
        @Override
        public String getValue() {

            return Boolean.toString(mBooleanValue);
        }

        public void setBooleanValue(boolean isValueEnabled) {
            mBooleanValue = isValueEnabled;
        }
    }

    /**
     * One displayed group, labelled with the template group tag, holding only its available items.
     */
    public static class GroupOfItems {
        @NonNull
        private final ArrayList<ItemRepresentation> items = new ArrayList<>();
        String label;

        @NonNull
        public ArrayList<ItemRepresentation> getItems() {
            return items;
        }

        public String getTagName() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
