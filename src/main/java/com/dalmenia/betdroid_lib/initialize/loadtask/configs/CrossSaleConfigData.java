package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.util.Empty;

import java.util.Locale;

/**
 * One entry of the cross-sale feature: another product app of the brand that may be offered, the
 * countries it may be offered in, and where to download it.
 */
public class CrossSaleConfigData {

    /**
     * The product an entry offers, named by the entry's key.
     */
    public enum Type {
        SPORTS,
        CASINO,
        POKER,
        BINGO,
        UNKNOWN;

        /**
         * The type whose name equals the key without regard to case; UNKNOWN for any other key.
         */
        public static Type getType(String name) {
            if (name != null) {
                for (Type type : values()) {
                    if (type.name().equals(name.trim().toUpperCase(Locale.ENGLISH))) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    private volatile Type type = Type.UNKNOWN;
    private volatile boolean enabled;
    private volatile BrandConfig.RegionsListMode listMode = BrandConfig.RegionsListMode.BLACK_LIST;
    /** Countries in lower case, read as set by listMode. */
    private volatile String[] countryList = Empty.STRING_ARRAY;
    private volatile String downloadUrl = "";

    public void setType(Type type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListMode(BrandConfig.RegionsListMode listMode) {
        this.listMode = listMode;
    }

    public void setCountryList(String[] countryList) {
        this.countryList = countryList;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
