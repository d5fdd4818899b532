/*
 * Acts as the process-wide entry point of the pen SDK. It is a lazily created singleton that wires
 * up the helper singletons on init, hands raw pen bytes to a background receiver, and turns stroke
 * items into decoded stroke data. init must run first with an Application, because it stores the
 * static context that later calls read for error text, saved pressure and digit ink. Incoming
 * bytes go from parseBlePenData to the disk executor, then a certificate check, then
 * HandleReceiver; if the certificate is invalid, an exception callback runs on the main thread
 * instead. Dot conversion goes from convert2StrokeData to getPaperXYInfo, where flags in the
 * shared ParameterConfig choose local decoding, remote decoding or pass-through, while most
 * setters just forward listeners to SdkInterfaceApi.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lanritix.blepen.R;
import com.lanritix.blepen.bean.BlePenParameterInfo;
import com.lanritix.blepen.bean.CompanyInfo;
import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.config.ParameterConfig;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.VersionInfo;
import com.lanritix.blepen.bean.paper.PointInfo;
import com.lanritix.blepen.cmdHandler.DataUtils;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.dms.DmsManager;
import com.lanritix.blepen.exception.AccountVaildateException;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeSetCallBack;
import com.lanritix.blepen.interfaces.OnAuthorizeQueryCallback;
import com.lanritix.blepen.interfaces.OnAuthroizeEnableCallback;
import com.lanritix.blepen.interfaces.OnBleDecoderFailedListener;
import com.lanritix.blepen.interfaces.OnBlePenBatteryChargeValueCallBack;
import com.lanritix.blepen.interfaces.OnBlePenBatteryStatusCallBack;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.interfaces.OnBlePenInfoCallBack;
import com.lanritix.blepen.interfaces.OnClearHistoryDataCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveClearCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveQueryCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveSetCallBack;
import com.lanritix.blepen.interfaces.OnCmdOffTimeQueryCallBack;
import com.lanritix.blepen.interfaces.OnCmdOffTimeSetCallBack;
import com.lanritix.blepen.interfaces.OnDebugModelCallBack;
import com.lanritix.blepen.interfaces.OnDecodeRateListener;
import com.lanritix.blepen.interfaces.OnDigitInkListener;
import com.lanritix.blepen.interfaces.OnFusionStrokeListener;
import com.lanritix.blepen.interfaces.OnGetBleDataCallBack;
import com.lanritix.blepen.interfaces.OnGetBleOriginDataListener;
import com.lanritix.blepen.interfaces.OnGetConnectionIntervalCallBack;
import com.lanritix.blepen.interfaces.OnGetOfflineDataLengthCallBack;
import com.lanritix.blepen.interfaces.OnLoadSvgListener;
import com.lanritix.blepen.interfaces.OnOffLineBleDataCallBack;
import com.lanritix.blepen.interfaces.OnParameterGetCallBack;
import com.lanritix.blepen.interfaces.OnPenExceptionListener;
import com.lanritix.blepen.interfaces.OnQueryOfflineFileInfoListener;
import com.lanritix.blepen.interfaces.OnSetBleTimeCallBack;
import com.lanritix.blepen.interfaces.OnSetOfflinePositionListener;
import com.lanritix.blepen.interfaces.OnSetOfflineSendCountListener;
import com.lanritix.blepen.interfaces.OnStrokeFilterListener;
import com.lanritix.blepen.interfaces.OnStrokeOriginListener;
import com.lanritix.blepen.interfaces.OnUnAuthorizeCallBack;
import com.lanritix.blepen.interfaces.RegisterCallback;
import com.lanritix.blepen.service.HandleReceiver;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleSPUtil;

import java.util.List;
import java.util.UUID;

/**
 * Fields are public and read or written with no locking. Besides the instance itself, context and
 * INSTANCE are static, so they are shared by every caller in the process.
 */
public class HcBle {
    public static final String TAG = "HcBle";

    public boolean isFactoryTest = false;
    /**
     * Null until init runs. After that it is never replaced, because init only stores a context
     * while this field is still null.
     */
    public static  Application context;
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    public static volatile HcBle INSTANCE;
    public BlePenParameterInfo penParameterInfo;

    public OnBlePenDataCallBack onBlePenDataCallBack;
    public OnBleDecoderFailedListener onBleDecoderListener;
    public OnStrokeFilterListener onStrokeFilterListener;
    /**
     * Together with offlineIndex and isOfflineFinished this forms the offline-transfer state,
     * which restOfflineState puts back to DEFAULT, 0 and false.
     */
    public OffLineDataStatus offLineDataStatus = OffLineDataStatus.DEFAULT;

    public boolean isGetOffLineData; //离线数据

    public VersionInfo versionInfo;
    public ParameterConfig parameterConfig;

    public int offlineIndex = 0;
    public boolean isOfflineFinished = false;

    public int strokeNum = 0;

    /**
     * Starts empty; the first getAppId call fills it with a random UUID, and that value keys the
     * CertificateManager lookups in parseBlePenData and exit.
     */
    public String appId = "";//作为授权用
    public String appPackageName = "";
    /**
     * Set once in init, from an exact match of the app's package name against
     * BleConstant.PACKAGE_PRINT_TEST.
     */
    public boolean isPrintApp = false;//是否是打印app
    /**
     * Set once in init from a substring test on the package name; it stays false before init, and
     * it gates setOnCmdActiveClearCallBack.
     */
    public boolean isHcPackage; //是否是公司app
    public boolean isTest = false;

    /**
     * Created lazily by initThreadReceiver or parseBlePenData and dropped by restThreadReceiver,
     * so at most one receiver is live at a time.
     */
    public HandleReceiver handleReceiver;

    public AppExecutors appExecutors;

    /**
     * Creates the ParameterConfig eagerly, so the field is non-null right after construction and
     * the first getParameterConfig call does not allocate.
     */
    public HcBle(){
        getParameterConfig();
    }


    /**
     * Double-checked creation: only the first caller, or callers racing it, enter the lock. The
     * missing-init warning is logged only on later calls, and the instance is returned anyway.
     */
    public static HcBle getInstance(){
        if (INSTANCE == null){
            synchronized (HcBle.class){
                if (INSTANCE == null){
                    INSTANCE = new HcBle();
                }
            }
        }else {
            if (context == null){
                Log.e(TAG, "HcBle: 未初始化 init()");
            }
        }
        return INSTANCE;
    }

    /**
     * 是否打印app包名
     * @param packageName
     * @return
     */
    private boolean isPrintAppName(String packageName){
        for (int i=0;i<BleConstant.PACKAGE_PRINT_TEST.length;i++){
            if (BleConstant.PACKAGE_PRINT_TEST[i].equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * 初始化
     * @param context
     * @return
     */
    public HcBle init(Application  context){
        // Defaults autoConnect to true.
        return init(context,true);
    }

    public HcBle init(Application  context,boolean autoConnect){
        // Only the first call with a non-null context does any work. Later calls, or a null
        // context, return this unchanged, so a second init cannot swap the context or re-run the
        // helper setup.
        if (HcBle.context == null && context != null){
            HcBle.context = context;
            String name = context.getPackageName();
            isPrintApp = isPrintAppName(name);
            isHcPackage = name.contains("com.lanritix");
            SdkJniApi.getInstance().init();
            FilterNoiseApi.getInstance().init();
            BleManagerHelper.getInstance().init(context,autoConnect);
            ConfigManager.getInstance().readConfig();
            BlePenDataHelper.getInstance().init(context);
            AuthorizeManager.getInstance().setPackageName(name);
            StrokeManager.getInstance().init(HcBle.context);
            TestCaseApi.getInstance().init();

            // The default data callback is the BlePenDataHelper singleton. That same object is
            // handed to HandleReceiver, so exceptions from parseBlePenData reach it unless the
            // field is replaced.
            onBlePenDataCallBack = BlePenDataHelper.getInstance();

        }
        return  this;
    }

    /**
     * 初始化线程监听
     *
     * @param address
     */
    public void initThreadReceiver(String address) {
        // Reuses an existing receiver but calls init again with the given address on every call.
        if (handleReceiver == null)
            handleReceiver = new HandleReceiver();
        handleReceiver.init(address, BlePenDataHelper.getInstance());
    }

    /**
     * 解析笔数据，证书无效时回调异常
     *
     * @param mac
     * @param data
     */
    public void parseBlePenData(final String mac, final byte[] data) {
        // All work runs on the disk executor, off the caller's thread. Raw bytes are stored before
        // the certificate check, so with saving enabled they are kept even when the certificate is
        // invalid.
        getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
                    StrokeManager.getInstance().addOriginData(data);
                }
                // The certificate is looked up by getAppId, which creates a random id if none was
                // set. The result depends on whatever CertificateManager holds for that id.
                if (CertificateManager.getInstance(getAppId()).isAppCertificateValid()) {
                    // The receiver is bound to the mac of the first packet that creates it; a
                    // later packet with another mac reuses it until restThreadReceiver clears it.
                    if (handleReceiver == null)
                        initThreadReceiver(mac);
                    handleReceiver.setBleData(data);
                } else {
                    // The error is sent to the main thread. It reads the static context for the
                    // message, so init must have run before data arrives with an invalid
                    // certificate.
                    getAppExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            String message = context.getResources().getString(R.string.str_not_valid);
                            Log.e("HcSDK", message);
                            onBlePenDataCallBack.onExceptionEvent(new AccountVaildateException(message));
                        }
                    });
                }
            }
        });
    }


    /**
     * 增加压感笔码纸识别码
     *
     * @param paperId
     * @param columnId
     * @param lineId
     */
    public void addPaperInfo(String paperId, String columnId, String lineId,int type,RegisterCallback callback) {
        WriteCodeDecoder.getInstance().addPaperInfo(paperId, columnId, lineId,type,callback);
    }

    public boolean checkInvalidPaperResource(){
        return WriteCodeDecoder.getInstance().hasInvalidPaperResource();
    }

    /**
     * The header takes count, start time and page code from the item. With isLocal true, every dot
     * is decoded with the item's page code; with false, each dot's own code_val is used. Dots
     * whose decode returns null are skipped. Paper info and code page are overwritten per dot, so
     * the last decoded dot wins. For example, with three dots where the second decodes to null,
     * the result holds two XY entries and the third dot's page.
     */
    public StrokeData convert2StrokeData(STROKE_ITEM stroke_item, boolean isLocal) {
        int pageCode = stroke_item.getPage_code();
        StrokeData strokeData = new StrokeData(stroke_item.getOffline_count(),
                stroke_item.getStroke_start_times_s(),
                stroke_item.getStroke_start_times_ms(),
                pageCode);

        int dotCount = stroke_item.getStroke_dot_array().size();
        for (int i = 0; i < dotCount; i++) {
            if (!isLocal) {
                pageCode = stroke_item.getStroke_dot_array().get(i).getCode_val();
            }
            PaperXYInfo paperXYInfo = getPaperXYInfo(stroke_item.getStroke_dot_array().get(i), pageCode, isLocal);
            if (paperXYInfo == null) {
                continue;
            }
            strokeData.setPaperInfo(paperXYInfo.getPaperInfo());
            strokeData.getXyInfos().add(paperXYInfo.getXyInfo());
            strokeData.setCodePage(paperXYInfo.getXyInfo().getPage());
        }
        return strokeData;
    }



    /**
     * 是否保存笔记
     *
     * @param isSave
     */
    public HcBle enableSaveStrokeData(boolean isSave) {
        // Has no effect unless the app config allows saving. Enabling it calls StrokeManager.init
        // again with the stored context.
        if (ConfigManager.getInstance().appConfig.isUseSaveData()) {
            getParameterConfig().setSaveStrokeData(isSave);
            if (isSave) {
                StrokeManager.getInstance().init(context);
            }
        }
        return this;
    }


    /**
     * 退出操作，清除回调
     */
    public void exit() {
        // Clears the seven listed listeners by passing null. It then unregisters the certificate
        // watcher, clears stored strokes and shuts down the BLE manager. Listeners set through
        // other setters, such as the stroke filter, stay registered.
        setOnGetBleDataCallBack(null);
        setOnOfflineBleDataCallBack(null);
        setOnGetOfflineDataLengthCallBack(null);
        setOnBlePenBatteryStatusCallBack(null);
        setOnBlePenBatteryChargeValueCallBack(null);
        setOnGetBleOriginDataListener(null);
        setGetBlePenInfoCallBack(null);
        CertificateManager.getInstance(getAppId()).unRegisterDataChange(getContext());
        StrokeManager.getInstance().clear();
        BleManagerHelper.getInstance().exit();
    }

    /**
     * Created on first use and kept for the life of the singleton.
     */
    public AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    public String getAppId() {
        // The first call with an empty appId stores a random UUID, so later calls return the same
        // id until the field is assigned again.
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
        }
        return appId;
    }

    public BlePenParameterInfo getBlePenParameter() {
        if (penParameterInfo == null) {
            penParameterInfo = new BlePenParameterInfo();
        }
        return penParameterInfo;
    }

    public CompanyInfo getCompanyInfo() {
        return WriteCodeDecoder.getInstance().getCompanyInfo();
    }


    public Application getContext() {
        return context;
    }


    /**
     * 根据偏移量校正笔点更新笔点信息
     *
     * @param stroke_item 笔记
     * @param pageCode    页码
     * @return StrokeData类型笔记
     */
    public StrokeData getDotOffset(STROKE_ITEM stroke_item, int pageCode) {
        // The native call corrects frame offsets. Each dot is then tagged by position, its
        // corrected c_x and c_y are copied into x and y, and its code is set to pageCode. For
        // example, four dots become DOWN, MOVE, MOVE, UP. A single dot gets only DOWN, because the
        // first branch wins at index 0.
        STROKE_ITEM item = SdkJniApi.getInstance().correctDotFrameOffsetForJNI(stroke_item);
        for (int i = 0; i < item.getStroke_dot_array().size(); i++) {
            OID_DOT_VAL oid_dot_val = item.getStroke_dot_array().get(i);
            DotStatus status;
            if (i == 0) {
                status = DotStatus.DOWN;
            } else if (i == item.getStroke_dot_array().size() - 1) {
                status = DotStatus.UP;
            } else {
                status = DotStatus.MOVE;
            }
            oid_dot_val.setDotStatus(status);
            oid_dot_val.setCode_val(pageCode);
            oid_dot_val.setX_val(oid_dot_val.getC_x_val());
            oid_dot_val.setY_val(oid_dot_val.getC_y_val());
        }
        stroke_item.setPage_code(pageCode);
        // isLocal false makes the conversion read each dot's code_val, which the loop above set to
        // pageCode.
        return convert2StrokeData(stroke_item, false);
    }

    public int getLimitConnectSize(){
        return BleManagerHelper.getInstance().getLimitConnectSize();
    }

    public OnBleDecoderFailedListener getOnBleDecoderListener() {
        return onBleDecoderListener;
    }

    public OnBlePenDataCallBack getOnBlePenDataCallBack() {
        return onBlePenDataCallBack;
    }


    public OnCmdOffTimeSetCallBack getOnCmdOffTimeSetCallBack() {
        return SdkInterfaceApi.getInstance().getOnCmdOffTimeSetCallBack();
    }


    public OnGetBleDataCallBack getOnGetBleDataCallBack() {
        return SdkInterfaceApi.getInstance().getOnGetBleDataCallBack();
    }

    public int getPageTotal(PaperInfo paperInfo){
        return WriteCodeDecoder.getInstance().getPageTotal(paperInfo);
    }


    public int getPageTotal(String paperId){
        return WriteCodeDecoder.getInstance().getPageTotal(paperId);
    }

    public PaperInfo getPaperInfo(String paperId) {
        return WriteCodeDecoder.getInstance().getPaperInfoById(paperId);
    }

    public PaperInfo getPaperInfo(String paperId,int pageCode){
        return WriteCodeDecoder.getInstance().getPaperInfoById(paperId,pageCode);
    }

    public List<PaperInfo> getPaperResource(){
        return WriteCodeDecoder.getInstance().getSupportedRectangles();
    }

    public PaperXYInfo getPaperXYInfo(OID_DOT_VAL dotVal, int pageCode, boolean isLocal){
        // The point carries the dot's raw x, y, pressure, time and status, plus the page code
        // chosen by the caller.
        PointInfo pointInfo = new PointInfo(dotVal.getX_val(),
                dotVal.getY_val(), pageCode, dotVal.getCur_pressure_val(), dotVal.getTime(), dotVal.getDotStatus());

        PaperXYInfo paperXYInfo;
        // shouldDecode off means pass-through: raw x and y fill both coordinate pairs, the page
        // fills both page fields, and paper info is null. With shouldDecode on, localDecode picks
        // the static local decoder; otherwise the instance decoder is used. Either decoder may
        // yield null, which convert2StrokeData skips.
        if (getInstance().getParameterConfig().isShouldDecode()) {
            if (getInstance().getParameterConfig().isLocalDecode()) {
                paperXYInfo = WriteCodeDecoder.localDecoder(pointInfo, isLocal);
            } else {
                paperXYInfo = WriteCodeDecoder.getInstance().decode(pointInfo, isLocal);
            }
        } else {
            XYInfo xyInfo = new XYInfo(pointInfo.getX(),
                    pointInfo.getY(), pointInfo.getX(), pointInfo.getY(),
                    pointInfo.getPage(), pointInfo.getPage(), pointInfo.getDotStatus(),
                    pointInfo.getPressureValue(), dotVal.getTime());
            paperXYInfo = new PaperXYInfo(null, xyInfo);
        }
        return paperXYInfo;
    }


    public ParameterConfig getParameterConfig() {
        if (parameterConfig == null) {
            parameterConfig = new ParameterConfig();
        }
        return parameterConfig;
    }


    public int getSaveBasePressure(){
        // The key is "key_pressure" plus the currently connected device name, so each pen keeps
        // its own value. It returns 0 when nothing has been stored for that name.
        return BleSPUtil.getInt(context,"key_pressure" + BleManagerHelper.getInstance().getBleDeviceConnectedName(),0);
    }

    public VersionInfo getVersionInfo() {
        if (versionInfo == null){
            versionInfo = new VersionInfo();
        }
        return versionInfo;
    }

    public HcBle setLog(boolean isLog){
        getParameterConfig().setSetLog(isLog);
        return this;
    }

    /**
     * 注册
     * @param appId
     * @param appSecret
     * @param callback
     */
    public void register(String appId,String appSecret,RegisterCallback callback){
        // Goes through the url overload, which in turn applies paper type 2.
        register("http://puma.example/",appId,appSecret,callback);
    }

    /**
     * 注册，按纸类型选择服务地址
     * @param appId
     * @param appSecret
     * @param paperType
     * @param callback
     */
    private void register(String appId,String appSecret,int paperType, RegisterCallback callback){
        // Paper type 2 picks the first address; any other value picks the second.
        register(paperType == 2 ? "http://puma.example/" : "https://backstage2.example/",appId,appSecret,paperType,callback);
    }

    /**
     * 注册
     * @param url
     * @param appId
     * @param appSecret
     * @param paperType
     * @param callback
     */
    public void register(String url,String appId,String appSecret,int paperType, RegisterCallback callback){
        //空Id使用本地纸规则
        if (TextUtils.isEmpty(appId)) {
            // An empty appId only switches on local paper rules and returns. The callback is not
            // invoked here, and DmsManager and the decoder registration are skipped.
            setlocalPaperResource(true);
            return;
        }

        // DmsManager is initialised with the appId before the decoder receives the registration
        // details.
        DmsManager.getInstance().init(appId);
        WriteCodeDecoder.getInstance().setRegisterInfo(url, appId, appSecret,paperType, callback);
    }

    /**
     * 注册
     * @param url
     * @param appId
     * @param appSecret
     * @param callback
     */
    public void register(String url,String appId,String appSecret,RegisterCallback callback){
        // Applies paper type 2 when the caller gives only a url.
        register(url,appId,appSecret, 2,callback);
    }


    /**
     * 重置离线状态
     * */
    public void restOfflineState(){
        // Resets the singleton's fields rather than this object's, which differ only if a second
        // instance was built with the public constructor.
        getInstance().offlineIndex = 0;
        getInstance().offLineDataStatus = OffLineDataStatus.DEFAULT;
        getInstance().isOfflineFinished = false;
    }

    public void restThreadReceiver() {
        // Does nothing when no receiver exists. Otherwise it resets and drops the receiver and
        // resets BlePenDataHelper, so the next parseBlePenData builds a fresh receiver for its
        // mac.
        if (handleReceiver == null)
            return;
        handleReceiver.rest();
        handleReceiver=null;
        BlePenDataHelper.getInstance().reset();
    }


    public void savePaperResourceToLocal(){
        WriteCodeDecoder.getInstance().savePaperResource();
    }

    /**
     * 设置授权码回调
     * @param onAuthorizeCodeSetCallBack
     */
    public void setAuthorizeCodeSetCallBack(OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack) {
        SdkInterfaceApi.getInstance().setOnAuthorizeCodeSetCallBack(onAuthorizeCodeSetCallBack);
    }

    private void setCheckBasePressure(boolean checkBasePressure) {
        getParameterConfig().setCheckBasePressure(checkBasePressure);
    }

    public void setFilterBleData(boolean filterBleData) {
        this.getParameterConfig().setFilterNoiseData(filterBleData);
    }

    public void setFusionStrokeListener(OnFusionStrokeListener fusionStrokeListener) {
        SdkInterfaceApi.getInstance().setOnFusionStrokeListener(fusionStrokeListener);
    }

    /**
     * exit passes null here to clear the pen-info listener.
     */
    public void setGetBlePenInfoCallBack(OnBlePenInfoCallBack callBack) {
        SdkInterfaceApi.getInstance().setOnBlePenInfoCallBack(callBack);
    }

    public void setHighPriority(boolean highPriority){
        BleManagerHelper.getInstance().setHighPriority(highPriority);
    }

    public void setLimitConnectSize(int limitSize){
        BleManagerHelper.getInstance().setLimitConnectSize(limitSize);
    }


    public void setLogDebug(boolean logDebug){
        getParameterConfig().setLogDebug(logDebug);
    }

    /**
     * set OnAuthroizeEnableCallback
     * @param onAuthroizeEnableCallback
     */
    public void setOnAuthroizeEnableCallback(OnAuthroizeEnableCallback onAuthroizeEnableCallback) {
        SdkInterfaceApi.getInstance().setOnAuthroizeEnableCallback(onAuthroizeEnableCallback);
    }

    /**
     * 查询授权是否可用
     * @param onAuthorizeQueryCallback
     */
    public void setOnAuthroizeQueryCallback(OnAuthorizeQueryCallback onAuthorizeQueryCallback) {
        SdkInterfaceApi.getInstance().setOnAuthorizeQueryCallback(onAuthorizeQueryCallback);
    }

    public void setOnBleDecoderListener(OnBleDecoderFailedListener onBleDecoderListener) {
        this.onBleDecoderListener = onBleDecoderListener;
    }



    public void setOnBlePenBatteryChargeValueCallBack(OnBlePenBatteryChargeValueCallBack onBlePenBatteryChargeValueCallBack) {
        SdkInterfaceApi.getInstance().setOnBlePenBatteryChargeValueCallBack(onBlePenBatteryChargeValueCallBack);
    }

    public void setOnBlePenBatteryStatusCallBack(OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack) {
        SdkInterfaceApi.getInstance().setOnBlePenBatteryStatusCallBack(onBlePenBatteryStatusCallBack);
    }


    public void setOnClearHistoryDataCallBack(OnClearHistoryDataCallBack onClearHistoryDataCallBack) {
        SdkInterfaceApi.getInstance().setOnClearHistoryDataCallBack(onClearHistoryDataCallBack);
    }

    /**
     * 清除激活回调，仅公司app可设置
     * @param onCmdActiveClearCallBack
     */
    public void setOnCmdActiveClearCallBack(OnCmdActiveClearCallBack onCmdActiveClearCallBack) {
        // Only apps whose package passed the check in init can register this listener. For others,
        // or before init, the call is silently ignored.
        if (isHcPackage){
            SdkInterfaceApi.getInstance().setOnCmdActiveClearCallBack(onCmdActiveClearCallBack);
        }
    }

    /**
     * 激活查询回调
     * @param onCmdActiveQueryCallBack
     */
    public void setOnCmdActiveQueryCallBack(OnCmdActiveQueryCallBack onCmdActiveQueryCallBack) {
        SdkInterfaceApi.getInstance().setOnCmdActiveQueryCallBack(onCmdActiveQueryCallBack);
    }

    /**
     * 激活回调
     * @param onCmdActiveSetCallBack
     */
    public void setOnCmdActiveSetCallBack(OnCmdActiveSetCallBack onCmdActiveSetCallBack) {
        SdkInterfaceApi.getInstance().setOnCmdActiveSetCallBack(onCmdActiveSetCallBack);
    }

    public void setOnCmdOffTimeQueryCallBack(OnCmdOffTimeQueryCallBack getOnCmdOffTimeQueryCallBack) {
        SdkInterfaceApi.getInstance().setOnCmdOffTimeQueryCallBack(getOnCmdOffTimeQueryCallBack);
    }

    public void setOnCmdOffTimeSetCallBack(OnCmdOffTimeSetCallBack getOnCmdOffTimeSetCallBack) {
        SdkInterfaceApi.getInstance().setOnCmdOffTimeSetCallBack(getOnCmdOffTimeSetCallBack);
    }

    public void setOnDebugModelCallBack(OnDebugModelCallBack onDebugModelCallBack) {
        DataUtils.getInstance().setOnDebugModelCallBack(onDebugModelCallBack);
    }


    public void setOnDecodeRateListener(OnDecodeRateListener onDecodeRateListener) {
        SdkInterfaceApi.getInstance().setOnDecodeRateListener(onDecodeRateListener);
    }

    /**
     * The single-argument overload registers no SVG load listener; the two-argument one below also
     * passes one to DigitInkApi.
     */
    public void setOnDigitInkListener(OnDigitInkListener onDigitInkListener){
        DigitInkApi.getInstance().setOnDigitInkListener(onDigitInkListener);
    }

    public void setOnDigitInkListener(OnDigitInkListener onDigitInkListener,OnLoadSvgListener onLoadSvgListener){
        DigitInkApi.getInstance().setOnDigitInkListener(onDigitInkListener,onLoadSvgListener);
    }

    public void setOnGetBleDataCallBack(OnGetBleDataCallBack onGetBleDataCallBack) {
        SdkInterfaceApi.getInstance().setOnGetBleDataCallBack(onGetBleDataCallBack);
    }

    public void setOnGetBleOriginDataListener(OnGetBleOriginDataListener onGetBleOriginDataListener) {
        SdkInterfaceApi.getInstance().setOnGetBleOriginDataListener(onGetBleOriginDataListener);
    }

    public void setOnGetConnectionIntervalCallBack(OnGetConnectionIntervalCallBack getConnectionIntervalCallBack) {
        SdkInterfaceApi.getInstance().setOnGetConnectionIntervalCallBack(getConnectionIntervalCallBack);
    }

    public void setOnGetOfflineDataLengthCallBack(OnGetOfflineDataLengthCallBack getOfflineDataLengthCallBack) {
        SdkInterfaceApi.getInstance().setOnGetOfflineDataLengthCallBack(getOfflineDataLengthCallBack);
    }

    /**
     * 设置离线数据回调
     * @param onOfflineBleDataCallBack
     */
    public void setOnOfflineBleDataCallBack(OnOffLineBleDataCallBack onOfflineBleDataCallBack) {
        SdkInterfaceApi.getInstance().setOnOffLineBleDataCallBack(onOfflineBleDataCallBack);
    }


    public void setOnParameterGetCallBack(OnParameterGetCallBack onParameterGetCallBack){
        SdkInterfaceApi.getInstance().setOnParameterGetCallBack(onParameterGetCallBack);
    }

    public void setOnPenExceptionListener(OnPenExceptionListener onPenExceptionListener){
        SdkInterfaceApi.getInstance().setOnPenExceptionListener(onPenExceptionListener);
    }

    public void setOnQueryOfflineFileInfoListener(OnQueryOfflineFileInfoListener onQueryOfflineFileInfoListener) {
        SdkInterfaceApi.getInstance().setOnQueryOfflineFileInfoListener(onQueryOfflineFileInfoListener);
    }

    public void setOnSetBleTimeCallBack(OnSetBleTimeCallBack onSetBleTimeCallBack) {
        SdkInterfaceApi.getInstance().setOnSetBleTimeCallBack(onSetBleTimeCallBack);
    }

    public void setOnSetOfflinePositionListener(OnSetOfflinePositionListener onSetOfflinePositionListener) {
        SdkInterfaceApi.getInstance().setOnSetOfflinePositionListener(onSetOfflinePositionListener);
    }

    public void setOnSetOfflineSendCountListener(OnSetOfflineSendCountListener onSetOfflineSendCountListener) {
        SdkInterfaceApi.getInstance().setOnSetOfflineSendCountListener(onSetOfflineSendCountListener);
    }

    public void setOnStrokeFilterListener(OnStrokeFilterListener onStrokeFilterListener) {
        SdkInterfaceApi.getInstance().setOnStrokeFilterListener(onStrokeFilterListener);
    }

    /**
     * 原始笔画回调
     * @param origin
     */
    public void setOnStrokeOriginListener(OnStrokeOriginListener origin){
        SdkInterfaceApi.getInstance().setOnStrokeOriginListener(origin);
    }

    /**
     * 未授权回调
     * @param onUnAuthorizeCallBack
     */
    public void setOnUnAuthorizeCallBack(OnUnAuthorizeCallBack onUnAuthorizeCallBack) {
        SdkInterfaceApi.getInstance().setOnUnAuthorizeCallBack(onUnAuthorizeCallBack);
    }

    /**
     * 设置笔码纸信息
     * @param paperInfoList
     */
    public void setPaperResource(List<PaperInfo> paperInfoList) {
        BlePenDataHelper.getInstance().setPaperResource(paperInfoList);
    }
    /**
     * 是否转换为数字笔记
     */
    public void setUseDigitInk(boolean digitInk) {
        // Has no effect unless the app config allows digit ink. Enabling it initialises
        // DigitInkApi with the stored context, so init should have run first.
        if (ConfigManager.getInstance().appConfig.isUseDigitInk()){
            parameterConfig.setUseDigitInk(digitInk);
            if (digitInk)
                DigitInkApi.getInstance().init(context);
        }
    }

    /**
     * 启用本地纸规则
     * @param enable
     */
    public void setlocalPaperResource(boolean enable){
        // Read by getPaperXYInfo only while shouldDecode is true; register also sets it when given
        // an empty appId.
        getParameterConfig().setLocalDecode(enable);
    }


    /**
     * 是否解码
     *
     * @param shouldDecode
     */
    public void shouldDecode(boolean shouldDecode) {
        // false makes getPaperXYInfo pass raw coordinates through with no paper info, whatever the
        // local-decode flag says.
        getParameterConfig().setShouldDecode(shouldDecode);
    }


}
