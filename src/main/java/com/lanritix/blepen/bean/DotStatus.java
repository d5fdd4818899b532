package com.lanritix.blepen.bean;

/**
 * Declaration order fixes ordinal(); reordering changes any ordinal-based values.
 */
public enum DotStatus {
    DOWN,//笔点击
    MOVE,//笔移动
    UP//笔抬起

}
