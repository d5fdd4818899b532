/*
 * Pushes a firmware image to the connected BLE pen in small framed packets and follows the
 * device's replies to finish or resend. An otaUpdate overload loads the image into bytesHex,
 * digests it and sends a start frame. The device's reply arrives in otaUpdateInfo, which schedules
 * packet 1 on the handler, and each successful write queues the next index until the last image
 * byte goes out. The device then reports result 10 to ask for the end frame carrying the image
 * digest, and 9 to finish. Every send step first checks that enumOtastate is START, so pause and
 * cancel stop the chain at its next step.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lanritix.blepen.bean.ota.ENUM_OTASTATE;
import com.lanritix.blepen.bean.ota.OTAUpdateInfo;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.interfaces.CallBack;
import com.lanritix.blepen.interfaces.OnOTAUpdateInfoCallBack;
import com.lanritix.blepen.interfaces.OnOTAUptateListener;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ota更新管理类
 */
public class OTAManager implements OnOTAUpdateInfoCallBack {

    public String TAG = OTAManager.class.getSimpleName();
    public static volatile OTAManager INSTANCE ;
    public BleDevice bleDevice;
    public OnOTAUptateListener onOTAUptateListener;
    public Application application ;
    /**
     * Payload bytes per data packet; packet_count and the slice taken in sendOtaUpdateData both
     * derive from it.
     */
    public int PER_PACKET_PARA_SIZE = 44;
    /**
     * Whole firmware image as bytes, replaced on each otaUpdate call and sliced into packets.
     */
    public List<Byte> bytesHex = new ArrayList<>() ;
    /**
     * Last start frame built; its first 12 bytes (fixed bytes, device MAC, check bytes) are the
     * header of every data and end frame, so a start frame must be built first.
     */
    public List<Byte> byteSend = new ArrayList<>() ;
    /**
     * Number of packets: the image length divided by PER_PACKET_PARA_SIZE, rounded up.
     */
    public int packet_count = 0 ;
    /**
     * 1-based index of the packet last sent; start() resumes from it after a pause.
     */
    public int currentIndex  = 0 ;
    public long startTime ;
    public long endTime ;
    /**
     * Gate read by every send step and by otaUpdateInfo; only START lets them proceed.
     */
    public ENUM_OTASTATE enumOtastate = ENUM_OTASTATE.PAUSE ;
    public AppExecutors appExecutors ;
    /**
     * Digest of the whole image, appended to the end frame.
     */
    public byte[] bytesDigest ;
    /**
     * False during the start handshake and true once data packets flow; decides how start() and
     * otaUpdateInfo react.
     */
    public boolean isUpdating = false ;
    public String[] supportFileType = new String[]{".hex",".bin"};
    /**
     * Set when the device reports a bad packet; blocks the automatic chain until a
     * device-requested resend or a new start frame clears it.
     */
    public boolean isError = false ;
    public List<Integer> sendIndex = new ArrayList<>() ;
    /**
     * Set by the packet builder when its packet holds the last image byte, so the write callback
     * stops queuing.
     */
    public boolean isFinished = false ;

    public OTAManager() {
    }

    /**
     * Double-checked lazy creation; INSTANCE is volatile so another thread cannot see a half-built
     * object. The handler field is built here with the calling thread's Looper, so the first call
     * must come from a thread that has one.
     */
    public static OTAManager getInstance(){
        if(INSTANCE ==null){
            synchronized (OTAManager.class){
                if(INSTANCE ==null)
                    INSTANCE =new OTAManager() ;
            }
        }
        return INSTANCE;
    }

    /**
     * Must run before any update: it creates appExecutors, which every send step uses, and
     * registers this object to receive device replies through otaUpdateInfo.
     */
    public void init(Application application) {
        this.application = application;
        bleDevice = BleManagerHelper.getInstance().getBleDeviceConnected();
        appExecutors =new AppExecutors() ;
        SdkInterfaceApi.getInstance().setOnOTAUpdateInfoCallBack(this);
    }

    /**
     * Asks BleManagerHelper again when init found no connected device.
     */
    public BleDevice getBleDevice() {
        if (bleDevice == null) {
            bleDevice = BleManagerHelper.getInstance().getBleDeviceConnected();
        }
        return bleDevice;
    }

    /**
     * OTA runs only when the app config enables it; callers report result 11 otherwise.
     */
    private boolean isEnabled() {
        boolean useOTA = ConfigManager.getInstance().appConfig.isUseOTA();
        if(!useOTA){
            Log.w(TAG, "未开通OTA功能权限");
        }
        return useOTA;
    }

    /**
     * Takes the text of a hex file; text without any ':' is reported as result 12 before the
     * config check, which yields 11.
     */
    public void otaUpdate(String hexContent){
        // 以:分隔的hex数据，按行拆分
        if (!hexContent.contains(":")) {
            if(onOTAUptateListener ==null){
                return;
            }
            onOTAUptateListener.onReady(new OTAUpdateInfo(12)) ;
            return;
        }

        if(!isEnabled()){
            if(onOTAUptateListener ==null){
                return;
            }
            onOTAUptateListener.onReady(new OTAUpdateInfo(11)) ;
            return;
        }

        enumOtastate = ENUM_OTASTATE.START;
        bytesHex = new ArrayList<>() ;
        String[] datas = hexContent.split("\n");
        BleHCUtil.getInstance().log(TAG,"otaUpdata:datas "+datas.length);
        isUpdating = false ;
        for (int i = 0; i < datas.length; i++) {
            // Each colon is replaced by the hex digits 3a3a, so it becomes the two bytes 0x3A 0x3A
            // in the image.
            byte[] byteHex = HexUtil.hexStringToBytes(datas[i].replace(":", "3a3a"));
            for (byte b : byteHex) {
                bytesHex.add(b);
            }
        }

        int size = bytesHex.size();
        // Ceiling division: a 100-byte image gives 100/44 = 2 plus 1 for the 12-byte remainder, so
        // 3 packets; 88 bytes gives exactly 2.
        packet_count = (size/PER_PACKET_PARA_SIZE) + (size % PER_PACKET_PARA_SIZE==0?0:1);
        BleHCUtil.getInstance().log(TAG,"otaUpdata: hex长度:"+packet_count+ "  "+bytesHex.size());
        byte[] byteHex = new byte[bytesHex.size()];
        byte[] bytesDest = new byte[16];
        for (int i = 0; i <bytesHex.size(); i++) {
            byteHex[i] = bytesHex.get(i);
        }
        // The digest is kept for the end frame; bytesDest is the 16-byte output buffer handed to
        // the native call.
        bytesDigest = SdkJniApi.getInstance().MD5(byteHex, bytesHex.size(), bytesDest, true);

        BleHCUtil.getInstance().log(TAG,"otaUpdata: md5:"+ HexUtil.formatHexString(bytesDigest));

        // The handshake is posted to the main thread; the device answers through otaUpdateInfo.
        sendOtaStartData();
    }


    /**
     * Same flow for raw bytes; here the config check runs first, and state is already START when a
     * null or empty list is reported as 12.
     */
    public void otaUpdate(List<Byte> bytes){
        if(!isEnabled()){
            if(onOTAUptateListener ==null){
                return;
            }
            onOTAUptateListener.onReady(new OTAUpdateInfo(11)) ;
            return;
        }
        enumOtastate = ENUM_OTASTATE.START;
        bytesHex = new ArrayList<>() ;

        if(bytes==null||bytes.size()==0){
            if(onOTAUptateListener ==null){
                return;
            }
            onOTAUptateListener.onReady(new OTAUpdateInfo(12)) ;
            return;
        }

        isUpdating = false ;

        bytesHex.addAll(bytes) ;

        int size = bytesHex.size();
        packet_count = (size/PER_PACKET_PARA_SIZE) + (size % PER_PACKET_PARA_SIZE==0?0:1);
        BleHCUtil.getInstance().log(TAG,"otaUpdata: hex长度:"+packet_count+ "  "+bytesHex.size());
        byte[] byteHex = new byte[bytesHex.size()];
        byte[] bytesDest = new byte[16];
        for (int i = 0; i <bytesHex.size(); i++) {
            byteHex[i] = bytesHex.get(i);
        }
        bytesDigest = SdkJniApi.getInstance().MD5(byteHex, bytesHex.size(), bytesDest, true);

        BleHCUtil.getInstance().log(TAG,"otaUpdata: md5:"+ HexUtil.formatHexString(bytesDigest));
        sendOtaStartData();
    }

    /**
     * Any name containing ".bin" is read as raw bytes, any other as hex text. A missing file is
     * only logged; the listener hears nothing.
     */
    public void otaUpdate(File file){
        if(!file.exists()) {
            Log.e(TAG, "otaUpdate: file not exists") ;
            return;
        }

        if(file.getName().contains(".bin")){
            byte[] fileBinContent = BleHCUtil.getInstance().getFileBinContent(file);
            List<Byte> byteHexs = new ArrayList<>() ;
            for (byte b : fileBinContent) {
                byteHexs.add(b) ;
            }
            otaUpdate(byteHexs);
        }else{
            String fileHexContent = BleHCUtil.getInstance().getFileHexContent(file);
            otaUpdate(fileHexContent);
        }
    }

    public void setOtaUrl(String url){

    }

    public void setOnOTAUptateListener(OnOTAUptateListener onOTAUptateListener) {
        this.onOTAUptateListener = onOTAUptateListener;
    }

    /**
     * 开始更新；若已在发送分包，则从当前进度继续
     */
    public void start(){
        enumOtastate = ENUM_OTASTATE.START;
        // Clearing writeRetryIndex lets the current packet be retried once more after a failed
        // write stopped the chain.
        writeRetryIndex = 0 ;
        if(isUpdating){
            sendOtaUpdateData(currentIndex);
        }else
            sendOtaStartData();
    }

    /**
     * 暂停更新：采用该方式暂停，将记录当前进度
     */
    public void pause(){
        // currentIndex and isUpdating stay as they are, so start() resumes at the same packet.
        enumOtastate = ENUM_OTASTATE.PAUSE;
    }

    /**
     * 取消更新
     */
    public void cancel(){
        enumOtastate =ENUM_OTASTATE.CANCEL ;
        // Resetting both makes the next start() send a new start frame and begin again at packet
        // 1.
        currentIndex = 0;
        isUpdating = false ;
    }

    private void sendOTAEndData() {
        if(enumOtastate != ENUM_OTASTATE.START) return;

        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {

                List<Byte> bytesToSend = new ArrayList<>(byteSend.subList(0, 12)); ;

                // Byte 1 is set to 24 for the end frame; data frames put their length there.
                bytesToSend.set(1,(byte) 24);

                byte[] bytesDest = new byte[16];

                // The check bytes come from a digest of the image digest, not of the frame.
                byte[] byteMD5End = SdkJniApi.getInstance().MD5(bytesDigest, bytesDigest.length, bytesDest, true);

                BleHCUtil.getInstance().log(TAG,"byteMD5End: "+HexUtil.formatHexString(byteMD5End,true));

                // Setting the top two bits marks an end frame: a first digest byte 0x12 becomes
                // 0xD2; start frames clear both bits and data frames use 01.
                int md51 = (byteMD5End[0] | 0xc0) & 0x00ff;

                bytesToSend.set(10,(byte) md51);
                bytesToSend.set(11,byteMD5End[1]);

                for (byte b : bytesDigest) {
                    bytesToSend.add(b) ;
                }


                bytesToSend.add((byte) '\n');

                byte[] byteR = new byte[bytesToSend.size()];

                for (int i = 0; i < bytesToSend.size(); i++) {
                    byteR[i] = bytesToSend.get(i);
                }

                
                BleManagerHelper.getInstance().writeData(byteR, new CallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                      if(isSuccess){
                          BleHCUtil.getInstance().log(TAG, "callBack: send finish");
                          BleHCUtil.getInstance().log(TAG, "finish: " +DateFormatUtil.getDate(System.currentTimeMillis()));
                      }
                    }
                });
            }
        });

    }


    /**
     * 发送ota start数据
     */
    private void sendOtaStartData() {
        if(enumOtastate != ENUM_OTASTATE.START) return;
        // A new handshake resets retry and error state so the data chain can run again.
        writeRetryIndex = 0 ;
        isError = false ;
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                startTime = System.currentTimeMillis();
                ArrayList<Byte> bytes = new ArrayList<>();
                // Without a connected device nothing is sent and byteSend keeps its previous
                // contents.
                if(getBleDevice()==null) return ;

                // The colon-separated MAC text becomes its six address bytes, placed at offsets 4
                // to 9.
                String mac = getBleDevice().getAddress().replace(":","");
                byte[] macBytes = HexUtil.hexStringToBytes(mac);
                BleHCUtil.getInstance().log(TAG,"otaUpdata:mac "+mac +"  "+packet_count);

                // Offsets 0 to 3 are fixed; later frames copy them from byteSend and overwrite
                // only offsets 1, 10 and 11.
                bytes.add((byte) 0xA5) ;
                bytes.add((byte) 0x0c) ;
                bytes.add((byte) 0x03) ;
                bytes.add((byte) 0x01) ;
                for (byte macByte : macBytes) {
                    bytes.add(macByte) ;
                }

                byte[] bytesCount = BleHCUtil.getInstance().intToBytesLittle(packet_count);
                BleHCUtil.getInstance().log(TAG, "count: "+HexUtil.formatHexString(bytesCount,true));
                byte[] bytesDest = new byte[16];
                // The check bytes are taken from a digest of the little-endian packet count.
                byte[] bytesMd5 = SdkJniApi.getInstance().MD5(bytesCount, bytesCount.length, bytesDest, true);

                BleHCUtil.getInstance().log(TAG, "bytesMd5: "+HexUtil.formatHexString(bytesMd5,true));

                // Masking with 0x3F clears the top two bits, marking a start frame: 0xD2 becomes
                // 0x12.
                int md5 = (bytesMd5[0] & 0x003f) | 0x000000;

                bytes.add((byte) md5) ;
                bytes.add(bytesMd5[1]) ;

                BleHCUtil.getInstance().log(TAG, "sendOtaStartData: "+packet_count);

                for (byte b : bytesCount) {
                    bytes.add(b) ;
                }

                bytes.add((byte) '\n') ;

                byte[] byteR = new byte[bytes.size()];
                for (int i = 0; i < bytes.size(); i++) {
                    byteR[i] = bytes.get(i);
                }
                
                // Only a failed write is reported, as result 13; success waits for the device's
                // reply.
                BleManagerHelper.getInstance().writeData(byteR, new CallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                      if(!isSuccess){
                          if(onOTAUptateListener ==null){
                              return;
                          }
                          onOTAUptateListener.onReady(new OTAUpdateInfo(13)) ;
                      }
                    }
                });

                // Kept as the header template for data and end frames.
                byteSend = bytes ;
            }
        });
    }

    /**
     * Set while a device-requested resend is scheduled; automatic-chain write callbacks are
     * ignored until that resend's own write completes.
     */
    public boolean isSendErrorData = false ;
    /**
     * Index already retried after a failed write; a second failure on the same index stops the
     * chain.
     */
    private int writeRetryIndex = 0 ;
    /**
     * 发送分包hex
     * @param index
     */
    private synchronized void sendOtaUpdateData(int index){
        isUpdating = true ;
        sendOtaUpdateData(index,true);
    }

    /**
     * Runs steps one at a time: what 0 sends packet arg1 in the automatic chain, 1 resends arg1 at
     * the device's request, 2 sends the end frame.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: {
                    sendOtaUpdateData(msg.arg1);
                }
                break
                        ;
                case 1: {
                    sendOtaUpdateData(msg.arg1,false);
                }
                break
                        ;
                case 2: {
                    sendOTAEndData();
                }
                    break;
            }
        }
    };

    /**
     * Builds and writes packet index, counted from 1: packet 1 holds image bytes 0 to 43, packet n
     * bytes (n-1)*44 up to n*44 or the image end.
     */
    private synchronized void sendOtaUpdateData(int index , boolean isAutoUpdate) {
        
        // isError stops the automatic chain. A device-requested resend (not automatic) clears it
        // and restarts the chain, and so does a new handshake.
        if(enumOtastate != ENUM_OTASTATE.START) return;

        if(isAutoUpdate){
            if(isError) return;;
        }else{
            isError = false ;
        }

        currentIndex =index ;
        // Progress is reported before the packet is sent: packet 2 of 4 reports 50.
        float progress = (float) index/packet_count * 100;
        if(onOTAUptateListener !=null ){
            onOTAUptateListener.onProgress(progress);
        }



        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                BleHCUtil.getInstance().log(TAG,"sendOtaUpdateData: "+index + " total "+packet_count +"   "+progress);
                // An index past packet_count sends nothing and ends the chain.
                if(index>packet_count) return ;
                List<Byte> bytesToSend = new ArrayList<>(byteSend.subList(0, 12)); ;
                isFinished = false ;
                byte[] bytesCount = BleHCUtil.getInstance().intToBytesLittle(index);
                // The index goes in little-endian with its last byte dropped.
                for (int i =0 ;i < bytesCount.length-1;i++) {
                    bytesToSend.add(bytesCount[i]) ;
                }
                List<Byte> hex = new ArrayList<>() ;
                for (int i = (index-1)*PER_PACKET_PARA_SIZE ; i <bytesHex.size() ;i++) {
                    if(i==index*PER_PACKET_PARA_SIZE){
                        break;
                    }
                    if(i == bytesHex.size() -1){
                        isFinished = true ;
                    }
                    byte aByte = bytesHex.get(i);
                    hex.add(aByte) ;
                    bytesToSend.add(aByte) ;
                }

                byte[] byteHex = new byte[hex.size()];
                for (int i = 0; i <hex.size(); i++) {
                    byteHex[i] = hex.get(i);
                }

                // Byte 1 becomes payload length plus 11: a full packet gives 55, a 12-byte final
                // slice gives 23.
                bytesToSend.set(1,(byte) (hex.size() + 11));

                byte[] bytesDest = new byte[16];

                byte[] bytesMd5 = SdkJniApi.getInstance().MD5(byteHex, byteHex.length, bytesDest, true);

                // Top bits 01 mark a data frame: 0x12 becomes 0x52 and 0xFF becomes 0x7F.
                int md5 = (bytesMd5[0] & 0x007f) | 0x00000040;
                bytesToSend.set(10,(byte) md5);
                bytesToSend.set(11,bytesMd5[1]);

                // Data frames end with 0x57 instead of the newline used by start and end frames.
                bytesToSend.add((byte) 0x57) ;


                byte[] byteR = new byte[bytesToSend.size()];

                for (int i = 0; i < bytesToSend.size(); i++) {
                    byteR[i] = bytesToSend.get(i);
                }

                // One-element array so the callback can record that this packet already queued its
                // retry.
                boolean[] isWriteErrorSend = {false}; 
                BleManagerHelper.getInstance().writeData(byteR, new CallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                      // While a device resend is pending, late automatic callbacks are dropped so
                      // they cannot queue a competing next packet.
                      if(isAutoUpdate&&isSendErrorData) return ;
                        isSendErrorData = false ;
                        // Any queued automatic send is removed so only one next step is pending.
                        handler.removeMessages(0);
                        Message message = new Message();
                        message.what = 0;
                        if(isSuccess){
                            writeRetryIndex = 0 ;
                            if(isFinished){
                                return ;
                            }
                            message.arg1 = index+1;
                            handler.sendMessage(message) ;
                        }else{
                            // The first failure on an index queues it again and records it in
                            // writeRetryIndex; a second failure on that index stops the chain
                            // until start() or a new handshake.
                            if(isWriteErrorSend[0] || writeRetryIndex == index) return;
                            message.arg1 = index;
                            isWriteErrorSend[0] = true ;
                            writeRetryIndex = index ;
                            handler.sendMessage(message) ;
                        }
                    }
                }) ;
            }
        });
    }

    @Override
    public synchronized void otaUpdateInfo(OTAUpdateInfo otaUpdateInfo) {
        int result = otaUpdateInfo.getResult();
        int index = otaUpdateInfo.getIndex();
        BleHCUtil.getInstance().log(TAG,"otaUpdateInfo:result "+result +"  "+index);
        if(enumOtastate != ENUM_OTASTATE.START) return;
        if(!isUpdating){
            if(onOTAUptateListener !=null){
                onOTAUptateListener.onReady(otaUpdateInfo);
            }
            Message message = new Message();
            message.what = 0;
            message.arg1 = 1;
            handler.sendMessageDelayed(message,1000);
        }else {
            // 9 ends the update, 10 asks for the end packet. Any other result stops the chain and
            // resends the index it reports, if above 0; with no index the result goes to the
            // listener.
            if(result == 9){
                // The start and end times are only logged.
                endTime = System.currentTimeMillis();
                String start = DateFormatUtil.getDate(startTime);
                String end = DateFormatUtil.getDate(endTime);
                if(onOTAUptateListener!=null){
                    onOTAUptateListener.onFinish();
                }
                BleHCUtil.getInstance().log(TAG, "otaUpdateInfo: "+start+" .....>  "+end);
            }else if(result == 10){
              // The end frame goes out 100 ms later through handler message 2.
              handler.sendEmptyMessageDelayed(2,100);
            }
            else {
                // The resend runs with isAutoUpdate false, which clears isError and continues the
                // chain from the reported index.
                isError = true ;
                handler.removeMessages(0);
                if(index>0){
                    Message message = new Message();
                    isSendErrorData = true ;
                    message.what = 1;
                    message.arg1 = index;
                    handler.sendMessageDelayed(message,100);
                }else if(onOTAUptateListener!=null){
                    onOTAUptateListener.onReady(otaUpdateInfo);
                }
            }
        }
    }

    /**
     * Shows a short Toast using the Application context stored by init.
     */
    private void showMsg(String info) {
        Toast.makeText(application, info, Toast.LENGTH_SHORT).show();
    }

}
