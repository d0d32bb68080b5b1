package com.velvetec.precheck.model;

/**
 * PreCheckClientConfigParameters
 */
public enum PreCheckClientConfigParameter {

    /**
     * Arguments are name, default, min and max. The name string must equal the constant name,
     * because PreCheckClientConfig resolves parameters with valueOf and then stores them under
     * getName().
     */
    android_no_permission_immediate_return ("android_no_permission_immediate_return", 0, 0, 1)
    , android_max_location_age("android_max_location_age", 36000, 1, Integer.MAX_VALUE)
    , android_max_scanning_duration ("android_max_scanning_duration", 1000, 1, Integer.MAX_VALUE)
    , android_request_timeout ("android_request_timeout", 1000, 1, Integer.MAX_VALUE)
    , android_max_retry_attempts ("android_max_retry_attempts", 1, 0, Integer.MAX_VALUE)
    , android_use_the_last_known_location ("android_use_the_last_known_location", 0, 0, 1)
    , android_accepted_age_for_last_known_location ("android_accepted_age_for_last_known_location", 86400, 0, Integer.MAX_VALUE);


    /**
     * These fields belong to shared enum constants. The setters change them for every user in the
     * process.
     */
    private String name;
    private Object defaultValue;
    private Type type;
    private int min;
    private int max;


    /**
     * Helper constructor for creating a string - type ClientConfigParameter
     * @param name  the name of the client config parameter
     * @param defaultValue  the default value of the client config parameter
     */
    PreCheckClientConfigParameter(String name, String defaultValue) {
        // Text parameters keep min and max at 0. No current constant uses this constructor.
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = Type.Text;
    }

    /**
     * Helper constructor for creating a int - type ClientConfigParameter
     * @param name  the name of the client config parameter
     * @param defaultValue  the default value of the client config parameter
     * @param min   the minimum value of the client config parameter
     * @param max   the maximum value of the client config parameter
     */
    PreCheckClientConfigParameter(String name, int defaultValue, int min, int max) {
        this.name = name;
        this.defaultValue = defaultValue;
        // The type decides whether setParameter stores the raw string or a parsed Integer.
        this.type = Type.Integer;
        this.min = min;
        this.max = max;
    }

    /**
     * Gets the defaultValue
     * @return the value of defaultValue
     */
    public Object getDefaultValue() { return defaultValue; }

    /**
     * Gets the max
     * @return the value of max
     */
    public int getMax() { return max; }

    /**
     * Gets the min
     * @return the value of min
     */
    public int getMin() { return min; }

    /**
     * Gets the name
     * @return the value of name
     */
    public String getName() { return name; }

    /**
     * Gets the type
     * @return the value of type
     */
    public Type getType() { return type; }

    /**
     * Sets the default value as specified
     * @param defaultValue  the value to set defaultValue to
     */
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }

    /**
     * Sets the max as specified
     * @param max  the value to set max to
     */
    public void setMax(int max) { this.max = max; }

    /**
     * Sets the min as specified
     * @param min  the value to set min to
     */
    public void setMin(int min) { this.min = min; }

    /**
     * Sets the name as specified
     * @param name  the value to set name to
     */
    public void setName(String name) { this.name = name; }

    /**
     * Sets the type as specified
     * @param type  the value to set type to
     */
    public void setType(Type type) { this.type = type; }

    /**
     * Type allowed for a ClientConfigParameter
     */
    public enum Type {
        Integer(0), Text(1);

        int value;

        /**
         * Helper constructor to create the int value of the respective type
         * @param id  the value to set for the int value
         */
        Type(int id) {
            value = id;
        }
    }

}
