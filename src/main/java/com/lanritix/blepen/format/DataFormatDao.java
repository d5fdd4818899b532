/*
 * Lazily created singleton that turns a PaperXYInfo into a requested output bean. formatData
 * supports only NewyesBean, matched when the requested class name contains its full name. It
 * returns null for any other class, or if building the bean throws.
 */
package com.lanritix.blepen.format;

import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.format.bean.NewyesBean;
import com.lanritix.blepen.format.interfaces.IDataDao;

/**
 * @describe:返回对应格式数据
 */
public class DataFormatDao implements IDataDao {
    public static volatile DataFormatDao INSTANCE;

    public static DataFormatDao getInstance() {
        if (INSTANCE == null) {
            synchronized (DataFormatDao.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataFormatDao();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public <T> T formatData(PaperXYInfo paperXYInfo, Class clss) {
        try {
            if (clss.getName().contains(NewyesBean.class.getName())) {
                return (T) new NewyesBean(paperXYInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
