/*
 * Singleton that builds one EnvPageData per environment and serializes the pages being edited.
 * init() parses saved page values from XML, keyed by page name. It reads each environment's values
 * through EnvMappingReadState and hands them to the page together with any saved values and
 * tag-name labels, so a page starts editable exactly when saved values exist for its name.
 * selectAllEditedValues() gathers the active holders of editable pages, and
 * buildAllEditedValuesXml() passes them to HoldersXml to produce XML of the kind init() reads
 * back.
 */
package com.dalmenia.betdroid_lib.environments.config;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.environments.BcaTransport;
import com.dalmenia.betdroid_lib.environments.config_holder.AbstractConfigHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.HoldersXml;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemStringValue;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnvPages {

    /**
     * Shared template instance used here to turn an item's full name into its holder position.
     */
    private static final ConfigPageHolder tags = ConfigPageHolder.create();
    @NonNull
    private final ArrayList<EnvPageData> pages = new ArrayList<>();
    private static EnvPages mInstance;

    /**
     * Copies each optional item's enabled flag from the environment to the page, translating the
     * template's full name into the page's holder index.
     */
    private void fillDefaultOptionalValueEnabledState(EnvPageData page, EnvironmentConfigData envOfPage) {
        for (ConfigTemplates.StringItemOptional item : envOfPage.tags.stringItemsOptional) {
            ItemHolder<ItemStringValue> tagAsItem = tags.getItemHolder(item.getFullName());
            boolean isFilled = envOfPage.isValueEnabled(item);
            page.setValueEnabled(tagAsItem.getIndex(), isFilled);
        }
    }

    private String getBcaTransportNames() {
        StringBuilder stringNames = new StringBuilder();
        for (int i = 0; i < BcaTransport.values().length; i++) {
            stringNames.append("'").append(BcaTransport.values()[i].getInternalName()).append("'");
            if (i < BcaTransport.values().length - 1)
                stringNames.append(", ");
        }
        return stringNames.toString();
    }

    public static EnvPages getInstance() {
        if (mInstance == null)
            mInstance = new EnvPages();
        return mInstance;
    }

    public String buildAllEditedValuesXml() {
        List<AbstractConfigHolder<? extends ItemValue>> holders = selectAllEditedValues();
        return HoldersXml.toXmlStr(holders);
    }

    public ArrayList<EnvPageData> getPages() {
        return pages;
    }

    public void init(@NonNull List<EnvironmentConfigData> envs,
                     @NonNull String current,
                     String fromXml) {
        pages.clear();
        HashMap<String, ConfigPageHolder> source = new HashMap<>();
        // If the XML holds two nodes with the same name, the later one replaces the earlier in the
        // map.
        List<ConfigPageHolder> nodes = HoldersXml.parseQuiet(fromXml);
        for (ConfigPageHolder node : nodes) {
            source.put(node.Header.name.getValue(), node);
        }
        //labels are the item tags
        ConfigPageHolder<ItemStringValue> labels = ConfigPageHolder.create();
        for (ItemHolder<ItemStringValue> item : labels.getItems()) {
            item.get().setValue(item.getTag());
        }
        for (EnvironmentConfigData env : envs) {
            EnvPageData page = new EnvPageData(env.getName());
            ConfigPageHolder<ItemStringValue> fromApp = new ConfigPageHolder<>(ItemStringValue.class);
            // Only the current environment gets the live app-level values; the other environments
            // show only the values mapped from their own config.
            if (current.equals(env.getName())) {
                EnvMappingReadState.mapToAppConfig(fromApp);
            }
            EnvMappingReadState.mapToOldEnvironmentConfig(fromApp, env);
            //constant labels
            page.init(fromApp, source.get(env.getName()), labels);
            fillDefaultOptionalValueEnabledState(page, env);
            pages.add(page);
        }
    }

    /**
     * Collects the current values of every editable page.
     *
     * @return collection of holders ready for serialization
     */
    @NonNull
    public List<AbstractConfigHolder<? extends ItemValue>> selectAllEditedValues() {
        // Pages are kept in init order. Non-editable pages are skipped, so the list is empty when
        // no page is being edited.
        List<AbstractConfigHolder<? extends ItemValue>> result = new ArrayList<>();
        for (EnvPageData env : pages) {
            if (!env.isEditable())
                continue;
            result.add(env.getCurrentValues());
        }
        return result;
    }
}
