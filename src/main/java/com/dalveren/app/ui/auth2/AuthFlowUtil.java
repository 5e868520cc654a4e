/*
 * Gives static, read-only access to the flow that AuthFlowManager currently holds, returning its
 * parameter map or its from-source string, and null from both when no flow is current.
 */
package com.dalveren.app.ui.auth2;

import com.dalveren.app.ui.auth2.flow.AuthFlowManager;
import com.dalveren.app.ui.auth2.flow.BaseAuthFlow;
import java.util.HashMap;

public final class AuthFlowUtil {
    public static final AuthFlowUtil INSTANCE = new AuthFlowUtil();

    private AuthFlowUtil() {
    }

    public static HashMap<String, Object> getFlowData() {
        BaseAuthFlow current = AuthFlowManager.INSTANCE.getCurrent();
        return current != null ? current.getParamMap() : null;
    }

    public static String getFromSource() {
        BaseAuthFlow current = AuthFlowManager.INSTANCE.getCurrent();
        return current != null ? current.getFromSource() : null;
    }
}
