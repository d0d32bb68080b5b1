package com.velvetec.precheck.network.client;

import javax.net.ssl.SSLSocketFactory;

/**
 * A socket factory that an integrator may set on ExtraInfo in place of the default one.
 */
public abstract class DefaultSslSocketFactory extends SSLSocketFactory {
}
