package cn.zenbedex.android.core.device;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileUtil {
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map readMatchingLines(String filePath, List keyList, String divider) {
		
		Map map = new HashMap();

		if( filePath == null || keyList == null){
			return map;
		}
		
		File file = new File(filePath);

		if (file != null && file.exists()) { 
			BufferedReader br = null;
			try {
				InputStreamReader isr = new InputStreamReader(
						new FileInputStream(file), decodeString("",81));
				br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					// 处理含有匹配词的行
					if (StringUtil.isEmpty(divider)) {
						for (Iterator it = keyList.iterator(); it.hasNext();) {
							String key = (String) it.next();
							if (line.contains(key)) {
								map.put(key, line);
							}
						}
					} else {
						// 切分
						List parts = StringUtil.split(line, divider);
						// select key-words
						if (!parts.isEmpty()) {
							String key = ((String) parts.get(0)).trim();
							if (key.length() == 0) {
								continue;
							}
							if (keyList.contains(key)) {
								if (parts.size() > 1) {
									map.put(key, ((String) parts.get(1)).trim());
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// do nothing
			} finally {
				// 不管怎样，都要关闭流
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						//do nothing
					} finally {
						br = null;
					}
				}
			}

		}

		return map;
	}
	
	public static String readFileText(String filePath) {
		File f = new File(filePath);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		if (!f.exists()) {
			return null;
		}

		if (!f.canRead()) {
			return null;
		}

		try {

			FileInputStream inStream = new FileInputStream(f);
			byte[] data = new byte[1024];
			int len = 0;
			while ((len = inStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, len);
			}

			byte[] sourceByte = byteArrayOutputStream.toByteArray();

			byte[] returnByte = null;
			
			inStream.close();
			byteArrayOutputStream.close();
			
			if ((sourceByte == null)
					|| (sourceByte != null && sourceByte.length == 0)) {
				return new String("");
			}else{
				returnByte = sourceByte;
				return new String(returnByte, decodeString("",37))
						.replaceAll(decodeString("",83),"")
						.replaceAll(decodeString("",113),"");
			}
			
		} catch (Exception e) {
			//do nothing
		} 
		return null;
	}
	public static String decodeString(String encodeStr, int key) {
        try
        {
            int length = encodeStr.length() / 2;
            char hexChars[] = encodeStr.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) ("".indexOf(hexChars[pos]) << 4 | ""
                        .indexOf(hexChars[pos + 1]));
            }
            int charsLen = d.length;
            int offset = 0x9;
            int secretKey = key ^ 0x4b;
            d[0] ^= offset;
            byte temp = d[0];
            for (int i=1; i<charsLen; i++)
            {
                byte t = d[i];
                d[i] = (byte) (d[i] ^ temp ^ secretKey);
                temp = t;
            }
            return new String(d, "");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return "";
    }
}
