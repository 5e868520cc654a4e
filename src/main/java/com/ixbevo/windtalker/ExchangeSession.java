/*
 * Holds the data keys for exchanged encryption. Each key id returned by the native layer is cached
 * in mKeyMap under a 36-byte UUID string, and mCurrentUUID names the key that encrypt uses. The
 * constructor applies the configured environment and restores any persisted seed and UUID through
 * ExchangeStorage. generateKey makes a new seed, asks the caller's ExchangeHandler for a UUID and
 * persists both. encrypt prefixes its output with the current UUID and decrypt reads that prefix
 * to pick the key, and both wait on a latch while generateKey runs.
 */
package com.ixbevo.windtalker;

import android.content.Context;
import android.text.TextUtils;

import com.ixbevo.windtalker.exception.WindTalkerErrorType;
import com.ixbevo.windtalker.exception.WindTalkerException;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 数据加密密钥交换。
 *
 */
class ExchangeSession {
    private final ExchangeStorage storage;

    private ExchangeCryptorEnv mEnv;

    /**
     * 当前的UUID。
     */
    private String mCurrentUUID;

    /**
     * 缓存的密钥。
     */
    private final Map mKeyMap = new ConcurrentHashMap<>();

    /**
     * Replaced by each generateKey call and released when that call ends. While it is null,
     * encrypt and decrypt do not wait.
     */
    private volatile CountDownLatch latch;

    /**
     * 从存储中读取种子密钥。
     */
    private void restoreKey() {
        final byte[] seed = storage.loadSeed();
        final String uuid = storage.loadUuid();
        // loadUuid returns an empty string when nothing is stored, so both checks are needed.
        if (seed != null && !TextUtils.isEmpty(uuid)) {
            try {
                Long logId = ExchangeBridge.saveLogAndGetId(seed);
                if (logId == null) {
                    throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_GENERATE_KEY_FAIL);
                }
                mKeyMap.put(uuid, logId);
                mCurrentUUID = uuid;
            } catch (Exception e) {
                // Any failure, including a null key id, leaves no current UUID. encrypt then
                // throws WT_EXCHANGE_KEY_NOT_EXISTS until generateKey succeeds.
                mCurrentUUID = null;
                e.printStackTrace();
            }
        }
    }

    public synchronized void generateKey(ExchangeHandler handler) throws WindTalkerException {
        try {
            // Created before anything can throw, so the finally block always has a latch to
            // release and a failed call still unblocks waiters.
            latch = new CountDownLatch(1);
            if (handler == null) {
                throw new IllegalArgumentException("ExchangeHandler is null.");
            }

            byte[] seed = ExchangeBridge.fetchLogBytes();
            if (null == seed) {
                throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_GENERATE_SEED_NULL);
            }

            // 用户自己生成uuid
            byte[] signature = ExchangeBridge.createFile(seed);
            String uuidString = handler.generateUUID(signature);

            if (TextUtils.isEmpty(uuidString)) {
                throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_GENERATE_UUID_EMPTY);
            }

            byte[] uuid = uuidString.getBytes(Charset.forName("UTF-8"));

            // ---- 保证uuid的长度为36
            final int uuidLength = 36;
            // Forces exactly 36 bytes to match the fixed header of encrypt and decrypt. For
            // example, "abc" gets 33 NUL bytes appended, and a 40-byte string keeps its first 36.
            if(uuid.length != uuidLength) { //长度不够时以'\0'补齐，超过时截断
                int oldUUIDLength = uuid.length;
                byte[] oldUUID = uuid;
                uuid = new byte[uuidLength];
                if(oldUUIDLength < uuidLength) {
                    for (int i=0; i<uuidLength; i++) {
                        if(i < oldUUIDLength) {
                            uuid[i] = oldUUID[i];
                        } else {
                            uuid[i] = '\0';
                        }
                    }
                } else { // 超过36，直接取前36个字节
                    uuid = Arrays.copyOfRange(oldUUID, 0, uuidLength);
                }
            }
            // The padding stays in the string, so "abc" becomes a 36-character map key ending in
            // 33 NUL characters.
            uuidString = new String(uuid);
            // ----

            if (mKeyMap.get(uuidString) == null) {
                // Only an unseen UUID gets a key id and becomes current. A UUID already cached
                // leaves the map and mCurrentUUID as they are, though the seed and UUID are still
                // saved below.
                Long id = ExchangeBridge.saveLogAndGetId(seed);
                if (id == null) {
                    throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_GENERATE_KEY_FAIL);
                }
                mKeyMap.put(uuidString, id);
                mCurrentUUID = uuidString;
            }

            // 在存储中保持种子密钥
            storage.saveSeed(seed);

            // 在存储中保持UUID
            storage.saveUuid(uuidString);
        } finally {
            latch.countDown();
        }
    }

    /**
     * Acts only in debug mode. A null env means RELEASE, and the current env is a no-op.
     * Exceptions are swallowed and mEnv is set last, so a failed switch keeps the old value.
     */
    public void switchEnv(ExchangeCryptorEnv env, boolean flush) {
        if (!WindTalkerHolder.getInstance().isDebugMode()) {
            return;
        }
        try {
            if (env == null) {
                env = ExchangeCryptorEnv.RELEASE;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("当前环境为 env:");
            sb.append(mEnv);
            sb.append(" ");
            sb.append("需要切换的环境为: ");
            sb.append(env);
            if (this.mEnv == env) {
                return;
            }
            sb = new StringBuilder();
            sb.append("切换环境 env:");
            sb.append(env);
            sb.append(" ");
            sb.append("清除密钥");

            ExchangeBridge.initNativeExchangeEnv(env);

            // Flushing drops all key ids, the current UUID and the stored preferences, so encrypt
            // fails until generateKey runs again.
            if (flush) {
                this.mCurrentUUID = null;
                this.mKeyMap.clear();
                this.storage.clear();
            }
            this.mEnv = env;

            sb = new StringBuilder();
            sb.append("切换环境成功 env:");
            sb.append(env);

        } catch (Exception ignore) {
        }
    }

    public ExchangeSession(Context context, InitConfig config) {
        // Runs before storage is assigned, so it must not flush here.
        switchEnv(config.getExchangeCryptorEnv(), false);

        this.storage = new ExchangeStorage(context);
        restoreKey();
    }

    public boolean hasKey() {
        return !this.mKeyMap.isEmpty() && this.mKeyMap.get(this.mCurrentUUID) != null;
    }

    /**
     * 解密数据。
     *
     * @param src 源密钥数据。
     * @return 解密后的数据。
     * @throws WindTalkerException
     *             当NDK调用异常时抛出
     */
    public byte[] decrypt(byte[] src) throws WindTalkerException {
        if (null != latch) {
            try {
                if(latch.getCount()>0) {
                }
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 是否会出现Java -> byte[]不为36的可能？
        final int uuidLength = 36;
        // src must be non-null. A 56-byte input splits into a 36-byte UUID header and a 20-byte
        // payload. Exactly 36 bytes gives an empty payload, and fewer throws
        // WT_COMMON_INVALID_LENGTH.
        int length = src.length - uuidLength; //原始数据的长度
        if (length < 0) {
            throw new WindTalkerException(WindTalkerErrorType.WT_COMMON_INVALID_LENGTH);
        }
        byte[] realSrc = new byte[length];
        byte[] uuid = new byte[uuidLength];
        System.arraycopy(src, 0, uuid, 0, uuidLength);
        System.arraycopy(src, uuidLength, realSrc, 0, length);

        String uuidString = new String(uuid);
        StringBuilder sb = new StringBuilder();
        sb.append("[decrypt] uuidString -> ").append(uuidString);

        // The key comes from the header, not mCurrentUUID, so data made under any cached UUID
        // still decrypts.
        Long logId = (Long) mKeyMap.get(uuidString);
        if (logId == null) {
            throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_KEY_NOT_EXISTS);
        }

        sb = new StringBuilder();
        sb.append("[decrypt] src -> ").append(new String(realSrc));

        sb = new StringBuilder();
        sb.append("[decrypt] uuid -> ").append(new String(uuid));

        return ExchangeBridge.formatInfoLog(logId, realSrc);
    }

    /**
     * 加密数据。
     *
     * @param src 原始数据。
     * @return 加密后的数据。
     * @throws WindTalkerException
     *            当NDK调用异常时抛出
     */
    public byte[] encrypt(byte[] src) throws WindTalkerException {
        if (null != latch) {
            try {
                if(latch.getCount()>0) {
                }
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String currentUUID = mCurrentUUID;
        if (currentUUID == null) {
            throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_KEY_NOT_EXISTS);
        }
        Long logId = (Long) mKeyMap.get(currentUUID);
        if (logId == null) {
            throw new WindTalkerException(WindTalkerErrorType.WT_EXCHANGE_KEY_NOT_EXISTS);
        }
        byte[] result = ExchangeBridge.formatErrorLog(logId, src);
        StringBuilder sb = new StringBuilder();
        sb.append("[encrypt] mCurrentUUID = ").append(mCurrentUUID);
        byte[] uuid = mCurrentUUID.getBytes(Charset.forName("UTF-8"));

        // UUID+结果数据
        final int uuidLength = 36;
        // Output is a 36-byte header followed by the native result, so a 20-byte result gives 56
        // bytes. A UUID shorter than 36 bytes leaves zero bytes in the rest of the header.
        byte[] enc = new byte[result.length + uuidLength];
        System.arraycopy(uuid, 0, enc, 0, uuid.length);
        System.arraycopy(result, 0, enc, uuid.length, result.length);
        return enc;
    }

}
