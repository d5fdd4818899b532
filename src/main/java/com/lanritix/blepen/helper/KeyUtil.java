/*
 * Holds one DES-CBC decryption cipher and turns hex or Base64 ciphertext back into bytes with it.
 * Calling init(key, iv) builds a first cipher from the text before the first underscore of each
 * argument. It then uses that cipher to decrypt two built-in hex strings into a new key and IV,
 * and rebuilds the cipher from those results, so later decrypt calls use this second cipher. Until
 * init succeeds, deCipher is null.
 */
package com.lanritix.blepen.helper;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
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

public class KeyUtil {
    public static KeyUtil INSTANCE;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static KeyUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (KeyUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KeyUtil();
                }
            }
        }
        return INSTANCE;
    }

    public final String charSet = "UTF-8";
    public Cipher deCipher;

    public KeyUtil() {
    }

    /**
     * DESKeySpec reads the first 8 key bytes and throws InvalidKeyException if fewer are given; in
     * CBC mode DES also needs an 8-byte IV, or init throws InvalidAlgorithmParameterException.
     */
    private void InitCipher(byte[] key, byte[] desIV, boolean initData) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        DESKeySpec desKey = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);

        IvParameterSpec iv = new IvParameterSpec(desIV);
        deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        deCipher.init(Cipher.DECRYPT_MODE, securekey, iv);

        // The call from initData passes false, so the cipher is rebuilt at most once more and the
        // chain stops there.
        if (initData) {
            initData();
        }
    }

    /**
     * Keeps the text before the first underscore, so "abc_def" gives "abc"; a string with no
     * underscore comes back whole.
     */
    private String getString(String str) {
        String[] strArr = str.split("_");
        return strArr[0];
    }

    private void initData() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (deCipher == null) {
            return;
        }
        // Both strings are decrypted with the first-stage cipher, and the plaintext is read as
        // UTF-8 to form the second-stage key and IV.
        String d = new String(decrypt("155c67a55daeb3e0337da46720584c9c"), charSet);
        String i = new String(decrypt("55b263860b3e98dc83373059bb76a308"), charSet);
        init(d, i, false);
    }

    public void init(String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        init(key, iv, true);
    }

    public void init(String key, String iv, boolean initMode) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Null or empty input returns without error and leaves any existing cipher as it was.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return;
        }

        // getBytes() here uses the platform default charset, not the charSet field.
        byte[] keyByte = getString(key).getBytes();
        byte[] IVByte = getString(iv).getBytes();
        InitCipher(keyByte, IVByte, initMode);
    }

    /**
     * Returns null before init; wrong key material shows up as BadPaddingException from doFinal.
     */
    public byte[] decrypt(String strIn) throws BadPaddingException, IllegalBlockSizeException {
        if (deCipher == null) {
            return null;
        }
        byte[] hex = parseHexStr2Byte(strIn);
        // doFinal resets the cipher to its initialized state, so the same deCipher can decrypt
        // many inputs in turn.
        byte[] o = deCipher.doFinal(hex);
        return o;
    }

    /**
     * Uses the same cipher as decrypt but reads Base64 text; flag 0 is Base64.DEFAULT.
     */
    public byte[] decrypt64(String strIn) throws BadPaddingException, IllegalBlockSizeException {
        return deCipher.doFinal(Base64.decode(strIn, 0));
    }

    /**
     * 将16进制转换为二进制
     */
    public byte[] parseHexStr2Byte(String hexStr) {
        // An empty string gives null; for an odd length, length/2 truncates, so the last digit is
        // dropped ("0aF" gives one byte 0x0A).
        if (hexStr.length() < 1) return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            // Each pair of hex digits becomes one byte: "7f" gives 7*16+15 = 127, and "ff" gives
            // 255, which the cast stores as -1. A non-hex digit throws NumberFormatException.
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * 将byte[]转换为大写16进制字符串
     */
    public String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // The & 0xFF mask turns negative bytes into 0..255, so -1 becomes "ff" (written "FF");
            // one-digit results such as 5 are padded to "05".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
