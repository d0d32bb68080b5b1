package com.velvetec.precheck.network.client;

import java.util.Map;

/**
 * An HTTP call whose JSON answer becomes a Response.
 */
public interface HttpClient<Request, Response> {
    void execute(String url, Map<String, String> requestProperties, Map<String, String> queryParameters, Request data,
                 String method, ExtraInfo extraInfo);

    Response createResponse(String json);
}
