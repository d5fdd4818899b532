/*
 * Decrypts DES/CBC/PKCS5Padding ciphertext with one Cipher built from a key string and an IV
 * string. The constructor hands both strings to init, which builds the cipher only when both are
 * non-empty. decrypt reads the ciphertext as hex through parseHexStr2Byte, and decrypt64 reads it
 * as Base64. parseByte2HexStr does the reverse hex conversion.
 */
package com.lanritix.blepen.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

//des 解密

public class KeyDesUtil {

    public final String charSet = "UTF-8";
    /**
     * Stays null until init gets two non-empty strings. doFinal returns it to its initialised
     * state, so repeated decrypt calls reuse the same key and IV. Callers on different threads
     * share this one object.
     */
    public Cipher deCipher;

    /**
     * @param password 密钥
     * @param iv       初始化密钥
     */
    public KeyDesUtil(String password, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        init(password, iv);
    }

    /**
     * 初始化deCipher
     */
    private void InitCipher(byte[] password, byte[] initString) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        //创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        //创建一个密匙工厂
        SecretKeyFactory keyFactory = javax.crypto.SecretKeyFactory.getInstance("DES");
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if there are fewer.
        SecretKey securekey = keyFactory.generateSecret(desKey);

        //实例化一个IvParameterSpec对象
        IvParameterSpec param = new IvParameterSpec(initString);
        //创建deCipher
        deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The IV must be exactly 8 bytes, the DES block size, or init throws
        // InvalidAlgorithmParameterException.
        deCipher.init(Cipher.DECRYPT_MODE, securekey, param);
    }

    //取第一个"_"之前的部分
    private String getString(String 指令编号list){
        // Example: "abc_def_1" gives "abc"; a string with no underscore comes back whole.
        return  指令编号list.split("_")[0];
    }

    /**
     * @param dataByte 待解码的十六进制字符串（密文）
     * @return 解码之后的byte数组，未初始化时返回null
     */
    public byte[] decrypt(String dataByte) throws BadPaddingException, IllegalBlockSizeException {
        // Returns null instead of throwing when no cipher has been built, for example because the
        // key or IV was empty.
        if (deCipher == null) {
            return null;
        }
        return deCipher.doFinal(parseHexStr2Byte(dataByte));
    }

    public byte[] decrypt64(String dataByte) throws BadPaddingException, IllegalBlockSizeException {
        return deCipher.doFinal(Base64.decode(dataByte, Base64.DEFAULT));
    }

    /**
     * @param key        根据key初始化一个des解密对象
     * @param secretCode 初始化向量
     * @throws InvalidKeyException                密钥错误时抛出该错误
     * @throws NoSuchAlgorithmException           不支持DES算法时抛出该错误
     * @throws InvalidAlgorithmParameterException 初始化向量错误时抛出该错误
     * @throws InvalidKeySpecException
     * @throws NoSuchPaddingException
     */
    public void init(String key, String secretCode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // If either string is empty the call does nothing and leaves any earlier cipher in place.
        // getBytes uses the platform default charset.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secretCode)) {
            InitCipher(getString(key).getBytes(), getString(secretCode).getBytes());
        }
    }


    /**
     * 字节数组转16进制字符串
     */
    public String parseByte2HexStr(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, printed "ff" then "FF",
            // and byte 10 gives "a", padded to "0A".
            tmp = Integer.toHexString(b[i] & 0xFF);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组
     */
    public byte[] parseHexStr2Byte(String hex) {
        // Empty input yields null, and a null string throws NullPointerException here.
        if (hex.length() < 1) {
            return null;
        }
        // Each pair of characters becomes one byte, so odd-length input drops its last character:
        // "ABC" gives one byte from "AB".
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            // Example: "FF" gives 15*16+15 = 255, which the cast stores as -1. A non-hex character
            // makes parseInt throw NumberFormatException.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
