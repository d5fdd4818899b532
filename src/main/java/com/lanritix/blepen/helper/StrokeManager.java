/*
 * Records what a Bluetooth pen sends (raw packets, per-stroke dot lists and stroke items) and
 * writes them as files under the app's external files directory, in a folder per connection built
 * from its start time and device name. One process-wide instance holds mutable state that callers
 * share: the current noise, filter and report strokes, the origin-packet list, the connection info
 * and the directory strings. A stroke is opened with createStrokeInfo or
 * createStrokeInfoForReport, filled through the XY methods, then closed with setStrokeInfo or
 * setStrokeUpInfo, and localPolicy decides which of the noise and filter copies are created and
 * saved. Most writes run on the disk executor and append GBK text with one JSON record per line,
 * while the decode helpers turn stored strokes into StrokeData through WriteCodeDecoder.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.bean.base.StrokeInfo;
import com.lanritix.blepen.bean.base.StrokeXYInfo;
import com.lanritix.blepen.bean.data.BleOriginData;
import com.lanritix.blepen.bean.data.BlePenConnectInfo;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.paper.PointInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.interfaces.CallBack;
import com.lanritix.blepen.interfaces.OnBlePenInfoCallBack;
import com.lanritix.blepen.interfaces.OnLoadLocalPaperListener;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 笔画
 */
public class StrokeManager {

    public static final String TAG = "StrokeManager";

    /**
     * Folder name passed to getExternalFilesDir, so every path built here sits under the app's
     * external files area.
     */
    public final String DIR_ROOT_NAME = "AppData";

    /**
     * Subfolder of the root that holds the per-day connection folders (through getDIR_DATA) and
     * the paper-info file.
     */
    public final String DIR_DATA_NAME = "data";

    /**
     * Subfolder inside each connection's DIR_BASE where the origin, noise, filter and stroke-item
     * files are appended.
     */
    public final String DIR_STROKE_NAME = "StrokeData";

    /**
     * Paper-info file kept directly in the data folder; savePaperInfoToLocal replaces it and
     * getLocalPaperInfo reads it back.
     */
    public final String FILE_PAPER_INFO = "supportPaper.json";

    /**
     * 当前连接设备的文件路径
     */
    public String DIR_FILE = "";
    /**
     * 当前连接设备的基础文件路径
     */
    public String DIR_BASE = "";

    /**
     * 当前数据存储路径
     */
    public String DIR_DATA = "";

    /**
     * 原始返回数据
     */
    public final String FILE_STROKE_ORIGIN = "1_origin.txt";

    /**
     * 接口返回时的原始数据
     */
    public final String FILE_STROKE_NOISE = "2_noise.json";

    /**
     * 过滤之后的数据
     */
    public final String FILE_STROKE_FILTER = "3_filter.json";

    /**
     * Appended by saveStrokeItem, one JSON STROKE_ITEM per line.
     */
    public final String FILE_STROKE_DATA = "stroke.jsonStroke";

    /**
     * Timestamp pattern for dateString, the per-save subfolder used by saveToLocal and
     * createFileDir.
     */
    public final String pattern = "yyyy-MM-dd_HH-mm-ss-SSS";

    /**
     * Day part of the connection folder built in setBlePenConnectInfo.
     */
    public final String patternDay = "yyyy-MM-dd";

    /**
     * Time-of-day part that gives each connection its own folder below the device name, so two
     * connections of one device on one day stay apart.
     */
    public final String patternTime = "HH-mm-ss-SSS";

    /**
     * Subfolder name ending in a separator, appended by createFileDir; it stays empty until
     * saveToLocal or getFilterFileName fills it, and createFileDir then returns the bare dirName
     * folder.
     */
    public String dateString = "";

    /**
     * Version put into saved file names as _V plus the number; getFilterFileName treats 0 as unset
     * and fetches it from BleManagerHelper.
     */
    public int protocolVersion = 0;

    /**
     * When false, createStrokeInfoForReport builds nothing and setStrokeUpInfo stops right after
     * storing the sequence numbers.
     */
    public boolean shouldReport = false;

    public String pathStrokeFilter = "";

    public String strokeFilterName = "";

    /**
     * 本地存储
     * -1 :不存
     * 0 :原始数据和过滤后的数据都存
     * 1 :原始报文
     * 2 :原始笔画数据
     * 3 :过滤后的数据
     *
     */
    public int localPolicy = 0;

    /**
     * 原始笔画数据
     */
    public StrokeInfo strokeInfoForNoise;
    /**
     * 过滤之后的笔画数据
     */
    public StrokeInfo strokeInfoForFilter;

    /**
     * 笔画数据
     */
    public StrokeInfo strokeInfoForReport;

    /**
     * 原始报文
     */
    public List<BleOriginData> bleOriginDatas;

    /**
     * Last packet added by addBleOriginData; the same object is also the last entry of
     * bleOriginDatas.
     */
    public BleOriginData bleOriginData;

    /**
     * Strokes that saveToLocal writes as JSON lines; clear empties the list but keeps the
     * instance.
     */
    public List<StrokeInfo> strokeInfos;

    public List<StrokeInfo> strokeInfosReport;

    /**
     * Connection whose start time and device name set DIR_FILE and DIR_BASE; addOriginData stores
     * nothing while it is null.
     */
    public BlePenConnectInfo blePenConnectInfo;

    /**
     * Supplies the disk executor for writes and the main-thread executor for callbacks.
     */
    public AppExecutors appExecutors = new AppExecutors();

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile StrokeManager INSTANCE;

    /**
     * Set by init; getRootFilePath falls back to HcBle's context when it is still null.
     */
    public Application context;

    /**
     * Lazily creates the executors so callers never get null.
     */
    public AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    /**
     * Builds the root path ending in a separator; getExternalFilesDir also creates the AppData
     * folder when it is missing.
     */
    public String getRootFilePath(){
        if (context == null){
            context = HcBle.getInstance().getContext();
        }
        return context.getExternalFilesDir(DIR_ROOT_NAME).getAbsolutePath() + File.separator;
    }

    /**
     * Appends a folder name and a separator, e.g. passing "data" gives the root path followed by
     * data and a separator.
     */
    public String getRootFilePath(String s){
        return getRootFilePath() + s + File.separator;
    }

    /**
     * Folder holding supportPaper.json; getDIR_DATA builds the same path for the per-day
     * connection folders.
     */
    public String getRootStrokeFile(){
        return getRootFilePath(DIR_DATA_NAME);
    }

    /**
     * 获取原始数据本地存储的路径
     *
     * @return
     */
    public String getStrokeDataDir() {
        // Only points at the connection's folder after setBlePenConnectInfo has set DIR_BASE;
        // every stroke file writer in this class uses this folder.
        return DIR_BASE + DIR_STROKE_NAME + File.separator;
    }

    public String getDIR_FILE() {
        return DIR_FILE;
    }

    public String getDIR_BASE() {
        return DIR_BASE;
    }

    /**
     * Same base with an extra subfolder, ending in a separator.
     */
    public String getDIR_BASE(String dirDataName) {
        return DIR_BASE + dirDataName + File.separator;
    }

    public String getDIR_DATA() {
        // Computed once and cached; the per-day and per-device folders are built on top of it.
        if (TextUtils.isEmpty(DIR_DATA)) {
            DIR_DATA = getRootFilePath(DIR_DATA_NAME);
        }
        return DIR_DATA;
    }

    public BleOriginData getBleOriginData() {
        return bleOriginData;
    }

    /**
     * Creates the list on first use so callers can add to it directly.
     */
    public List<BleOriginData> getBleOriginDatas() {
        if (bleOriginDatas == null) {
            bleOriginDatas = new ArrayList<>();
        }
        return bleOriginDatas;
    }

    public StrokeInfo getStrokeInfoForNoise() {
        return strokeInfoForNoise;
    }

    public BlePenConnectInfo getBlePenConnectInfo() {
        return blePenConnectInfo;
    }

    public StrokeManager() {}

    /**
     * Stores the application context used for paths; without it getRootFilePath relies on HcBle's
     * context.
     */
    public void init(Application application) {
        this.context = application;
    }

    /**
     * Resets the noise and filter strokes and empties the stroke and packet lists in place, so a
     * list already handed out by getBleOriginDatas stays the same object but empty;
     * strokeInfoForReport, the connection info and the paths are left as they are.
     */
    public void clear() {
        strokeInfoForNoise = null;
        strokeInfoForFilter = null;
        if (strokeInfos != null) {
            strokeInfos.clear();
        }
        if (bleOriginDatas != null) {
            bleOriginDatas.clear();
        }
    }

    /**
     * 清空当前设备已保存的文件
     */
    public void clearStrokeInfo() {
        // Removes the current connection's StrokeData folder through deleteFile.
        File file = new File(getStrokeDataDir());
        deleteFile(file);
    }

    /**
     * 删除固定参数下的文件
     */
    public void clearStrokeInfo(String dirDataName) {
        // Targets a file or folder named dirDataName inside the StrokeData folder.
        File file = new File(getStrokeDataDir() + dirDataName);
        deleteFile(file);
    }

    /**
     * A plain file is deleted directly; for a folder, delete is called on each direct entry and
     * then on the folder itself, and no delete result is checked.
     */
    private void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; both null and empty go straight to deleting
            // the folder.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i =0; i <files.length; i++){
                files[i].delete();
            }
            file.delete();
        }
    }

    /**
     * 创建实例
     *
     * @return
     */
    public static StrokeManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (StrokeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StrokeManager();
                }
            }
        }
        return INSTANCE;
    }

    //Start Region:原始字节数据逻辑

    /**
     * 保存原始字节数据
     */
    public void addOriginData(byte[] bytes) {
        // Only policies 0 and 1 keep raw packets.
        if (localPolicy == 0 || localPolicy == 1){
            if (bytes == null || bytes.length == 0) {
                return;
            }
            // Without connection info there is no per-connection folder yet, so the packet is
            // dropped.
            if (blePenConnectInfo == null) {
                return;
            }
            // Hex text is appended to 1_origin.txt on the disk thread through the overload with
            // flag false, so no line separator is added between packets.
            getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    saveFileToLocal(HexUtil.formatHexString(bytes), getStrokeDataDir(), FILE_STROKE_ORIGIN);
                }
            });
        }
    }

    /**
     * Stores a new list holding the packet's bytes, so later changes to the caller's list do not
     * alter what is kept; the copy becomes both the current packet and the last list entry.
     */
    public void addBleOriginData(BleOriginData originData){
        if (originData == null){
            return;
        }
        if (bleOriginDatas == null){
            bleOriginDatas = new ArrayList<>();
        }
        BleOriginData bleOriginData = new BleOriginData();
        bleOriginData.byteList = new ArrayList<>(originData.byteList);
        this.bleOriginData = bleOriginData;
        bleOriginDatas.add(bleOriginData);
    }

    private void saveOriginByteData() {

    }

    /**
     * A null argument leaves the previous connection and paths in place.
     */
    public void setBlePenConnectInfo(BlePenConnectInfo info) {
        if (info == null) {
            return;
        }
        this.blePenConnectInfo = info;
        // date and time each end with a separator before more are added. The layout is data dir,
        // then yyyy-MM-dd, then device name, then HH-mm-ss-SSS.
        String date = DateFormatUtil.getDate(patternDay, info.getConnectStartTime()) + File.separator;
        String time = DateFormatUtil.getDate(patternTime, info.getConnectStartTime()) + File.separator;
        DIR_FILE = getDIR_DATA() + date + File.separator;
        // getStrokeDataDir builds on DIR_BASE, so every later stroke file goes below this
        // connection's folder.
        DIR_BASE = DIR_FILE + info.getDeviceName() + File.separator + time + File.separator;
    }

    public void setProtocolVersion(int version) {
        this.protocolVersion = version;
    }

    public void setShouldReport(boolean shouldReport) {
        this.shouldReport = shouldReport;
    }

    /**
     * 保存原始信息到的文件
     *
     * @param content
     * @param dirName
     * @param fileName
     */
    public void saveFileContent(String content, String dirName, String fileName) {
        // Unlike saveFileToLocal, this overwrites the file and makes no permission check; the
        // folder comes from createFileDir, so it includes dateString.
        String dir = createFileDir(dirName);
        File file = new File(dir + fileName);
        try {
            if (!file.exists()){
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Text is stored as GBK bytes, the same charset inputStream2String reads with.
                fos.write(content.getBytes("gbk"));
                fos.flush();
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    //End Region：原始字节数据逻辑

    //Start Region:原始笔画坐标逻辑

    /**
     * 建立笔画信息
     */
    public void createStrokeInfo(long recvTimeSec, long recvTimeUSec,long historyStrokCount) {
        // Policy 1 creates neither stroke and policies 2 and 3 create one each; the stroke not
        // created keeps whatever it held before, which is null after clear.
        switch (localPolicy) {
            case 0: {
                strokeInfoForNoise = new StrokeInfo(recvTimeSec, recvTimeUSec);
                strokeInfoForFilter = new StrokeInfo(recvTimeSec, recvTimeUSec);
            }
            break;
            case 1: {
                //数据不处理
            }
            break;
            case 2: {
                strokeInfoForNoise = new StrokeInfo(recvTimeSec, recvTimeUSec);
            }
            break;
            case 3: {
                strokeInfoForFilter = new StrokeInfo(recvTimeSec, recvTimeUSec);
            }
        }
        // Each non-null stroke gets the history flag and count, e.g. a count of 5 sets true and 5,
        // a count of 0 sets false and 0; the long count is cast to int.
        if (strokeInfoForNoise != null) {
            strokeInfoForNoise.setHistoryStroke(historyStrokCount > 0);
            strokeInfoForNoise.setNumberHistoryStroke((int) historyStrokCount);
        }
        if (strokeInfoForFilter != null) {
            strokeInfoForFilter.setHistoryStroke(historyStrokCount > 0);
            strokeInfoForFilter.setNumberHistoryStroke((int) historyStrokCount);
        }
    }

    /**
     * Policies 0 and 3 collect filtered dots; a dot is dropped when no filter stroke exists.
     */
    public void createStrokeXYInfoForFilter(int xVal, int yVal, int pressureVal, int time) {
        if (localPolicy == 0 || localPolicy == 3) {
            createStrokeXYInfo(strokeInfoForFilter, xVal, yVal, pressureVal, time);
        }
    }

    /**
     * Policies 0 and 2 collect raw dots into the noise stroke.
     */
    public void createStrokeXYInfo(int xVal, int yVal, int pressureVal, int time){
        if (localPolicy == 0 || localPolicy == 2) {
            createStrokeXYInfo(strokeInfoForNoise, xVal, yVal, pressureVal, time);
        }

    }

    /**
     * A null stroke means createStrokeInfo did not create it under the current policy, so the dot
     * is skipped.
     */
    private void createStrokeXYInfo(StrokeInfo strokeInfo,  int xVal, int yVal, int pressureVal, int time) {
        if (strokeInfo == null) {
            return;
        }
        strokeInfo.getDotArray().add(new StrokeXYInfo(xVal, yVal, pressureVal, time));
    }

    /**
     * 建立最终写码信息
     */
    public void setStrokeInfo(int pointNum, int strokeSequence) {
        // Closes the stroke: each kept copy gets the point count and sequence and is appended to
        // its own file, 2_noise.json or 3_filter.json.
        if (localPolicy == 0 || localPolicy == 2) {
            saveStrokeInfo(strokeInfoForNoise, pointNum, strokeSequence, FILE_STROKE_NOISE);
        }
        if (localPolicy == 0 || localPolicy == 3) {
            saveStrokeInfo(strokeInfoForFilter, pointNum, strokeSequence, FILE_STROKE_FILTER);
        }
    }

    public void setStrokeInfoUp(int pointNum, int strokeSequence) {
        // Expects strokeInfoForNoise to be non-null; unlike setStrokeInfo it ignores localPolicy,
        // only sets the two numbers and saves nothing.
        strokeInfoForNoise.setPenStrokeSeq(pointNum);
        strokeInfoForNoise.setStrokeSequence(strokeSequence);
    }

    /**
     * 过滤后设置页码
     * @param page
     */
    public void setFilterPageCode(int page){
        // The page is set only when filtered strokes are kept.
        if (localPolicy == 0 || localPolicy == 3) {
            if (strokeInfoForFilter == null){
                return;
            }
            strokeInfoForFilter.setPage(page);
        }
    }

    /**
     * 过滤后为所有点设置码值
     */
    public void updateStrokeXYInfoForFilter(int codeVal){
        // Does not look at localPolicy; it acts whenever a filter stroke with dots exists.
        if (strokeInfoForFilter == null){
            return;
        }
        if (strokeInfoForFilter.getDotArray().size()==0){
            return;
        }
        int size = strokeInfoForFilter.getDotArray().size();
        for (int i = 0;i<size;i++) {
            // Every dot gets the same code value, and the stroke's code page is set to it as well.
            strokeInfoForFilter.getDotArray().get(i).setCodeVal(codeVal);
        }
        strokeInfoForFilter.setCodePage(codeVal);
    }

    private void saveStrokeInfo(final StrokeInfo strokeInfo, final int pointNum, final int strokeSequence, final String fileName) {
        if (strokeInfo == null) {
            return;
        }
        strokeInfo.setPenStrokeSeq(pointNum);
        strokeInfo.setStrokeSequence(strokeSequence);
        // The numbers are always set on the stroke, but the file is written only when the
        // parameter config enables stroke saving.
        boolean saveStroke = HcBle.getInstance().getParameterConfig().isSaveStrokeData();
        if (saveStroke) {
            // Serialised on the caller's thread, so dots added to the same object afterwards
            // cannot change the text written on the disk thread.
            final String json = GsonFactory.getGson().toJson(strokeInfo);
            getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // flag true appends a line separator, giving one JSON stroke per line.
                    saveFileToLocal(json, getStrokeDataDir(), fileName, true);
                }
            });
        }
    }

    //End Region：原始笔画坐标逻辑

    //Start Region:点云上传

    public void setStrokeUpInfo(final int pointNum, final int strokeSequence, final long lastStrokeDurationMs){
        // Sequence numbers are stored even when reporting is off.
        if (strokeInfoForReport == null){
            return;
        }
        strokeInfoForReport.setPenStrokeSeq(pointNum);
        strokeInfoForReport.setStrokeSequence(strokeSequence);
        if (!shouldReport){
            return;
        }
        if (BleManagerHelper.getInstance().getBlePenConnectInfo() == null){
            return;
        }
        // The length accumulates on the connection info across strokes.
        double strokeLength = BleManagerHelper.getInstance().getBlePenConnectInfo().getStrokeLength();
        double strokeDistance = 0d;
        // Copies the dot list so the loop works on a snapshot of the report stroke.
        List<StrokeXYInfo> dotArray = new ArrayList<>(strokeInfoForReport.getDotArray());
        List<StrokeXYInfo> strokeXYInfos = dotArray;
        for (int i = 0; i < dotArray.size(); i++) {
            // The loop stops once i + 1 reaches size, so every neighbouring pair is summed. With
            // 4 dots (0,1), (1,2) and (2,3) are summed, and with fewer than 2 dots the distance
            // stays 0.
            if (i + 1 >= dotArray.size()){
                break;
            }
            // Each segment's length is divided by 32 and multiplied by 1.905; e.g. two dots 64
            // apart add 64 / 32 * 1.905 = 3.81.
            strokeDistance += getDistance(dotArray.get(i),dotArray.get(i + 1)) / 32d * 1.905f;
        }
        strokeLength += strokeDistance;
        strokeLength = BleHCUtil.getInstance().getDouble2(strokeLength);
        BleManagerHelper.getInstance().getBlePenConnectInfo().setStrokeLength(strokeLength);
        // A stroke whose scaled length is below 3 still adds to the total but goes no further; the
        // 3.81 example passes.
        if (strokeDistance < 3){
            return;
        }
        BleManagerHelper.getInstance().getBlePenInfo(new OnBlePenInfoCallBack() {
            @Override
            public void onGetBlePenInfo(BlePenInfo blePenInfo) {
                // pointNum is used as is for device types whose upper-cased name contains H,
                // otherwise two thirds of it; e.g. pointNum 30 gives 20.
                double deviceTypeLength = pointNum;
                if (!blePenInfo.getDeviceType().toUpperCase().contains("H")){
                    deviceTypeLength = pointNum * 2.0 / 3.0;
                }
                BleHCUtil.getInstance().getDouble2(strokeXYInfos.size() / deviceTypeLength);
            }
        });
    }

    /**
     * Euclidean distance rounded half-up to two decimals; a null point counts as 0, and (0,0) to
     * (3,4) gives 5.0.
     */
    private double getDistance(StrokeXYInfo p1, StrokeXYInfo p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        double distance = Math.sqrt(Math.abs(p2.getX() - p1.getX()) * Math.abs(p2.getX() - p1.getX())
                + Math.abs(p2.getY() - p1.getY()) * Math.abs(p2.getY() - p1.getY()));
        BigDecimal bigDecimal = new BigDecimal(distance);
        distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return distance;
    }

    private double getDistance(XYInfo p1,XYInfo p2){
        if (p1 == null || p2 == null) {
            return 0;
        }
        double distance = Math.sqrt(Math.abs(p2.getX() - p1.getX()) * Math.abs(p2.getX() - p1.getX())
                + Math.abs(p2.getY() - p1.getY()) * Math.abs(p2.getY() - p1.getY()));
        BigDecimal bigDecimal = new BigDecimal(distance);
        distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return distance;
    }

    /**
     * Dots are collected only while a report stroke exists, i.e. after createStrokeInfoForReport
     * ran with shouldReport true.
     */
    public void setStrokeMoveInfo(int xVal, int yVal, int pressureValue, int time){
        if (strokeInfoForReport == null){
            return;
        }
        strokeInfoForReport.getDotArray().add(new StrokeXYInfo(xVal,yVal,pressureValue,time));
    }

    /**
     * Replaces the previous report stroke; when shouldReport is false the old one stays, so later
     * move dots still go to it.
     */
    public void createStrokeInfoForReport(long recvTimeSec, long recvTimeUSec,long historyStrokeCount){
        if (shouldReport) {
            this.strokeInfoForReport = new StrokeInfo(recvTimeSec, recvTimeUSec);
            strokeInfoForReport.getDotArray().clear();
            strokeInfoForReport.setNumberHistoryStroke((int) historyStrokeCount);
        }
    }

    //End Region:点云上传

    //Start Region:数据转换

    /**
     * 转换为写码信息
     *
     * @return
     */
    public StrokeData decodeStrokeInfo(StrokeInfo strokeInfo) {
        // A null or dotless stroke gives null without calling the decoder.
        if (strokeInfo == null || strokeInfo.getDotArray().size() == 0) {
            return null;
        }
        return WriteCodeDecoder.getInstance().decode(strokeInfo);
    }

    /**
     * 转换为写码列表信息
     *
     * @return
     */
    public List<StrokeData> decodeStrokeInfos(List<StrokeInfo> strokeInfos) {
        // Always returns a list; unlike decodeStrokeInfo it passes every entry to the decoder,
        // empty ones included, so the result has one entry per input.
        List<StrokeData> strokeDatas = new ArrayList<>();
        if (strokeInfos == null || strokeInfos.size() == 0) {
            return strokeDatas;
        }
        for (StrokeInfo strokeInfo : strokeInfos) {
            strokeDatas.add(WriteCodeDecoder.getInstance().decode(strokeInfo));
        }
        return strokeDatas;
    }

    //End Region：数据转换

    /**
     * 创建文件存放文件夹
     *
     * @return
     */
    public String createFileDir(String dirName) {
        // dateString ends in a separator and the empty case ends in the folder's separator, so
        // either way callers can append a file name directly.
        String path = getRootFilePath(dirName) + dateString;
        File file = new File(path);
        try {
            if (!file.exists()) {
                // mkdirs creates missing parent folders too; its result is not checked.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Serialises with the Gson chosen for the region, then appends the JSON line to
     * stroke.jsonStroke on the disk thread.
     */
    public void saveStrokeItem(final STROKE_ITEM strokeItem, int region) {
        if (strokeItem == null){
            return;
        }
        final String content = GsonFactory.getGson(region).toJson(strokeItem);
        getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                saveFileToLocal(content, getStrokeDataDir(), FILE_STROKE_DATA,true);
            }
        });
    }

    /**
     * Hands the item to FilterNoiseApi; this class stores nothing from it.
     */
    public void parseStrokeItem(STROKE_ITEM strokeItem) {
        FilterNoiseApi.getInstance().fusionStroke(strokeItem);
    }

    /**
     * Takes the larger of the x and y spans between first and last dot, ignoring the dots in
     * between; e.g. (10,20) to (40,25) gives max(30,5) = 30.
     */
    public float getWriteDistance(@NonNull List<OID_DOT_VAL> oid_dotList) {
        if (oid_dotList.size() == 0) {
            return 0;
        }
        OID_DOT_VAL startDot = oid_dotList.get(0);
        OID_DOT_VAL endDot = oid_dotList.get(oid_dotList.size() - 1);
        float distance = Math.max(Math.abs(endDot.getX_val() - startDot.getX_val()),
                Math.abs(endDot.getY_val() - startDot.getY_val()));
        return distance;
    }

    /**
     * Three outcomes: the local decoder, the WriteCodeDecoder instance, or, when decoding is off,
     * an XYInfo that copies the raw x and y into both coordinate pairs and the code value into
     * both page slots, with no paper info.
     */
    public PaperXYInfo getPaperXYInfo(OID_DOT_VAL item, int codeVal, boolean rectify) {
        PointInfo pointInfo = new PointInfo(item.getX_val(), item.getY_val(), codeVal, item.getCur_pressure_val(),
                item.getTime(), item.getDotStatus());
        PaperXYInfo paperXYInfo;
        if (HcBle.getInstance().getParameterConfig().isShouldDecode()) {
            if (HcBle.getInstance().getParameterConfig().isLocalDecode()) {
                paperXYInfo = WriteCodeDecoder.localDecoder(pointInfo, rectify);
            } else {
                paperXYInfo = WriteCodeDecoder.getInstance().decode(pointInfo, rectify);
            }
        } else {
            XYInfo xyInfo = new XYInfo(pointInfo.getX(), pointInfo.getY(), pointInfo.getX(),
                    pointInfo.getY(), pointInfo.getPage(), pointInfo.getPage(), pointInfo.getDotStatus(),
                    pointInfo.getPressureValue(), item.getTime());
            paperXYInfo = new PaperXYInfo(null, xyInfo);
        }

        return paperXYInfo;
    }

    /**
     * Builds StrokeData from a stroke item, decoding each dot with its own code value and without
     * rectifying.
     */
    public StrokeData convert2StrokeData(STROKE_ITEM item) {
        StrokeData data = null;
        int codeVal = item.getPage_code();
        data = new StrokeData(item.getOffline_count(), item.getStroke_start_times_s(),
                item.getStroke_start_times_ms(), codeVal);
        int size = item.getStroke_dot_array().size();
        data.setStrokeSequence(item.getSequence());
        data.setPenStrokeSeq(item.getDot_count());
        // Status is set by position, replacing the dot's own: first DOWN, last UP, others MOVE; a
        // one-dot stroke gets DOWN because i == 0 is tested first.
        for (int i = 0; i < size; i++) {
            int page = item.getStroke_dot_array().get(i).getCode_val();
            PaperXYInfo paperXYInfo = getPaperXYInfo(item.getStroke_dot_array().get(i), page, false);
            // A null decode result skips the dot, while the position test still uses the original
            // index.
            if (paperXYInfo != null) {
                if (i == 0) {
                    paperXYInfo.getXyInfo().setDotStatus(DotStatus.DOWN);
                } else if (i == size - 1) {
                    paperXYInfo.getXyInfo().setDotStatus(DotStatus.UP);
                } else {
                    paperXYInfo.getXyInfo().setDotStatus(DotStatus.MOVE);
                }
                // Paper info and code page are overwritten for each dot, so the stroke ends with
                // the last decoded dot's values.
                data.setPaperInfo(paperXYInfo.getPaperInfo());
                data.getXyInfos().add(paperXYInfo.getXyInfo());
                data.setCodePage(paperXYInfo.getXyInfo().getPage());
            }
        }
        return data;
    }

    //Start Region:文件存储与提取

    @RequiresPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveToLocal(final String fileDir, final CallBack callBack) {
        // With no strokes nothing is written and the callback is not called.
        if (strokeInfos == null || strokeInfos.size() == 0) {
            return;
        }
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //stroke data
                dateString = DateFormatUtil.getDate(pattern, System.currentTimeMillis()) + File.separator;
                // Name is the first character of 2_noise.json plus the version, e.g. version 3
                // gives 2_V3.json, and origin packets then go to 1_V3.raw.
                String fileName = FILE_STROKE_NOISE.substring(0, 1) + "_V"+ protocolVersion + ".json";
                saveFileContent(strokeListToRawData(strokeInfos), fileDir, fileName);

                if (bleOriginDatas!=null && bleOriginDatas.size()>0){
                    String originPath = FILE_STROKE_ORIGIN.substring(0, 1) + "_V"+ protocolVersion + ".raw";
                    saveFileContent(bleOriginDataToString(bleOriginDatas),fileDir,originPath);

                }
                
                if (callBack == null) {
                    return;
                }
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Called on the main thread with true once both files have been handled.
                        callBack.callBack(true);
                    }
                });
            }
        });
    }

    /**
     * Each packet's bytes become hex text, each two-character group then gets an 0x prefix and a
     * trailing space, and packets are separated by newlines; a null list gives an empty string.
     */
    public String bleOriginDataToString(List<BleOriginData> list){
        if(list == null){
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int j= 0; j <list.size();j++){
            byte[] data = new byte[list.get(j).byteList.size()];
            for (int i=0;i<list.get(j).byteList.size();i++){
                data[i] = list.get(j).byteList.get(i);
            }
            String contentHex = HexUtil.formatHexString(data);
            contentHex = contentHex.replaceAll("(.{2})", "0x$1 ");
            if(j!=0){
                stringBuilder.append("\n");
            }
            stringBuilder.append(contentHex);
        }
        return stringBuilder.toString();
    }

    /**
     * Appends without a line separator.
     */
    public synchronized void saveFileToLocal(final String content, final String fileDir, final String fileName) {
        saveFileToLocal(content, fileDir, fileName, false);
    }

    /**
     * Synchronized on the instance so appends from different threads do not interleave; returns
     * silently without WRITE_EXTERNAL_STORAGE.
     */
    public synchronized void saveFileToLocal(final String content, final String fileDir, final String fileName, final boolean flag) {
        boolean permission = ContextCompat.checkSelfPermission(HcBle.getInstance().getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            return;
        }
        try {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final String filePath = fileDir + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, so each call adds to the end of the file.
            try (FileOutputStream fos = new FileOutputStream(file, true)) {


                fos.write(content.getBytes("gbk"));
                if (flag) {
                    // flag adds the platform line separator after the content.
                    fos.write(System.getProperty("line.separator").getBytes());
                }
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file, makes no permission check and runs on the caller's thread; the callback
     * gets true after writing or false on any exception.
     */
    public void saveFileToLocal(final String content, final String fileDir, final String fileName, final CallBack callBack) {
        try {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final String filePath = fileDir + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes("gbk"));
            fos.flush();
            fos.close();
            if (callBack != null) {
                callBack.callBack(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(false);
            }
        }
    }

    /**
     * Parses one JSON StrokeInfo per newline-separated line; an exception stops parsing and
     * returns the strokes read so far.
     */
    public List<StrokeInfo> getStrokeListToRawData(String content) {
        List<StrokeInfo> strokeInfos = new ArrayList<>();
        try {
            StrokeInfo strokeInfo;
            String[] strings = content.split("\n");
            for (int i = 0; i < strings.length; i++) {
                strokeInfo = GsonFactory.getGson().fromJson(strings[i], StrokeInfo.class);
                strokeInfos.add(strokeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strokeInfos;
    }

    /**
     * Inverse of getStrokeListToRawData: one JSON stroke per line, joined by newlines with none
     * after the last.
     */
    public String strokeListToRawData(List<StrokeInfo> strokeInfos) {
        if (strokeInfos == null || strokeInfos.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strokeInfos.size(); i++) {
            if (i != 0) {
                sb.append("\n");
            }
            sb.append(GsonFactory.getGson().toJson(strokeInfos.get(i)));
        }
        return sb.toString();
    }


    /**
     * Takes effect from the next call; strokes already created keep their copies.
     */
    public void setLocalPolicy(int policy){
        this.localPolicy = policy;
    }

    /**
     * 过滤后关联的文件名称
     * @return
     */
    public String getFilterFileName(String paperType){
        // Fills dateString if no save has set it yet, so later createFileDir calls use this
        // timestamp.
        if (TextUtils.isEmpty(dateString)) {
            dateString = DateFormatUtil.getDate(pattern, System.currentTimeMillis()) + File.separator;
        }
        // 0 means not yet set; the version is then fetched and kept.
        if (protocolVersion == 0) {
            protocolVersion = BleManagerHelper.getInstance().getProtocolVersionInfo().getProtocolVersion();
        }
        // e.g. version 2 gives 3_V2.json.
        String fileName = FILE_STROKE_FILTER.substring(0, 1) + "_V" + protocolVersion + ".json";
        return fileName;
    }

    public void setFilterStrokePath(String strokePath){
        this.pathStrokeFilter = strokePath;
    }

    public void setStrokeFilterName(String strokeFilterName){
        this.strokeFilterName = strokeFilterName;
    }

    /**
     * Same check that saveFileToLocal makes.
     */
    private boolean hasWRPermission(){
        return ContextCompat.checkSelfPermission(HcBle.getInstance().getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without permission it returns without calling the listener.
     */
    public void getLocalPaperInfo(OnLoadLocalPaperListener onLoadLocalPaperListener) {
        if (!hasWRPermission()){
            return;
        }
        String filePath = getRootStrokeFile() + FILE_PAPER_INFO;

        final File file = new File(filePath);
        getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                if (file.exists()){
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        // On success the listener runs on the disk thread, while the missing-file
                        // and not-found paths post an empty string to the main thread.
                        String localPaperInfo = inputStream2String(fis);
                        if (onLoadLocalPaperListener != null) {
                            onLoadLocalPaperListener.localPaper(localPaperInfo);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        getAppExecutors().mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (onLoadLocalPaperListener != null) {
                                    onLoadLocalPaperListener.localPaper("");
                                }
                            }
                        });
                    }
                }else {
                    getAppExecutors().mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadLocalPaperListener != null) {
                                onLoadLocalPaperListener.localPaper("");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The old file is deleted first because saveFileToLocal appends; the rewrite then holds only
     * localPapers.
     */
    public void savePaperInfoToLocal(final String localPapers) {
        if (!hasWRPermission()){
            return;
        }
        getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                String localPaperFilePath = getRootStrokeFile() + FILE_PAPER_INFO;
                File localPaperFile = new File(localPaperFilePath);
                if (localPaperFile.exists()) {
                    localPaperFile.delete();
                }
                saveFileToLocal(localPapers, getRootStrokeFile(), FILE_PAPER_INFO);
            }
        });
    }

    /**
     * Reads GBK lines and appends a newline after each, so non-empty text always ends with one; a
     * read error returns what was read so far, and the stream is closed in every case.
     */
    public String inputStream2String(InputStream in) {
        if (in == null) {
            return null;
        }
        StringBuilder out = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "gbk"));
            out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append("\n");
            }
        } catch (Exception e) {
        } finally {
            closeIO(in);
        }
        return out != null ? out.toString() : null;
    }

    /**
     * 关闭流的逻辑
     *
     * @param closeables 流
     */
    public void closeIO(Closeable... closeables) {
        // A null array or no arguments does nothing; null entries are skipped and close errors
        // ignored so the remaining streams still close.
        if (null == closeables || closeables.length <= 0) {
            return;
        }
        for (Closeable cb : closeables) {
            try {
                if (null == cb) {
                    continue;
                }

                cb.close();
            } catch (IOException e) {
            }
        }
    }

    //End Region:文件存储


}
