/*
 * Holds a validity flag and the list of dots kept for one stroke.
 */
package com.lanritix.blepen.bean.data;

import java.util.ArrayList;

public class PRE_STROKE_USEFUL_DOT_SET {
    public boolean b_valid;
    public ArrayList<OID_DOT_VAL> output_v_dot;

    public ArrayList<OID_DOT_VAL> getOutput_v_dot() {
        // Creates the list on first read, so this getter never returns null, even before
        // setOutput_v_dot is called. Setting null makes the next read create a fresh empty list.
        if (output_v_dot == null) {
            output_v_dot = new ArrayList<>();
        }
        return output_v_dot;
    }

    public boolean isB_valid() {
        return b_valid;
    }

    public void setB_valid(boolean b_valid) {
        this.b_valid = b_valid;
    }

    public void setOutput_v_dot(ArrayList<OID_DOT_VAL> output_v_dot) {
        this.output_v_dot = output_v_dot;
    }
}
