// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls.
package com.turbomanage.httpclient;

/**
 * The parameter map under its plain name; it is the same map as {@link m}.
 */
public class ParameterMap extends m {
}
