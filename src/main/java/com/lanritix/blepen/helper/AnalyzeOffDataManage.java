/*
 * Parses an offline stroke dump read from a file into STROKE_ITEM lists and reports them through
 * an OnAnalyzeOffDatListener. readOffDataFile loads the whole file into one byte array and hands
 * it to handleOffDat. handleOffDat decodes a 32-byte file header, picks format 1 or 2 from the
 * version text, and passes the stroke area at offset 32 to analyzeOffDatV1 or analyzeOffDatV2.
 * Version 1 walks fixed 32-byte stroke headers, while version 2 finds each stroke by scanning for
 * tag bytes. Parsing errors surface as exceptions that readOffDataFile turns into an error
 * callback.
 */
package com.lanritix.blepen.helper;

import android.util.Log;

import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.offDat.Header01;
import com.lanritix.blepen.bean.data.offDat.Header02;
import com.lanritix.blepen.bean.data.offDat.OffFileHeader;
import com.lanritix.blepen.interfaces.OnAnalyzeOffDatListener;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyzeOffDataManage {
    public OnAnalyzeOffDatListener onAnalyzeOffDatListener;
    public static final String TAG= "AnalyzeOffDataManage";
    /**
     * The field is volatile and getInstance checks it again inside the class lock. Without that,
     * two threads could each create an instance, or one could see a partly built object.
     */
    public static volatile AnalyzeOffDataManage analyzeOffDataManage;

    public static AnalyzeOffDataManage getInstance(){
        if(analyzeOffDataManage==null){
            synchronized (AnalyzeOffDataManage.class){
                if(analyzeOffDataManage==null) {
                    analyzeOffDataManage = new AnalyzeOffDataManage();
                }
            }
        }
        return analyzeOffDataManage;
    }
    /**
     * If the file does not exist, nothing is parsed and neither callback fires. Any exception from
     * reading or parsing, including index errors from a truncated buffer, reaches the catch and is
     * passed to error on the listener given here.
     */
    public void readOffDataFile(File file, OnAnalyzeOffDatListener onAnalyzeOffDatListener){
        byte[] buffer =null;
        FileInputStream fis=null;
        try {
            if(file.exists()){
                // The buffer is sized from the file length and filled by one read call before
                // parsing starts.
                buffer = new byte[(int)file.length()];
                fis = new FileInputStream(file);
                fis.read(buffer);
                handleOffDat(buffer,onAnalyzeOffDatListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(onAnalyzeOffDatListener!=null)
            onAnalyzeOffDatListener.error(e);
        }finally {
            try {
                if(fis!=null)
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The file header takes 32 bytes: version text at 0-3, five ints at 4, 8, 12, 16 and 20, a
     * 2-byte reserve at 24-25, and the 6-byte pen MAC at 26-31. The ints are decoded by
     * BleHCUtil.convertByteToInt at those offsets.
     */
    private void handleOffDat(byte[] buffer, OnAnalyzeOffDatListener onAnalyzeOffDatListener){
        byte[] tmp;
        OffFileHeader offFileHeader=new  OffFileHeader();
        byte[] ver = new byte[4];
        System.arraycopy(buffer, 0, ver, 0, 4);
        offFileHeader.setVer(ver);
        offFileHeader.setTotalStoredStroke(BleHCUtil.getInstance().convertByteToInt(buffer, 4));
        offFileHeader.setTotalSendStroke(BleHCUtil.getInstance().convertByteToInt(buffer, 8));
        offFileHeader.setNextAddrIdx(BleHCUtil.getInstance().convertByteToInt(buffer, 12));
        offFileHeader.setNextAddrWriteOrCreateTime(BleHCUtil.getInstance().convertByteToInt(buffer, 16));
        offFileHeader.setCreateTimeOrReserve(BleHCUtil.getInstance().convertByteToInt(buffer, 20));
        tmp = new byte[2];
        System.arraycopy(buffer, 24, tmp, 0, 2);
        offFileHeader.setReserve(tmp);
        tmp = new byte[6];
        System.arraycopy(buffer, 26, tmp, 0, 6);
        offFileHeader.setPenMac(tmp);

        Log.i(TAG,"handleOffDat:ver "+new String(ver));


        int version=2;
        int createtime=0;
        String penmac="";
        // Only version text containing HC01 selects format 1; any other text, including unreadable
        // bytes, falls through to format 2.
        if(new String(ver).contains("HC01")){
            //版本1
            version=1;
        }
        // The same create time sits at 16 in format 1 and at 20 in format 2; it is only logged.
        createtime = version == 1 ? offFileHeader.getNextAddrWriteOrCreateTime() :
                offFileHeader.getCreateTimeOrReserve();
        penmac= HexUtil.formatHexString(offFileHeader.getPenMac());
        Log.i(TAG,"handleOffDat:version:"+version+" createTime:"+createtime+" penMac:"+penmac);

        List<STROKE_ITEM> strokeItems=new ArrayList<>();

        // Stroke data begins right after the 32-byte file header, and the stored-stroke count
        // bounds the parse loop.
        int offset = 32;
        int totalstroke=offFileHeader.getTotalStoredStroke();

        strokeItems = version == 1 ? analyzeOffDatV1(buffer, offset, totalstroke) : analyzeOffDatV2(buffer, offset, totalstroke);

        if(onAnalyzeOffDatListener==null)
            return;
        onAnalyzeOffDatListener.finish(strokeItems);
    }


    /**
     * Each stroke starts with a 32-byte header of seven ints (page code, start ms, start s, dot
     * count, byte count, end ms, end s) and a 4-byte reserve. Its dot block follows, and the next
     * stroke starts byteNumber bytes after the header ends. The stroke index is used as the
     * sequence.
     */
    private List<STROKE_ITEM> analyzeOffDatV1(byte[] buffer,int offset,int stroke){
        List<STROKE_ITEM> strokeItemList=new ArrayList<>();
        byte[] tmp = new byte[4];

        for(int strokeIndex=0;strokeIndex<stroke;strokeIndex++){
            STROKE_ITEM item=new STROKE_ITEM();
            Header01 header=new Header01();
            header.setPageCode(BleHCUtil.getInstance().convertByteToInt(buffer, offset));
            // Each assignment inside the call moves offset 4 bytes before reading, so with a
            // header at O the fields come from O, O+4 … O+24.
            header.setStartMs(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));
            header.setStartS(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));
            header.setTotalDotNum(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));
            header.setByteNumber(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));
            header.setEndMs(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));
            header.setEndS(BleHCUtil.getInstance().convertByteToInt(buffer, offset = offset + 4));

            item.setSequence(strokeIndex);
            item.setPage_code(header.getPageCode());
            item.setStroke_start_times_s(header.getStartS());
            item.setStroke_start_times_ms(header.getStartMs());

            tmp = new byte[4];
            // offset moves from O+24 to O+28 for the reserve, and the next line moves it to O+32,
            // the first byte of the dot block.
            System.arraycopy(buffer, offset = offset + 4, tmp, 0, 4);
            header.setReserve(tmp);
            offset=offset+4;
            // The stroke is rejected before any dot is read if its counts are negative or do not
            // fit in the bytes left. The dot count is multiplied as a long so a large count cannot
            // overflow into a small value that would pass the check.
            if (header.getTotalDotNum() < 0 || header.getByteNumber() < 0
                    || header.getByteNumber() > buffer.length - offset
                    || (long) header.getTotalDotNum() * 12 > buffer.length - offset) {
                throw new IndexOutOfBoundsException("stroke " + strokeIndex + " exceeds data length");
            }
            int perfectData=0;
            int step=16;

            // 12-byte dots without the leading 4 bytes when the byte count does not match 16 per dot
            if(!(header.getByteNumber()/16==header.getTotalDotNum())){
                step=12;
                perfectData=0;
            }else{
                step=16;
                perfectData=4;
            }

            for(int dotIndex=0;dotIndex<header.getTotalDotNum();dotIndex++){
                OID_DOT_VAL oid_dot_val=new OID_DOT_VAL();
                tmp = new byte[4];
                // Within a record, after the skipped bytes: code at +0 (4 bytes), x at +4, y at +6
                // and pressure at +8 (2 bytes each).
                System.arraycopy(buffer, dotIndex * step+offset+perfectData, tmp, 0, 4);
                oid_dot_val.setCode_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                // tmp is cleared before each 2-byte copy so its upper two bytes are zero and no
                // bytes from the previous field leak into the decoded value.
                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, dotIndex * step + 4+offset+perfectData, tmp, 0, 2);
                oid_dot_val.setX_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, dotIndex * step + 6+offset+perfectData, tmp, 0, 2);
                oid_dot_val.setY_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, dotIndex * step + 8+offset+perfectData, tmp, 0, 2);
                oid_dot_val.setCur_pressure_val(BleHCUtil.getInstance().convertByteToInt(tmp));
                Arrays.fill(tmp, (byte) 0);

                oid_dot_val.setImageIndex(dotIndex);
                // Format 1 carries no frame offsets, so every dot gets the fixed value 127.
                oid_dot_val.setOffsetDotFrameX(127);
                oid_dot_val.setOffsetDotFrameY(127);

                item.getStroke_dot_array().add(oid_dot_val);
            }

            strokeItemList.add(item);

            // The next stroke is located with the declared byte count, not with dots times step,
            // so any padding after the dots is skipped.
            offset=header.getByteNumber()+offset;
        }

        return strokeItemList;
    }

    /**
     * Each stroke is found by scanning for the header tag 0xAA 0x55. A 22-byte header follows:
     * seq, start s and start ms as 4 bytes each, then pen-down and pen-up counts, byte count and
     * rotate angle. Dots are 9 bytes each: a 3-byte code, 2-byte x, 2-byte y, then one
     * frame-offset byte each for x and y. Pen-up dots follow a 0xDD 0x22 tag.
     */
    private List<STROKE_ITEM> analyzeOffDatV2(byte[] buffer, int offset, int stroke){

        List<STROKE_ITEM> strokeItemList=new ArrayList<>();

        byte[] tmp = new byte[4];

        Header02 header02=null;
        for(int strokeIndex=0;strokeIndex<stroke;strokeIndex++) {

            header02 = new Header02();

            // scan forward to the stroke header tag
            while ((buffer[offset] & 0xFF) != 170 || (buffer[offset + 1] & 0xFF) != 85) offset = offset + 1;
            header02.setTag0(buffer[offset]);
            offset = offset + 1;
            header02.setTag1(buffer[offset]);

            // With the tag at T, offset moves from T+1 to T+4, skipping the two bytes after the
            // tag; header fields are then read relative to T+4.
            offset = offset + 1 + 2;
            System.arraycopy(buffer, offset, tmp, 0, 4);
            header02.setSeq(BleHCUtil.getInstance().convertByteToInt(tmp));
            System.arraycopy(buffer, offset + 4, tmp, 0, 4);
            header02.setStartS(BleHCUtil.getInstance().convertByteToInt(tmp));
            System.arraycopy(buffer, offset + 8, tmp, 0, 4);
            header02.setStartMs(BleHCUtil.getInstance().convertByteToInt(tmp));

            Arrays.fill(tmp, (byte) 0);
            System.arraycopy(buffer, offset + 12, tmp, 0, 2);
            // The cast keeps only the low 16 bits of the converted value, and that short is the
            // loop bound for the pen-down dots.
            header02.setPenDownDotNum((short) BleHCUtil.getInstance().convertByteToInt(tmp));

            Arrays.fill(tmp, (byte) 0);
            System.arraycopy(buffer, offset + 14, tmp, 0, 2);
            header02.setPenUpDotNum((short) BleHCUtil.getInstance().convertByteToInt(tmp));

            System.arraycopy(buffer, offset + 16, tmp, 0, 4);
            header02.setByteNumber(BleHCUtil.getInstance().convertByteToInt(tmp));

            Arrays.fill(tmp, (byte) 0);
            System.arraycopy(buffer, offset + 20, tmp, 0, 2);
            header02.setRotateAngle((short) BleHCUtil.getInstance().convertByteToInt(tmp));

            STROKE_ITEM item=new STROKE_ITEM();

            item.setSequence(header02.getSeq());
            item.setStroke_start_times_s(header02.getStartS());
            item.setStroke_start_times_ms(header02.getStartMs());


            // This skips the 22-byte header and 8 more bytes, so with the tag at T the first dot
            // starts at T+34. Three pen-down dots then occupy T+34 to T+60, leaving offset at
            // T+61.
            offset = offset + 22 + 6 + 2;

            for (int dotIndex = 0; dotIndex < header02.getPenDownDotNum(); dotIndex++) {
                OID_DOT_VAL point = new OID_DOT_VAL();

                tmp = new byte[4];
                // Only 3 code bytes are copied into the fresh 4-byte tmp, so its last byte stays
                // zero.
                System.arraycopy(buffer, offset, tmp, 0, 3);
                point.setCode_val(BleHCUtil.getInstance().convertByteToInt(tmp));
                offset = offset + 3;

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, offset + 0, tmp, 0, 2);
                point.setX_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, offset + 2, tmp, 0, 2);
                point.setY_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                // Unlike format 1, frame offsets come from the two raw bytes after y.
                point.setOffsetDotFrameX(buffer[offset + 4]);
                point.setOffsetDotFrameY(buffer[offset + 5]);

                offset = offset + 4 + 2;

                point.setImageIndex(dotIndex);
                point.setRotate_angle(header02.getRotateAngle());
                item.getStroke_dot_array().add(point);
            }

            int penUp=header02.getPenUpDotNum();

            // The pen-up tag is searched for only when pen-up dots exist. Otherwise offset stays
            // at the end of the pen-down dots, and the next tag scan starts from there.
            if(penUp>0){
                // scan forward to the pen-up block tag
                while ((buffer[offset] & 0xFF) != 221 || (buffer[offset + 1] & 0xFF) != 34) offset = offset + 1;
                offset = offset + 2;
            }

            // Pen-up dots share the 9-byte layout and the stroke's rotate angle, but go to the
            // pen-up list with their own index from 0.
            for (int dotIndex = 0; dotIndex < header02.getPenUpDotNum(); dotIndex++) {
                OID_DOT_VAL dot=new OID_DOT_VAL();
                tmp = new byte[4];

                System.arraycopy(buffer, offset, tmp, 0, 3);
                dot.setCode_val(BleHCUtil.getInstance().convertByteToInt(tmp));
                offset = offset + 3;

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, offset + 0, tmp, 0, 2);
                dot.setX_val(BleHCUtil.getInstance().convertByteToInt(tmp));

                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(buffer, offset + 2, tmp, 0, 2);
                dot.setY_val(BleHCUtil.getInstance().convertByteToInt(tmp));
                dot.setOffsetDotFrameX(buffer[offset+4]);
                dot.setOffsetDotFrameY(buffer[offset+5]);

                offset = offset + 6;
                dot.setImageIndex(dotIndex);
                dot.setRotate_angle(header02.getRotateAngle());
                item.getPenup_dot_array().add(dot);
            }

            // The parsed byteNumber is not used to move offset; the next stroke is found by the
            // tag scan instead.
            strokeItemList.add(item);

        }

        return strokeItemList;
    }

    /**
     * Only stores the field; the parse path notifies the listener passed to readOffDataFile.
     */
    public void setOnAnalyzeOffDatListener(OnAnalyzeOffDatListener onAnalyzeOffDatListener) {
        this.onAnalyzeOffDatListener = onAnalyzeOffDatListener;
    }
}
