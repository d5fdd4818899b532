package com.lanritix.blepen.bean.data;

/**
 * Category of pen data. ALL is a value of its own beside the three kinds.
 */
public enum BLE_DATA_TYPE {
    //    全部
    ALL,
    //    普通数据
    NORMAL,
    //    写数据
    WRITE,
//    错误数据
    ERROR,
}
