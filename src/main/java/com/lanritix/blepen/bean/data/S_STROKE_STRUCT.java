/*
 * Holds a code value, a list of last reliable dots and a stroke time, with the list and the time
 * created non-null on construction.
 */
package com.lanritix.blepen.bean.data;

import java.util.ArrayList;
import java.util.List;

public class S_STROKE_STRUCT {
    /**
     * Field initializers run before this body, so the S_STROKE_TIME(0,0) built here replaces the
     * one from the declaration.
     */
    public S_STROKE_STRUCT() {
        stroke_time = new S_STROKE_TIME(0,0);
    }

    public int getCode_val() {
        return code_val;
    }

    public List<OID_DOT_VAL> getLast_reliable_dot() {
        return last_reliable_dot;
    }

    public S_STROKE_TIME getStroke_time() {
        // Recreates a zero time if a setter stored null, so this getter never returns null.
        if(null == stroke_time ) {
            stroke_time = new S_STROKE_TIME(0,0);
        }
        return stroke_time;
    }

    public void setCode_val(int code_val) {
        this.code_val = code_val;
    }

    public void setLast_reliable_dot(List<OID_DOT_VAL> last_reliable_dot) {
        this.last_reliable_dot = last_reliable_dot;
    }

    public void setStroke_time(S_STROKE_TIME stroke_time) {
        this.stroke_time = stroke_time;
    }

    public int code_val ;
    public List<OID_DOT_VAL> last_reliable_dot = new ArrayList<>();
    public S_STROKE_TIME stroke_time = new S_STROKE_TIME(0,0);

}
