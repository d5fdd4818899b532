// Stand-in for libnative-lib (the pen SDK's JNI noise filter, page filter, stroke fusion, MD5): plain pass-through in Java.
package stubs.pen;

import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.PRE_STROKE_USEFUL_DOT_SET;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.S_STROKE_STRUCT;
import com.lanritix.blepen.bean.data.S_STROKE_TIME;
import com.lanritix.blepen.helper.SdkJniApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dots pass the filter as new copies (the end marker, code -1, yields none), a stroke fuses with
 * nothing, the page of a stroke is the code most of its dots carry, and MD5 is Java's.
 */
@Implements(SdkJniApi.class)
public class ShadowSdkJniApi {

    @Implementation
    protected boolean initJNI() {
        return true;
    }

    @Implementation
    protected void shouldAssignPageCode(int code) {
    }

    @Implementation
    protected int filterPageCode(STROKE_ITEM preStroke, STROKE_ITEM curStroke, STROKE_ITEM nextStroke, float time) {
        // Only the previous stroke's dots are counted; the current and next strokes and the time
        // are ignored, and -1 comes back when no dot has a positive code.
        Map<Integer, Integer> counts = new HashMap<>();
        for (OID_DOT_VAL dot : preStroke.getStroke_dot_array()) {
            if (dot.getCode_val() > 0) {
                counts.merge(dot.getCode_val(), 1, Integer::sum);
            }
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
    }

    @Implementation
    protected STROKE_ITEM correctDotFrameOffsetForJNI(STROKE_ITEM strokeItem) {
        for (OID_DOT_VAL dot : strokeItem.getStroke_dot_array()) {
            dot.setC_x_val(dot.getX_val() + dot.getOffsetDotFrameX());
            dot.setC_y_val(dot.getY_val() + dot.getOffsetDotFrameY());
        }
        return strokeItem;
    }

    @Implementation
    protected List<STROKE_ITEM> fusionStrokeForJNI(STROKE_ITEM stroke, List<STROKE_ITEM> itemList) {
        List<STROKE_ITEM> fused = new ArrayList<>();
        fused.add(stroke);
        return fused;
    }

    @Implementation
    protected byte[] floatToByte(byte[] byteArr, float f) {
        ByteBuffer.wrap(byteArr).order(ByteOrder.LITTLE_ENDIAN).putFloat(f);
        return byteArr;
    }

    @Implementation
    protected float byteToFloat(byte[] byteArr, float f) {
        return ByteBuffer.wrap(byteArr).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    @Implementation
    protected boolean initFilterNoise() {
        return true;
    }

    @Implementation
    protected void clearRefData() {
    }

    @Implementation
    protected List<OID_DOT_VAL> filterNoiseFromJNI(List<OID_DOT_VAL> oidDotValList, boolean xiaoflag, S_STROKE_TIME sStrokeTime,
                                                   S_STROKE_STRUCT sStrokeStruct, List<OID_DOT_VAL> oidDotValList_filter,
                                                   PRE_STROKE_USEFUL_DOT_SET pre_stroke_useful_dot_set) {
        List<OID_DOT_VAL> kept = new ArrayList<>();
        for (OID_DOT_VAL dot : oidDotValList) {
            if (dot.getCode_val() != -1) {
                kept.add(dot.clone());
            }
        }
        // The kept copies are both appended to the caller's filter list and returned, so the two
        // hold the same dot objects.
        oidDotValList_filter.addAll(kept);
        return kept;
    }

    @Implementation
    protected byte[] MD5(byte[] pData, int nLength, byte[] byteEncryArr, boolean b) {
        // Only the first nLength bytes of pData are hashed; the output buffer and the flag are
        // ignored, and a new 16-byte array is returned instead.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pData, 0, nLength);
            return Arrays.copyOf(md5.digest(), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
