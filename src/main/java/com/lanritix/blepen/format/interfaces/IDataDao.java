package com.lanritix.blepen.format.interfaces;

import com.lanritix.blepen.decode.PaperXYInfo;

/**
 * 按指定格式返回笔点数据
 */
public interface IDataDao {
    <T> T formatData(PaperXYInfo paperXYInfo, Class clss);
}
