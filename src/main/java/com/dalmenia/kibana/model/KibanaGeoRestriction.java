/*
 * Immutable record of a device's country and the enabled-country list, assembled through
 * GeoRestrictionBuilder and sent by the tracker's logGeoRestriction.
 */
package com.dalmenia.kibana.model;

public class KibanaGeoRestriction {

    private final String deviceCountry;
    private final String enableCountryList;

    /**
     * Copies both values out of the builder; any value never set stays null.
     */
    private KibanaGeoRestriction(GeoRestrictionBuilder builder) {
        this.deviceCountry = builder.getDeviceCountry(builder);
        this.enableCountryList = builder.getEnableCountryList(builder);
    }

    public static class GeoRestrictionBuilder {
        private String deviceCountry;
        private String enableCountryList;

        /**
         * Static accessors take the builder explicitly; the constructor uses them to read the
         * builder's private fields.
         */
        public static String getDeviceCountry(GeoRestrictionBuilder builder) {
            return builder.deviceCountry;
        }

        public static String getEnableCountryList(GeoRestrictionBuilder builder) {
            return builder.enableCountryList;
        }

        public GeoRestrictionBuilder deviceCountry(String deviceCountry) {
            this.deviceCountry = deviceCountry;
            return this;
        }

        public GeoRestrictionBuilder enableCountryList(String enableCountryList) {
            this.enableCountryList = enableCountryList;
            return this;
        }
        public KibanaGeoRestriction build(){
            return new KibanaGeoRestriction(this);
        }
    }
}
