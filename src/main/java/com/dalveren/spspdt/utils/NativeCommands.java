package com.dalveren.spspdt.utils;

/**
 * The requests the native library makes back into Java (NativeBridge2.LangmuirLilmAnd), by id.
 */
public final class NativeCommands {

    public enum CommandType {
        UNKNOWN(0),
        CHECK_MEMBER(1),
        CHECK_MEMBER_STRICT(2),
        CONTEXT(3),
        CONSUME_PENDING(4);

        private final int id;

        CommandType(int id) {
            this.id = id;
        }

        public static CommandType fromId(int id) {
            for (CommandType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private NativeCommands() {
    }
}
