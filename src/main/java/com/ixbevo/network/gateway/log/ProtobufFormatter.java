/*
 * Formats two kinds of message object for the HTTP log. Wire Messages go through
 * GatewayUtils.formatJson using their toString. Protobuf Messages are written as TextFormat output
 * wrapped in the class's simple name and braces. The wire check comes first, so a class that is
 * both takes the JSON path.
 */
package com.ixbevo.network.gateway.log;

import com.airpay.paysdk.wire.Message;
import com.google.protobuf.TextFormat;
import com.google.protobuf.MessageOrBuilder;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;

/**
 * Handles wire Message types (their toString is formatted as JSON) and protobuf Message types.
 * Returns false for null and everything else.
 */
public class ProtobufFormatter implements LogFormatter {
    @Override
    public boolean format(StringBuilder sb, Object object) {
        if (null == object) {
            return false;
        }

        Class<? extends Object> clazz = object.getClass();

        if (Message.class.isAssignableFrom(clazz)) {
            GatewayUtils.formatJson(sb, object.toString());
            sb.append("\n");
            return true;
        } else if (com.google.protobuf.Message.class.isAssignableFrom(clazz)) {
            sb.append(clazz.getSimpleName());
            sb.append(" {");

            try {
                // StringBuilder is an Appendable, so TextFormat writes straight into the log
                // buffer. On IOException the error is logged and noted in the buffer along with
                // the message's toString. The block is still closed and reported as handled.
                TextFormat.print((MessageOrBuilder) object, sb);
            } catch (IOException e) {
                GatewayLog.error("PBLogFormatter", e);
                sb.append("exception: ");
                sb.append(e);
                sb.append("\n");
                sb.append(object);
            }

            sb.append("}\n");

            return true;
        }

        return false;
    }
}
