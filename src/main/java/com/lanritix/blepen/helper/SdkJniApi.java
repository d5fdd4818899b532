/*
 * Wraps native routines behind a lazily created single instance: init loads the native library and
 * then calls initJNI, after which the page-code, stroke correction and fusion, float-byte
 * conversion, noise filtering and digest methods can be called.
 */
package com.lanritix.blepen.helper;

import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.PRE_STROKE_USEFUL_DOT_SET;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.S_STROKE_STRUCT;
import com.lanritix.blepen.bean.data.S_STROKE_TIME;

import java.util.List;

/**
 * JNI 接口调用处
 */

public class SdkJniApi {

    public static volatile SdkJniApi sdkJniApi;

    /**
     * Same double-checked locking as the callback registry, on the volatile field above.
     */
    public static SdkJniApi getInstance() {
        if (sdkJniApi == null) {
            synchronized (SdkJniApi.class) {
                if (sdkJniApi == null) {
                    sdkJniApi = new SdkJniApi();
                }
            }
        }
        return sdkJniApi;
    }

    /**
     * Must run before any other method here: each is native and resolves only once the library is
     * loaded, otherwise the call throws UnsatisfiedLinkError. The boolean returned by initJNI is
     * not checked.
     */
    public void init(){
        System.loadLibrary("native-lib");
        initJNI();
    }


    //解码规则
    public native boolean initJNI();
    public native void shouldAssignPageCode(int code);
    public native int filterPageCode(STROKE_ITEM preStroke , STROKE_ITEM curStroke , STROKE_ITEM nextStroke , float time);

    // 单笔校正
    public native STROKE_ITEM correctDotFrameOffsetForJNI(STROKE_ITEM strokeItem);
    //笔迹合并
    public native List<STROKE_ITEM> fusionStrokeForJNI(STROKE_ITEM stroke, List<STROKE_ITEM> itemList);

    //float 转 byte
    public native byte[] floatToByte(byte[] byteArr,float f);

    public native float byteToFloat(byte[] byteArr,float f);

    //滤波
    public native boolean initFilterNoise();
    public native void clearRefData();
    public native  List<OID_DOT_VAL> filterNoiseFromJNI(List<OID_DOT_VAL> oidDotValList,
                                                       boolean xiaoflag,
                                                       S_STROKE_TIME sStrokeTime,
                                                       S_STROKE_STRUCT sStrokeStruct,
                                                       List<OID_DOT_VAL> oidDotValList_filter,
                                                       PRE_STROKE_USEFUL_DOT_SET pre_stroke_useful_dot_set);
    public native byte[] MD5(byte[] pData,int nLength,byte[] byteEncryArr,boolean b);
}
