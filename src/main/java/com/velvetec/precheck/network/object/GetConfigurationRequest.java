package com.velvetec.precheck.network.object;

/**
 * Request body for the configuration API.
 */
public class GetConfigurationRequest extends BaseRequest {
    public String akey;
    public String skey;
    public String os;
    public SdkInfo sdk;
}
