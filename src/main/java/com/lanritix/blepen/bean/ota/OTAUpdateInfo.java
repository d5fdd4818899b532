/*
 * Holds one OTA update result as an integer code plus an index, and turns the code into a fixed
 * Chinese status message for display.
 */
package com.lanritix.blepen.bean.ota;

public class OTAUpdateInfo {
    /**
     * Status code; getResultString knows only the values 0 to 13.
     */
    public int result;
    /**
     * Stays 0 unless the two-argument constructor or setIndex sets it.
     */
    public int index;

    public OTAUpdateInfo(int result) {
        this.result = result;
    }

    public OTAUpdateInfo(int result, int index) {
        this.result = result;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getResult() {
        return result;
    }

    /**
     * Switches on the stored code. A value outside 0 to 13 matches no case, so the method returns
     * the empty string it started with. For example, 9 gives the update-success message and 13
     * gives the start-packet failure message.
     */
    public String getResultString() {
        String string = "";
        switch (getResult()) {
            case 0:
                string = "开始OTA";
                break;
            case 1:
                string = "打开（创建）升级文件失败。";
                break;
            case 2:
                string = "序列号错误";
                break;
            case 3:
                string = "单包和校验失败";
                break;
            case 4:
                string = "写入升级文件失败";
                break;
            case 5:
                string = "总数和校验失败";
                break;
            case 6:
                string = "读取文件失败";
                break;
            case 7:
                string = "文件数据校验失败";
                break;
            case 8:
                string = "写入flash失败";
                break;
            case 9:
                string = "更新成功";
                break;
            case 10:
                string = "请求结尾包";
                break;
            case 11:
                string = "该版本不支持OTA";
                break;
            case 12:
                string = "文件内容格式错误";
                break;
            case 13:
                string = "发送开始数据包失败";
                break;
        }
        return string;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
