/*
 * Bridges pen monitoring to an optional reporting module reached by reflection. init finds the
 * module class and sets hasDmsModule. setBlePenInfo, through reset, builds a new DmsHandleService
 * and DmsHandleTask, then sets up the module for the pen and sends an activation request unless
 * one already succeeded today for that device. handleStrokeData hands strokes to the task on the
 * disk executor. The task's listener reports each PenException to the module, logs it and then
 * calls the OnDmsListener. The needed order is isDebug, then init, then setBlePenInfo or reset
 * before any strokes.
 */
package com.lanritix.blepen.dms;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.dms.handle.DmsHandleService;
import com.lanritix.blepen.dms.handle.DmsHandleTask;
import com.lanritix.blepen.dms.handle.IHandleListener;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleSPUtil;
import com.lanritix.blepen.utils.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc: 监控管理类
 */
public class DmsManager {

    public final String TAG = DmsManager.class.getSimpleName();
    //包含dms模块
    public boolean hasDmsModule = false;

    /**
     * Null until reset or setBlePenInfo runs; handleStrokeData returns early while dmsHandleTask
     * is null.
     */
    public DmsHandleService dmsHandleService;
    public DmsHandleTask dmsHandleTask;
    public AppExecutors appExecutors;


    //网络请求反射类
    public Class dmsCla;
    /**
     * init sets hasDmsModule to true only after this instance is created, so every reflective call
     * guarded by that flag has an object to invoke on.
     */
    public Object dmsObj;
    public OnDmsListener onDmsListener;

    //每天日期时间 key前缀，多蓝牙管理，加上蓝牙序列号
    public final String KEY_DAY = "key_day";


    /**
     * Thresholds whose names match the fields of BatteryException and DecodeRateException; this
     * class itself does not read them.
     */
    public static final float CONST_BATTERY_VALUE = 3.65f;
    public static final int CONST_BATTERY_COUNT_LIMIT = 5;
    public static final int CONST_DECODE_MIN_LIMIT = 3;
    public static final float CONST_DECODE_VALUE = 0.6f;
    public static final int CONST_DECODE_COUNT_LIMIT = 10;
    //在调用sdk切换环境前切换
    public boolean isDebug = false;

    private DmsManager() {
    }

    /**
     * 单例外部调用类
     *
     * @return DmsManager
     */
    public static DmsManager getInstance() {
        // The enum constant is built once during SingletonEnum's class initialization, which the
        // JVM runs a single time, so all callers share one DmsManager.
        return SingletonEnum.INSTANCE.getInstance();
    }

    public enum SingletonEnum {
        INSTANCE;
        public DmsManager dmsManager;

        SingletonEnum() {
            dmsManager = new DmsManager();
        }

        public DmsManager getInstance() {
            return dmsManager;
        }
    }

    /**
     * Replacing both objects discards the old task and service state; the listener reports to the
     * module first, then sends an SDK log, then calls the OnDmsListener if one is set.
     */
    private void initDmsHandle() {
        dmsHandleService = new DmsHandleService();
        dmsHandleTask = new DmsHandleTask(dmsHandleService, new IHandleListener() {
            @Override
            public void handle(PenException penException) {
                reportDmsException(penException);
                SDKLogManager.getInstance().sendLog(LOG_TAG.WRITE, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER, "", "异常监控", penException.getName() + ":code:" + penException.getTypeCode());
                if (getOnDmsListener() == null) {
                    return;
                }
                getOnDmsListener().onException(penException);
            }
        });
    }

    /**
     * 获取线程池
     *
     * @return 线程池
     */
    public AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    public OnDmsListener getOnDmsListener() {
        return onDmsListener;
    }

    /**
     * 将笔画数据交给监控任务，在线程池中处理
     *
     * @param strokeItem 笔画数据
     * @param pressure   压力值
     */
    public void handleStrokeData(STROKE_ITEM strokeItem, float pressure) {
        // Strokes are dropped with no message before setup, for a null item, or when the module is
        // absent.
        if (null == dmsHandleTask || strokeItem == null) {
            return;
        }
        if (hasDmsModule) {
            // The same task object is reused for each stroke: on the one disk thread, in order,
            // its data is replaced and then it runs, so no stroke overwrites one still queued.
            final DmsHandleTask task = dmsHandleTask;
            getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    task.setHandleData(strokeItem, pressure);
                    task.run();
                }
            });
        }
    }

    /**
     * 初始化，判断是否存在dms模块，如果存在初步创建dms模块反射对象
     *
     * @param projectId 项目id
     */
    public void init(String projectId) {
        // hasDmsModule becomes true once the class is found and instantiated, even if setAppKey
        // then fails. A missing class sets it to false, and other failures leave it unchanged.
        // isDebug is read here, so it must be set before this call.
        try {
            dmsCla = Class.forName("com.lanritix.dsm.net.NetRequestApi");
            dmsObj = dmsCla.newInstance();
            hasDmsModule = true;
            Method method = dmsCla.getDeclaredMethod("setAppKey", String.class, boolean.class);
            method.setAccessible(true);
            method.invoke(dmsObj, projectId, isDebug);
        } catch (ClassNotFoundException e) {
            hasDmsModule = false;
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (InstantiationException e) {
        } catch (NoSuchMethodException e) {
        }
    }

    public void reset() {
        initDmsHandle();
    }

    /**
     * 设置笔信息，针对dms，备份蓝牙序列号，在连接后实时切换不同对象
     *
     * @param blePenInfo 笔设备信息
     */
    public void setBlePenInfo(BlePenInfo blePenInfo) {
        // Rebuilds the task even without the module; when the module is present, blePenInfo and
        // its device type must be non-null, because trim is called on the device type.
        reset();
        if (hasDmsModule) {
            try {
                Method method = dmsCla.getDeclaredMethod("initRequest", String.class, String.class, String.class);
                method.setAccessible(true);
                method.invoke(dmsObj, blePenInfo.getDeviceType().trim(), blePenInfo.getAppVersion(), blePenInfo.getDeviceSeq());
                reportDmsActive(blePenInfo.getDeviceSeq());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private void reportDmsActive(String deviceSeq) {
        if (hasDmsModule) {
            if (!NetworkUtils.getInstance().isConnected(HcBle.getInstance().getContext())) {
                Log.w(TAG, "network not connect.");
                return;
            }
            // Dates are compared as yyyyMMdd strings in device local time under a key per device
            // sequence; the date is stored only when message.what is 1, so a failed request is
            // sent again on the next setBlePenInfo.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String now = sdf.format(new Date());
            if (!BleSPUtil.getString(HcBle.getInstance().getContext(), KEY_DAY + "_" + deviceSeq, "").equals(now)) {
                try {
                    Method method = dmsCla.getDeclaredMethod("requestActive", Handler.Callback.class);
                    method.setAccessible(true);
                    method.invoke(dmsObj, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message message) {
                            if (message.what == 1) {
                                BleSPUtil.putString(HcBle.getInstance().getContext(), KEY_DAY + "_" + deviceSeq, now);
                            }
                            return true;
                        }
                    });
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //上报异常
    private void reportDmsException(PenException penException) {
        // While offline the exception is not queued: it is dropped after a warning, although the
        // SDK log and listener in initDmsHandle still run.
        if (hasDmsModule) {
            if (!NetworkUtils.getInstance().isConnected(HcBle.getInstance().getContext())) {
                Log.w(TAG, "reportDmsException: network not connect");
                return;
            }
            try {
                Method method = dmsCla.getDeclaredMethod("requestReportException", int.class, String.class);
                method.setAccessible(true);
                // The type code goes as its own argument, and getData is sent as Gson JSON.
                method.invoke(dmsObj, penException.getTypeCode(), GsonFactory.getGson().toJson(penException.getData()));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置监控接口回调
     *
     * @param onDmsListener 监控异常回调
     * @see OnDmsListener
     */
    public void setOnDmsListener(OnDmsListener onDmsListener) {
        // Passing null stops the callbacks only; reporting to the module and SDK logging still
        // happen.
        this.onDmsListener = onDmsListener;
    }
}
