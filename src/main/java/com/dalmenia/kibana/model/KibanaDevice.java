/*
 * Holds device details for a logged payload, and each field is annotated for Gson so it appears in
 * JSON under its @SerializedName key. Objects come from the eight-argument constructor or from the
 * nested Builder, which collects the same values through chained setters and hands them to that
 * constructor in build(). uuid, model, type and display are fixed once built, while platform,
 * version, isLowBattery and BASE_OS can still be changed through setters.
 */
package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class KibanaDevice {
    /**
     * The JSON key is the upper-case UUID, not the field name.
     */
    @SerializedName("UUID")
    @Expose
    private final String uuid;
    @SerializedName("model")
    @Expose
    private final String model;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("type")
    @Expose
    private final String type;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("isLowBattery")
    @Expose
    private boolean isLowBattery;
    @SerializedName("display")
    @Expose
    private final String display;
    @SerializedName("BASE_OS")
    @Expose
    private String BASE_OS;

    /**
     * Stores each argument as given, with no null checks; base_OS is the value kept in BASE_OS.
     */
    public KibanaDevice(String uuid,
                 String model,
                 String platform,
                 String type,
                 String version,
                 boolean isLowBattery,
                 String display,
                 String base_OS) {
        this.uuid = uuid;
        this.model = model;
        this.platform = platform;
        this.type = type;
        this.version = version;
        this.isLowBattery = isLowBattery;
        this.display = display;
        this.BASE_OS = base_OS;
    }

    public String getBASE_OS() {
        return BASE_OS;
    }

    public String getModel() {
        return model;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isLowBattery() {
        return isLowBattery;
    }

    public void setBASE_OS(String BASE_OS) {
        this.BASE_OS = BASE_OS;
    }

    public void setLowBattery(boolean lowBattery) {
        isLowBattery = lowBattery;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Produces
        // ClassName@hexIdentityHash[uuid=...,model=...,platform=...,type=...,version=...,display=...,BASE_OS=...],
        // with null fields shown as <null>; isLowBattery is not included.
        StringBuilder builder = new StringBuilder();
        builder.append(KibanaDevice.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("uuid");
        builder.append('=');
        builder.append(uuid == null ? "<null>" : uuid).append(',');
        builder.append("model");
        builder.append('=');
        builder.append(model == null ? "<null>" : model).append(',');
        builder.append("platform");
        builder.append('=');
        builder.append(platform == null ? "<null>" : platform).append(',');
        builder.append("type");
        builder.append('=');
        builder.append(type == null ? "<null>" : type).append(',');
        builder.append("version");
        builder.append('=');
        builder.append(version == null ? "<null>" : version).append(',');
        builder.append("display");
        builder.append('=');
        builder.append(display == null ? "<null>" : display).append(',');
        builder.append("BASE_OS");
        builder.append('=');
        builder.append(BASE_OS == null ? "<null>" : BASE_OS).append(',');
        // Every field append above ends in a comma, so this branch always runs and turns the
        // trailing comma into the closing bracket; for example, ...,BASE_OS=11, becomes
        // ...,BASE_OS=11].
        if (builder.charAt((builder.length() - 1)) == ',') {
            builder.setCharAt((builder.length() - 1), ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Mutable collector of the eight values: each setter returns this so calls chain, and every
     * build() call returns a new KibanaDevice from the current values. Strings that are never set
     * stay null, and isLowBattery stays false if never set.
     */
    public static class Builder {
        private String BASE_OS;
        private String display;
        private boolean isLowBattery;
        private String model;
        private String platform;
        private String type;
        private String uuid;
        private String version;

        public KibanaDevice build() {
            // The arguments follow the constructor's parameter order, and seven of them are
            // Strings, so swapping two would still compile but put values under the wrong JSON
            // keys.
            return new KibanaDevice(uuid, model,
                    platform, type, version, isLowBattery, display, BASE_OS);
        }

        /**
         * This setter is named without the underscore, unlike the outer class's setBASE_OS.
         */
        public Builder setBASEOS(String BASE_OS) {
            this.BASE_OS = BASE_OS;
            return this;
        }

        public Builder setDisplay(String display) {
            this.display = display;
            return this;
        }

        public Builder setIsLowBattery(boolean isLowBattery) {
            this.isLowBattery = isLowBattery;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
