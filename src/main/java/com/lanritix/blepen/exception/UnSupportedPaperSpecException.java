/*
 * Checked exception for unsupported paper, whose message is built from a notebook id, page codes,
 * or both.
 */
package com.lanritix.blepen.exception;

/**
 * @describe:不支持的纸张异常
 */
public class UnSupportedPaperSpecException extends Exception {

    public UnSupportedPaperSpecException(String noteId) {
        super("不支持的笔记本id：" + noteId);
    }

    public UnSupportedPaperSpecException(String noteId, int pageCode) {
        super("不支持的笔记本id：" + noteId + "逻辑页码" + pageCode);
    }

    public UnSupportedPaperSpecException(int pageCode) {
        super("不支持的物理页码：" + pageCode);
    }

    /**
     * The two page codes are joined by a colon, so 3 and 5 give a message ending in 3:5.
     */
    public UnSupportedPaperSpecException(int pageCode, int logicPageCode) {
        super("不支持的逻辑页码：" + pageCode + ":" + logicPageCode);
    }
}
