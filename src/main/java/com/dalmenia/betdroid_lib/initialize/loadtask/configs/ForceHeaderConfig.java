package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.initialize.loadtask.HostInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the native header and back button are shown over a loaded page, per host. Known and unknown
 * hosts each have a list of rules and a default rule for hosts not in the list.
 */
public class ForceHeaderConfig {

    private volatile List<HostInfo> knownUrls = new ArrayList<>();
    private volatile List<HostInfo> unknownUrls = new ArrayList<>();
    private volatile HostInfo defaultRule4Known;
    private volatile HostInfo defaultRule4Unknown;

    public List<HostInfo> getKnownUrls() {
        return knownUrls;
    }

    public void setKnownUrls(List<HostInfo> knownUrls) {
        this.knownUrls = knownUrls;
    }

    public List<HostInfo> getUnknownUrls() {
        return unknownUrls;
    }

    public void setUnknownUrls(List<HostInfo> unknownUrls) {
        this.unknownUrls = unknownUrls;
    }

    public HostInfo getDefaultRule4Known() {
        return defaultRule4Known;
    }

    public void setDefaultRule4Known(HostInfo defaultRule4Known) {
        this.defaultRule4Known = defaultRule4Known;
    }

    public HostInfo getDefaultRule4Unknown() {
        return defaultRule4Unknown;
    }

    public void setDefaultRule4Unknown(HostInfo defaultRule4Unknown) {
        this.defaultRule4Unknown = defaultRule4Unknown;
    }
}
