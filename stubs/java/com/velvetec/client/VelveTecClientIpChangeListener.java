// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Results of the public-IP watch started with {@link VelveTecClient#startMyIpService}.
 */
public interface VelveTecClientIpChangeListener {

    void onMyIpSuccess(String ip);

    /**
     * @param responseTime milliseconds the attempt took
     */
    void onMyIpFailure(int code, String message, long responseTime);
}
