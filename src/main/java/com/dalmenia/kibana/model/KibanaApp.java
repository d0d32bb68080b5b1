/*
 * Holds one app's identity and build details, such as brand, bundle, channel, flavour, version and
 * environment, as strings for JSON serialization with Gson. @SerializedName maps each field to a
 * JSON key of the same name. The nested Builder collects values through chained setters, and
 * build() passes them by position to the 16-argument constructor; setFlavour is the only setter
 * that changes its input. After construction, frontEndID, releaseType and webViewInfo can still be
 * changed through setters, while the other fields are final. indigoFrontEndID, cnsSublabel and
 * unityBrandName have no getter, so they can be read only by reflection, as Gson serialization
 * does.
 */
package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KibanaApp {

    @SerializedName("brand")
    @Expose
    private final String brand;

    @SerializedName("bundleId")
    @Expose
    private final String bundleId;

    @SerializedName("channel")
    @Expose
    private final String channel;

    @SerializedName("dbInfo")
    @Expose
    private final String dbInfo;

    @SerializedName("flavour")
    @Expose
    private final String flavour;

    /**
     * Unlike most fields this one is not final, so setFrontEndID can replace it after the object
     * is built.
     */
    @SerializedName("frontEndID")
    @Expose
    private String frontEndID;

    @SerializedName("indigoFrontEndID")
    @Expose
    private final String indigoFrontEndID;

    @SerializedName("cnsSublabel")
    @Expose
    private final String cnsSublabel;

    @SerializedName("unityBrandName")
    @Expose
    private final String unityBrandName;

    @SerializedName("label")
    @Expose
    private final String label;

    @SerializedName("product")
    @Expose
    private final String product;

    @SerializedName("version")
    @Expose
    private final String version;

    @SerializedName("environment")
    @Expose
    private final String environment;

    @SerializedName("versionCode")
    @Expose
    private final String versionCode;

    @SerializedName("releaseType")
    @Expose
    private String releaseType;

    @SerializedName("webViewInfo")
    @Expose
    private String webViewInfo;

    /**
     * Every argument is a String passed by position, so the compiler cannot catch two swapped
     * arguments. Here versionCode comes before environment, which is the reverse of the field
     * order. A null argument is stored as it is.
     */
    public KibanaApp(String brand,String bundleId,String channel,String dbInfo,String flavour,String frontEndID,String indigoFrontEndID,String cnsSublabel,String unityBrandName,String label,String product,String version,String versionCode,String environment,String releaseType,String webViewInfo) {
        this.brand =brand;
        this.bundleId =bundleId;
        this.channel =channel;
        this.dbInfo =dbInfo;
        this.flavour =flavour;
        this.frontEndID =frontEndID;
        this.indigoFrontEndID =indigoFrontEndID;
        this.cnsSublabel =cnsSublabel;
        this.unityBrandName =unityBrandName;
        this.label =label;
        this.product =product;
        this.version =version;
        this.environment =environment;
        this.versionCode =versionCode;
        this.releaseType =releaseType;
        this.webViewInfo =webViewInfo;
    }

    public String getBrand() {
        return brand;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDbInfo() {
        return dbInfo;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getFlavour() {
        return flavour;
    }

    public String getFrontEndID() {
        return frontEndID;
    }

    public String getLabel() {
        return label;
    }

    public String getProduct() {
        return product;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getWebViewInfo() {
        return webViewInfo;
    }

    public void setFrontEndID(String frontEndID) {
        this.frontEndID = frontEndID;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public void setWebViewInfo(String webViewInfo) {
        this.webViewInfo = webViewInfo;
    }


    /**
     * Every field starts null, and any setter that is not called leaves null in the built object.
     * Each setter returns this so calls can be chained. build can be called more than once, and
     * each call creates a new KibanaApp from the current values.
     */
    public static class Builder{

        private String brand;
        private String bundleId;
        private String channel;
        private String dbInfo;
        private String flavour;
        private String frontEndID;
        private String indigoFrontEndId;
        private String cnsSublabel;
        private String unityBrandName;
        private String label;
        private String product;
        private String version;
        private String versionCode;
        private String environment;
        private String releaseType;
        private String webViewInfo;

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setCNSSublabel(String cnsSublabel){
            this.cnsSublabel = cnsSublabel;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDbInfo(String dbInfo) {
            this.dbInfo = dbInfo;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Maps two raw flavour values to other names: "prodMarket" becomes "PlayStore" and "prod"
         * becomes "MIF". Any other value is stored unchanged. The argument must not be null,
         * because a switch on a null String throws NullPointerException.
         */
        public Builder setFlavour(String flavour) {
            switch (flavour){
                case "prodMarket":
                    flavour = "PlayStore";
                    break;
                case "prod":
                    flavour = "MIF";
                    break;
            }
            this.flavour = flavour;
            return this;
        }

        public Builder setFrontEndID(String frontEndID) {
            this.frontEndID = frontEndID;
            return this;
        }

        public Builder setIndigoFrontEndID(String indigoFrontEndId) {
            this.indigoFrontEndId = indigoFrontEndId;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        public Builder setUnityBrandName(String unityBrandName){
            this.unityBrandName = unityBrandName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setWebViewInfo(String webViewInfo) {
            this.webViewInfo = webViewInfo;
            return this;
        }

        /**
         * Passes the builder's values in the constructor's parameter order, with indigoFrontEndId
         * feeding the indigoFrontEndID field. No Builder method sets releaseType, so the result
         * holds null there until KibanaApp.setReleaseType is called.
         */
        public KibanaApp build(){
            return new KibanaApp(brand, bundleId, channel, dbInfo, flavour, frontEndID, indigoFrontEndId, cnsSublabel, unityBrandName, label, product, version, versionCode, environment, releaseType, webViewInfo);
        }
    }
}
