package com.velvetec.precheck.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * PreCheckClient configuration class
 */
public class PreCheckClientConfig {

    /**
     * Keys are parameter names. Values are String for Text parameters and Integer for Integer
     * parameters. A null value is never stored.
     */
    private Map<String, Object> mConfigs = new HashMap<>();

    /**
     * Stays 0 until setVersion is called.
     */
    private int version;

    /**
     * Private helper method for obtaining config values
     *
     * @param param     The parameter that corresponds to the desired value
     *
     * @return  The value corresponding to the specified parameter or the parameter's default value if the parameter is not found
     */
    private Object get(@NonNull PreCheckClientConfigParameter param){

        // A stored value always wins over the enum default. Unset parameters fall back to
        // getDefaultValue().
        if(mConfigs.containsKey(param.getName())){
            return mConfigs.get(param.getName());
        }
        return param.getDefaultValue();
    }

    /**
     * Private helper method for extracting boolean values from returned config values
     *
     * @param param     The parameter that corresponds to the desired value
     *
     * @return  The value corresponding to the specified parameter
     */
    private boolean getBoolean(@NonNull PreCheckClientConfigParameter param){
        // Only exactly 1 is true. Zero and any other number, for example 2 or -1, are false.
        return getInt(param) == 1 ? true : false;
    }

    /**
     * Private helper method for extracting integer values from returned config values
     *
     * @param param     The parameter that corresponds to the desired value
     *
     * @return  The value corresponding to the specified parameter
     */
    private int getInt(@NonNull PreCheckClientConfigParameter param){
        // This unboxes the stored Integer. A Text-typed parameter would throw ClassCastException
        // here. All current parameters are Integer.
        return (int) get(param);
    }

    /**
     * When use_the_last_known_location equals true, the accepted_age_for_last_known_location server side parameter
     * represents the age in seconds which corresponds to the maximum allowed location age for the location that has been returned.
     *
     * @return The age in seconds
     */
    public int getAcceptedAgeForLastKnownLocationInSecond() {
        // Seconds. The default of 86400 is 24 hours.
        return getInt(PreCheckClientConfigParameter.android_accepted_age_for_last_known_location);
    }

    /**
     * The service should not return a previously fetched location that is older than this time period. (specified in seconds).
     *
     * @return The duration in seconds
     */
    public int getMaxLocationAgeInSeconds(){
        // Seconds. The default of 36000 is 10 hours.
        return getInt(PreCheckClientConfigParameter.android_max_location_age);
    }

    /**
     * The number of times the SDK will attempt to retry on failure
     *
     * @return The number of retries
     */
    public int getMaxRetryAttempts(){
        return getInt(PreCheckClientConfigParameter.android_max_retry_attempts);
    }

    /**
     * The duration that the SDK can make a location request.
     *
     * @return The duration in milliseconds
     */
    public int getMaxScanningDurationInMillis(){
        // Milliseconds. The default is 1000, one second.
        return getInt(PreCheckClientConfigParameter.android_max_scanning_duration);
    }

    /**
     * The duration that a request is allowed to make for 1 retry (specified in milliseconds).
     *
     * @return The duration in milliseconds
     */
    public int getRequestTimeoutInMillis(){
        return getInt(PreCheckClientConfigParameter.android_request_timeout);
    }

    /**
     * Gets the version of the config.
     *
     * @return The version of the config
     */
    public int getVersion() {
        return version;
    }

    /**
     * An optimization that makes the service return immediately if permissions are not granted
     *
     * @return The returned status
     */
    public boolean isNoPermissionsImmediateReturn() {
        return getBoolean(PreCheckClientConfigParameter.android_no_permission_immediate_return);
    }

    /**
     * The service should return a cached location by default if it was acquired within the
     * allowed maximum location age. Otherwise, fresh location data should be fetched.
     * Instead of using the maximum location age value, the accepted age for the last known location should be used.
     *
     * @return The returned status
     */
    public boolean shouldUseLastKnownLocation(){
        return getBoolean(PreCheckClientConfigParameter.android_use_the_last_known_location);
    }

    /**
     * Set parameter to this configuration class
     *
     * @param param     The parameter that corresponds to the desired value
     * @param value     The value to be set to the given parameter
     *
     */
    public void setParameter(@NonNull String param, String value) {

        // A null value leaves any earlier value, or the default, in place.
        if (value != null) {
            try {
                // valueOf matches the enum constant name, while get looks values up by getName().
                // Both work only because the two strings are identical.
                PreCheckClientConfigParameter config = PreCheckClientConfigParameter.valueOf(param);
                if (config.getType() == PreCheckClientConfigParameter.Type.Text) {
                    // Setting the same parameter again overwrites the earlier value.
                    mConfigs.put(param, value);
                } else if (config.getType() == PreCheckClientConfigParameter.Type.Integer) {
                    // NumberFormatException is a subclass of IllegalArgumentException. Values such
                    // as "abc" or "1.5" are therefore dropped by the catch below, and the earlier
                    // value stays.
                    int temp = Integer.parseInt(value);
                    mConfigs.put(param, temp);
                }
            } catch (IllegalArgumentException e){
                //When parameter is invalid we do not add the parameter value into the configuration list
            }
        }
    }

    /**
     * Sets the version
     *
     * @param version   The version to be set
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
