/*
 * Maps raw pen dots (x, y and code page) onto registered paper rectangles, and maintains the list
 * of those rectangles. One shared instance holds the supported-rectangle list. The list is filled
 * from configured ID-code rules at init, from a locally saved JSON copy, and from HTTP register
 * responses, which either replace or extend it. Each point decode first scans the rectangles whose
 * paper number equals the dot's page and computes indices through WriteCodeSpec. If nothing
 * matches and the point was not flagged as past a border, it falls back to the static PaperSpec
 * decoder, which reports unsupported specs on the main thread. init must run before registering,
 * because the stored Application is used for network checks, certificate storage and message
 * resources.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanritix.blepen.R;
import com.lanritix.blepen.bean.CompanyInfo;
import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.bean.base.BaseBean;
import com.lanritix.blepen.bean.base.RegisterResponse;
import com.lanritix.blepen.bean.base.ReqGetValidation;
import com.lanritix.blepen.bean.base.StrokeInfo;
import com.lanritix.blepen.bean.base.StrokeXYInfo;
import com.lanritix.blepen.bean.paper.NoteBookSpec;
import com.lanritix.blepen.bean.paper.PaperSpec;
import com.lanritix.blepen.bean.paper.PointInfo;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.decode.WriteCodeSpec;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.exception.NetRequestException;
import com.lanritix.blepen.exception.RegisterException;
import com.lanritix.blepen.exception.UnSupportedPaperSpecException;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.interfaces.OnLoadLocalPaperListener;
import com.lanritix.blepen.interfaces.RegisterCallback;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.BleHCUtil;
import com.lanritix.blepen.utils.NetworkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点码解析服务类
 */
public class WriteCodeDecoder {

    /**
     * Created on first use by getInstance; all decoder state below lives on this single object.
     */
    public static WriteCodeDecoder INSTANCE;
    public final String TAG = WriteCodeDecoder.class.getSimpleName();
    public CompanyInfo companyInfo;
    /**
     * Scanned in order by decode, so the first matching rectangle wins. It is replaced wholesale
     * by setSupportedRectangles and appended to by the add-register path.
     */
    public List<PaperInfo> supportedRectangles = new ArrayList<PaperInfo>();
    /**
     * Overwritten by setRegisterInfo and returned by getServiceUrl; requestPaperInfo uses its own
     * parameter rather than this field.
     */
    public String serviceUrl = "https://backstage.example/";
    /**
     * Set only by init; stays null until init runs, and the network, certificate and resource
     * calls below need it.
     */
    public Application context;
    /**
     * Only stored and returned by the accessors at the end of the class; the decode methods here
     * do not read these two flags.
     */
    public boolean isLocalDecoder = true; //默认使用本地解析
    public boolean shouldDecode = true; //默认解析DATA数据

    /**
     * Called from init and again after every clear in setSupportedRectangles, so the configured
     * ID-code rules always sit ahead of server rectangles in the list.
     */
    private void addIdCodeRules() {
        getSupportedRectangles().addAll(ConfigManager.getInstance().getIdCodeRules());
    }

    /**
     * Returns true if the list is empty or if any single rectangle's key fails checkValidateDate.
     * One expired, empty or unreadable key is enough to mark the whole resource invalid, and this
     * includes the ID-code rule entries.
     */
    public boolean hasInvalidPaperResource() {

        if (noPaperResource()) return true;

        for (PaperInfo supportedRectangle : supportedRectangles) {
            if (!checkValidateDate(supportedRectangle.getKey())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Double-checked creation: the unlocked test avoids synchronizing on every call, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static WriteCodeDecoder getInstance() {
        if (null == INSTANCE) {
            synchronized (WriteCodeDecoder.class) {
                if (null == INSTANCE) {
                    INSTANCE = new WriteCodeDecoder();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 使用本地解析算法
     */
    public static PaperXYInfo localDecoder(final PointInfo pointInfo) {
        // PaperSpec is built from the raw page number alone. A null from getPaperXYInfo means the
        // coordinate cannot be placed and is passed straight back to the caller. On success,
        // width, height and paper number are overwritten from the spec's divide and real page.
        PaperXYInfo singlePaperForm = null;
        try {
            PaperSpec paperSpec = new PaperSpec(pointInfo.getPage());
            singlePaperForm = paperSpec.getPaperXYInfo(pointInfo);
            if (singlePaperForm == null) return null;
            singlePaperForm.getPaperInfo().setWidth(paperSpec.getPaperDivide().getWidth());
            singlePaperForm.getPaperInfo().setHeight(paperSpec.getPaperDivide().getHeight());
            singlePaperForm.getPaperInfo().setPaperNum(paperSpec.getRealPage().getPage());
            return singlePaperForm;
        } catch (final UnSupportedPaperSpecException e) {
            // An unsupported spec returns null at once, while the reporting is posted to the main
            // thread. The failure listener runs only when isHcPackage is set; it receives an
            // XYInfo with the raw x, y and page copied into both the mapped and the raw positions.
            // The SDK log and the exception listener run in either case.
            HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (HcBle.getInstance().isHcPackage) {
                        XYInfo xyInfo = new XYInfo(pointInfo.getX(), pointInfo.getY(),
                                pointInfo.getX(), pointInfo.getY(),
                                pointInfo.getPage(), pointInfo.getPage(),
                                pointInfo.getDotStatus(), pointInfo.getPressureValue(), pointInfo.getTime());
                        if (HcBle.getInstance().getOnBleDecoderListener() != null) {
                            HcBle.getInstance().getOnBleDecoderListener().onBleDecoderFailedListener(xyInfo);
                        }
                    }
                    SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER, "", "", e.getMessage());
                    if (SdkInterfaceApi.getInstance().getOnPenExceptionListener() != null)
                        SdkInterfaceApi.getInstance().getOnPenExceptionListener().onException(e, null);
                }
            });
            return null;
        }
    }

    /**
     * 使用本地解析算法
     *
     * @param notPaperDecode 未知点码规格是否往外抛
     */
    public static PaperXYInfo localDecoder(PointInfo pointInfo, boolean notPaperDecode) {
        // Unlike the single-argument form, this one overwrites only the paper number on success
        // and leaves the width and height from getPaperXYInfo untouched.
        PaperXYInfo singlePaperForm = null;
        try {
            PaperSpec paperSpec = new PaperSpec(pointInfo.getPage());
            singlePaperForm = paperSpec.getPaperXYInfo(pointInfo);
            if (singlePaperForm == null) return null;
            singlePaperForm.getPaperInfo().setPaperNum(paperSpec.getRealPage().getPage());
            return singlePaperForm;
        } catch (final UnSupportedPaperSpecException e) {
            // When notPaperDecode is false, an unsupported spec just yields null: no listener call
            // and no log entry.
            if (notPaperDecode) {
                HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (HcBle.getInstance().isHcPackage) {
                            XYInfo xyInfo = new XYInfo(pointInfo.getX(), pointInfo.getY(),
                                    pointInfo.getX(), pointInfo.getY(),
                                    pointInfo.getPage(), pointInfo.getPage(),
                                    pointInfo.getDotStatus(), pointInfo.getPressureValue(), pointInfo.getTime());
                            if (HcBle.getInstance().getOnBleDecoderListener() != null) {
                                HcBle.getInstance().getOnBleDecoderListener().onBleDecoderFailedListener(xyInfo);
                            }
                        }
                        SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER, "", "", e.getMessage());
                        if (SdkInterfaceApi.getInstance().getOnPenExceptionListener() != null)
                            SdkInterfaceApi.getInstance().getOnPenExceptionListener().onException(e, null);
                    }
                });
            }
            return null;
        }

    }

    /**
     * 解析
     * 说明：本地进行简单的pageIndex生成，如果不能满足客户需求再使用云端的数据。
     * 客户可以对自己的算法进行封装，客户只需要返回PaperXYInfo即可，pageIndex生成要准确。
     */
    @Nullable
    public PaperXYInfo decode(@NonNull StrokeXYInfo xyInfo, DotStatus status, long timeStampMS) {
        // The code value becomes the point's page, and the caller supplies the timestamp, because
        // StrokeXYInfo carries no time of its own.
        PointInfo point =
                new PointInfo(xyInfo.getX(), xyInfo.getY(), xyInfo.getCodeVal(), xyInfo.getPressVal(), timeStampMS, status);
        return decode(point);
    }

    /**
     * 解析
     * 说明：本地进行简单的pageIndex生成，如果不能满足客户需求再使用云端的数据。
     * 客户可以对自己的算法进行封装，客户只需要返回PaperXYInfo即可，pageIndex生成要准确。
     */
    @Nullable
    public PaperXYInfo decode(@NonNull PointInfo moveEvent) {
        // Returns null when no rectangle and no local spec can place the point, or when the point
        // is flagged as over a border.
        PaperXYInfo singlePaperForm = null;
        double x = moveEvent.getX();
        double y = moveEvent.getY();
        int page = moveEvent.getPage();
        boolean isOverBorder = false;
        // Only rectangles whose paper number equals the dot's raw page are candidates; an empty
        // list sends the point straight to the local fallback.
        List<PaperInfo> matchedRect = this.getRectanglesByPage(page);

        for (int i = 0; i < matchedRect.size(); i++) {
            PaperInfo rect = matchedRect.get(i);
            WriteCodeSpec spec = new WriteCodeSpec(rect.getWidth(), rect.getHeight());
            // A null idx means this rectangle gives no result and the next one is tried. Otherwise
            // idx[0] is a page index, or -999 for over-border, and idx[1] and idx[2] are the
            // mapped coordinates.
            double[] idx = spec.countIdx(x, y, rect);

            if (idx != null) {
                // This is reassigned on every non-null result, so the last rectangle that answered
                // decides it. If one rectangle returns -999 and a later one returns null, the flag
                // stays true.
                isOverBorder = (idx[0] == -999);
                if (!isOverBorder) {
                    // Converts the absolute code index to the rectangle's logical page. For
                    // example, idx[0]=105, pageIdxBegin=100 and logicalStart=1 give 6. The int
                    // cast below drops any fraction.
                    double localPageIndex = idx[0] - rect.getPageIdxBegin() + rect.getLogicalStart();
                    XYInfo xyInfo =
                            new XYInfo(
                                    (float) idx[1]
                                    , (float) idx[2]
                                    , (float) x
                                    , (float) y
                                    , (int) localPageIndex
                                    , page
                                    , moveEvent.getDotStatus()
                                    , moveEvent.getPressureValue()
                                    , moveEvent.getTime());
                    singlePaperForm = new PaperXYInfo(rect, xyInfo);
                    break;
                }
            }
        }

        // The fallback runs only when nothing matched and the last answer was not a border hit, so
        // border points return null without being reported as unsupported.
        singlePaperForm = singlePaperForm == null && !isOverBorder ? localDecoder(moveEvent) : singlePaperForm;

        return singlePaperForm;
    }

    /**
     * 解析
     * 说明：本地进行简单的pageIndex生成，如果不能满足客户需求再使用云端的数据。
     * 客户可以对自己的算法进行封装，客户只需要返回PaperXYInfo即可，pageIndex生成要准确。
     */
    @Nullable
    public PaperXYInfo decode(@NonNull PointInfo moveEvent, boolean notPaperDecode) {
        // Same rectangle scan as decode(PointInfo). Only the fallback differs: notPaperDecode
        // decides whether an unsupported page is reported.
        PaperXYInfo singlePaperForm = null;
        double x = moveEvent.getX();
        double y = moveEvent.getY();
        int page = moveEvent.getPage();

        boolean isOverBorder = false;
        List<PaperInfo> matchedRect = this.getRectanglesByPage(page);

        for (int i = 0; i < matchedRect.size(); i++) {
            PaperInfo rect = matchedRect.get(i);
            WriteCodeSpec spec = new WriteCodeSpec(rect.getWidth(), rect.getHeight());
            double[] idx = spec.countIdx(x, y, rect);

            if (idx != null) {
                isOverBorder = (idx[0] == -999);
                if (!isOverBorder) {
                    double localPageIndex = idx[0] - rect.getPageIdxBegin() + rect.getLogicalStart();
                    XYInfo xyInfo =
                            new XYInfo(
                                    (float) idx[1]
                                    , (float) idx[2]
                                    , (float) x
                                    , (float) y
                                    , (int) localPageIndex
                                    , page
                                    , moveEvent.getDotStatus()
                                    , moveEvent.getPressureValue()
                                    , moveEvent.getTime());
                    singlePaperForm = new PaperXYInfo(rect, xyInfo);
                    break;
                }
            }
        }

        //通过notPaperDecode控制未知点码规格是否往外抛
        singlePaperForm = singlePaperForm == null && !isOverBorder ? localDecoder(moveEvent, notPaperDecode) : singlePaperForm;

        return singlePaperForm;
    }

    @Nullable
    public StrokeData decode(@NonNull StrokeInfo penStroke) {
        // Decodes every dot of a stored stroke and rebuilds its end time; dots that cannot be
        // decoded are dropped, but they still use up a time slot.
        StrokeData strokeData =
                new StrokeData(penStroke.getNumberHistoryStroke(), penStroke.getStrokeStartTimeMS()
                        , penStroke.getStrokeStartTimeS(), penStroke.getCodePage());
        strokeData.setPenStrokeSeq(penStroke.getPenStrokeSeq());
        // Start time in milliseconds, built from the split fields. For example, 12 s and 250 ms
        // give 12250.
        long deltaTime = strokeData.getStrokeStartTimeS() * 1000L + strokeData.getStrokeStartTimeMS();
        List<StrokeXYInfo> pointInfos = penStroke.getDotArray();
        int index = 0;
        for (StrokeXYInfo info : pointInfos) {
            // The first dot is DOWN, the last is UP and the rest are MOVE. A one-dot stroke gets
            // DOWN only, because the index 0 test comes first.
            DotStatus status = DotStatus.MOVE;
            if (index == 0) status = DotStatus.DOWN;
            else if (index == pointInfos.size() - 1) status = DotStatus.UP;
            PaperXYInfo xyInfo = decode(info, status, deltaTime);
            // 该坐标无法解出，舍弃
            if (xyInfo != null) {
                strokeData.getXyInfos().add(xyInfo.getXyInfo());
                // Paper info and code page are overwritten for each decoded dot, so the stroke
                // keeps those of its last decodable dot.
                strokeData.setPaperInfo(xyInfo.getPaperInfo());
                strokeData.setCodePage(xyInfo.getXyInfo().getPage());
            }

            // Dots are taken to be 7 ms apart. The step is added even for dropped dots, so later
            // dots keep their timing.
            deltaTime += 7L;
            index++;
        }
        // The end time is the start plus 7 ms per dot; for example, 12250 with 3 dots gives 12271,
        // which is split back into seconds and milliseconds. An empty dot array leaves end equal
        // to start and still returns a stroke with no points.
        int[] time = BleHCUtil.getInstance().getSplitTime(deltaTime);
        strokeData.setStrokeEndTimeS(time[0]);
        strokeData.setStrokeEndTimeMS(time[1]);
        return strokeData;
    }

    /**
     * 通过接口注册
     *
     * @param serviceUrl         服务器地址
     * @param appKey,appSecret   云端注册码 or 白名单验证码
     * @param appCode            运营模式
     * @param onRegisterCallback 获取码表回调
     */
    public void setRegisterInfo(final String serviceUrl, String appKey, String appSecret, int appCode, RegisterCallback onRegisterCallback) {
        // Stored as the instance's companyInfo, which savePaperResource requires to be non-null.
        // In this class only this path sets it, so only this path enables saving the list.
        companyInfo = new CompanyInfo.Builder()
                .setServiceUrl(serviceUrl)
                .setAppKey(appKey)
                .setAppSecret(appSecret)
                .setAppCode(appCode)
                .build();
        this.serviceUrl = serviceUrl;

        AuthorizeManager.getInstance().initAuthorizeCodeInfo(companyInfo);

        // The saved list is loaded before the request so that decoding can work while the server
        // call runs or if it fails.
        useSavedPaperResource();

        // isConnected reads the context, so init must already have run.
        if (NetworkUtils.getInstance().isConnected(context)) {
            requestPaperInfo(serviceUrl, companyInfo, onRegisterCallback, false);
        } else {
            // When offline, onStart and then onError are posted to the main thread, so the
            // callback sees the same order as with a real request.
            NetworkUtils.getInstance().appExecutors.mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    Log.e("HcSDK", "Network not connected");
                    if (onRegisterCallback != null)
                        onRegisterCallback.onStart();
                    // If the first onError throws, the catch calls onError once more with that
                    // exception's message.
                    try {
                        if (onRegisterCallback != null)
                            onRegisterCallback.onError(new NetRequestException("无网络未连接，请检查您的网络。"));
                    } catch (Exception e) {
                        Log.e("HcSDK", "register error:" + e.getMessage());
                        if (onRegisterCallback != null)
                            onRegisterCallback.onError(new NetRequestException(e.getMessage()));

                    }
                }
            });
        }

    }

    /**
     * 注册模式，用户不需要节点参数，直接获取所有注册的码表。
     *
     * @param appKey,appSecret   云端注册码 or 白名单验证码
     * @param appCode            运营模式
     */
    public void addPaperInfo(String serviceUrl, String appKey, String appSecret, int appCode, @Nullable RegisterCallback onRegisterCallback) {
        // The CompanyInfo built here is not stored in the field, and requestPaperInfo gets its URL
        // from the separate serviceUrl argument.
        CompanyInfo newCompanyInfo =
                new CompanyInfo.Builder()
                        .setAppKey(appKey)
                        .setAppSecret(appSecret)
                        .setAppCode(appCode)
                        .build();

        addPaperInfo(serviceUrl, newCompanyInfo, onRegisterCallback);
    }
    /**
     * 注册模式，用户不需要节点参数，直接获取所有注册的码表。
     */
    public void addPaperInfo(final String serviceUrl, final CompanyInfo companyInfo, @Nullable final RegisterCallback onRegisterCallback) {

        // Unlike setRegisterInfo, the offline onStart and onError here run synchronously on the
        // calling thread.
        if (NetworkUtils.getInstance().isConnected(context))
            requestPaperInfo(serviceUrl, companyInfo, onRegisterCallback, true);
        else {
            Log.e("HcSDK", "Network not connected");
            if (onRegisterCallback != null)
                onRegisterCallback.onStart();
            try {
                if (onRegisterCallback != null)
                    onRegisterCallback.onError(new NetRequestException("Network not connected"));
            } catch (Exception e) {
                Log.e("HcSDK", "register error:" + e.getMessage());
                if (onRegisterCallback != null)
                    onRegisterCallback.onError(new NetRequestException(e.getMessage()));

            }
        }
    }

    /**
     * 请求公司的码表
     */
    public void requestPaperInfo(String serviceUrl, CompanyInfo companyInfo, @Nullable final RegisterCallback onRegisterCallback, final boolean isAdd) {

        final String appKey = companyInfo.getAppKey();
        final int appCode = companyInfo.getAppCode();
        // Only appCode 1 (company ID with code group) goes through certificate validation; appCode
        // 2 uses the key/secret endpoint.
        final boolean checkValid = appCode == 1;

        final String url;
        if (appCode == 2) url = "pmservice/openSource";
        else url = "write-code/WcRectangleUsed/openSource/list/v1";
        String path = url;
        // An empty serviceUrl gets a default host. If the given URL has its own path other than
        // "/", it is posted unchanged with an empty suffix; otherwise the endpoint for the appCode
        // is appended.
        if (TextUtils.isEmpty(serviceUrl))
            serviceUrl = "http://paper.example/";
        else {
            Uri uri = Uri.parse(serviceUrl);
            if (TextUtils.isEmpty(uri.getPath()) || TextUtils.equals("/", uri.getPath()))
                path = url;
            else path = "";
        }
        // This changes the caller's CompanyInfo object in place, storing the resolved URL and
        // path.
        companyInfo.setServiceUrl(serviceUrl);

        companyInfo.setPath(path);

        JSONObject param = new JSONObject();

        try {
            // Credentials are URL-encoded into a JSON body whose field names depend on appCode.
            // Any other appCode fails with a RegisterException before any request, so onStart is
            // never called.
            if (appCode == 1) {
                param.put("companyId", URLEncoder.encode(companyInfo.getAppKey(), "UTF-8"));
                param.put("codeGroup", URLEncoder.encode(companyInfo.getAppSecret(), "UTF-8"));
            } else if (appCode == 2) {
                param.put("appKey", URLEncoder.encode(companyInfo.getAppKey(), "UTF-8"));
                param.put("appSecret", URLEncoder.encode(companyInfo.getAppSecret(), "UTF-8"));
            } else {
                if (onRegisterCallback != null)
                    onRegisterCallback.onError(new RegisterException("appCode error."));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().requestHttp(serviceUrl + path, param.toString(), new NetworkUtils.OnResponseCallback() {

            @Override
            public void onRequest() {
                //登录开始
                BleHCUtil.getInstance().log("register start");
                if (onRegisterCallback == null) {
                    return;
                }
                onRegisterCallback.onStart();
            }

            @Override
            public void onResponse(String strResult) {
                try {
                    // Validity is cleared before parsing, so an error code or unparsable body
                    // leaves it false unless a branch below sets it again.
                    CertificateManager.getInstance(HcBle.getInstance().getAppId()).setValid(false);
                    JSONObject object = new JSONObject(strResult);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    RegisterResponse registerResponse = new RegisterResponse(code, "", message, true);
                    if (code == 200) {
                        // data may be an object or an array. An object is used only if it has
                        // Permission, which supplies the authorize info, and its results string
                        // holds the rectangles. An object without Permission changes no rectangles
                        // but is still treated as success below.
                        Object object2 = object.get("data");
                        List<PaperInfo> paperInfos = null;
                        if (object2 instanceof JSONObject) {
                            JSONObject dataObject = object.getJSONObject("data");
                            if (dataObject.has("Permission")) {
                                String authorizeCodeInfo = dataObject.getString("Permission");
                                AuthorizeManager.getInstance().setAuthorizeCodeInfo(authorizeCodeInfo);
                                String paperData = dataObject.getString("results");
                                paperInfos = BleHCUtil.getInstance().parsePaperData(paperData, appCode);
                                // A first registration replaces the list and saves it, but
                                // setSupportedRectangles ignores an empty list, so an empty server
                                // answer keeps the old rectangles. An add appends in memory with
                                // no save, no ID-rule re-insertion and no duplicate check.
                                if (!isAdd)
                                    setSupportedRectangles(paperInfos);
                                else {
                                    getSupportedRectangles().addAll(paperInfos);
                                }

                            }
                        } else if (object2 instanceof JSONArray) {
                            String paperData = object.getString("data");
                            paperInfos = BleHCUtil.getInstance().parsePaperData(paperData, appCode);
                            if (!isAdd)
                                setSupportedRectangles(paperInfos);
                            else {
                                getSupportedRectangles().addAll(paperInfos);
                            }
                        }
                        // appCode 1 records the company ID through CertificateManager; other codes
                        // just mark validity true.
                        if (checkValid)
                            CertificateManager.getInstance(HcBle.getInstance().getAppId()).setValidCompanyId(context, appKey);
                        else
                            CertificateManager.getInstance(HcBle.getInstance().getAppId()).setValid(true);
                        BleHCUtil.getInstance().log("register complete");

                        if (onRegisterCallback != null) {
                            onRegisterCallback.onComplete(registerResponse);
                        }

                    } else {
                        // A 500 on a first appCode-1 registration is not an error. With
                        // certificate checking configured, it goes to requestValidation; otherwise
                        // it is reported as success with code 200.
                        if (checkValid && code == 500 && !isAdd) {
                            if (ConfigManager.getInstance().appConfig.isCheckCertificate()) {
                                requestValidation(appKey, onRegisterCallback);
                            } else {
                                registerResponse.setCode(200);
                                registerResponse.setMaessage("注册成功");
                                if (onRegisterCallback != null) {
                                    onRegisterCallback.onComplete(registerResponse);
                                }
                            }
                        } else {
                            Log.e("HcSDK", "register error:" + message);
                            if (onRegisterCallback != null)
                                onRegisterCallback.onError(new RegisterException(message));
                        }
                    }

                } catch (Exception e) {
                    // Any parsing or handling failure becomes a RegisterException for the
                    // callback.
                    e.printStackTrace();
                    if (onRegisterCallback != null)
                        onRegisterCallback.onError(new RegisterException(e.getMessage()));
                    Log.e("HcSDK", "register error:" + e.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                // For appCode 1, CertificateManager decides whether the saved list may be
                // reloaded; other codes always reload it before reporting the error.
                boolean useLocalData = true;

                if (checkValid) {
                    useLocalData = CertificateManager.getInstance(HcBle.getInstance().getAppId()).useLocalData(context, appKey);
                }

                if (useLocalData) {
                    useSavedPaperResource();
                }

                if (onRegisterCallback != null)
                    onRegisterCallback.onError(new NetRequestException(e.getMessage()));
                BleHCUtil.loge("register error:" + e.getMessage());
            }
        });
    }


    public void requestValidation(String appId, RegisterCallback onRegisterCallback) {
        // onRequest below is empty, so the callback's onStart, already fired by requestPaperInfo,
        // is not called again.
        BaseBean param = new ReqGetValidation(appId);
        String url = "https://sdk.example/validation/get";
        StringBuilder urlBuilder = new StringBuilder(url);
        NetworkUtils.getInstance().requestHttp(urlBuilder.toString(), param.requestParam, new NetworkUtils.OnResponseCallback() {

            @Override
            public void onRequest() {
            }

            @Override
            public void onResponse(String strResult) {
                try {
                    JSONObject object = new JSONObject(strResult);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    RegisterResponse registerResponse = new RegisterResponse(code, 0, message, true);
                    if (code == 200) {
                        // data holds the remaining days, which are stored before the message is
                        // chosen.
                        int day = object.getInt("data");
                        registerResponse.setData(day);
                        CertificateManager.getInstance(HcBle.getInstance().getAppId()).setValidDate(context, appId, day);
                        // day ≤ 0 gives code 1001 with the expired message, 1 to 3 gives code 1000
                        // with the day count, and above 3 keeps 200 and the server message. For
                        // example, day=2 gives 1000.
                        if (day <= 0) {
                            registerResponse.setCode(1001);
                            message = context.getResources().getString(R.string.str_expired_invalidation);
                        } else if (day <= 3) {
                            registerResponse.setCode(1000);
                            message = String.format(context.getResources().getString(R.string.str_valid_day), String.valueOf(day));
                        }
                        registerResponse.setMaessage(message);
                        Log.e("HcSDK", message);
                    }
                    // onComplete is called for every parsed reply, even when the server code is
                    // not 200, and passes that code through.
                    if (onRegisterCallback != null)
                        onRegisterCallback.onComplete(registerResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure or network error, useLocalData is called but its result
                    // is ignored here.
                    CertificateManager.getInstance(HcBle.getInstance().getAppId()).useLocalData(context, appId);
                    if (onRegisterCallback != null)
                        onRegisterCallback.onError(new RegisterException(e.getMessage()));
                }
            }

            @Override
            public void onError(Exception e) {
                CertificateManager.getInstance(HcBle.getInstance().getAppId()).useLocalData(context, appId);
                if (onRegisterCallback != null)
                    onRegisterCallback.onError(new NetRequestException(e.getMessage()));

            }
        });
    }


    public List<PaperInfo> getSupportedRectangles() {
        noPaperResource();
        // A null list is replaced with a new empty one so that callers can append to it directly.
        if (this.supportedRectangles == null) supportedRectangles = new ArrayList<>();
        return supportedRectangles;
    }

    public synchronized void setSupportedRectangles(List<PaperInfo> rectangles, boolean isReset) {
        // A null or empty input is ignored entirely; the existing list is not cleared.
        if (rectangles == null || rectangles.size() == 0) return;
        supportedRectangles.clear();
        // The order after reset is ID-code rules first, then the new rectangles. A saved list
        // therefore also contains the rules, and they are added again when it is reloaded.
        addIdCodeRules();
        supportedRectangles.addAll(rectangles);
        HcBle.getInstance().setlocalPaperResource(false);
        // isReset true persists the combined list; the saved-copy loader passes false so that it
        // does not write back what it just read.
        if (isReset)
            savePaperResource(supportedRectangles);
    }

    public void setSupportedRectangles(List<PaperInfo> rectangles) {
        setSupportedRectangles(rectangles, true);
    }

    public boolean noPaperResource() {
        if (supportedRectangles != null) {
            supportedRectangles.size();
        }
        // True on a null or empty list; getPageTotal and hasInvalidPaperResource rely on this
        // test.
        return supportedRectangles == null || supportedRectangles.size() == 0;
    }


    /**
     * 保存到本地，只有公司注册的时候才保存
     */
    public void savePaperResource(List<PaperInfo> paperInfos) {
        // Nothing is written unless setRegisterInfo has set companyInfo.
        if (companyInfo != null && paperInfos != null) {
            StrokeManager.getInstance().savePaperInfoToLocal(GsonFactory.getGson().toJson(paperInfos));
        }
    }

    public void savePaperResource() {
        savePaperResource(supportedRectangles);
    }

    /**
     * 使用本地码表
     */
    public void useSavedPaperResource() {
        // The saved JSON is always parsed in the appCode 2 format, whichever code produced it. An
        // empty string, or a parse error that is caught here, leaves the current list unchanged.
        StrokeManager.getInstance().getLocalPaperInfo(new OnLoadLocalPaperListener() {
            @Override
            public void localPaper(String strPaper) {
                try {
                    if (TextUtils.isEmpty(strPaper))
                        return;
                    List<PaperInfo> paperInfos = BleHCUtil.getInstance().parsePaperData(strPaper, 2);
                    setSupportedRectangles(paperInfos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public List<WriteCodeSpec> getSpecBypage(int _pageIndex) {
        List<WriteCodeSpec> specList = new ArrayList<>();
        // Uses the same paper-number filter as getRectanglesByPage, but builds each spec only from
        // the rectangle's width and height.
        for (int i = 0; i < supportedRectangles.size(); i++) {
            PaperInfo rect = supportedRectangles.get(i);
            if (rect.getPaperNum() == _pageIndex) {
                WriteCodeSpec spec = new WriteCodeSpec(rect.getWidth(), rect.getHeight());
                specList.add(spec);
            }
        }
        return specList;
    }

    public List<PaperInfo> getRectanglesByPage(int _pageIndex) {
        // Returns a new list in the original order, which decode relies on for first-match
        // selection.
        List<PaperInfo> rects = new ArrayList<>();
        for (int i = 0; i < supportedRectangles.size(); i++) {
            PaperInfo rect = supportedRectangles.get(i);
            if (rect.getPaperNum() == _pageIndex) {
                rects.add(rect);
            }
        }
        return rects;
    }

    public void init(Application application) {
        context = application;
        try {
            // The key pair given to KeyUtil is the one checkValidateDate later decrypts with.
            KeyUtil.getInstance().init("KEY_PLACEHOLDER", "SECRET_PLACEHOLDER");
            // The rules are appended on every call and are not checked for duplicates.
            addIdCodeRules();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查授权是否过期，true: 表示未过期
     */
    private boolean checkValidateDate(String key) {
        // The key must decrypt to UTF-8 text holding an epoch time in milliseconds, and it is
        // valid only while that time is strictly in the future. For example, a parsed 5000 against
        // a current time of 4000 gives true. Any decryption or number error yields false.
        if (TextUtils.isEmpty(key)) return false;
        boolean result = false;
        try {
            String rest = new String(KeyUtil.getInstance().decrypt(key), "UTF-8");
            long time = Long.parseLong(rest);
            if (time > System.currentTimeMillis())
                result = true;
        } catch (Exception e) {

        }
        return result;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    private boolean checkValidateDate(PaperXYInfo xyInfo) {
        if (xyInfo == null) return false;
        return checkValidateDate(xyInfo.getPaperInfo().getKey());
    }

    /**
     * 获取本码规格下的当前本子总页数
     */
    public int getPageTotal(PaperInfo rectangle) {
        int totalPage = 0;
        // A local paper uses its own index range: begin 1 and end 96 give 96 pages.
        if (rectangle.isLocalPaper()) {
            int idxBegin = rectangle.getPageIdxBegin();
            int idxEnd = rectangle.getPageIdxEnd();
            totalPage = idxEnd - idxBegin + 1;
        } else {
            String userAppliedPaperId = rectangle.getUserAppliedPaperId();
            totalPage = getPageTotal(userAppliedPaperId);
        }
        return totalPage;
    }

    /**
     * 通过userAppliedPaperId 获取当前的本子总页数
     */
    public int getPageTotal(String userAppliedPaperId) {
        int totalPage = 0;

        //先到云端码表搜寻总页数
        List<PaperInfo> supportedRectangles = getSupportedRectangles();

        // The ranges of all rectangles sharing the ID are summed; for example, 1–50 and 51–100
        // give 100.
        for (PaperInfo rect : supportedRectangles) {
            if (rect.getUserAppliedPaperId().equals(userAppliedPaperId)) {
                int idxBegin = rect.getPageIdxBegin();
                int idxEnd = rect.getPageIdxEnd();
                totalPage += idxEnd - idxBegin + 1;
            }
        }

        //云端码表未搜寻到总页数，去本地的码表中搜寻
        if (totalPage == 0) {
            List<NoteBookSpec> noteBookSpecs = NoteBookSpec.supportedNote;
            PAPER_LOOP:
            for (NoteBookSpec noteBookSpec : noteBookSpecs) {
                // This fallback matches only the MD5 of a notebook ID, while getPaperInfoById also
                // accepts the raw ID. It returns 0 if nothing matches.
                if (userAppliedPaperId.equals(BleHCUtil.getInstance().MD5(noteBookSpec.getId()))) {
                    totalPage = noteBookSpec.getEndPage() - noteBookSpec.getStartPage() + 1;
                    break PAPER_LOOP;
                }
            }
        }

        return totalPage;
    }


    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * 通过Id 查找对应的码规格
     */
    public PaperInfo getPaperInfoById(String userAppliedPaperId) {
        // The first rectangle with this ID wins, whatever its paper number.
        PaperInfo rect = null;
        if (getSupportedRectangles() != null && getSupportedRectangles().size() > 0) {
            for (PaperInfo paperInfo : getSupportedRectangles()) {
                if (paperInfo.getUserAppliedPaperId().equals(userAppliedPaperId)) {
                    rect = paperInfo;
                    break;
                }
            }
        }
        //如果码表都找不到数据时，才去本地找数据。否则依然走其算法
        if (rect == null) {
            List<NoteBookSpec> noteBookSpecs = NoteBookSpec.supportedNote;
            PAPER_LOOP:
            for (NoteBookSpec noteBookSpec : noteBookSpecs) {
                if (userAppliedPaperId.equals(BleHCUtil.getInstance().MD5(noteBookSpec.getId()))
                        || userAppliedPaperId.equals(noteBookSpec.getId())) {
                    // A new PaperInfo is built on each call from the notebook spec, with platform
                    // version 1. It is not added to the supported list. Null is returned if no
                    // notebook matches either.
                    rect = new PaperInfo();
                    rect.setUserAppliedPaperId(userAppliedPaperId);
                    rect.setPageIdxBegin(noteBookSpec.getStartPage());
                    rect.setPageIdxEnd(noteBookSpec.getEndPage());
                    rect.setPaperSpecName(noteBookSpec.getName());
                    rect.setWidth(noteBookSpec.getWidth());
                    rect.setHeight(noteBookSpec.getHeight());
                    rect.setPlatformVersion(1);
                    break PAPER_LOOP;
                }
            }
        }

        return rect;
    }

    /**
     * 通过Id 查找对应的码规格
     */
    public PaperInfo getPaperInfoById(String userAppliedPaperId, int paperNum) {
        PaperInfo rect = null;
        if (getSupportedRectangles() != null && getSupportedRectangles().size() > 0) {
            for (int i = 0; i < getSupportedRectangles().size(); i++) {
                PaperInfo paperInfo = getSupportedRectangles().get(i);
                // Needs both the ID and the paper number to match; TextUtils.equals lets a null ID
                // compare without throwing.
                if (TextUtils.equals(userAppliedPaperId, paperInfo.getUserAppliedPaperId())
                        && paperInfo.getPaperNum() == paperNum) {
                    rect = paperInfo;
                    break;
                }
            }
        }
        //如果码表都找不到数据时，才去本地找数据。否则依然走其算法
        if (rect == null) {
            List<NoteBookSpec> noteBookSpecs = NoteBookSpec.supportedNote;
            PAPER_LOOP:
            for (NoteBookSpec noteBookSpec : noteBookSpecs) {
                if (TextUtils.equals(BleHCUtil.getInstance().MD5(noteBookSpec.getId()), userAppliedPaperId)
                        || TextUtils.equals(userAppliedPaperId, noteBookSpec.getId())) {
                    // The notebook fallback ignores paperNum. Unlike the one-argument form, it
                    // passes width and height through the constructor and sets no platform
                    // version.
                    rect = new PaperInfo(noteBookSpec.getWidth(), noteBookSpec.getHeight(), "");
                    rect.setUserAppliedPaperId(userAppliedPaperId);
                    rect.setPageIdxBegin(noteBookSpec.getStartPage());
                    rect.setPageIdxEnd(noteBookSpec.getEndPage());
                    rect.setPaperSpecName(noteBookSpec.getName());
                    break PAPER_LOOP;
                }
            }
        }

        return rect;
    }

    /**
     * Plain accessor pairs for the two flags; nothing else in this class reads or changes them.
     */
    public boolean isLocalDecoder() {
        return isLocalDecoder;
    }

    public void setLocalDecoder(boolean localDecoder) {
        isLocalDecoder = localDecoder;
    }

    public boolean isShouldDecode() {
        return shouldDecode;
    }

    public void setShouldDecode(boolean shouldDecode) {
        this.shouldDecode = shouldDecode;
    }
}
