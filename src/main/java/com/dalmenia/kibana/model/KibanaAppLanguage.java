/*
 * An immutable record of four language settings: device, app, supported and default. The
 * constructor is private, so instances come only from LanguageBuilder. No getters are declared, so
 * the values can be read only by reflection, for example when Gson serializes the object.
 */
package com.dalmenia.kibana.model;

public class KibanaAppLanguage {

    final private String deviceLang;
    final private String appLang;
    final private String supportedLang;
    final private String defaultLang;

    private KibanaAppLanguage(LanguageBuilder builder) {
        this.deviceLang = builder.deviceLang;
        this.appLang = builder.appLang;
        this.supportedLang = builder.supportedLang;
        this.defaultLang = builder.defaultLang;
    }

    public static class LanguageBuilder {

        private String appLang;
        private String defaultLang;
        private String deviceLang;
        private String supportedLang;

        public LanguageBuilder appLang(String appLang) {
            this.appLang = appLang;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values. Any setter that was
         * not called leaves null.
         */
        public KibanaAppLanguage build() {
            return new KibanaAppLanguage(this);
        }

        public LanguageBuilder defaultLang(String defaultLang) {
            this.defaultLang = defaultLang;
            return this;
        }

        public LanguageBuilder deviceLang(String deviceLang) {
            this.deviceLang = deviceLang;
            return this;
        }

        public LanguageBuilder supportedLang(String supportedLang) {
            this.supportedLang = supportedLang;
            return this;
        }
    }
}
