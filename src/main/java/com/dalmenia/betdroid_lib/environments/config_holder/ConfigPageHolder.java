/*
 * Declares a fixed layout of configuration groups, each holding named items, on top of the generic
 * holder. Field initializers run in declaration order after the superclass constructor has stored
 * the value class. Creating each inner group first runs its own `itm` calls, and `grp` then
 * registers the filled group. `create` builds an instance whose items hold string values.
 */
package com.dalmenia.betdroid_lib.environments.config_holder;

import androidx.annotation.NonNull;

@SuppressWarnings({"unchecked", "unused"})
public class ConfigPageHolder<T extends ItemValue> extends AbstractConfigHolder<T> {

    public static ConfigPageHolder<ItemStringValue> create() {
        return new ConfigPageHolder<>(ItemStringValue.class);
    }

    public ConfigPageHolder(@NonNull Class<T> itemValueClass) {
        super(itemValueClass);
    }


    // Declaration order fixes item indexes. `Header.name` gets 0, `POS` gets 1 and 2,
    // `GeoIpOverride` gets 3 and 4, and so on up to `Cashier.quickDepositBaseUrl` at 10, for
    // eleven items in all.
    public final Header Header = grp(this, "Header", new Header());
    public final POS POS = grp(this, "POS", new POS());
    public final GeoIpOverride GeoIpOverride = grp(this, "GeoIpOverride", new GeoIpOverride());
    public final WebPortal WebPortal = grp(this, "WebPortal", new WebPortal());
    public final PROXY PROXY = grp(this, "PROXY", new PROXY());
    public final GTM GTM = grp(this, "GTM", new GTM());
    public final Feedback Feedback = grp(this, "Feedback", new Feedback());
    public final Cashier Cashier = grp(this, "Cashier", new Cashier());

    // The inner group classes are non-static, so each `itm` call adds to this outer instance's
    // `items` list.
    public final class Header extends GroupHolder<T> {
        public final ItemHolder<T> name = itm(this, "name");
    }

    public final class POS extends GroupHolder<T> {
        public final ItemHolder<T> partnerId = itm(this, "partnerId");
        /**
         * The tag differs from the field name. Lookups in the group map and by full name use
         * "PosAPIUrl", not "baseUrlAccount".
         */
        public final ItemHolder<T> baseUrlAccount = itm(this, "PosAPIUrl");
    }

    public final class GeoIpOverride extends GroupHolder<T> {
        public final ItemHolder<T> countryId = itm(this, "countryId");
        public final ItemHolder<T> ipAddress = itm(this, "ipAddress");
    }

    public final class WebPortal extends GroupHolder<T> {
        /**
         * The tag "WebUrl" is the lookup key, not the field name `baseUrl`.
         */
        public final ItemHolder<T> baseUrl = itm(this, "WebUrl");
    }

    public final class PROXY extends GroupHolder<T> {
        public final ItemHolder<T> xForwardedFor = itm(this, "xForwardedFor");
    }

    public final class GTM extends GroupHolder<T> {
        public final ItemHolder<T> containerId = itm(this, "containerId");
    }

    public final class Feedback extends GroupHolder<T> {
        public final ItemHolder<T> emailAddress = itm(this, "emailAddress");
    }

    public final class Cashier extends GroupHolder<T> {
        public final ItemHolder<T> host = itm(this, "host");
        public final ItemHolder<T> quickDepositBaseUrl = itm(this, "quickDepositBaseUrl");
    }
}
