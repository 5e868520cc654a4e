/*
 * Supplies the token that ApiGatewayManager's URL resolver returns.
 */
package com.dalveren.shopeepaysdk.common.util;

public interface TokenProvider {

  String getToken();
}
