package com.velvetec.precheck.util;

import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationResponse;

import java.util.Map;

public final class ConfigurationUtils {
    private ConfigurationUtils() {
    }

    /**
     * The configuration of a response, or null when it carries no parameters.
     */
    public static PreCheckClientConfig convert(GetConfigurationResponse response) {
        if (response == null || response.params == null) {
            return null;
        }
        PreCheckClientConfig config = new PreCheckClientConfig();
        config.setVersion(response.version);
        for (Map.Entry<String, String> param : response.params.paramsMap.entrySet()) {
            config.setParameter(param.getKey(), param.getValue());
        }
        return config;
    }
}
