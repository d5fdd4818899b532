/*
 * Maps the integer result codes of a WeChat payment (0 success, -1 failure, -2 cancel) to
 * constants. Companion.fromCode converts a code back into its constant.
 */
package com.vellarex.app.data.model.enums;

import java.util.NoSuchElementException;

public enum WeChatPayTypeEnum {

    WECHAT_PAY_SUCCESS(0),  //成功
    WECHAT_PAY_FAIL(-1),  //失败
    WECHAT_PAY_CANCEL(-2),   //取消
    ;

    private final int code;

    private WeChatPayTypeEnum(int code) {
        this.code = code;
    }


    public static final class Companion {
        private Companion() {
        }

        public final WeChatPayTypeEnum fromCode(int code) {
            for (WeChatPayTypeEnum status :
                    WeChatPayTypeEnum.values()) {
                if (status.getCode() == code) {
                    return status;
                }
            }
            // Any other code, such as 1 or -3, leaves the scan unmatched and ends here.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    public final int getCode() {
        return this.code;
    }

    public static final Companion Companion = new WeChatPayTypeEnum.Companion();
}
