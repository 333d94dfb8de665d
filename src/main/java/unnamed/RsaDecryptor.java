/*
 * Decrypts RSA-encrypted text through RSAUtils, using the private key held in PRIVATE_KEY.
 */
package unnamed;

import com.xiang.yun.encode.RSAUtils;

/**
 * RSA解密工具类
 */
public class RsaDecryptor {

    public static final String PRIVATE_KEY = StringDecoder.decode("");

    public static String decrypt(String encryptedData) {
        return RSAUtils.decryptByPrivate(encryptedData, PRIVATE_KEY);
    }
}
