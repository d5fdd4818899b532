/*
 * Builds paths under the app's external files directory as AppData/<filePath>/, with an optional
 * timestamped subfolder, and appends text to files there. It also gives distance helpers for pen
 * coordinates. The Context is taken lazily from HcBle on first use. Both saveFileToLocal overloads
 * are synchronized on the singleton, so writes from different threads run one after another
 * instead of interleaving.
 */
package com.lanritix.blepen.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.lanritix.blepen.bean.base.StrokeXYInfo;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.interfaces.CallBack;
import com.lanritix.blepen.utils.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

public class LocalFileManager {

    public static volatile LocalFileManager INSTANCE;

    /**
     * Lazy creation with double-checked locking; the volatile INSTANCE makes the constructed
     * object visible to threads that skip the lock.
     */
    public static LocalFileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalFileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalFileManager();
                }
            }
        }
        return INSTANCE;
    }

    public final String DIR_ROOT = "AppData";
    public final String FILE_STROKE_ORIGIN = "1.raw";
    public final String FILE_STROKE_NOISE = "2.json";
    public final String FILE_STROKE_FILTER = "3.json";

    /**
     * Timestamp layout for folder names; it goes down to milliseconds, so two calls in the same
     * millisecond produce the same folder name.
     */
    public final String pattern = "yyyy-MM-dd_HH-mm-ss-SSS";

    public int protocolVersion = 3;

    public Context context;


//  =================通用文件处理==============================================================

    /**
     * 指定目录 单份文件操作
     */
    public String createFileDir(String filePath) {
        // The result has the form <external files dir>/AppData/<filePath>/<timestamp>/ and ends
        // with a separator, so a file name can be appended directly. The path is returned even if
        // mkdirs fails.
        String path = getRootFilePath(filePath) + getDateString();
        File dir = new File(path);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public String getDateString() {
        return DateFormatUtil.getDate(pattern, System.currentTimeMillis()) + File.separator;
    }

    public String getRootFilePath(String filePath) {
        // The context is cached after the first lookup; HcBle must already hold a context, or the
        // next line throws NullPointerException.
        if (context == null) {
            context = HcBle.getInstance().getContext();
        }
        return context.getExternalFilesDir("") + File.separator + DIR_ROOT + File.separator + filePath + File.separator;
    }

    /**
     * 获取边界当前值和最新值之间的差值
     *
     * @param boundaires 当前笔迹数据坐标集合
     * @return 当前最大长宽中的最大值
     */
    public float getWriteDistance(@NonNull List<OID_DOT_VAL> boundaires) {
        // Only the first and last points are used, not the whole set. For example, first (10,5)
        // and last (40,25) give dx 30 and dy 20, so the result is 30.
        if (boundaires.size() == 0) {
            return 0;
        }

        OID_DOT_VAL left = boundaires.get(0);
        OID_DOT_VAL right = boundaires.get(boundaires.size() - 1);
        return Math.max(Math.abs(right.getX_val() - left.getX_val()), Math.abs(right.getY_val() - left.getY_val()));
    }

    /**
     * 计算两点间距离
     */
    private double getDistance(StrokeXYInfo left, StrokeXYInfo right) {
        // Gives the straight-line distance rounded half up to two decimals; (0,0) to (1,1) gives
        // sqrt(2) = 1.4142…, which becomes 1.41. A null point gives 0.0.
        if (left == null || right == null) return 0.0;

        double distance = Math.sqrt(Math.abs(right.getX() - left.getX()) * Math.abs(right.getX() - left.getX())
                + Math.abs(right.getY() - left.getY()) * Math.abs(right.getY() - left.getY()));

        // new BigDecimal(double) keeps the exact binary value, and the rounding to two places
        // happens in setScale.
        BigDecimal b = new BigDecimal(distance);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*返回的是小数点后2位的精度，保留2位数*/
    }

    /**
     * 计算两点间距离
     */
    private double getDistance(XYInfo left, XYInfo right) {
        // Same calculation and rounding as the StrokeXYInfo overload, but for XYInfo points.
        if (left == null || right == null) return 0.0;

        double distance = Math.sqrt(Math.abs(right.getX() - left.getX()) * Math.abs(right.getX() - left.getX())
                + Math.abs(right.getY() - left.getY()) * Math.abs(right.getY() - left.getY()));

        BigDecimal b = new BigDecimal(distance);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();/*返回的是小数点后2位的精度，保留2位数*/
    }


//  =======================文件保存操作===========================================================

    public AppExecutors appExecutors = new AppExecutors();

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveToLocal(String content, CallBack callback) {
    }

    public synchronized void saveFileToLocal(String content, String filePath, String fileName) {
        saveFileToLocal(content, filePath, fileName, false);
    }

    public synchronized void saveFileToLocal(String content, String filePath, String fileName, boolean appendNextLine) {
        // Without the write permission it returns silently and writes nothing. The permission is
        // checked against HcBle's context, not the cached context field.
        int r = ContextCompat.checkSelfPermission(HcBle.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (r != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is built by plain concatenation, so filePath must end with a separator, as
            // the paths from getRootFilePath and createFileDir do.
            File file = new File(filePath + fileName);

            if (!file.exists()) {
                file.createNewFile();
            }
            // Append mode is on, so both overloads add to an existing file and never truncate it.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            // The content is written in GBK encoding; the optional line break uses the platform
            // line separator.
            fileOutputStream.write(content.getBytes("gbk"));
            if (appendNextLine) {
                fileOutputStream.write(System.getProperty("line.separator").getBytes());
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            }
        } catch (Exception e) {
            // Any failure is only printed; the caller gets no result or exception.
            e.printStackTrace();
        }
    }
}
