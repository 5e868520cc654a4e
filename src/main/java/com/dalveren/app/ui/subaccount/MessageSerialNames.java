/*
 * Picks the name of the message serial to send on, based on an integer target code.
 */
package com.dalveren.app.ui.subaccount;

public final class MessageSerialNames {
    public static final MessageSerialNames INSTANCE = new MessageSerialNames();

    private MessageSerialNames() {

    }

    /**
     * 按发送对象返回消息串行名，2 为给对方，其余为给客服
     */
    public static String getSerialName(int i) {
        // Only the value 2 picks the buyer serial; 0, 1, -1 or any other value picks the agent
        // serial.
        return (i == 2) ? "TO_BUYER_SEND_MESSAGE_SERIAL" : "TO_AGENT_SEND_MESSAGE_SERIAL";
    }
}
