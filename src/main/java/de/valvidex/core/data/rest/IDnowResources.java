package de.valvidex.core.data.rest;

import java.util.List;
import java.util.Map;

/** Answer of the resources call. */
public class IDnowResources {

    public Map<String, String> messages;
    public Customizations customizations;
    public Map<String, String> facetecLicense;
    public Map<String, String> readidNfc;
    public Map<String, Object> versions;
    public List<Map<String, String>> introItemDatas;
    public Map<String, String> animations;
    public List<String> fonts;
    public Recording recording;

    public static class Customizations {
        public Map<String, String> stringMap;
        public List<String> genericCancelReasons, ocrCancelReasons, securityCancelReasons, livenessCancelReasons,
                utilitybillCancelReasons, nfcCancelReasons, esigningCancelReasons, banktransferCancelReasons,
                otpauthCancelReasons, contextualCancelReasons;
    }

    public static class Recording {
        public boolean enabled, livenessEnabled, sfEnabled;

        public boolean isEnabled() { return enabled; }
    }
}
