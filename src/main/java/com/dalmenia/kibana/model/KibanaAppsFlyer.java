/*
 * An immutable record of six strings covering attribution (organic and a non-organic payload) and
 * tracked events: registration, bet placement, user login and deposit. The private constructor
 * takes an AppsFlyerBuilder and copies each field from it, so build() is the only way to create an
 * instance. The class declares no getters, so the values leave it only through reflection, as Gson
 * serialization of private fields does.
 */
package com.dalmenia.kibana.model;

public class KibanaAppsFlyer {

    final private String organic;
    final private String handleSuccessfullRegistration;
    final private String handleSuccessfullBetplacement;
    final private String handleUserLogin;
    final private String handleSuccessfullDeposit;
    final private String nonOrganicPayLoad;

    /**
     * The values are copied once, here, so changing the builder afterwards leaves this object as
     * it was. Any field whose builder setter was never called is null.
     */
    private KibanaAppsFlyer(AppsFlyerBuilder builder) {
        this.organic = builder.organic;
        this.handleSuccessfullRegistration = builder.handleSuccessfullRegistration;
        this.handleSuccessfullBetplacement = builder.handleSuccessfullBetplacement;
        this.handleUserLogin = builder.handleUserLogin;
        this.handleSuccessfullDeposit = builder.handleSuccessfullDeposit;
        this.nonOrganicPayLoad = builder.nonOrganicPayLoad;
    }

    public static class AppsFlyerBuilder {

        private String handleSuccessfullBetplacement;
        private String handleSuccessfullDeposit;
        private String handleSuccessfullRegistration;
        private String handleUserLogin;
        private String nonOrganicPayLoad;
        private String organic;

        /**
         * Can be called more than once, and each call produces a separate object from the same
         * builder state.
         */
        public KibanaAppsFlyer build() {
            return new KibanaAppsFlyer(this);
        }

        public AppsFlyerBuilder handleSuccessfullBetplacement(String handleSuccessfullBetplacement) {
            this.handleSuccessfullBetplacement = handleSuccessfullBetplacement;
            return this;
        }

        public AppsFlyerBuilder handleSuccessfullDeposit(String handleSuccessfullDeposit) {
            this.handleSuccessfullDeposit = handleSuccessfullDeposit;
            return this;
        }

        public AppsFlyerBuilder handleSuccessfullRegistration(String handleSuccessfullRegistration) {
            this.handleSuccessfullRegistration = handleSuccessfullRegistration;
            return this;
        }

        public AppsFlyerBuilder handleUserLogin(String handleUserLogin) {
            this.handleUserLogin = handleUserLogin;
            return this;
        }

        public AppsFlyerBuilder nonOrganicPayLoad(String nonOrganicPayLoad) {
            this.nonOrganicPayLoad = nonOrganicPayLoad;
            return this;
        }

        public AppsFlyerBuilder organic(String organic) {
            this.organic = organic;
            return this;
        }
    }
}
