package cn.zenbedex.android.core.crypto;

import android.os.Build;
import android.util.Base64;

import cn.zenbedex.android.core.device.PermissionUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class AesCipher {
	
	private static final String algorithm = decodeString("",27);
	
	/**
	 * 加密为字节数组
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		if (data == null || key == null)
			return null;

		try {
			SecretKeySpec securekey = new SecretKeySpec(key, algorithm);
			Cipher cipher = Cipher.getInstance(decodeString("",52));
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			// 将密文编码为文本
			return TextCodec.encode(cipher.doFinal(data)).getBytes(charset);
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * 解密为字节数组
	 * 
	 * @param enc
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] enc, byte[] key) throws Exception {
		
		// 检查两个参数的有效性
		if ( (enc == null) || (key == null)){
			return null;
		}
			
			SecretKeySpec securekey = new SecretKeySpec(key, algorithm);
			// 得到Cipher对象
			Cipher cipher = Cipher.getInstance(decodeString("",61));
			// 按解密模式初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			// 将文本解码为字节数组
			byte[] value = TextCodec.decode(new String(enc, charset));
			// 解密,并返回字节数组
			return cipher.doFinal(value);
	}
	
	/**
	 * 解密
	 * @param encryptText
	 * @param key
	 * @return
	 */
	public static String decryptString(String encryptText, String key)
    {
		if(encryptText == null || key == null) {
			
			return "";
		}

		if (Build.VERSION.SDK_INT >= 24) {
			return decodeString("",48);
		}
        
        try {
            byte[] seed = Base64.decode(key, Base64.DEFAULT);

            if(seed == null)
                return null;

            // 生成Key
            KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
            SecureRandom random = null;
            if(PermissionUtil.isSdkAtLeast(17)) 
                random = SecureRandom.getInstance(decodeString("",105), decodeString("",2));
            else               
                random = SecureRandom.getInstance(decodeString("",89));
            
            random.setSeed(seed);
            keyGenerator.init(128, random);
            SecretKeySpec secretKeySpec= (SecretKeySpec) keyGenerator.generateKey();

            // 解密
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);//创建密码器  

            byte[] encryptByte = TextCodec.decode(encryptText);
            byte[] decryptBytes = cipher.doFinal(encryptByte);
            String decryptString = new String(decryptBytes, charset);

            return decryptString;
        } catch (Exception e) {
        }
        
        return "";
    }
	
	private static final String charset = decodeString("",71);
	
	public static String decodeString(String encodeStr, int key) {

		try{
			int length = encodeStr.length() / 2;
			char hexChars[] = encodeStr.toCharArray();
			byte[] d = new byte[length];
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				d[i] = (byte) ("".indexOf(hexChars[pos]) << 4 | ""
					.indexOf(hexChars[pos + 1]));
			}
	
			int charsLen = d.length;
			int offset = 0x46;
			int secretKey = key ^ 0x67;
			d[0] ^= offset;
			byte temp = d[0];
			for (int j=1; j<charsLen; j++)
			{
				byte t = d[j];
				d[j] = (byte) (d[j]^temp^secretKey);
				temp = t;
			}
			return new String(d, "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		 
	}
}
