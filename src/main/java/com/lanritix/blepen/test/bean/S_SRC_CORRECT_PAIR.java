/*
 * Bundles exactly two source correction samples into a fixed two-slot array, filled from the
 * constructor.
 */
package com.lanritix.blepen.test.bean;

public class S_SRC_CORRECT_PAIR {
    public S_SRC_CORRECT_DATA[] pair_coord = new S_SRC_CORRECT_DATA[2];

    public S_SRC_CORRECT_PAIR(S_SRC_CORRECT_DATA data1, S_SRC_CORRECT_DATA data2){
        pair_coord[0] = data1;
        pair_coord[1] = data2;
    }

    public S_SRC_CORRECT_DATA[] getPair_coord() {
        return pair_coord;
    }

    /**
     * Replaces the whole array, so after this call the pair may no longer hold exactly two
     * entries.
     */
    public void setPair_coord(S_SRC_CORRECT_DATA[] pair_coord) {
        this.pair_coord = pair_coord;
    }

}
