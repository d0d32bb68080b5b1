package com.dalmenia.betdroid_lib.initialize.loadtask;

import java.util.ArrayList;
import java.util.List;

/**
 * The decrypted fallback domain file served from AWS: the config hosts to try when the known
 * hosts do not answer.
 */
public class AWSResponseInfo {

    private final List<String> dnsHost = new ArrayList<>();

    /**
     * The hosts in file order; empty when the file lists none.
     */
    public List<String> getDnsHost() {
        return dnsHost;
    }
}
