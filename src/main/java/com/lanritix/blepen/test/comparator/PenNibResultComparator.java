/*
 * Sorts pen nib results by descending angle sine, so the largest sine comes first.
 */
package com.lanritix.blepen.test.comparator;

import com.lanritix.blepen.test.bean.S_PEN_NIB_CORRECT_RESULT;

import java.util.Comparator;

public class PenNibResultComparator implements Comparator<S_PEN_NIB_CORRECT_RESULT> {

    @Override
    public int compare(S_PEN_NIB_CORRECT_RESULT result1, S_PEN_NIB_CORRECT_RESULT result2) {
        // A smaller first sine returns 1 and places it later; compare(0.3, 0.8) gives 1, so 0.8
        // sorts before 0.3.
        if(result1.getCamera_and_pen_nib_angle_beta_sin() < result2.getCamera_and_pen_nib_angle_beta_sin()){
            return 1;
        }else if(result1.getCamera_and_pen_nib_angle_beta_sin() == result2.getCamera_and_pen_nib_angle_beta_sin()){
            return 0;
        }else {
            return -1;
        }
    }

}
