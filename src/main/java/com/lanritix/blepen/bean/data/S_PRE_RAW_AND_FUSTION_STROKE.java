/*
 * Pairs a raw STROKE_ITEM with a fusion STROKE_ITEM and an int fusion type; both items start null
 * and the type starts at 0 until set.
 */
package com.lanritix.blepen.bean.data;

public class S_PRE_RAW_AND_FUSTION_STROKE {
    public STROKE_ITEM getFusion() {
        return fusion;
    }

    public STROKE_ITEM getRaw() {
        return raw;
    }

    public int geteFusionType() {
        return eFusionType;
    }

    public void setFusion(STROKE_ITEM fusion) {
        this.fusion = fusion;
    }

    public void setRaw(STROKE_ITEM raw) {
        this.raw = raw;
    }

    public void seteFusionType(int eFusionType) {
        this.eFusionType = eFusionType;
    }


    public STROKE_ITEM raw;
    public STROKE_ITEM fusion ;
    public int eFusionType;


}
