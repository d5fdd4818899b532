/*
 * Bundles a list of dots, a flag marking a new stroke, and the stroke's time. The fields start as
 * an empty list, false and S_STROKE_TIME(0,0), but the public fields and setters let callers
 * replace them, including with null.
 */
package com.lanritix.blepen.bean.data;

import java.util.ArrayList;
import java.util.List;

public class S_ENCAP_RUNTIME_INPUT_DOT_SET {
    public List<OID_DOT_VAL> getInput_v_dot() {
        return input_v_dot;
    }

    public S_STROKE_TIME getStroke_time() {
        return stroke_time;
    }

    public boolean isB_new_stroke() {
        return b_new_stroke;
    }

    public void setB_new_stroke(boolean b_new_stroke) {
        this.b_new_stroke = b_new_stroke;
    }

    public void setInput_v_dot(List<OID_DOT_VAL> input_v_dot) {
        this.input_v_dot = input_v_dot;
    }

    public void setStroke_time(S_STROKE_TIME stroke_time) {
        this.stroke_time = stroke_time;
    }

    public List<OID_DOT_VAL>  input_v_dot = new ArrayList<OID_DOT_VAL>();
    public boolean b_new_stroke ;
    public S_STROKE_TIME stroke_time= new S_STROKE_TIME(0,0);
}
