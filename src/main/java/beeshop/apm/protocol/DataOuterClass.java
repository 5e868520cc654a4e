package beeshop.apm.protocol;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The APM report protocol: a Data message holds the device's CommonInfo and one Metric. Messages
 * are written in the protobuf wire format (proto3: fields left at their default are not written).
 * Field numbers: Data common 1, metric 2; Metric event_type 1, value0..value29 2..31 (double),
 * dimension0..dimension29 32..61 (string), extra 62; CommonInfo in the order of its setters below,
 * from session_id 1 to local_wifi_ip 35.
 */
public final class DataOuterClass {

    private DataOuterClass() {
    }

    /** A message as field values by number (index 0 is field 1), with the field names for toString. */
    private abstract static class Message {
        private final Object[] values;
        private final String[] names;

        Message(Object[] values, String[] names) {
            this.values = values.clone();
            this.names = names;
        }

        Object get(int number) {
            return values[number - 1];
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                for (int i = 0; i < values.length; i++) {
                    write(out, i + 1, values[i]);
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        private static void write(CodedOutputStream out, int number, Object value) throws IOException {
            if (value instanceof Integer) {
                if ((Integer) value != 0) out.writeInt32(number, (Integer) value);
            } else if (value instanceof Long) {
                if ((Long) value != 0L) out.writeInt64(number, (Long) value);
            } else if (value instanceof Double) {
                if ((Double) value != 0.0) out.writeDouble(number, (Double) value);
            } else if (value instanceof Boolean) {
                if ((Boolean) value) out.writeBool(number, true);
            } else if (value instanceof String) {
                if (!((String) value).isEmpty()) out.writeString(number, (String) value);
            } else if (value instanceof Message) {
                out.writeByteArray(number, ((Message) value).toByteArray());
            }
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    text.append(names[i]).append(": ").append(values[i]).append('\n');
                }
            }
            return text.toString();
        }
    }

    private abstract static class MessageBuilder<B extends MessageBuilder<B>> {
        final Object[] values;

        MessageBuilder(int fieldCount) {
            values = new Object[fieldCount];
        }

        @SuppressWarnings("unchecked")
        B set(int number, Object value) {
            if (value == null) {
                throw new NullPointerException("field " + number);
            }
            values[number - 1] = value;
            return (B) this;
        }
    }

    public static final class Data extends Message {
        private static final String[] NAMES = {"common", "metric"};

        private Data(Builder builder) {
            super(builder.values, NAMES);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** The common info, or null when none was set. */
        public CommonInfo getCommon() {
            return (CommonInfo) get(1);
        }

        /** The metric, or null when none was set. */
        public Metric getMetric() {
            return (Metric) get(2);
        }

        public static final class Builder extends MessageBuilder<Builder> {
            private Builder() {
                super(2);
            }

            public Builder setCommon(CommonInfo common) {
                return set(1, common);
            }

            public Builder setMetric(Metric metric) {
                return set(2, metric);
            }

            public Data build() {
                return new Data(this);
            }
        }
    }

    public static final class Metric extends Message {
        private static final String[] NAMES = {"event_type", "value0", "value1", "value2", "value3", "value4", "value5", "value6", "value7", "value8", "value9", "value10", "value11", "value12", "value13", "value14", "value15", "value16", "value17", "value18", "value19", "value20", "value21", "value22", "value23", "value24", "value25", "value26", "value27", "value28", "value29", "dimension0", "dimension1", "dimension2", "dimension3", "dimension4", "dimension5", "dimension6", "dimension7", "dimension8", "dimension9", "dimension10", "dimension11", "dimension12", "dimension13", "dimension14", "dimension15", "dimension16", "dimension17", "dimension18", "dimension19", "dimension20", "dimension21", "dimension22", "dimension23", "dimension24", "dimension25", "dimension26", "dimension27", "dimension28", "dimension29", "extra"};

        private Metric(Builder builder) {
            super(builder.values, NAMES);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getEventType() {
            Object type = get(1);
            return type == null ? 0 : (Integer) type;
        }

        public static final class Builder extends MessageBuilder<Builder> {
            private Builder() {
                super(62);
            }

            public Builder setEventType(int eventType) {
                return set(1, eventType);
            }

            public Builder setValue0(double value) {
                return set(2, value);
            }

            public Builder setValue1(double value) {
                return set(3, value);
            }

            public Builder setValue2(double value) {
                return set(4, value);
            }

            public Builder setValue3(double value) {
                return set(5, value);
            }

            public Builder setValue4(double value) {
                return set(6, value);
            }

            public Builder setValue5(double value) {
                return set(7, value);
            }

            public Builder setValue6(double value) {
                return set(8, value);
            }

            public Builder setValue7(double value) {
                return set(9, value);
            }

            public Builder setValue8(double value) {
                return set(10, value);
            }

            public Builder setValue9(double value) {
                return set(11, value);
            }

            public Builder setValue10(double value) {
                return set(12, value);
            }

            public Builder setValue11(double value) {
                return set(13, value);
            }

            public Builder setValue12(double value) {
                return set(14, value);
            }

            public Builder setValue13(double value) {
                return set(15, value);
            }

            public Builder setValue14(double value) {
                return set(16, value);
            }

            public Builder setValue15(double value) {
                return set(17, value);
            }

            public Builder setValue16(double value) {
                return set(18, value);
            }

            public Builder setValue17(double value) {
                return set(19, value);
            }

            public Builder setValue18(double value) {
                return set(20, value);
            }

            public Builder setValue19(double value) {
                return set(21, value);
            }

            public Builder setValue20(double value) {
                return set(22, value);
            }

            public Builder setValue21(double value) {
                return set(23, value);
            }

            public Builder setValue22(double value) {
                return set(24, value);
            }

            public Builder setValue23(double value) {
                return set(25, value);
            }

            public Builder setValue24(double value) {
                return set(26, value);
            }

            public Builder setValue25(double value) {
                return set(27, value);
            }

            public Builder setValue26(double value) {
                return set(28, value);
            }

            public Builder setValue27(double value) {
                return set(29, value);
            }

            public Builder setValue28(double value) {
                return set(30, value);
            }

            public Builder setValue29(double value) {
                return set(31, value);
            }

            public Builder setDimension0(String dimension) {
                return set(32, dimension);
            }

            public Builder setDimension1(String dimension) {
                return set(33, dimension);
            }

            public Builder setDimension2(String dimension) {
                return set(34, dimension);
            }

            public Builder setDimension3(String dimension) {
                return set(35, dimension);
            }

            public Builder setDimension4(String dimension) {
                return set(36, dimension);
            }

            public Builder setDimension5(String dimension) {
                return set(37, dimension);
            }

            public Builder setDimension6(String dimension) {
                return set(38, dimension);
            }

            public Builder setDimension7(String dimension) {
                return set(39, dimension);
            }

            public Builder setDimension8(String dimension) {
                return set(40, dimension);
            }

            public Builder setDimension9(String dimension) {
                return set(41, dimension);
            }

            public Builder setDimension10(String dimension) {
                return set(42, dimension);
            }

            public Builder setDimension11(String dimension) {
                return set(43, dimension);
            }

            public Builder setDimension12(String dimension) {
                return set(44, dimension);
            }

            public Builder setDimension13(String dimension) {
                return set(45, dimension);
            }

            public Builder setDimension14(String dimension) {
                return set(46, dimension);
            }

            public Builder setDimension15(String dimension) {
                return set(47, dimension);
            }

            public Builder setDimension16(String dimension) {
                return set(48, dimension);
            }

            public Builder setDimension17(String dimension) {
                return set(49, dimension);
            }

            public Builder setDimension18(String dimension) {
                return set(50, dimension);
            }

            public Builder setDimension19(String dimension) {
                return set(51, dimension);
            }

            public Builder setDimension20(String dimension) {
                return set(52, dimension);
            }

            public Builder setDimension21(String dimension) {
                return set(53, dimension);
            }

            public Builder setDimension22(String dimension) {
                return set(54, dimension);
            }

            public Builder setDimension23(String dimension) {
                return set(55, dimension);
            }

            public Builder setDimension24(String dimension) {
                return set(56, dimension);
            }

            public Builder setDimension25(String dimension) {
                return set(57, dimension);
            }

            public Builder setDimension26(String dimension) {
                return set(58, dimension);
            }

            public Builder setDimension27(String dimension) {
                return set(59, dimension);
            }

            public Builder setDimension28(String dimension) {
                return set(60, dimension);
            }

            public Builder setDimension29(String dimension) {
                return set(61, dimension);
            }

            public Builder setExtra(String extra) {
                return set(62, extra);
            }

            public Metric build() {
                return new Metric(this);
            }
        }
    }

    public static final class CommonInfo extends Message {
        private static final String[] NAMES = {"session_id", "de_session_id", "device_id", "user_id", "rn_bundle_count", "rn_bundle_version", "bundle_id", "app_version", "apm_sdk_version", "os_version", "device_type", "network_status", "carrier_provider_name", "carrier_provider_code", "total_storage_size", "screen_width", "screen_height", "screen_density", "timezone", "os_region", "total_memory", "is_first_launch", "is_fresh_install", "latitude", "longitude", "os_type", "available_memory", "available_storage_size", "current_time", "is_simulator", "de_app_id", "screen_brightness", "is_root", "is_vpn", "local_wifi_ip"};

        private CommonInfo(Builder builder) {
            super(builder.values, NAMES);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MessageBuilder<Builder> {
            private Builder() {
                super(35);
            }

            public Builder setSessionId(String sessionId) {
                return set(1, sessionId);
            }

            public Builder setDeSessionId(String deSessionId) {
                return set(2, deSessionId);
            }

            public Builder setDeviceId(String deviceId) {
                return set(3, deviceId);
            }

            public Builder setUserId(String userId) {
                return set(4, userId);
            }

            public Builder setRnBundleCount(int rnBundleCount) {
                return set(5, rnBundleCount);
            }

            public Builder setRnBundleVersion(String rnBundleVersion) {
                return set(6, rnBundleVersion);
            }

            public Builder setBundleId(String bundleId) {
                return set(7, bundleId);
            }

            public Builder setAppVersion(String appVersion) {
                return set(8, appVersion);
            }

            public Builder setApmSdkVersion(String apmSdkVersion) {
                return set(9, apmSdkVersion);
            }

            public Builder setOsVersion(String osVersion) {
                return set(10, osVersion);
            }

            public Builder setDeviceType(String deviceType) {
                return set(11, deviceType);
            }

            public Builder setNetworkStatus(int networkStatus) {
                return set(12, networkStatus);
            }

            public Builder setCarrierProviderName(String carrierProviderName) {
                return set(13, carrierProviderName);
            }

            public Builder setCarrierProviderCode(String carrierProviderCode) {
                return set(14, carrierProviderCode);
            }

            public Builder setTotalStorageSize(long totalStorageSize) {
                return set(15, totalStorageSize);
            }

            public Builder setScreenWidth(int screenWidth) {
                return set(16, screenWidth);
            }

            public Builder setScreenHeight(int screenHeight) {
                return set(17, screenHeight);
            }

            public Builder setScreenDensity(double screenDensity) {
                return set(18, screenDensity);
            }

            public Builder setTimezone(String timezone) {
                return set(19, timezone);
            }

            public Builder setOsRegion(String osRegion) {
                return set(20, osRegion);
            }

            public Builder setTotalMemory(long totalMemory) {
                return set(21, totalMemory);
            }

            public Builder setIsFirstLaunch(boolean isFirstLaunch) {
                return set(22, isFirstLaunch);
            }

            public Builder setIsFreshInstall(boolean isFreshInstall) {
                return set(23, isFreshInstall);
            }

            public Builder setLatitude(double latitude) {
                return set(24, latitude);
            }

            public Builder setLongitude(double longitude) {
                return set(25, longitude);
            }

            public Builder setOsType(int osType) {
                return set(26, osType);
            }

            public Builder setAvailableMemory(long availableMemory) {
                return set(27, availableMemory);
            }

            public Builder setAvailableStorageSize(long availableStorageSize) {
                return set(28, availableStorageSize);
            }

            public Builder setCurrentTime(long currentTime) {
                return set(29, currentTime);
            }

            public Builder setIsSimulator(boolean isSimulator) {
                return set(30, isSimulator);
            }

            public Builder setDeAppId(int deAppId) {
                return set(31, deAppId);
            }

            public Builder setScreenBrightness(double screenBrightness) {
                return set(32, screenBrightness);
            }

            public Builder setIsRoot(boolean isRoot) {
                return set(33, isRoot);
            }

            public Builder setIsVpn(boolean isVpn) {
                return set(34, isVpn);
            }

            public Builder setLocalWifiIp(String localWifiIp) {
                return set(35, localWifiIp);
            }

            public CommonInfo build() {
                return new CommonInfo(this);
            }
        }
    }
}
