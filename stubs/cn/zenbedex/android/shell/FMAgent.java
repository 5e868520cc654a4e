package cn.zenbedex.android.shell;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.zenbedex.android.core.crypto.AesCipher;
import cn.zenbedex.android.core.crypto.TextCodec;
import cn.zenbedex.android.core.device.EmulatorChecker;
import cn.zenbedex.android.core.device.FileStateCollector;
import cn.zenbedex.android.device.id.IdProviderBase;
import cn.zenbedex.android.device.id.provider.BinderIdProvider;
import cn.zenbedex.android.device.id.provider.ContentIdProvider;
import cn.zenbedex.android.device.id.provider.IdConfig;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * Stand-in for the device-fingerprint SDK's agent (a native SDK no registry serves). init collects
 * on a background thread what the SDK's Java collectors give (emulator check, storage state, the
 * device ids the id providers can read, exported flags) into a JSON "blackbox", AES-encrypted with
 * a key from the partner code where the cipher works, else Base64 text, and hands it to the
 * callback. onEvent returns the blackbox, "" until it is ready.
 */
public final class FMAgent {
    public static final String ENV_PRODUCTION = "production";
    public static final String OPTION_PARTNER_CODE = "partnerCode";
    public static final String OPTION_DOMAIN = "domain";
    public static final String OPTION_CUSTOM_PATH = "customPath";

    public static final String STATUS_UNINIT = "uninit";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    private static volatile String status = STATUS_UNINIT;
    private static volatile String blackbox;

    public static void initWithCallback(final Context context, final String env, Map<String, String> options,
                                        final FMCallback callback) {
        final Map<String, String> settings = options == null ? new HashMap<String, String>() : new HashMap<>(options);
        status = STATUS_LOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                status = STATUS_COLLECTING;
                try {
                    blackbox = collect(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            env, settings);
                    status = STATUS_SUCCESSFUL;
                } catch (Exception e) {
                    status = STATUS_FAILED;
                }
                if (callback != null) {
                    callback.onEvent(blackbox);
                }
            }
        }, "fm-agent").start();
    }

    public static String onEvent(Context context) {
        String value = blackbox;
        return value == null ? "" : value;
    }

    public static String getInitStatus() {
        return status;
    }

    private static String collect(Context context, String env, Map<String, String> settings) throws Exception {
        JSONObject data = new JSONObject();
        String partner = settings.get(OPTION_PARTNER_CODE);
        data.put("partner", partner == null ? "" : partner);
        data.put("domain", settings.get(OPTION_DOMAIN) == null ? "" : settings.get(OPTION_DOMAIN));
        data.put("env", env);
        data.put("time", System.currentTimeMillis());
        data.put("emulator", EmulatorChecker.isEmulator(context, Build.SERIAL));
        data.put("storage", FileStateCollector.collectStorageState(context));
        for (IdProviderBase provider : new IdProviderBase[]{
                new ContentIdProvider(context, new IdConfig()), new BinderIdProvider(context, new IdConfig())}) {
            try {
                String id = provider.isSupported() ? provider.getId() : null;
                if (!TextUtils.isEmpty(id)) {
                    data.put("id_" + provider.getClass().getSimpleName(), id);
                }
            } catch (Exception ignored) {
                // a provider that cannot read its id adds nothing
            }
        }
        JSONObject flags = new JSONObject();
        for (Map.Entry<Integer, Integer> flag : HelperJNI.exportedFlags().entrySet()) {
            flags.put(String.valueOf(flag.getKey()), flag.getValue());
        }
        data.put("flags", flags);
        byte[] plain = data.toString().getBytes("UTF-8");
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(
                (partner == null ? "" : partner).getBytes("UTF-8")), 16);
        byte[] encrypted = AesCipher.encrypt(plain, key);
        return encrypted != null ? new String(encrypted, "UTF-8") : TextCodec.encode(plain);
    }

    private FMAgent() {
    }
}
