/*
 * Gathers shared helpers behind one lazily created instance: byte-order and bit conversions, hex
 * and MD5 formatting, GBK text and binary file reading and writing, debug-gated logging, HTML log
 * lines, and JSON storage of paper descriptions. Callers reach the instance methods through
 * getInstance(). The only state changed here is the public map of BleOriginData, and only the two
 * clear methods touch it. Paper data flows from parsePaperData, which builds a PaperInfo list from
 * JSON, to savePaperResource, which stores it as JSON under a device key, and back through
 * getPaperResource, which picks each element's class by its platformVersion.
 */
package com.lanritix.blepen.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanritix.blepen.bean.data.BleOriginData;
import com.lanritix.blepen.decode.Code2PaperInfo;
import com.lanritix.blepen.decode.CodePaperInfo;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.helper.HcBle;
import com.google.gson.reflect.TypeToken;

import com.clj.fastble.utils.HexUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blue utility class
 */
public class BleHCUtil {
    /**
     * Instance
     */
    public static volatile BleHCUtil INSTANCE;
    /**
     * Log TAG
     */
    public final static String TAG = "HcBleLog";
    /**
     * Bluetooth data的集合
     */
    public Map<String, BleOriginData> mpBleData;
    /**
     * Protocol header
     */
    public final byte packageHead = (byte) 0xa5;
    /**
     * Protocol end
     */
    public final byte packageEnd = (byte) 0x0A;
    /**
     * Last received data
     */
    public byte[] lastBleData;

    /**
     * Construction method | Data verification
     */
    public BleHCUtil() {
        // Starts with an empty map, so lookups and removals never see null unless a caller sets
        // the public field to null later.
        mpBleData = new HashMap<String, BleOriginData>();
        if (mpBleData == null) {
            mpBleData = new HashMap<>();
        }
    }

    /**
     * Get the single instance of the Blue utility class
     *
     * @return Single instance
     */
    public static BleHCUtil getInstance() {
        // Double-checked locking: the volatile INSTANCE lets later calls skip the lock, and the
        // second check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (BleHCUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleHCUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Get the number of bytes in the string
     *
     * @param src Pass the string
     * @return
     */
    public int getValidLength(byte[] src) {
        // A null or empty array counts as zero bytes, before the scan reads src[0].
        if (src == null || src.length == 0) {
            return 0;
        }
        int index = 0;
        while (index < src.length) {
            byte b = src[index];
            if (b == 0) {
                break;
            }
            index++;
        }
        // The count includes the terminating zero byte: for {0x41, 0x42, 0x00, 0x43} the scan
        // stops at index 2 and returns 3.
        return index + 1;
    }

    /**
     * Get the description data received by the pen
     *
     * @param pocketData Package data
     * @return
     */
    public String getBytesData(List<BleOriginData> pocketData) {
        // A null list gives an empty string, while an empty list also yields "" because the loop
        // never runs.
        if (pocketData == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pocketData.size(); i++) {
            // Each BleOriginData holds its bytes as a list of boxed Byte values, so they are
            // unboxed into a plain array before hex formatting.
            byte[] byteData = new byte[pocketData.get(i).byteList.size()];
            for (int j = 0; j < pocketData.get(i).byteList.size(); j++) {
                byteData[j] = pocketData.get(i).byteList.get(j);
            }
            // The regex puts "0x" before every pair of hex digits and a space after it, so "1234"
            // becomes "0x12 0x34 ". Packets are joined by newlines, with none after the last.
            stringBuilder.append(HexUtil.formatHexString(byteData).replaceAll("(.{2})", "0x$1 "));
            if (i != pocketData.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 根据设备唯一标识所在Map集合里的BleOriginData
     *
     * @param url Unique identification of the device
     */
    public void clear(String url) {
        if (mpBleData == null) {
            return;
        }
        // Removes only the entry stored under this key; other devices' data stays in the map.
        mpBleData.remove(url);
    }

    /**
     * 清空所有设备的数据
     */
    public void clear() {
        if (mpBleData == null) {
            return;
        }
        // Drops every entry, unlike clear(url), which removes a single key.
        mpBleData.clear();
    }

    /**
     * byte[]转int
     *
     * @param bytes 数组
     * @param start Where to start intercepting
     * @return
     */
    public int byte2IntLittle(byte[] bytes, int start) {
        int s = 0;
        // Little-endian: bytes[start] is the low byte and bytes[start + 1] the high byte, so
        // {0x34, 0x12} gives 0x1234 = 4660. Masking with 0xFF keeps the value unsigned, in the
        // range 0 to 65535.
        s |= bytes[start + 1] & 0xFF;
        s <<= 8;
        s |= bytes[start] & 0xFF;
        return s;
    }

    /**
     * byte[]转int
     *
     * @param bytes 数组
     * @param start Where to start intercepting
     * @return
     */
    public int byte2Int(byte[] bytes, int start) {
        int s = 0;
        // Big-endian twin of byte2IntLittle: {0x12, 0x34} gives 4660. The caller must ensure start
        // + 1 is within the array.
        s |= bytes[start] & 0xFF;
        s <<= 8;
        s |= bytes[start + 1] & 0xFF;
        return s;
    }

    /**
     * byte转short
     *
     * @param bytes 数组
     * @param start Where to start intercepting
     * @return
     */
    public short byte2Short(byte[] bytes, int start) {
        short s = 0;
        // Same little-endian order as byte2IntLittle, but the compound assignments narrow to
        // short, so values from 0x8000 up come out negative: {0xFF, 0xFF} goes 255, then -256
        // after the shift, then -1.
        s |= bytes[start + 1] & 0xFF;
        s <<= 8;
        s |= bytes[start] & 0xFF;
        return s;
    }

    /**
     * byte[]转Float（读取前4个字节）
     *
     * @param b     byte
     * @param start 未使用
     * @return float
     */
    public float byte2float(byte[] b, int start) {
        int l = 0;
        // Always reads b[0] to b[3] in little-endian order and ignores start. {0x00, 0x00, 0x80,
        // 0x3F} gives the bits 0x3F800000, which is 1.0f.
        l = b[0];
        l &= 0xff;
        l |= ((long) b[1] << 8);
        // Each mask clears the sign-extension bits that the previous signed byte spread into the
        // upper bits, before the next byte is ORed in above it.
        l &= 0xffff;
        l |= ((long) b[2] << 16);
        l &= 0xffffff;
        l |= ((long) b[3] << 24);
        return Float.intBitsToFloat(l);
    }

    /**
     * float类型转成byte[]
     *
     * @param v 浮点数
     * @return byte
     */
    public byte[] float2byte(float v) {
        int l = Float.floatToIntBits(v);
        byte[] bAns = new byte[4];
        byte[] b = new byte[4];
        // Fills b in big-endian order: i = 0 takes l >> 24, the top byte, and i = 3 takes l >> 0,
        // the low byte.
        for (int i = 3; i >= 0; i--) {
            b[i] = (byte) (l >> (24 - i * 8));
        }
        System.arraycopy(b, 0, bAns, 0, 4);
        // Swapping the outer and then the inner pair reverses the array into little-endian order,
        // so 1.0f becomes {0x00, 0x00, 0x80, 0x3F}, the layout that byte2float reads back.
        for (int i = 0; i < 2; i++) {
            byte temp = bAns[i];
            bAns[i] = bAns[4 - i - 1];
            bAns[4 - i - 1] = temp;
        }
        return bAns;
    }

    /**
     * byte转float
     *
     * @param pBuffer 数组
     * @return
     */
    public float byteToFloat(byte[] pBuffer) {
        // Builds an unsigned little-endian 32-bit integer from pBuffer[0..3]. A top byte of 0x80
        // or more still makes the int negative.
        int fPoint = ((pBuffer[0] & 0xFF) & 0xFF)
                | ((pBuffer[1] & 0xFF) << 8)
                | ((pBuffer[2] & 0xFF) << 16)
                | ((pBuffer[3] & 0xFF) << 24);
        // The integer is treated as millionths: bytes {0x60, 0xE3, 0x16, 0x00} give 1500000, so
        // 1.5f. The division is done in float, so large values lose precision.
        return 1.0f * fPoint / 1000000;
    }

    /**
     * 判断字符串是否为数字
     *
     * @param msg demo:12
     * @return true or false
     */
    public boolean isNumeric(String msg) {
        // Scans from the last character back and returns false at the first non-digit. An empty
        // string has nothing to reject and returns true. Character.isDigit also accepts non-ASCII
        // digits.
        int i = msg.length();
        while (--i >= 0) {
            if (!Character.isDigit(msg.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 文字保留两位小数
     *
     * @param f double
     * @return double
     */
    public double getDouble2(double f) {
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on that
        // value: 2.675 is stored slightly below 2.675 and becomes 2.67.
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 文字保留两位小数
     *
     * @param f float
     * @return double
     */
    public double getDouble2(float f) {
        // The float is widened to double first, so rounding applies to the float's exact binary
        // value, not to its printed decimal.
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将字符串转成int
     *
     * @param num String
     * @return int
     */
    public int convertStringToInt(String num) {
        int i = 0;
        try {
            // Null, non-numeric or out-of-range input all give 0, the same as a real "0", so
            // callers cannot tell a failure from zero.
            i = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 将字符串中的数字提取出来
     *
     * @param str 例如：6xresetYes
     * @return 6
     */
    public String getNumbers(String str) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher m = pattern.matcher(str);
        // Returns on the first match, so only the first run of digits comes back: "a12b34" gives
        // "12", and a string with no digits gives "".
        while (m.find()) {
            return m.group();
        }
        return "";
    }

    /**
     * 将传递进来的mills毫秒级别时间戳转换成Date
     *
     * @param mills 时间戳：13位数
     * @return 格式化后的日期
     */
    public String formatMills(long mills) {
        String data = DateFormatUtil.getDate(mills);
        return data;
    }

    /**
     * Unified Log Print
     *
     * @param msg Content of output
     */
    public void log(String msg) {
        log(TAG, msg);
    }

    /**
     * Unified Log Print
     *
     * @param tag CLASS NAME
     * @param msg Content of output
     */
    public void log(String tag, String msg) {
        // Every call reads the debug flag from HcBle's parameter config, so output can be switched
        // on or off at runtime. HcBle must be set up before any logging call.
        if (HcBle.getInstance().getParameterConfig().isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Unified Log Print
     *
     * @param msg Content of output
     */
    public void logw(String msg) {
        if (HcBle.getInstance().getParameterConfig().isDebug()) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Unified Log Print | Error Log
     *
     * @param msg Content of output
     */
    public void loge(String tag, String msg) {
        if (HcBle.getInstance().getParameterConfig().isDebug()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Static version, so code without an instance can log errors under the shared TAG, behind the
     * same debug gate.
     */
    public static void loge(String msg) {
        if (HcBle.getInstance().getParameterConfig().isDebug()) {
            Log.e(TAG, msg);
        }
    }


    public String getFileHexContent(File path) {
        StringBuilder sb = new StringBuilder("");
        try {
            InputStream inputStream;
            // A missing file gives an empty string. Text is decoded as GBK, read line by line, and
            // each line is ended with "\n", so mixed line endings come out uniform and a trailing
            // newline is always added.
            if (path.exists()) {
                inputStream = new FileInputStream(path);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "gbk"));
                String s = null;
                while ((s = bufferedReader.readLine()) != null) {
                    sb.append(s);
                    sb.append("\n");
                }
                inputStream.close();
            }
        } catch (Exception e) {
            // On a read error the text gathered so far is still returned, so a partial result
            // looks like a successful one.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 读取文件的二进制内容
     */
    public byte[] getFileBinContent(File path) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // A missing file gives an empty array. Otherwise the file is copied in 4096-byte
            // chunks, and each write uses len so a short final read adds no stale bytes.
            if (path.exists()) {
                FileInputStream inputStream = new FileInputStream(path);
                byte[] b = new byte[4096];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    byteArrayOutputStream.write(b, 0, len);
                }
                byteArrayOutputStream.close();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Converted to string format
     *
     * @param inStr
     * @return
     */
    public String getString(InputStream inStr) {
        InputStreamReader inputStreamReader = null;
        try {
            // Decodes as GBK, to match getFileHexContent and saveFileContent. The stream is left
            // open, so closing it is up to the caller.
            inputStreamReader = new InputStreamReader(inStr, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public void saveFileContent(String path, String info) {
        File file = new File(path);
        try {
            // createNewFile needs the parent directory to exist. If it does not, the IOException
            // is caught and printed and nothing is written.
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening without append replaces any earlier contents of the file.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Writes GBK bytes so the GBK readers in this class decode the text back unchanged.
            byte[] b = info.getBytes("gbk");
            fileOutputStream.write(b);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getBitArray(byte data) {
        byte[] bytes = new byte[8];
        // Takes the lowest bit at each step and fills the array from the end, so the most
        // significant bit lands at index 0: 0x05 gives {0,0,0,0,0,1,0,1}. Sign extension from the
        // shift never reaches the eight bits read.
        for (int i = 7; i >= 0; --i) {
            bytes[i] = (byte) (data & 1);
            data >>= 1;
        }
        return bytes;
    }

    public byte[] btyeToBit(byte b) {
        byte[] bt = new byte[8];
        // Same bit-per-byte layout as getBitArray: MSB first, each entry 0 or 1.
        for (int i = bt.length - 1; i >= 0; i--) {
            bt[i] = (byte) (b & 1);
            b >>= 1;
        }
        return bt;
    }

    public String byteToBit(byte b) {
        // String form of the same bits, MSB first: 0x05 gives "00000101" and -1 gives "11111111".
        // Each shifted value is masked to a single bit before it is appended.
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    public String MD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes its bytes in
            // that encoding.
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int a = messageDigest[i];
                // Adding 256 turns the signed byte into 0 to 255. A leading "0" is added below 16
                // so every byte gives two lowercase hex digits, 32 characters in all.
                if (a < 0) a += 256;
                if (a < 16) hexString.append("0");
                hexString.append(Integer.toHexString(a));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public byte[] intToByteArray(int data) {
        byte[] bytes = new byte[4];
        // Big-endian: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}. bytesToIntBig reads it back.
        bytes[0] = (byte) (0xff & (data >> 24));
        bytes[1] = (byte) (0xff & (data >> 16));
        bytes[2] = (byte) (0xff & (data >> 8));
        bytes[3] = (byte) (0xff & data);
        return bytes;
    }

    public byte[] intToBytesLittle(int res) {
        // Little-endian counterpart: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}, which
        // bytesToIntLittle reads back.
        byte[] targets = new byte[4];
        targets[3] = (byte) ((res >> 24) & 0xff);// 最高位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[0] = (byte) (res & 0xff);// 最低位
        return targets;
    }

    /**
     * 将byte转换为一个整数
     *
     * @param height
     * @return int
     */
    public int bytesToIntLittle(byte[] height, int start) {
        // Reads four bytes from start with the least significant byte first. The caller must
        // ensure start + 3 is within the array.
        return (height[start + 3] & 0xFF) << 24
                | (height[start + 2] & 0xFF) << 16
                | (height[start + 1] & 0xFF) << 8
                | (height[start] & 0xFF);
    }

    /**
     * 将byte转换为一个整数
     *
     * @param height
     * @return int
     */
    public int bytesToIntBig(byte[] height, int start) {
        // Reads four bytes from start with the most significant byte first, mirroring
        // intToByteArray.
        return (height[start] & 0xFF) << 24
                | (height[start + 1] & 0xFF) << 16
                | (height[start + 2] & 0xFF) << 8
                | (height[start + 3] & 0xFF);
    }

    public String getLogStr(int level, String requestTitle, String requestInfo) {
        // Puts the title block before the message.
        return getLogStr(level, requestTitle, requestInfo, true);
    }

    public String getLogStr(int level, String requestTitle, String requestInfo, boolean isAddFirst) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder t = new StringBuilder();
        StringBuilder c = new StringBuilder();
        // The title is trimmed before the check, so a blank title gives no block, but a null title
        // throws. Each block ends with both "<br/>" and "\n", so HTML and plain-text views both
        // break lines.
        if (!TextUtils.isEmpty(requestTitle.trim())) {
            t.append("<font color='red'>");
            t.append("---------------- " + requestTitle + " ----------------");
            t.append("</font>" + "<br/>");
            t.append("\n");
        }
        if (!TextUtils.isEmpty(requestInfo)) {
            String fontColor;
            // Level 1 and any unknown level share the same grey-blue colour. Level 2 is orange and
            // level 3 is red. The message is prefixed with the current formatted time.
            switch (level) {
                case 1://通知
                    fontColor = "#607189";
                    break;
                case 2://警告
                    fontColor = "#FF8000";
                    break;
                case 3://异常
                    fontColor = "#EA0000";
                    break;
                default:
                    fontColor = "#607189";
            }
            c.append("" + DateFormatUtil.getDate(System.currentTimeMillis()) + ": ");
            c.append("<font color=" + fontColor + ">" + requestInfo + "</font>" + "<br/>");
            c.append("\n");
        }
        // isAddFirst only sets the order. If both title and message are empty, the result is "".
        if (isAddFirst) {
            stringBuilder.append(t);
            stringBuilder.append(c);
        } else {
            stringBuilder.append(c);
            stringBuilder.append(t);
        }
        return stringBuilder.toString();
    }

    /**
     * 将毫秒时间戳拆分为去掉后三位的部分和后三位
     *
     * @param timeCache 传递过来的时间戳
     * @return int[]
     */
    public int[] getSplitTime(long timeCache) {
        int[] spliteTime = new int[2];
        spliteTime[0] = 0;
        spliteTime[1] = 0;
        // Zero gives {0, 0} without falling back to the current time.
        if (timeCache == 0) {
            return spliteTime;
        }
        try {
            String mills = String.valueOf(timeCache);
            // Longer values split before their last three digits: 123456789 gives {123456, 789}.
            // Values of four or fewer characters, such as 1234, are replaced by the current time.
            if (mills.length() > 4) {
                String time = mills.substring(0, mills.length() - 3);
                String process = mills.substring(mills.length() - 3);
                // A leading minus sign fails isNumeric, so for a negative value that part stays 0
                // while the other part is still parsed.
                if (isNumeric(time)) {
                    spliteTime[0] = Integer.parseInt(time);
                }
                if (isNumeric(process)) {
                    spliteTime[1] = Integer.parseInt(process);
                }
            } else {
                String cache = String.valueOf(System.currentTimeMillis());
                String time = cache.substring(0, cache.length() - 3);
                String process = cache.substring(cache.length() - 3);
                spliteTime[0] = Integer.parseInt(time);
                spliteTime[1] = Integer.parseInt(process);
            }
        } catch (Exception e) {
            // A seconds part too large for int makes parseInt throw, and the result is then
            // rebuilt from the current time instead.
            e.printStackTrace();
            String cache = String.valueOf(System.currentTimeMillis());
            String time = cache.substring(0, cache.length() - 3);
            String process = cache.substring(cache.length() - 3);
            spliteTime[0] = Integer.parseInt(time);
            spliteTime[1] = Integer.parseInt(process);
        }
        return spliteTime;
    }

    /**
     * hex字符串转byte
     *
     * @param inHex 待转换的Hex字符串
     * @return 转换后的byte
     */
    public byte[] parseHexStr2Byte(String inHex) {
        // Empty input gives null, not an empty array.
        if (inHex.length() < 1)
            return null;
        // Each pair of characters becomes one byte, so with an odd length the last character is
        // dropped.
        byte[] result = new byte[inHex.length() / 2];
        for (int i = 0; i < inHex.length() / 2; i++) {
            // High nibble first: "1aFF" gives {0x1A, (byte) 0xFF}. A non-hex character throws
            // NumberFormatException.
            int high = Integer.parseInt(inHex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(inHex.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * 通过保存到文件中的Json串解析为List<PaperInfo>
     *
     * @param tempData Temp data
     * @param type     data type
     * @return List<PaperInfo>
     */
    public List<PaperInfo> parsePaperData(String tempData, int type) {
        List<PaperInfo> paperInfos = new ArrayList<>();
        if (TextUtils.isEmpty(tempData)) {
            return paperInfos;
        }
        try {
            // Type 1 JSON maps straight onto PaperInfo. Type 2 goes through Code2PaperInfo and is
            // copied across. Any other type gives an empty list.
            if (type == 1) {
                paperInfos = GsonFactory.getGson().fromJson(tempData, new TypeToken<List<PaperInfo>>() {
                }.getType());
            } else if (type == 2) {
                List<Code2PaperInfo> lst = GsonFactory.getGson().fromJson(tempData, new TypeToken<List<Code2PaperInfo>>() {
                }.getType());
                if (lst != null) {
                    for (Code2PaperInfo code2PaperInfo : lst) {
                        CodePaperInfo codePaperInfo = new CodePaperInfo(
                                code2PaperInfo.getWidth(),
                                code2PaperInfo.getHeight(),
                                code2PaperInfo.getIsbn());
                        codePaperInfo.setCompanyId(code2PaperInfo.getCompanyId());
                        codePaperInfo.setBookName(code2PaperInfo.getBookName());
                        // The field names differ between the two classes: mainBookId becomes
                        // userAppliedPaperId, the physics offsets become the page index range,
                        // physicsPagecode becomes paperNum and codeGroupName becomes codeGroup.
                        codePaperInfo.setUserAppliedPaperId(code2PaperInfo.getMainBookId());
                        codePaperInfo.setLogicalStart(code2PaperInfo.getLogicalStart());
                        codePaperInfo.setPageIdxBegin(code2PaperInfo.getPhysicsOffsetStart());
                        codePaperInfo.setPageIdxEnd(code2PaperInfo.getPhysicsOffsetEnd());
                        codePaperInfo.setPaperSpecName(code2PaperInfo.getPaperName());
                        codePaperInfo.setPaperNum(code2PaperInfo.getPhysicsPagecode());
                        codePaperInfo.setCodeGroup(code2PaperInfo.getCodeGroupName());
                        codePaperInfo.setImpression(code2PaperInfo.getImpression());
                        codePaperInfo.setLogicalEnd(code2PaperInfo.getLogicalEnd());
                        codePaperInfo.setCodeGroupId(code2PaperInfo.getCodeGroupId());
                        codePaperInfo.setVolBookId(code2PaperInfo.getVolBookId());
                        // The version is kept on each item because parseSavePaperData chooses the
                        // class to rebuild from a platformVersion value, where 2 selects
                        // CodePaperInfo.
                        codePaperInfo.setPlatformVersion(type);
                        paperInfos.add(codePaperInfo);
                    }
                }
            }

            return paperInfos;
        } catch (Exception e) {
            // Gson parse errors are rethrown unchanged, so malformed JSON reaches the caller
            // instead of giving an empty list.
            throw e;
        }
    }

    /**
     * 保存到文件中的Json串解析为List<PaperInfo>
     *
     * @param jsonData 保存的Json串
     * @return List<PaperInfo>
     */
    private List<PaperInfo> parseSavePaperData(String jsonData) {
        try {
            List<PaperInfo> paperInfos = new ArrayList<>();
            if (TextUtils.isEmpty(jsonData)) {
                return paperInfos;
            }
            try {
                // org.json is used only to read each element's platformVersion. The element is
                // then turned back into text and deserialized with Gson into the matching class.
                JSONArray jsonArray = new JSONArray(jsonData);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // getInt throws if the key is missing or not a number, which fails the whole
                    // call rather than skipping that element.
                    int platformVersion = object.getInt("platformVersion");
                    PaperInfo paperInfo;
                    if (platformVersion == 1) {
                        paperInfo = GsonFactory.getGson().fromJson(object.toString(), PaperInfo.class);
                    } else if (platformVersion == 2) {
                        paperInfo = GsonFactory.getGson().fromJson(object.toString(), CodePaperInfo.class);
                    } else {
                        // Elements whose version is neither 1 nor 2 are dropped silently.
                        continue;
                    }
                    paperInfos.add(paperInfo);
                }
            } catch (Exception e) {
                throw e;
            }
            return paperInfos;
        } catch (Throwable throwable) {
            // Passes the checked JSONException on through sneakyThrow, so this method needs no
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    public void savePaperResource(Context context, List<PaperInfo> data, String mac) {
        // A null or empty list writes nothing, so any list already stored for this key stays in
        // place.
        if (data == null || data.size() == 0) {
            return;
        }
        String mapData = GsonFactory.getGson().toJson(data);
        if (TextUtils.isEmpty(mapData)) {
            return;
        }
        // Stores the JSON under the device key passed as mac, which getPaperResource later reads
        // back.
        BleSPUtil.putString(context, mac, mapData);
    }

    private short[] toShortArray(byte[] src) {
        // Pairs bytes little-endian into shorts, so {0x34, 0x12} gives 0x1234. With an odd length
        // the last byte is ignored.
        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (short) ((src[2 * i] & 0xff) | ((src[2 * i + 1] & 0xff) << 8));
        }
        return dest;

    }

    private byte[] toByteArray(short[] src) {
        int count = src.length;
        // Inverse of toShortArray: each short is written low byte first, then high byte.
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            dest[i * 2] = (byte) (src[i]);
            dest[i * 2 + 1] = (byte) (src[i] >> 8);
        }
        return dest;
    }

    public int convertByteToInt(byte[] data) {
        int[] targets = new int[4];
        int target = 0;
        for (int i = 0; i < 4; i++) {
            // Adding 256 makes each byte unsigned before it is shifted into position 8 * i, so
            // {0x01, 0x02, 0x00, 0x00} gives 513. Always reads data[0..3].
            if (data[i] < 0) {
                targets[i] = 256 + data[i];
            } else {
                targets[i] = data[i];
            }
            // When the top byte is 0x80 or more, the sum wraps into a negative int, as in two's
            // complement: {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
            target += targets[i] << (8 * i);
        }
        return target;
    }
    public int convertByteToInt(byte[] data, int start) {
        int[] targets = new int[4];
        int target = 0;
        // If start + 3 runs past the array, the trace is printed and the value built from the
        // bytes read so far is returned instead of failing.
        try {
            for (int i = 0; i < 4; i++) {
                int itemIndex = (start + i);
                if (data[itemIndex] < 0) {
                    targets[i] = 256 + data[itemIndex];
                } else {
                    targets[i] = data[itemIndex];
                }
                target += targets[i] << (8 * i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    public long convertByteData(byte[] data, int startPoint, int endPoint, long target)
            throws ParseDataException {
        try {
            // If either bound is not below data.length, target comes back unchanged. The bytes are
            // ORed into the caller's target, so bits already set there are kept.
            if (data.length > startPoint && data.length > endPoint) {
                int point = -1;
                for (int i = startPoint; i <= endPoint; i++) {
                    point++;
                    // Little-endian: the byte at startPoint is shifted by 0, the next by 8, and so
                    // on. With data {0x34, 0x12} and bounds 0 to 1, a target of 0 gives 0x1234.
                    target |= (point == 0) ? (data[i] & 0xffL) : (data[i] & 0xffL) << (point * 8);
                }
            }
        } catch (Exception e) {
            // Any runtime failure, such as a negative startPoint, is wrapped in
            // ParseDataException, which keeps the original message.
            throw new ParseDataException("解析数据异常：" + e.getMessage());
        }
        return target;

    }


    public List<PaperInfo> getPaperResource(Context context, String mac) {
        // Reads the JSON that savePaperResource stored under this key and rebuilds each element as
        // PaperInfo or CodePaperInfo.
        return parseSavePaperData(BleSPUtil.getString(context, mac));
    }

    /**
     * 不声明而重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked and T is treated as unchecked, so any
        // Throwable, checked or not, is thrown unchanged. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(...)"; the method never returns.
        throw (T) thrown;
    }
}
