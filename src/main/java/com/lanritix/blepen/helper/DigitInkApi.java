/*
 * Turns pen dots into SVG path fragments through a native library and keeps one growing SVG
 * document per paper and page. Live writing runs writeDown, then writeMove for each dot, then
 * writeUp. writeMove buffers dots and sends intermediate batches through drawDigitInk, and writeUp
 * sends the leftover batch and then the whole stroke. Each native result goes to doDigitInkStroke,
 * which rewrites its path elements, appends them to page buffers and posts them to the listener on
 * the main thread. A delayed Handler message then renders the page SVG on a background executor.
 * Page, paper, header and path state live on one shared singleton.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.S_STROKE_TIME;
import com.lanritix.blepen.bean.digitink.AreaInfo;
import com.lanritix.blepen.bean.digitink.DIGITINK_STROKE;
import com.lanritix.blepen.bean.digitink.DigitInkInfo;
import com.lanritix.blepen.bean.digitink.DigitInkParameter;
import com.lanritix.blepen.bean.digitink.OptimizeLevelEnum;
import com.lanritix.blepen.bean.digitink.sharp.Sharp;
import com.lanritix.blepen.bean.digitink.sharp.SharpPicture;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.interfaces.OnDigitInkListener;
import com.lanritix.blepen.interfaces.OnLoadSvgListener;
import com.lanritix.blepen.interfaces.OnPressureBaseChangeListener;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;
import com.lanritix.blepen.utils.BleSPUtil;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Singleton that holds all stroke, page and SVG state. Callers reach it through getInstance, and
 * init must supply the Application before setPressureBase can persist anything.
 */
public class DigitInkApi {

    public final String TAG = DigitInkApi.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DigitInkApi INSTANCE;

    public OnDigitInkListener onDigitInkListener;
    public OnLoadSvgListener onLoadSvgListener;
    public DIGITINK_STROKE digitInkStroke;
    /**
     * Starting parameters until a paper or area sets its own width and height through
     * setDigitInkParameter(PaperInfo).
     */
    public DigitInkParameter digitInkParameter = new DigitInkParameter(148, 210);
    /**
     * Set by writeMove and cleared by writeUp. mHandler skips rendering while it is true, so a
     * pending reload never runs mid-stroke.
     */
    public boolean isWriting;
    /**
     * Area origin taken from corner A in setAreaInfo. It is subtracted from every dot while
     * areaInfo is set.
     */
    public float offsetX;
    public float offsetY;
    public AreaInfo areaInfo;
    public Application context;
    public BleStartData bleStartData;
    public Sharp sharp;
    public final int DEFAULT_BASE = 1600;

    public OnPressureBaseChangeListener onPressureBaseChangeListener;

    public OptimizeLevelEnum optimizeLevelEnum = OptimizeLevelEnum.OPTIMIZE_MID_SPECIAL;
    /**
     * Optimisation level passed to the native call on every stroke. optimizeLevelEnum is only
     * stored and returned here.
     */
    public int level = 100;

    /**
     * Sliding window of recent dots used for intermediate drawing. It is trimmed to SIZE_SAVE_DOT
     * once it reaches SIZE_LIMIT_COUNT.
     */
    public List<OID_DOT_VAL> oid_dot_vals = new ArrayList<>();

    /**
     * Dot interval between intermediate draws, the cap on the dot window, and how many trailing
     * dots survive a trim.
     */
    public final int SIZE_DOT_ADD = 10;
    public final int SIZE_LIMIT_COUNT = 300;
    public final int SIZE_SAVE_DOT = 20;

    static {
        // Loads the native library once per class load. If it is missing, the native methods below
        // throw UnsatisfiedLinkError.
        System.loadLibrary("digitink-lib");
    }

    /**
     * Field initializers run before this body, so the DigitInkUtils made at its field is replaced
     * here. The replacement routes pressure values into setPressureBase.
     */
    public DigitInkApi() {
        initStrSvgHead();
        appExecutors = new AppExecutors();
        digitInkUtils = new DigitInkUtils();
        digitInkUtils.setOnPressureSetListener(new DigitInkUtils.OnPressureSetListener() {
            @Override
            public void pressureSet(int pressure) {
                setPressureBase(pressure);
            }
        });

    }

    /**
     * Dots received since the last intermediate draw. drawDigitInk and initSvgBaseStr reset it to
     * zero.
     */
    public int loadDotCount = 0;
    public float strokeWidth = 2f;
    public String strokeColor = "#000000";

    /**
     * Format template filled by initSvgBaseStr. %1$f takes the width and %2$f the height.
     */
    public String strSvgHead = "";
    public final String strSvgEnd = "</g></svg>";
    public int currentPage = 0;
    public String paperId = "";
    public int lastPage = 0;

    /**
     * Path elements from stroke-end results on the current page. loadSvg appends them to the page
     * buffer when it reloads that page.
     */
    public StringBuilder svgPath = new StringBuilder();
    /**
     * Every dot of the current stroke, kept for the whole-stroke pass in writeUp.
     */
    public List<OID_DOT_VAL> strokeInfos = new ArrayList<>();

    public static DigitInkApi getInstance() {
        if (INSTANCE == null) {
            synchronized (DigitInkApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DigitInkApi();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Application context) {
        this.context = context;
    }

    /**
     * Digitink Interface
     *
     * @param trajectory   笔迹点
     * @param isUpTheStop  是否抬笔
     * @param strokeTime   书写时间
     * @param digitinkPara 笔迹参数
     * @param level        优化级别
     * @return 笔迹参数
     */
    private native DIGITINK_STROKE digitInkInterface(List<OID_DOT_VAL> trajectory, boolean isUpTheStop,
                                                    S_STROKE_TIME strokeTime, DIGITINK_STROKE digitinkPara, int level);

    /**
     * Digitink Interface Set Parameter
     *
     * @param DigitInkPara 笔迹参数
     */
    private native void digitInkParameterSet(DigitInkParameter DigitInkPara);

    /**
     * Seeds the native call with a fresh DIGITINK_STROKE carrying the current strokeWidth and
     * strokeColor, plus the current level. It logs the elapsed milliseconds.
     */
    public DIGITINK_STROKE digitInkStroke(List<OID_DOT_VAL> trajectory, boolean isUpTheStop,
                                          S_STROKE_TIME strokeTime) {
        long l1 = System.currentTimeMillis();
        DIGITINK_STROKE dataPath = digitInkInterface(trajectory, isUpTheStop, strokeTime,
                new DIGITINK_STROKE(strokeWidth, strokeColor), level);
        long l2 = System.currentTimeMillis();
        Log.i(TAG, "digitInkStroke:diffTime=> " + (l2 - l1));
        return dataPath;
    }


    /**
     * Sequence number given to live dots. writeDown resets it, so the first dot of a stroke gets
     * 1.
     */
    public int indexDot = 0;

    /**
     * Drops the dot when the paper id is unknown to WriteCodeDecoder.
     */
    public void doDigitInkStroke(String paperId, OID_DOT_VAL oid_dot_val) {
        PaperInfo paperInfo = getPaperInfo(paperId);
        if (paperInfo == null) {
            return;
        }
        writeMove(paperInfo, oid_dot_val);
    }

    public PaperInfo getPaperInfo(String paperId) {
        return WriteCodeDecoder.getInstance().getPaperInfoById(paperId);
    }


    /**
     * Resets per-stroke state. The previous native result is cleared, so a trim in writeMove has
     * nothing to re-post until a new result exists.
     */
    private void writeDown() {
        indexDot = 0;
        strokeInfos.clear();
        digitInkStroke = null;
    }

    public void writeDown(long beginS, long beginMs) {
        writeDown(new BleStartData(beginS, beginMs));
    }

    public void writeDown(long beginS, long beginMs, float strokeWidth, String strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        writeDown(new BleStartData(beginS, beginMs));
    }

    /**
     * A null start time falls back to the current time, split into two ints by getSplitTime.
     * drawDigitInk later reads bleStartData, so it must be set before dots are drawn.
     */
    public void writeDown(BleStartData beginS) {
        bleStartData = beginS;
        if (bleStartData == null) {
            long l = System.currentTimeMillis();
            int[] ints = BleHCUtil.getInstance().getSplitTime(l);
            bleStartData = new BleStartData(ints[0], ints[1]);
        }
        writeDown();
    }

    public OID_DOT_VAL getOID_DOT_VAL(float x, float y, int page, int pressureValue, long time) {
        indexDot += 1;
        return new OID_DOT_VAL(page, x, y, indexDot, pressureValue, time);
    }

    public OID_DOT_VAL getOID_DOT_VAL(XYInfo xyInfo) {
        indexDot += 1;
        return new OID_DOT_VAL(xyInfo.getPage(), xyInfo.getX(), xyInfo.getY(), indexDot, xyInfo.getPressureValue(), xyInfo.getTime());
    }

    /**
     * Ignored during offline transfer. isWriting is set before the null check, so even a null
     * sample holds back the delayed reload.
     */
    public void writeMove(PaperXYInfo paperXYInfo) {
        if (HcBle.getInstance().offLineDataStatus == OffLineDataStatus.TRANSITTING) {
            return;
        }
        isWriting = true;
        if (paperXYInfo == null) {
            return;
        }
        XYInfo xyInfo = paperXYInfo.getXyInfo();
        writeMove(paperXYInfo.getPaperInfo(),
                getOID_DOT_VAL(xyInfo.getX(), xyInfo.getY(), xyInfo.getPage(), xyInfo.getPressureValue(),
                        xyInfo.getTime()));
    }

    /**
     * Adds a live dot to the current stroke, keeps the page state current, and draws intermediate
     * results.
     */
    public void writeMove(PaperInfo paperInfo, OID_DOT_VAL oid_dot_val) {
        if (paperInfo != null) {
            paperId = paperInfo.getUserAppliedPaperId();
        }
        // Dots go into strokeInfos before the page check, so the final pass in writeUp still sees
        // dots from other pages.
        strokeInfos.add(oid_dot_val);
        // The first dot after writeUp fixes the page for this stroke. Dots with another page code
        // are buffered only in strokeInfos and are not drawn in between.
        if (lastPage == 0) {
            lastPage = oid_dot_val.getCode_val();
        }
        boolean isContinuousPage = lastPage == oid_dot_val.getCode_val();

        if (!isContinuousPage) {
            return;
        }

        // Without an area, the paper size drives the parameters. With an area, the dot object
        // itself is shifted, so the same shifted coordinates also appear in strokeInfos.
        if (areaInfo == null) {
            setDigitInkParameter(paperInfo);
        } else {
            // 偏移量
            oid_dot_val.setX_val(oid_dot_val.getX_val() - offsetX);
            oid_dot_val.setY_val(oid_dot_val.getY_val() - offsetY);
        }
        // Entering a new page rebuilds the SVG header, clears svgPath and resets loadDotCount.
        if (currentPage != oid_dot_val.getCode_val()) {
            initSvgBaseStr();
        }
        currentPage = oid_dot_val.getCode_val();

        oid_dot_vals.add(oid_dot_val);

        // Example: on the 300th dot, positions 280 to 299 are kept. The previous native result is
        // then posted again as a non-final, non-real result, so it reaches the listener without
        // touching any buffer.
        if (oid_dot_vals.size() >= SIZE_LIMIT_COUNT) {
            // 超过上限后只保留最后一部分数据
            List<OID_DOT_VAL> oid_dot_vals2 = new ArrayList<>(oid_dot_vals.subList(oid_dot_vals.size() - SIZE_SAVE_DOT, oid_dot_vals.size()));
            this.oid_dot_vals.clear();
            this.oid_dot_vals.addAll(oid_dot_vals2);
            if (digitInkStroke != null) {
                DIGITINK_STROKE s = this.digitInkStroke;
                doDigitInkStroke(s, false, currentPage, paperId, false);
            }
        }

        // Starting from zero, the 11th dot sees a count of 10 and triggers a draw. The draw resets
        // the count to 0, which then becomes 1, so the next draw comes on the 21st dot.
        if (loadDotCount == SIZE_DOT_ADD) {

            // 中间运算时把数据传递进去
            drawDigitInk(new ArrayList<>(oid_dot_vals), false);
        }
        loadDotCount++;
    }

    /**
     * 收笔清空
     */
    public void writeUp() {
        // Ends a live stroke. It is skipped during offline transfer, in the same way as writeMove.
        if (HcBle.getInstance().offLineDataStatus == OffLineDataStatus.TRANSITTING) {
            return;
        }
        isWriting = false;
        // Clearing lastPage lets the next stroke's first dot choose its page.
        lastPage = 0;
        // Leftover window dots get one more intermediate pass before the window is emptied.
        if (oid_dot_vals.size() > 0) {
            // 最后一次剩余数据
            drawDigitInk(new ArrayList<>(oid_dot_vals), false);
            oid_dot_vals.clear();
        }

        // With shouldcalcBase on, DigitInkUtils processes the full stroke with the current base
        // pressure and thickness flag before the final pass.
        if (shouldcalcBase) {
            digitInkUtils.calculationStroke(strokeInfos, getBasePressure(), digitInkParameter.isThickness());
        }
        // Final whole-stroke pass. Because isReal is false, its paths reach svgPath and the
        // listener, but not mpForSvg.
        drawDigitInk(new ArrayList<>(strokeInfos), true);

        strokeInfos.clear();
    }

    /**
     * Pushes the current parameters to the native side again, then lets DigitInkUtils refresh its
     * base when shouldcalcBase is set.
     */
    public void updateDeviceBase() {
        // 需要最新的配置灌进去
        setDigitInkParameter(digitInkParameter);
        if (shouldcalcBase) {
            if (digitInkUtils != null) {
                digitInkUtils.updateDeviceBase();
            }
        }
    }

    /**
     * Page SVG buffers keyed by getPageKey. Each buffer holds the header plus paths but no closing
     * tag; getPageSvgContent adds strSvgEnd.
     */
    public Map<String, StringBuffer> mpForSvg = new HashMap<>();

    public boolean isCompleteStroke = false;

    public void setCompleteStroke(boolean completeStroke) {
        isCompleteStroke = completeStroke;
    }

    /**
     * Posts to the main thread. The listener is read when the task runs, so a listener removed in
     * between is skipped.
     */
    private void callback(DigitInkInfo digitInkInfo, boolean isUpStroke, int page, String paperId, boolean isReal) {

        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (onDigitInkListener == null) return;
                onDigitInkListener.onDigitInk(digitInkInfo, isUpStroke, page, paperId, isReal);
            }
        });

    }

    public void clear() {
        rest();
        mpForSvg.clear();
    }

    /**
     * Example: paper "p1" and page 5 give the key "p1_5".
     */
    private String getPageKey(String paperId, int currentPage) {
        return paperId + "_" + currentPage;
    }


    /**
     * Handler() binds to the Looper of the thread that first builds the singleton. arg1 carries
     * the page and obj carries the paper id.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isWriting) {
                return;
            }
            loadSvg(msg.arg1, msg.obj.toString());
        }
    };

    private void drawDigitInk(List<OID_DOT_VAL> oid_dot_vals, boolean isUpStroke) {
        drawDigitInk(oid_dot_vals, isUpStroke, false);
    }

    /**
     * @param oid_dot_vals
     * @param isUpStroke   是否收笔
     * @param isReal       是否绘制真实count
     */
    private void drawDigitInk(List<OID_DOT_VAL> oid_dot_vals, boolean isUpStroke, boolean isReal) {
        // loadDotCount is reset even when the feature is disabled, so the intermediate cadence
        // restarts either way.
        loadDotCount = 0;
        if (!isEnabled()) {
            return;
        }
        // An empty batch only schedules a reload.
        if (oid_dot_vals.size() == 0) {
            loadSvgUp(currentPage, paperId);
            return;
        }

        // The list is copied before the native call. Start time comes from bleStartData, which
        // writeDown must have set.
        digitInkStroke = getInstance().digitInkStroke(new ArrayList<>(oid_dot_vals), isUpStroke, new S_STROKE_TIME((int) bleStartData.getBeginTimeS(), (int) bleStartData.getBeginTimeMS()));

        doDigitInkStroke(digitInkStroke, isUpStroke, currentPage, paperId, isReal);

    }

    /**
     * Runs the native call on the disk executor. Its result is always treated as a stroke end, so
     * paths go to svgPath and, when isReal is true, to the page buffer.
     */
    private void handleDigitInkInterface(List<OID_DOT_VAL> oid_dot_vals, String paperId, int codePage, boolean isUpStroke, int timeS, int timeMS, boolean isReal) {
        HcBle.getInstance().getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                DIGITINK_STROKE digitInkStroke = DigitInkApi.getInstance().digitInkStroke(oid_dot_vals, isUpStroke, new S_STROKE_TIME(timeS, timeMS));
                doDigitInkStroke(digitInkStroke, true, codePage, paperId, isReal);
            }
        });
    }

    /**
     * Both width and height appear in the size, the viewBox and the translate. Combined with the
     * 0.1 and -0.1 scale, this flips the y axis for the path data.
     */
    private void initStrSvgHead() {
        strSvgHead = "<?xml version=\"1.0\" standalone=\"no\"?>\n" +
                "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\"\n" +
                " \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">\n" +
                "<svg version=\"1.0\" xmlns=\"http://www.w3.org/2000/svg\"\n" +
                " width=\"%1$fpt\" height=\"%2$fpt\"  viewBox=\"0 0 %1$f %2$f\"\n" +
                " preserveAspectRatio=\"xMidYMid meet\">\n" +
                "<metadata>\n" +
                "Created by potrace 1.16, written by Example Labs 2001-2020\n" +
                "</metadata>\n" +
                "<g transform=\"translate(0.000000,%2$f) scale(0.100000,-0.100000)\">\n";
    }

    /**
     * Synchronized on the instance, as is the buffer creation in handleDigitInkInterface, so
     * appends to the same page buffer do not interleave.
     */
    private synchronized void doDigitInkStroke(DIGITINK_STROKE digitInkStroke, boolean isContinue, int pageCode, String paperId, boolean isReal) {
        if (digitInkStroke == null) {
            BleHCUtil.getInstance().log(TAG, "drawDigitInk: digitInkStroke is null");
            return;
        }

        // With an invalid app certificate, the result is dropped without a callback or reload.
        if (!CertificateManager.getInstance(HcBle.getInstance().getAppId()).isAppCertificateValid()) {
            return;
        }

        DigitInkInfo digitInkInfo = new DigitInkInfo(digitInkStroke.getWidth(),
                digitInkStroke.getHeight(),
                digitInkStroke.getStrokeWidth(),
                digitInkStroke.getColor());
        String key = getPageKey(paperId, pageCode);
        // Real results create the page buffer from the current svgBaseStr when none exists yet.
        if (isReal && !mpForSvg.containsKey(key)) {
            StringBuffer svgBuffer = new StringBuffer();
            svgBuffer.append(svgBaseStr);
            mpForSvg.put(key, svgBuffer);
        }
        if (isContinue) {
            digitInkInfo.getPathList().clear();
        }
        // Empty fragments are skipped; each remaining one is parsed with Jsoup and its path
        // elements are walked.
        for (String s : digitInkStroke.getPaths()) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }

            // 解析 SVG 片段并取出所有 path 元素
            Iterator<Element> iterator = Jsoup.parse(s).select("path").iterator();
            while (iterator.hasNext()) {
                Node element = iterator.next();
                // Newlines inside d become spaces and fill takes the stroke colour before each
                // element is serialised with outerHtml.
                String d = element.attr("d");
                element.attr("d", d.replace("\n", " "));
                element.attr("fill", digitInkStroke.getColor());
                String content = element.outerHtml();
                // Only stroke-end results are kept in svgPath and in the page buffer. Intermediate
                // results reach only the listener.
                if (isContinue) {
                    svgPath.append(content);

                    if (isReal) {
                        // The buffer can be removed between the check above and this point, for
                        // example by clear(key, cursor). In that case it is rebuilt from the
                        // header and the event is logged.
                        if (mpForSvg.get(key) == null) {
                            StringBuffer svgBuffer = new StringBuffer();
                            svgBuffer.append(svgBaseStr);
                            svgBuffer.append(content);
                            mpForSvg.put(key, svgBuffer);
                            Log.e(TAG, "doDigitInkStroke:mpForSvg error" + key);
                        } else {
                            mpForSvg.get(key).append(content);
                        }
                    }
                }
                digitInkInfo.getPathList().add(content);
            }
        }
        // The DigitInkInfo is posted once, after its path list holds every path of this result.
        if (!digitInkInfo.getPathList().isEmpty()) {
            callback(digitInkInfo, isContinue, pageCode, paperId, isReal);
        }
        // Each stroke end schedules a debounced reload of the page.
        if (isContinue) {
            loadSvgUp(pageCode, paperId);
        }
    }

    public DigitInkUtils digitInkUtils = new DigitInkUtils();
    public AppExecutors appExecutors;

    /**
     * A non-positive value only pushes the current parameters again. Otherwise the base is stored,
     * persisted per connected device name, pushed to native, and reported.
     */
    public void setPressureBase(int pressure) {
        if (pressure <= 0) {
            setDigitInkParameter(digitInkParameter);
            return;
        }
        digitInkParameter.setPressureBase(pressure);
        BleSPUtil.putInt(context, "key_pressure" + BleManagerHelper.getInstance().getBleDeviceConnectedName(), pressure);
        setDigitInkParameter(digitInkParameter);
        if (onPressureBaseChangeListener != null) {
            onPressureBaseChangeListener.onPressureBaseChange(pressure);
        }
    }

    /**
     * Removes one page's buffer; the key is built as in getPageKey.
     */
    public void clear(String key, int digitinkCursor) {
        mpForSvg.remove(getPageKey(key, digitinkCursor));
    }


    /**
     * Returns "" when the page has no buffer, otherwise the buffer closed with strSvgEnd.
     */
    public String getPageSvgContent(int digitinkCursor, String paperId) {
        StringBuffer stringBuffer = mpForSvg.get(getPageKey(paperId, digitinkCursor));
        if (stringBuffer == null) return "";
        return stringBuffer.toString() + strSvgEnd;
    }

    public String getCurrentSvgContent() {
        return getPageSvgContent(currentPage, paperId);
    }

    public String svgBaseStr = "";

    /**
     * Example: width 148 and height 210 format as 1480.000000 and 2100.000000. svgPath and
     * loadDotCount are also reset, so a new header always starts a clean path list.
     */
    public String initSvgBaseStr() {
        svgBaseStr = "";
        svgBaseStr = String.format(strSvgHead,
                digitInkParameter.getWidth() * 10, digitInkParameter.getHeight() * 10);
        svgPath = null;
        svgPath = new StringBuilder();
        loadDotCount = 0;
        return svgBaseStr;
    }


    public boolean isWriting() {
        return isWriting;
    }

    public void loadSvg() {
        loadSvg(getPageSvgContent(currentPage, paperId), currentPage, paperId, getOnLoadSvgListener());
    }

    public void loadSvg(int currentPage, String paperId) {
        loadSvg(getPageSvgContent(currentPage, paperId), currentPage, paperId, getOnLoadSvgListener());
    }

    /**
     * Strips the closing tag, then appends svgPath when the page is the current one; otherwise
     * svgPath is dropped. The rebuilt buffer replaces the page entry before rendering.
     */
    public void loadSvg(String svgContent, int currentPage, String paperId) {
        if (TextUtils.isEmpty(svgContent)) return;
        svgContent = svgContent.replace(strSvgEnd, "");
        StringBuffer stringBuffer = new StringBuffer(svgContent);
        if (this.currentPage == currentPage) {
            stringBuffer.append(svgPath);
        } else {
            svgPath = new StringBuilder();
        }
        this.currentPage = currentPage;
        this.paperId = paperId;
        mpForSvg.put(getPageKey(paperId, currentPage), stringBuffer);
        loadSvg(stringBuffer.toString() + strSvgEnd, currentPage, paperId, getOnLoadSvgListener());
    }

    /**
     * Parsing runs on the disk executor and the picture is delivered on the main thread. Parse
     * failures are printed and swallowed, so the listener gets no call.
     */
    public void loadSvg(final String svgContent, final int currentPage, final String paperId, final OnLoadSvgListener onLoadSvgListener) {
        if (TextUtils.isEmpty(svgContent)) return;
        this.onLoadSvgListener = onLoadSvgListener;
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sharp = Sharp.loadString(svgContent);
                    sharp.getSharpPicture(new Sharp.PictureCallback() {
                        @Override
                        public void onPictureReady(final SharpPicture picture) {

                            if (onLoadSvgListener == null) return;
                            //UI线程中执行
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadSvgListener.loadSvg(picture, svgContent, currentPage, paperId);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 笔压补偿、笔压增强是否需要自己计算and绘制数字水墨
    public boolean shouldcalcBase = false;

    /**
     * Controls whether writeUp and updateDeviceBase involve DigitInkUtils.
     */
    public void setNeedChangeBase(boolean needChangeBase) {
        this.shouldcalcBase = needChangeBase;
    }

    /**
     * Debounce: any pending reload is removed and a new one is posted 600 ms later. A burst of
     * strokes therefore yields one reload about 600 ms after the last. Nothing is scheduled
     * without a load listener.
     */
    private void loadSvgUp(int currentPage, String paperId) {
        if (onLoadSvgListener != null) {
            mHandler.removeMessages(0);
            Message message = new Message();
            message.what = 0;
            message.arg1 = currentPage;
            message.obj = paperId;
            mHandler.sendMessageDelayed(message, 600);
        }
    }

    /**
     * 重置数据
     */
    public void rest() {
        // Resets page, paper, counters and buffered dots. Saved page buffers in mpForSvg stay;
        // clear() also empties those.
        initSvgBaseStr();
        lastPage = 0;
        currentPage = 0;
        paperId = "";
        loadDotCount = 0;
        indexDot = 0;
        sharp = null;
        strokeInfos.clear();
        oid_dot_vals.clear();
    }

    public int getLevel() {
        return level;
    }

    public OptimizeLevelEnum getOptimizeLevelEnum() {
        return optimizeLevelEnum;
    }

    public void setOptimizeLevel(int level) {
        this.level = level;
    }

    public void setOptimizeLevelEnum(OptimizeLevelEnum optimizeLevelEnum) {
        this.optimizeLevelEnum = optimizeLevelEnum;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Both the app config and the parameter config must enable digital ink; the second is read
     * only when the first allows it.
     */
    private boolean isEnabled() {
        boolean useDigitInk = ConfigManager.getInstance().appConfig.isUseDigitInk();
        if (useDigitInk) {
            useDigitInk = HcBle.getInstance().getParameterConfig().isUseDigitInk();
        } else {
            Log.w(TAG, "未开通数字墨水功能权限");
        }
        return useDigitInk;
    }

    public int getBasePressure() {
        return digitInkParameter.getPressureBase();
    }

    public OnLoadSvgListener getOnLoadSvgListener() {
        return onLoadSvgListener;
    }

    /**
     * Offline variant. Dots are numbered from 0, unlike live dots which start at 1. Example: 12 s
     * and 345 ms combine to 12345 ms, and getSplitTime splits that back into two ints.
     */
    public void digitInkForStroke(StrokeData strokeData) {
        if (strokeData == null || strokeData.getPaperInfo() == null) {
            return;
        }
        int pageCode = strokeData.getCodePage();
        List<OID_DOT_VAL> oid_dot_vals = new ArrayList<>();
        for (int i = 0; i < strokeData.getXyInfos().size(); i++) {
            XYInfo xyInfo = strokeData.getXyInfos().get(i);

            OID_DOT_VAL oid_dot_val = new OID_DOT_VAL(xyInfo.getPage(), xyInfo.getX(),
                    xyInfo.getY(), i,
                    xyInfo.getPressureValue(), xyInfo.getTime());
            oid_dot_vals.add(oid_dot_val);
        }

        long strokeStartTimeS = strokeData.getStrokeStartTimeS();
        long strokeStartTimeMs = strokeData.getStrokeStartTimeMS();

        long timeMs = strokeStartTimeS * 1000 +
                strokeStartTimeMs;


        handleDigitInkInterface(oid_dot_vals, strokeData.getPaperInfo(), pageCode, timeMs);

    }

    /**
     * A page or paper change updates the parameters and current page first. The page buffer is
     * created under the instance lock used by doDigitInkStroke, then the stroke is drawn as real
     * on the disk executor.
     */
    public void handleDigitInkInterface(List<OID_DOT_VAL> oid_dot_vals, PaperInfo paperInfo, int pageCode, long timeMs) {
        if (paperInfo == null) {
            return;
        }

        String paperId = paperInfo.getUserAppliedPaperId();
        if (currentPage != pageCode || !this.paperId.equals(paperId)) {
            setDigitInkParameter(paperInfo);
            currentPage = pageCode;
            this.paperId = paperId;
        }

        String key = getPageKey(paperId, pageCode);

        synchronized (this) {
            if (!mpForSvg.containsKey(key)) {
                String content = String.format(strSvgHead,
                        digitInkParameter.getWidth() * 10, digitInkParameter.getHeight() * 10);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(content);
                mpForSvg.put(key, stringBuffer);
            }
        }

        int[] ints = BleHCUtil.getInstance().getSplitTime(timeMs);

        handleDigitInkInterface(oid_dot_vals, paperId, pageCode, true, ints[0], ints[1], true);
    }

    /**
     * Synchronous offline draw that sizes parameters from the stroke's paper and replays it
     * through writeDown and writeUp.
     */
    public void drawDigitInk(StrokeData strokeData) {
        if (strokeData == null || strokeData.getPaperInfo() == null) {
            return;
        }

        List<OID_DOT_VAL> oid_dot_vals = new ArrayList<>();
        for (int i = 0; i < strokeData.getXyInfos().size(); i++) {
            XYInfo xyInfo = strokeData.getXyInfos().get(i);

            OID_DOT_VAL oid_dot_val = new OID_DOT_VAL(xyInfo.getPage(), xyInfo.getX(),
                    xyInfo.getY(), i,
                    xyInfo.getPressureValue(), xyInfo.getTime());
            oid_dot_vals.add(oid_dot_val);
        }

        setDigitInkParameter(strokeData.getPaperInfo());
        drawDigitInk(oid_dot_vals,
                (int) strokeData.getStrokeStartTimeS(),
                (int) strokeData.getStrokeStartTimeMS(),
                strokeData.getCodePage(),
                strokeData.getPaperInfo().getUserAppliedPaperId());
    }

    /**
     * Goes through writeUp, so the offline-transfer check and the non-real final pass apply. Its
     * paths reach svgPath and the listener, not mpForSvg.
     */
    public void drawDigitInk(List<OID_DOT_VAL> oid_dot_vals, int timeS, int timeMs, int currentPage, String paperId) {
        if (!isEnabled()) {
            return;
        }
        if (oid_dot_vals.size() == 0) {
            loadSvgUp(currentPage, paperId);
            return;
        }
        writeDown(timeS, timeMs);
        if (this.currentPage != currentPage || !this.paperId.equals(paperId)) {
            initSvgBaseStr();
        }
        this.currentPage = currentPage;
        this.paperId = paperId;
        strokeInfos.addAll(oid_dot_vals);
        writeUp();
    }


    /**
     * Runs the native call on the caller's thread as a stroke end, with the caller choosing
     * whether paths go into the page buffer.
     */
    public void drawDigitInk(List<OID_DOT_VAL> oid_dot_vals, String paperId, int currentPage, int timeS, int timeMs, boolean isReal) {
        if (!isEnabled()) {
            return;
        }
        if (oid_dot_vals.size() == 0) {
            return;
        }

        if (this.currentPage != currentPage || !this.paperId.equals(paperId)) {
            initSvgBaseStr();
        }
        this.currentPage = currentPage;
        this.paperId = paperId;


        digitInkStroke = getInstance().digitInkStroke(new ArrayList<>(oid_dot_vals), true, new S_STROKE_TIME(timeS, timeMs));

        doDigitInkStroke(digitInkStroke, true, currentPage, paperId, isReal);

    }


    /**
     * Returns the live map, so changes by the caller affect later rendering.
     */
    public Map<String, StringBuffer> getMpForSvg() {
        return mpForSvg;
    }

    /**
     * Resets all state, takes corner A as the offset and sizes parameters to the area through a
     * temporary PaperInfo. areaInfo is assigned last; from then on writeMove shifts dots instead
     * of resizing from the paper.
     */
    public void setAreaInfo(AreaInfo areaInfo) {
        if (areaInfo == null) return;
        clear();
        oid_dot_vals.clear();
        offsetX = areaInfo.getA().getX();
        offsetY = areaInfo.getA().getY();
        PaperInfo paperInfo = new PaperInfo();
        paperInfo.setWidth(areaInfo.getWidth());
        paperInfo.setHeight(areaInfo.getHeight());
        setDigitInkParameter(paperInfo);
        this.areaInfo = areaInfo;
    }

    /**
     * Bounds are truncated to int and inclusive: x runs from A to B and y from A to D. Example: A
     * at (10.7, 20.2), B.x 50.9 and D.y 80.5 give x 10 to 50, so x 50.5 is outside.
     */
    public boolean isPointInRect(AreaInfo areaInfo, float x, float y, int page) {
        if (areaInfo == null) return false;
        int x0 = (int) areaInfo.getA().getX();
        int x1 = (int) areaInfo.getB().getX();
        int y0 = (int) areaInfo.getA().getY();
        int y1 = (int) areaInfo.getD().getY();
        return areaInfo.getPage() == page && x0 <= x && x1 >= x && y0 <= y && y1 >= y;
    }


    public DigitInkParameter getDigitInkParameter() {
        return digitInkParameter;
    }


    /**
     * Every call pushes the full parameter object to the native side.
     */
    public void setDigitInkParameter(DigitInkParameter parameter) {
        this.digitInkParameter = parameter;
        digitInkParameterSet(parameter);
    }

    /**
     * Pushes and rebuilds the header only when the size changed or no parameters existed.
     * Rebuilding also clears svgPath.
     */
    public void setDigitInkParameter(PaperInfo paperInfo) {
        if (paperInfo == null) return;
        boolean canUpdate = false;
        if (digitInkParameter == null) {
            digitInkParameter = new DigitInkParameter(paperInfo.getWidth(), paperInfo.getHeight());
            canUpdate = true;
        } else {
            if (digitInkParameter.getWidth() != paperInfo.getWidth()
                    || digitInkParameter.getHeight() != paperInfo.getHeight()) {
                digitInkParameter.setWidth(paperInfo.getWidth());
                digitInkParameter.setHeight(paperInfo.getHeight());
                canUpdate = true;
            }
        }
        if (canUpdate) {
            setDigitInkParameter(digitInkParameter);
            initSvgBaseStr();
        }
    }

    public void setOnLoadSvgListener(OnLoadSvgListener onLoadSvgListener) {
        this.onLoadSvgListener = onLoadSvgListener;
    }

    public void setOnDigitInkListener(OnDigitInkListener onDigitInkListener) {
        this.onDigitInkListener = onDigitInkListener;
    }

    public void setOnDigitInkListener(OnDigitInkListener onDigitInkListener, OnLoadSvgListener onLoadSvgListener) {
        this.onDigitInkListener = onDigitInkListener;
        this.onLoadSvgListener = onLoadSvgListener;
    }

    public void setOnPressureBaseChangeListener(OnPressureBaseChangeListener onPressureBaseChangeListener) {
        this.onPressureBaseChangeListener = onPressureBaseChangeListener;
    }

    /**
     * With both flags set, the current stroke is simply ended. Otherwise buffered dots are
     * dropped, the stroke is ended when there is no next page code, and the given points are
     * replayed as a new stroke. The replay uses the first point's paper and page and renumbers the
     * dots from 1.
     */
    public void filterPageCode(boolean b, boolean hasNextPageCode, List<PaperXYInfo> paperXYInfos) {
        if (HcBle.getInstance().offLineDataStatus == OffLineDataStatus.TRANSITTING) {
            return;
        }
        if (b && hasNextPageCode) {
            writeUp();
            return;
        }

        oid_dot_vals.clear();

        strokeInfos.clear();

        if (!hasNextPageCode) {
            writeUp();
        }

        initSvgBaseStr();

        if (paperXYInfos.size() == 0) {
            return;
        }
        List<OID_DOT_VAL> oid_dot_vals = new ArrayList<>();
        PaperXYInfo paperXYInfo = paperXYInfos.get(0);
        setDigitInkParameter(paperXYInfo.getPaperInfo());
        currentPage = paperXYInfo.getXyInfo().getPage();
        indexDot = 0;
        for (int i = 0; i < paperXYInfos.size(); i++) {
            XYInfo xyInfo = paperXYInfos.get(i).getXyInfo();
            OID_DOT_VAL oid_dot_val = getOID_DOT_VAL(xyInfo);
            oid_dot_vals.add(oid_dot_val);
        }

        strokeInfos.addAll(oid_dot_vals);
        writeUp();
    }

    /**
     * Each setter below changes one field and pushes the whole parameter object to native. They do
     * nothing when the parameters are null.
     */
    public void setThickness(boolean b) {
        if (digitInkParameter == null) return;
        digitInkParameter.setThickness(b);
        setDigitInkParameter(digitInkParameter);
    }

    public void setPressureDivider(int pressureDivider) {
        if (digitInkParameter == null) return;
        digitInkParameter.setPressureDivider(pressureDivider);
        setDigitInkParameter(digitInkParameter);
    }

    public void setArgs(int args) {
        if (digitInkParameter == null) return;
        digitInkParameter.setArgs(args);
        setDigitInkParameter(digitInkParameter);
    }

    public void setPressureParameter(int base, int args) {
        // 基础压力设置
        if (digitInkParameter == null) return;
        digitInkParameter.setPressureBase(base);
        digitInkParameter.setArgs(args);
        setDigitInkParameter(digitInkParameter);
    }


}
