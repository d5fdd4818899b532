package com.lanritix.blepen.bean.authorize;

/**
 * Pair of booleans, needUpdate and successFul, set together by the constructor and changed one at
 * a time through setters. The class only stores them and draws no link between the two flags.
 */
public class AuthorizeState {
    //需要更新
    public boolean needUpdate;
    //验证是否成功
    public boolean successFul;

    public AuthorizeState(boolean needUpdate, boolean successFul) {
        this.needUpdate = needUpdate;
        this.successFul = successFul;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isSuccessFul() {
        return successFul;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setSuccessFul(boolean successFul) {
        this.successFul = successFul;
    }
}
