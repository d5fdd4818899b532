/*
 * Pairs the per-stroke preprocessing list with the final fused stroke list. Both start null. The
 * getters return the stored lists themselves, so changes made through a getter alter this result.
 */
package com.lanritix.blepen.bean.data;

import java.util.ArrayList;

public class FUSION_RESULT {
    /**
     * Description:  预处理集合,将笔迹从第一笔到最后一笔逐个存;
     */
    public ArrayList<S_PRE_RAW_AND_FUSTION_STROKE> preSet;
    /**
     * Description:  融合集合,融合处理后得到的最终结果数组;
     */
    public ArrayList<STROKE_ITEM> fusionSet;

    public ArrayList<STROKE_ITEM> getFusionSet() {
        return fusionSet;
    }

    public ArrayList<S_PRE_RAW_AND_FUSTION_STROKE> getPreSet() {
        return preSet;
    }

    public void setFusionSet(ArrayList<STROKE_ITEM> fusionSet) {
        this.fusionSet = fusionSet;
    }

    public void setPreSet(ArrayList<S_PRE_RAW_AND_FUSTION_STROKE> preSet) {
        this.preSet = preSet;
    }
}
