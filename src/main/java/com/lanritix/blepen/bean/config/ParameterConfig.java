/*
 * Collects SDK runtime switches as public mutable fields with matching getters and setters.
 * Nothing validates, synchronizes or reports a change, so a value matters only where other code
 * reads it. Four switches start true: shouldDecode, isGetWriteBleData, isFilterNoiseData and
 * useFusionStroke. limitConnectSize starts at 1, and every other flag starts false. useDigitInk
 * and useOTA are independent of the same-named fields in AppConfig.
 */
package com.lanritix.blepen.bean.config;

public class ParameterConfig {
    //    是否采用笔的相机回骨架
    public boolean useDigitInk;
    /**
     * Defaults to true, so this switch stays on unless setShouldDecode(false) is called.
     */
    public boolean shouldDecode = true;
    //是否打开笔的OTA
    public boolean useOTA;
    //是否获取笔端发过来的写数据
    public boolean isGetWriteBleData = true;
    //是否对笔端发来的数据进行去噪
    public boolean isFilterNoiseData = true;
    //是否开启调试模式
    public boolean isDebug = false;
    //是否开启日志
    public boolean isLogDebug = false;
    //是否开启可获取原始数据模式
    public boolean isOriginDataDebug = false;
    //是否存储笔迹数据
    public boolean saveStrokeData = false;
    //是否查看所有模板
    public boolean isReportModel = false;
    //设置所有SDK日志

    public boolean setLog = false;
    //限制连接数量
    public int limitConnectSize = 1;
    //设置优先级
    public boolean isHighPriority = false;
    //开启笔迹过滤
    public boolean allStrokeFilter = false;
    /**
     * Defaults to false and has no comment of its own; it is read through isLocalDecode and
     * changed through setLocalDecode.
     */
    public boolean localDecode = false;
    /**
     * 是否检查基础压力
     */
    public boolean checkBasePressure;
    /**
     * 是否使用数笔融合算法
     */
    public boolean useFusionStroke = true;
    /**
     * 是否骨架跨页
     */
    public boolean bStrokeOverPage = false;

    /**
     * Returns whatever was last stored; the value starts at 1.
     */
    public int getLimitConnectSize() {
        return limitConnectSize;
    }

    public boolean isAllStrokeFilter() {
        return allStrokeFilter;
    }

    public boolean isCheckBasePressure() {
        return checkBasePressure;
    }

    /**
     * Seven fields carry an is prefix: isDebug, isFilterNoiseData, isGetWriteBleData,
     * isHighPriority, isLogDebug, isOriginDataDebug and isReportModel. Their getters reuse the
     * field name, and their setters drop the prefix, so setDebug writes isDebug.
     */
    public boolean isDebug() {
        return isDebug;
    }

    public boolean isFilterNoiseData() {
        return isFilterNoiseData;
    }

    public boolean isGetWriteBleData() {
        return isGetWriteBleData;
    }

    public boolean isHighPriority() {
        return isHighPriority;
    }

    public boolean isLocalDecode() {
        return localDecode;
    }

    public boolean isLogDebug() {
        return isLogDebug;
    }

    public boolean isOriginDataDebug() {
        return isOriginDataDebug;
    }

    public boolean isReportModel() {
        return isReportModel;
    }

    public boolean isSaveStrokeData() {
        return saveStrokeData;
    }

    /**
     * The field is named setLog, so its accessor pair is isSetLog and setSetLog.
     */
    public boolean isSetLog() {
        return setLog;
    }

    public boolean isShouldDecode() {
        return shouldDecode;
    }

    public boolean isUseDigitInk() {
        return useDigitInk;
    }

    public boolean isUseFusionStroke() {
        return useFusionStroke;
    }

    public boolean isUseOTA() {
        return useOTA;
    }

    /**
     * The field name starts with a lowercase b, which gives the accessor pair isbStrokeOverPage
     * and setbStrokeOverPage.
     */
    public boolean isbStrokeOverPage() {
        return bStrokeOverPage;
    }

    public void setAllStrokeFilter(boolean allStrokeFilter) {
        this.allStrokeFilter = allStrokeFilter;
    }

    public void setCheckBasePressure(boolean checkBasePressure) {
        this.checkBasePressure = checkBasePressure;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setFilterNoiseData(boolean filterNoiseData) {
        isFilterNoiseData = filterNoiseData;
    }

    public void setGetWriteBleData(boolean getWriteBleData) {
        isGetWriteBleData = getWriteBleData;
    }

    public void setHighPriority(boolean highPriority) {
        isHighPriority = highPriority;
    }

    /**
     * Stores any int as given, including 0 or a negative number.
     */
    public void setLimitConnectSize(int limitConnectSize) {
        this.limitConnectSize = limitConnectSize;
    }

    public void setLocalDecode(boolean localDecode) {
        this.localDecode = localDecode;
    }

    public void setLogDebug(boolean logDebug) {
        isLogDebug = logDebug;
    }

    public void setOriginDataDebug(boolean originDataDebug) {
        isOriginDataDebug = originDataDebug;
    }

    public void setReportModel(boolean reportModel) {
        isReportModel = reportModel;
    }

    public void setSaveStrokeData(boolean saveStrokeData) {
        this.saveStrokeData = saveStrokeData;
    }

    public void setSetLog(boolean setLog) {
        this.setLog = setLog;
    }

    public void setShouldDecode(boolean shouldDecode) {
        this.shouldDecode = shouldDecode;
    }

    public void setUseDigitInk(boolean useDigitInk) {
        this.useDigitInk = useDigitInk;
    }

    public void setUseFusionStroke(boolean useFusionStroke) {
        this.useFusionStroke = useFusionStroke;
    }

    public void setUseOTA(boolean useOTA) {
        this.useOTA = useOTA;
    }

    public void setbStrokeOverPage(boolean bStrokeOverPage) {
        this.bStrokeOverPage = bStrokeOverPage;
    }
}
