/*
 * Serialises any object to JSON with Gson, with null written as the text "null", and passes it to
 * GatewayUtils.formatJson. It always returns true, so in a formatter chain nothing after it is
 * ever tried.
 */
package com.ixbevo.network.gateway.log;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.util.GatewayUtils;

public class GsonFormatter implements LogFormatter {
    private final Gson gson = new Gson();

    @Override
    public boolean format(StringBuilder sb, Object object) {
        String json = "null";
        if (null != object) {
            json = gson.toJson(object);
        }

        GatewayUtils.formatJson(sb, json);
        sb.append("\n");

        return true;
    }
}
