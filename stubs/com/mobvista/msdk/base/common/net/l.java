// Stand-in for a request-parameter holder of the Mobvista ad SDK (com.mobvista.msdk), which is not
// served here: a(key, value) adds a parameter; b() gives them as a URL-encoded query string.
package com.mobvista.msdk.base.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class l {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void a(String key, String value) {
        params.put(key, value);
    }

    public String b() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
