/*
 * Abstract base for one command frame sent to the pen, with its reply settings, callback and
 * state. Each constructor runs setInit, which gives the command a fresh random UUID, resets its
 * state to SENDING and calls the subclass's setCmdInfo to fill in its name and detail. setCmdData
 * later packs head, length, cmd, sn, para and checksum into the data array. The callback, timeout,
 * reply flag and reply package count are stored here as plain fields. Other code such as CmdTest
 * reads and updates them while a command is in flight.
 */
package com.lanritix.blepen.cmd.base;

import androidx.annotation.NonNull;

import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

import com.clj.fastble.utils.HexUtil;

import java.util.UUID;

/**
 * Clone is a shallow field copy, so the copy shares the data and para arrays, the callback and the
 * UUID string with the original.
 */
public abstract class Cmd implements Cloneable{

    //---------------------------------------------------------------------------------
    //  变量
    //---------------------------------------------------------------------------------
    public String uuid;
    public String cmdString;
    /*-----------------------------------数据帧内容----------------------------------*/
    public byte[] data;
    /**
     * Written unchanged as byte 0 of every frame built by setCmdData.
     */
    public byte head = (byte)0xA5; //头
    /**
     * Overwritten by setCmdData with para's length and written into the frame as a single byte, so
     * a para of 256 bytes encodes as 0.
     */
    public int length = 0; //长度
    public byte cmd; //命令
    /**
     * Equals cmd when the one-byte constructor is used.
     */
    public byte cmdReply; //回复命令
    public byte cmdChild; //子命令
    public byte sn = 0x00; // 序号
    public byte[] para; // 数据
    /**
     * setCmdData copies this value as the last frame byte as it stands; it is not computed from
     * the frame contents.
     */
    public byte checksum =  0x0A;// 校验和
    public int replyPackageCount = 1;

    /*----------------------------------命令结果回调----------------------------------*/
    public OnCmdStateCallBack onCmdStateCallBack;

    /*----------------------------------命令描述----------------------------------*/
    public String cmdName;
    public String cmdDetail;

    /*----------------------------------命令状态----------------------------------*/
    public CMD_STATE cmdState = CMD_STATE.SENDING;

    /*----------------------------------命令按键冲突提示----------------------------------*/
    public int keyWarn;

    /*----------------------------------命令超时----------------------------------*/
    public int timeOut = 3000;

    /**
     * CmdTest sets this to true when a test starts and to false when it resends the command on
     * exit.
     */
    public boolean shouldReply = true;
    //---------------------------------------------------------------------------------
    //  初始化
    //---------------------------------------------------------------------------------
    public Cmd(){
        // Every constructor ends in setInit, so subclass setCmdInfo runs during construction.
        setInit();
    }
    public Cmd(byte cmd){
        this.cmd = cmd;
        this.cmdReply = cmd;
        setInit();
    }
    public Cmd(byte cmd, byte cmdReply){
        this.cmd = cmd;
        this.cmdReply = cmdReply;
        setInit();
    }
    public Cmd(byte cmd, byte cmdReply, byte cmdChild){
        this.cmd = cmd;
        this.cmdReply = cmdReply;
        this.cmdChild = cmdChild;
        setInit();
    }

    /**
     * setCmdInfo is called from the base constructor, before subclass field initializers run, so
     * an override cannot rely on its own initialized fields yet.
     */
    private void setInit(){
        // 自动生成UUID
        uuid = UUID.randomUUID().toString();
        // 状态为发送中
        setCmdState(CMD_STATE.SENDING);
        // 设置命令的描述信息
        setCmdInfo();
    }
    //---------------------------------------------------------------------------------
    //  方法
    //---------------------------------------------------------------------------------
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @NonNull
    @Override
    public Cmd clone(){
        Cmd obj = null;
        try {
            // Because the class implements Cloneable, Object.clone does not throw here; the catch
            // branch would leave obj null.
            obj = (Cmd) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return obj;
    }

    //---------------------------------------------------------------------------------
    //  set get
    //---------------------------------------------------------------------------------

    public byte getHead() {
        return head;
    }

    public void setHead(byte head) {
        this.head = head;
    }

    public byte getChecksum() {
        return checksum;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmdChild() {
        return cmdChild;
    }

    public void setCmdChild(byte cmdChild) {
        this.cmdChild = cmdChild;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte getSn() {
        return sn;
    }

    public void setSn(byte sn) {
        this.sn = sn;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getPara() {
        return para;
    }

    public void setShouldReply(boolean shouldReply) {
        this.shouldReply = shouldReply;
    }

    public void setPara(byte[] para) {
        this.para = para;
        // Re-running setInit gives the command a new UUID, resets its state to SENDING and calls
        // setCmdInfo again, so setting parameters turns it into a new command identity.
        setInit();
    }

    public OnCmdStateCallBack getOnCmdStateCallBack() {
        return onCmdStateCallBack;
    }

    public void setOnCmdStateCallBack(OnCmdStateCallBack onCmdStateCallBack) {
        this.onCmdStateCallBack = onCmdStateCallBack;
    }

    public CMD_STATE getCmdState() {
        return cmdState;
    }

    public void setCmdState(CMD_STATE cmdState) {
        this.cmdState = cmdState;
    }

    /**
     * 获取唯一标识
     * @return 唯一标识
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 设置唯一标识
     * @param uuid 唯一标识
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public int getKeyWarn() {
        return keyWarn;
    }

    public void setKeyWarn(int keyWarn) {
        this.keyWarn = keyWarn;
    }

    public void setCmdReply(byte cmdReply) {
        this.cmdReply = cmdReply;
    }

    public byte getCmdReply() {
        return cmdReply;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isShouldReply() {
        return shouldReply;
    }

    public String getCmdDetail() {
        return cmdDetail;
    }

    public void setCmdDetail(String cmdDetail) {
        this.cmdDetail = cmdDetail;
    }

    public String getCmdString() {
        return cmdString;
    }

    public void setCmdString(String cmdString) {
        this.cmdString = cmdString;
    }

    public int getReplyPackageCount() {
        return replyPackageCount;
    }

    public void setReplyPackageCount(int replyPackageCount) {
        this.replyPackageCount = replyPackageCount;
    }
    //---------------------------------------------------------------------------------
    //  业务逻辑
    //---------------------------------------------------------------------------------
    public abstract void setCmdInfo();

    /**
     * Default does nothing with reply bytes; subclasses override it to parse a reply.
     */
    public void handler(byte[] bytes){

    }

    public void setCmdData(){
        // Frame is head, length, cmd, sn, para bytes, checksum. For example, para {0x11,0x22} with
        // defaults gives [A5,02,cmd,sn,11,22,0A], which is 5+2=7 bytes. A null para gives a 5-byte
        // frame with length 0.
        int length = para == null ? 0 : para.length;
        this.length = length;
        this.data = new byte[5 + length];
        data[0] = head;
        data[1] = (byte)length;
        data[2] = cmd;
        data[3] = sn;
        int k = 4;
        if (para != null){
            for (int i = 0; i < para.length; i++) {
                data[k++] = para[i];
            }
        }
        // After the copy loop k equals 4 plus the para length, which is the last slot of the
        // array.
        data[k] = checksum;
    }

    @Override
    public String toString() {
        return "Cmd{" +
                "uuid='" + uuid + '\'' +
                "cmdString='" + cmdString + '\'' +
                ", data=" + HexUtil.formatHexString(data) +
                ", cmd=" + cmd +
                ", cmdReply=" + cmdReply +
                ", cmdChild=" + cmdChild +
                ", replyPackageCount=" + replyPackageCount +
                ", cmdName='" + cmdName + '\'' +
                ", cmdDetail='" + cmdDetail + '\'' +
                ", cmdState=" + cmdState +
                ", timeOut=" + timeOut +
                ", shouldReply=" + shouldReply +
                '}';
    }
}
