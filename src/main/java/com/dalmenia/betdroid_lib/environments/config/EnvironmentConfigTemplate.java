package com.dalmenia.betdroid_lib.environments.config;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items every environment config has, grouped as in the environment switcher. Text items are
 * numbered in declaration order, and EnvironmentConfigData keeps one value per number.
 */
public class EnvironmentConfigTemplate {

    // Declared before the groups, which add their items to these lists while they are created.
    private final List<ConfigTemplates.StringItem> stringItems = new ArrayList<>();
    /** The optional items, in declaration order. */
    public final List<ConfigTemplates.StringItemOptional> stringItemsOptional = new ArrayList<>();

    public final POS POS = new POS();
    public final GeoIpOverride GeoIpOverride = new GeoIpOverride();
    public final PROXY PROXY = new PROXY();
    public final GTM GTM = new GTM();

    public final class POS {
        public final ConfigTemplates.StringItem partnerId = string("POS", "partnerId");
    }

    public final class GeoIpOverride {
        public final ConfigTemplates.StringItemOptional countryId = optional("GeoIpOverride", "countryId");
        public final ConfigTemplates.StringItemOptional ipAddress = optional("GeoIpOverride", "ipAddress");
    }

    public final class PROXY {
        public final ConfigTemplates.StringItem xForwardedFor = string("PROXY", "xForwardedFor");
    }

    public final class GTM {
        public final ConfigTemplates.StringItem containerId = string("GTM", "containerId");
    }

    private ConfigTemplates.StringItem string(String group, String name) {
        ConfigTemplates.StringItem item = new ConfigTemplates.StringItem(group, name, stringItems.size());
        stringItems.add(item);
        return item;
    }

    private ConfigTemplates.StringItemOptional optional(String group, String name) {
        ConfigTemplates.StringItemOptional item =
                new ConfigTemplates.StringItemOptional(group, name, stringItems.size());
        stringItems.add(item);
        stringItemsOptional.add(item);
        return item;
    }

    /** All text items, optional ones included, in index order. */
    @NonNull
    public List<ConfigTemplates.StringItem> getStringItems() {
        return Collections.unmodifiableList(stringItems);
    }

    public int _getStringItemsCount() {
        return stringItems.size();
    }
}
