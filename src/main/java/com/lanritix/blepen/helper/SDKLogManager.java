/*
 * Forwards SDK log entries to one registered listener when the app config turns logging on. A
 * single instance is held by the enum SingletonEnum and reached through getInstance. It also keeps
 * tag and level lists that start out holding every enum value.
 */
package com.lanritix.blepen.helper;

import android.text.TextUtils;

import com.lanritix.blepen.interfaces.OnSDKLogListener;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.log.bean.SDKLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SDKLogManager {

    public final String TAG = SDKLogManager.class.getSimpleName();
    public OnSDKLogListener onSDKLogListener ;
    public List<LOG_TAG> tags = new ArrayList<>() ;
    public List<LOG_LEVEL> levels = new ArrayList<>() ;


    /**
     * Both lists start with every value; sendLog does not filter by them, so they hold only what
     * callers set or read.
     */
    private SDKLogManager() {
        LOG_TAG[] logTags = LOG_TAG.values();
        LOG_LEVEL[] logLevels = LOG_LEVEL.values();
        Collections.addAll(tags, logTags);
        Collections.addAll(levels, logLevels);
    }

    /**
     * The JVM creates the enum constant once, on first use, so one instance exists without
     * explicit locking.
     */
    public enum SingletonEnum {
        INSTANCE;

        public SDKLogManager sdkLogManager;

        SingletonEnum() {
            sdkLogManager = new SDKLogManager();
        }

        public SDKLogManager getInstance() {
            return sdkLogManager;
        }
    }

    public static SDKLogManager getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }

    /**
     * Wraps the content in HTML bold tags.
     */
    public String strongToText(String content){
        return "<b>" + content + "</b>";
    }


    public String strongToRedText(String content){
        return "<b>" + content + "</b>";
    }

    /**
     * The short forms pass an empty start text and isOrder true.
     */
    public void sendLog(LOG_TAG log_tag, LOG_LEVEL log_level, LOG_TYPE log_type , String module, String content){
        sendLog(log_tag, log_level, log_type, module, "", content,true);
    }
    public void sendLog(LOG_TAG log_tag, LOG_LEVEL log_level, LOG_TYPE log_type , String module, String start, String end){
        sendLog(log_tag, log_level, log_type, module, start, end,true);
    }

    /**
     * A null or empty module becomes a random UUID string; entries are dropped when logging is off
     * or no listener is set, and each carries the current time in milliseconds.
     */
    public void sendLog(LOG_TAG log_tag, LOG_LEVEL log_level, LOG_TYPE log_type , String module, String start, String end , boolean isOrder){
        if(TextUtils.isEmpty(module)){
            module = UUID.randomUUID().toString() ;
        }

        if(ConfigManager.getInstance().appConfig.isLog()){
            if(getOnSDKLogListener()==null) return;
           getOnSDKLogListener().onSDKLog(new SDKLog(log_tag,log_level,log_type,module,start,end,System.currentTimeMillis(),isOrder));

        }
    }

    public void setOnSDKLogListener(OnSDKLogListener onSDKLogListener) {
        this.onSDKLogListener = onSDKLogListener;
    }

    public OnSDKLogListener getOnSDKLogListener() {
        return onSDKLogListener;
    }

    public List<LOG_TAG> getTags() {
        return tags;
    }

    public void setTags(List<LOG_TAG> tags) {
        this.tags = tags;
    }

    public List<LOG_LEVEL> getLevels() {
        return levels;
    }

    public void setLevels(List<LOG_LEVEL> levels) {
        this.levels = levels;
    }

}
