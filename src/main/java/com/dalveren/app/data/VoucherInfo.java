package com.dalveren.app.data;

/** A voucher as its dialog shows it: its code, its value and the value its description names (0: none). */
public class VoucherInfo {
    private final String code;
    private final long value;
    private final long descriptionValue;

    public VoucherInfo(String code, long value, long descriptionValue) {
        this.code = code;
        this.value = value;
        this.descriptionValue = descriptionValue;
    }

    public String getCode() {
        return code;
    }

    public long getValue() {
        return value;
    }

    public long getDescriptionValue() {
        return descriptionValue;
    }
}
