/*
 * Holds the outcome of a routing chain: an optional Intent plus a status code and message, with a
 * readable summary for logging.
 */
package com.dalveren.bke.lib.compactmodule.router.core;

import android.content.Intent;

public class Response {

    public Intent result;
    /**
     * Defaults to 200, the one value toString reports as success. Any other value, such as the 0
     * used for an empty chain, prints as failed.
     */
    public int status = 200;
    public String message;


    /**
     * Sets only status and message; result stays null until setResult is called.
     */
    public static Response assemble(int status, String message) {
        Response res = new Response();
        res.status = status;
        res.message = message;
        return res;
    }

    public String getMessage() {
        return message;
    }

    public Intent getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }


    public void setResult(Intent result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Example: assemble(0, "---not found---") prints { message: ---not found---, status:
        // failed}, with no result part because result is null.
        StringBuilder sb = new StringBuilder();
        sb.append("{").append(" message: ").append(message)
          .append(", status: ").append(status == 200 ? "success" : "failed");
        if (null != result) {
            sb.append(", result").append(": ").append("{").append(" ");
            if (null != result.getComponent()) {
                sb.append("component : ").append(result.getComponent().getPackageName())
                  .append("/").append(result.getComponent().getClassName()).append("");
            }
            if (null != result.getData()) {
                sb.append(", uri : ").append(result.getDataString()).append("");
            }
            if (null != result.getExtras()) {
                sb.append(", bundle : ").append(result.getExtras().toString()).append("");
            }
            sb.append("}");
        }
        sb.append("}");
        return sb.toString();
    }
}
