package com.dalveren.datapoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class DataEncryptor {

    private static Cipher aesCipher;
    private static Cipher rsaCipher;
    private static SecretKey aesKey;

    private static final byte[] ZERO_IV = "0000000000000000".getBytes();

    public static byte[] encryptAes(SecretKey skey, byte[] srcData) {
        byte[] encryptData = new byte[0];
        IvParameterSpec parameterSpec = new IvParameterSpec(ZERO_IV);

        try {
            if (aesCipher == null) {
                aesCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                aesCipher.init(Cipher.ENCRYPT_MODE, skey, parameterSpec);
            }

            encryptData = aesCipher.doFinal(srcData);
        } catch (Exception e) {
            aesCipher = null;
        }

        return encryptData;
    }

    public static byte[] encryptRsa(byte[] srcData){
        byte[] encryptData = new byte[0];
        int offset = 0;
        int blockNum = 0;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        if (rsaCipher == null) {
            try {
                rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsaCipher.init(Cipher.ENCRYPT_MODE, loadPublicKey());
            } catch (Exception ex) {
                rsaCipher = null;
            }
        }

        try {
            int leftTotalBytes = srcData.length;

            // Encrypt in blocks of at most 117 bytes
            while(leftTotalBytes - offset > 0){
                byte[] data;
                if(leftTotalBytes - offset > 117){
                    data = rsaCipher.doFinal(srcData, offset, 117);
                }else {
                    data = rsaCipher.doFinal(srcData, offset, leftTotalBytes-offset);
                }
                buf.write(data, 0, data.length);
                offset = (++blockNum) * 117;
            }

            encryptData = buf.toByteArray();

        } catch (Exception ex) {
            rsaCipher = null;
        }finally{
            try {
                buf.close();
            } catch (Exception ex) {
                rsaCipher = null;
            }
        }

        return encryptData;
    }

    private static PublicKey loadPublicKey() throws IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        final byte[] sBytes = Base64Decoder.decodeBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsLUQ7epavzOIV23PDQYffX//p\n8kN7NVoKww/HgJgeUnn8TE4pUsOl5NPdKZvnZwFPqw1Q3kAc/nrm1rg5+0efPXu2\nxCs6O7gaVdNXx+Ct/6+P4BxstrUi1Y5pI5Rcx+1bdHdAMuyohBNLfInMtknoqo25\nSPX3LizS23HsbDt9JQIDAQAB");
        X509EncodedKeySpec ks = new X509EncodedKeySpec(sBytes);

        KeyFactory kf = KeyFactory.getInstance("RSA");

        return kf.generatePublic(ks);
    }

    public static SecretKey getAesKey () {
        if (aesKey == null) {
            try {
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                SecureRandom rnd = new SecureRandom();

                kgen.init(128, rnd);
                aesKey = kgen.generateKey();
            } catch (Exception ex) {
                aesKey = null;
            }
        }

        return  aesKey;
    }

}
