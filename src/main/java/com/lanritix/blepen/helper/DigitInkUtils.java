/*
 * Turns written strokes into a pen pressure base and reports each base through a listener.
 * calculationStroke adds each stroke's length to a running total and collects the pressure of
 * every point. When the total reaches a threshold, the collected pressures are rounded down to
 * multiples of splitNumber and reduced to one value, which joins a window of bases. Each base is
 * sent to the listener at once. Once five bases are collected, their most frequent value is sent
 * and recalibration stops until updateDeviceBase resets all state.
 */
package com.lanritix.blepen.helper;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.BlePenParameterInfo;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.cmd.CmdGetParameter;
import com.lanritix.blepen.interfaces.OnParameterGetCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据书写笔画计算并更新笔的压力基准
 **/
public class DigitInkUtils {
    public final String TAG = DigitInkUtils.class.getSimpleName();
    public OnPressureSetListener onPressureSetListener;
    /**
     * Gates calculationStroke; it is cleared once five bases are collected and set again only by
     * updateDeviceBase.
     */
    public boolean needChangeBase = true;
    public List<Integer> pressureBaseData;
    public final int limit_base_size = 5;
    public int splitNumber = 100;
    /**
     * While false, the next computed base may be averaged with the caller's base;
     * addPressureForCheck sets it true after that first check.
     */
    public boolean isFirstSet = false;
    public List<Integer> pressures = new ArrayList<>();
    public final float LIMIT_COUNT = 400;
    /**
     * Stroke length needed before a base is computed; it grows to 120 after the first trigger
     * because limitRate stops at 2.
     */
    public float LIMIT_CALCULATION_PRESSURE = 60f;
    public float currentCalculation = 0f;
    public int limitRate = 1;


    public DigitInkUtils() {
        this.pressureBaseData = new ArrayList<>();
    }


    /**
     * 添加压力基准数据
     */
    private void addPressureBaseToList(final int pressure) {
        this.pressureBaseData.add(pressure);
        int finalPressure = pressure;
        if (this.pressureBaseData.size() >= limit_base_size) {
            // For example, bases [1500,1600,1500,1700,1500] yield 1500, which becomes the final
            // base.
            finalPressure = this.getMaxCountNumber(this.pressureBaseData);
            this.pressureBaseData.clear();
            this.needChangeBase = false;
        }
        this.setPressureBase(finalPressure);
    }


    /**
     * 加入压力校验队列
     *
     * @param pressure 压力值
     * @return 修正后的压力值
     */
    private int addPressureForCheck(final int pressure) {
        int savePressure = HcBle.getInstance().getSaveBasePressure();
        // With no collected pressures, the saved base is returned unchanged.
        if (this.pressures == null || this.pressures.size() == 0) {
            return savePressure;
        }
        for (int i = 0; i < this.pressures.size(); i++) {
            // Integer division floors each value to a multiple of splitNumber, e.g. 1543 becomes
            // 1500.
            this.pressures.set(i, this.pressures.get(i) / this.splitNumber * this.splitNumber);
        }
        int final_pressure = this.getMaxCountNumber(this.pressures);
        this.pressures.clear();
        if (!isFirstSet) {
            isFirstSet = true;
            int margin = Math.abs(final_pressure - pressure);
            // For example, final 2000 and pressure 1500 differ by 500, above 400, so (3500/2)=1750
            // floors to 1700.
            if (savePressure > 0 && margin > LIMIT_COUNT) {
                final_pressure = ((final_pressure + pressure) / 2) / this.splitNumber * this.splitNumber;
            }
        }
        return final_pressure;
    }


    /**
     * 计算两点距离
     *
     * @param start 起点
     * @param end   终点
     */
    private double getDistance(
            final OID_DOT_VAL start,
            final OID_DOT_VAL end
    ) {
        double distance;
        if (start == null || end == null) {
            distance = 0.0d;
        } else {
            distance = Math.sqrt(
                    Math.abs(end.getX_val() - start.getX_val()) * Math.abs(end.getX_val() - start.getX_val()) +
                            Math.abs(end.getY_val() - start.getY_val()) * Math.abs(end.getY_val() - start.getY_val())
            );
        }
        return distance;
    }


    /**
     * 获取列表中出现次数最多的数字
     * @param list 集合
     * @return int 最多的数字
     */
    private int getMaxCountNumber(
            final List<Integer> list
    ) {
        // Changes the list passed in, and throws NoSuchElementException on an empty list because
        // Collections.max gets no values.
        HashMap<Integer, Integer> countResult = new HashMap<>();
        int resultNumber = 0;
        for (int i = 0; i < list.size(); i++) {
            if (countResult.containsKey(list.get(i))) {
                int value = countResult.get(list.get(i));
                countResult.put(list.get(i), value + 1);
            } else {
                countResult.put(list.get(i), 1);
            }
        }
        int resultNumCount = Collections.max(countResult.values());
        // If any value repeats, the list is replaced by the values sharing the top count; if none
        // repeat, the whole list is kept and its median is used.
        if (resultNumCount > 1) {
            list.clear();
            for (Map.Entry<Integer, Integer> entry : countResult.entrySet()) {
                if (resultNumCount == entry.getValue()) {
                    list.add(entry.getKey());
                }
            }
        }
        if (list.size() > 1) {
            Collections.sort(list);
            // Odd size n picks index n/2, the middle; even size picks the lower middle. For
            // example, [1500,1600] tied twice each gives 1500.
            int index = list.size() / 2;
            if (list.size() % 2 > 0) {
                index += 1;
            }



            resultNumber = list.get(index - 1);
        } else {
            resultNumber = list.get(0);
        }
        return resultNumber;
    }


    /**
     * 计算笔画长度
     * @param c_pnt 笔画坐标集合
     * @return 笔画长度
     */
    private float getWriteDistance(
            @NonNull final List<OID_DOT_VAL> c_pnt
    ) {
        if (c_pnt.size() == 0) {
            return 0f;
        }
        float distance = 0f;
        // Sums the segments between consecutive points, so a single point gives 0.
        for (int i = 0; i < c_pnt.size(); i++) {
            if (i + 1 >= c_pnt.size()) {
                break;
            }
            distance += (float) this.getDistance(c_pnt.get(i), c_pnt.get(i + 1));
        }
        return distance;
    }


    private void setPressureBase(int pressure) {
        OnPressureSetListener onPressureSetListener = this.getOnPressureSetListener();
        if (onPressureSetListener == null) {
            return;
        }
        onPressureSetListener.pressureSet(pressure);
    }


    /**
     * 计算笔画总长，达到限制则切换基准
     *
     * @param c_pnt 坐标集合
     * @param needChangeBase ble笔型
     */
    public void calculationStroke(
            final List<OID_DOT_VAL> c_pnt,
            final int bassPressure,
            final boolean needChangeBase
    ) {
        // Both the instance flag and the caller's flag must be true for the stroke to count.
        if (this.needChangeBase && needChangeBase) {
            List<OID_DOT_VAL> oid_dot_val_list = new ArrayList<>(c_pnt);
            float distance = this.getWriteDistance(oid_dot_val_list);
            this.currentCalculation += distance;
            for (OID_DOT_VAL oid : oid_dot_val_list) {
                this.pressures.add(oid.getCur_pressure_val());
            }
            // The total is reset and the threshold raised before the base is computed, so the next
            // base needs the new length from zero.
            if (this.currentCalculation >= this.LIMIT_CALCULATION_PRESSURE) {
                this.currentCalculation = 0f;
                if (this.limitRate < 2) {
                    this.limitRate += 1;
                    this.LIMIT_CALCULATION_PRESSURE = 60f * this.limitRate;
                }
                this.addPressureBaseToList(this.addPressureForCheck(bassPressure));
            }
        }
    }


    public OnPressureSetListener getOnPressureSetListener() {
        return onPressureSetListener;
    }

    public void setOnPressureSetListener(OnPressureSetListener onPressureSetListener) {
        this.onPressureSetListener = onPressureSetListener;
    }

    public void updateDeviceBase() {
        int savePressure = HcBle.getInstance().getSaveBasePressure();
        // With no saved base, isFirstSet is true, so no averaging with the caller's base takes
        // place.
        this.isFirstSet = savePressure == 0;
        this.needChangeBase = true;
        this.pressureBaseData.clear();
        this.pressures.clear();
        this.limitRate = 1;
        this.currentCalculation = 0f;
        this.LIMIT_CALCULATION_PRESSURE = 60f;
        if (savePressure == 0) {
            BleManagerHelper.getInstance().sendDataToBlePen(new CmdGetParameter(new OnParameterGetCallBack() {
                @Override
                public void onParameterGet(BlePenParameterInfo parameter) {
                    // Without parameters from the pen, 1500 is used as the base.
                    if (parameter == null) {
                        DigitInkUtils.this.setPressureBase(1500);
                        return;
                    }
                    // For example, a press value of 650 gives (200+1300)/100=15, so the base sent
                    // is 1500.
                    int pressureBase = (200 + 2 * parameter.getPressVal()) / DigitInkUtils.this.splitNumber;
                    DigitInkUtils.this.setPressureBase(DigitInkUtils.this.splitNumber * pressureBase);
                }
            }));
        } else {
            this.setPressureBase(savePressure);
        }
    }

    public interface OnPressureSetListener {
        void pressureSet(int pressure);
    }
}
