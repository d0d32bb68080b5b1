package com.dalmenia.slidergamelib;

/**
 * Immutable set of player and application data that logs the player in to the slider games.
 * Built with {@link Builder}; the game types array is copied on the way in and out.
 */
public final class SliderAuthorize {

    private final String accountName;
    private final String screenName;
    private final String currencyCode;
    private final String countryCode;
    private final String ipCountryCode;
    private final String authToken;
    private final String nameIdentifier;
    private final String brand;
    private final int[] gameTypes;
    private final int defaultGameType;
    private final String language;
    private final String ipAddress;
    private final String baseUrl;

    private SliderAuthorize(final Builder builder) {
        this.accountName = builder.accountName;
        this.screenName = builder.screenName;
        this.currencyCode = builder.currencyCode;
        this.countryCode = builder.countryCode;
        this.ipCountryCode = builder.ipCountryCode;
        this.authToken = builder.authToken;
        this.nameIdentifier = builder.nameIdentifier;
        this.brand = builder.brand;
        this.gameTypes = builder.gameTypes == null ? new int[0] : builder.gameTypes.clone();
        this.defaultGameType = builder.defaultGameType;
        this.language = builder.language;
        this.ipAddress = builder.ipAddress;
        this.baseUrl = builder.baseUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getNameIdentifier() {
        return nameIdentifier;
    }

    public String getBrand() {
        return brand;
    }

    public int[] getGameTypes() {
        return gameTypes.clone();
    }

    public int getDefaultGameType() {
        return defaultGameType;
    }

    public String getLanguage() {
        return language;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Collects the values one by one; every setter returns the builder.
     */
    public static final class Builder {
        private String accountName;
        private String screenName;
        private String currencyCode;
        private String countryCode;
        private String ipCountryCode;
        private String authToken;
        private String nameIdentifier;
        private String brand;
        private int[] gameTypes;
        private int defaultGameType;
        private String language;
        private String ipAddress;
        private String baseUrl;

        public Builder accountName(final String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder screenName(final String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder currencyCode(final String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder countryCode(final String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder ipCountryCode(final String ipCountryCode) {
            this.ipCountryCode = ipCountryCode;
            return this;
        }

        public Builder authToken(final String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder nameIdentifier(final String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
            return this;
        }

        public Builder brand(final String brand) {
            this.brand = brand;
            return this;
        }

        public Builder gameTypes(final int[] gameTypes) {
            this.gameTypes = gameTypes;
            return this;
        }

        public Builder defaultGameType(final int defaultGameType) {
            this.defaultGameType = defaultGameType;
            return this;
        }

        public Builder language(final String language) {
            this.language = language;
            return this;
        }

        public Builder ipAddress(final String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder baseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public SliderAuthorize build() {
            return new SliderAuthorize(this);
        }
    }
}
