/*
 * Calibrates the distance and angle between the camera and pen nib coordinate systems. state_en
 * clears earlier pairs and responses, allows 20000 ms, and asks the pen for twelve reply packages.
 * state_handle turns each reply into a pair of samples with handlerResponse, runs every pair
 * through TestCaseApi.calPenNib, keeps the successful results, sorts them and takes the middle
 * one. That result's distance, sine and cosine are stored in the fields, handed to the test
 * listener, and encoded by state_ex into the exit command.
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.test.bean.S_PEN_NIB_CORRECT_RESULT;
import com.lanritix.blepen.test.bean.S_SRC_CORRECT_DATA;
import com.lanritix.blepen.test.bean.S_SRC_CORRECT_PAIR;
import com.lanritix.blepen.test.bean.TestHandlerData;
import com.lanritix.blepen.test.comparator.PenNibResultComparator;
import com.lanritix.blepen.utils.BleHCUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CmdPenNibTest extends CmdTest {

    public final String TAG = CmdPenNibTest.class.getSimpleName();
    public final int pairCount = 12;
    public final int pen_sample_time_ms = 1000;
    public int handlerIndex = 0;
    public float camera_and_pen_nib_distace_d;	//相机坐标系和笔尖坐标系的距离
    public float camera_and_pen_nib_angle_beta_sin;
    public float camera_and_pen_nib_angle_beta_cos;

    public CmdPenNibTest() {
        super(CmdCodes.getInstance().DEFAULT);
        setHandlerKey(TEST_TYPE.PEN_NIB_HANDLER.getKey());
        setCmdName(TAG);
    }

    public List<S_SRC_CORRECT_PAIR> correctPairs = new ArrayList<S_SRC_CORRECT_PAIR>();

    // 符号字节 + 放大1e6后的低3字节(小端)
    private byte[] convert_float_to_4byte_le(float src_f) {
        byte[] data = new byte[4];
        float f = 0.0f;
        if (src_f < f) {
            f = src_f * -1;
            data[0] = 0;    // 负数.
        } else {
            f = src_f;
            data[0] = 1;    // 正数.
        }
        // Example: -0.25 gives sign byte 0 and 250000 = 0x03D090, stored as 0x90, 0xD0, 0x03. Only
        // three magnitude bytes are kept, so only magnitudes up to 16.777215 fit, and the cast
        // truncates any part below one millionth; zero gets sign byte 1.
        int integer = (int) (f * 1e6f);
        data[1] = (byte) ((integer >> 0) & 0xff);
        data[2] = (byte) ((integer >> 8) & 0xff);
        data[3] = (byte) ((integer >> 16) & 0xff);
        return data;
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
        setCmdName(TAG);
    }

    @Override
    public void state_en() {
        if (correctPairs == null) {
            correctPairs = new ArrayList<>();
        }
        // Both lists are cleared on entry so samples from an earlier run are not mixed into this
        // one.
        correctPairs.clear();
        getResponses().clear();
        waitMs = 20000;
        byte[] para = new byte[6];
        int i = 0;
        para[i++] = TEST_TYPE.PEN_NIB_EN.getKey();
        para[i++] = (byte) 0xe8;
        para[i++] = (byte) 0x03;
        para[i++] = (byte) 0x0f;
        para[i++] = (byte) 0x00;
        para[i++] = (byte) 0x0c;//12,笔尖标定指令搜集组数
        setCmdDetail(TEST_TYPE.PEN_NIB_EN.getValue());
        // Twelve matches the group count in the last parameter byte and the minimum that
        // state_handle checks for.
        setReplyPackageCount(12);//笔尖标定指令搜集组数
        setPara(para);
        handlerEn();
    }

    private void handlerResponse(byte[] res) {
        // Each reply carries two samples as consecutive four-byte fields from offset 1: test
        // number, x and y for the first sample, then the same three for the second, so a reply
        // must reach offset 24; byte 0 is skipped.
        byte[] bytes = getBytes(1, 4, res);
        int 	test_num_1 = BleHCUtil.getInstance().bytesToIntLittle(bytes, 0); //测试序号
        bytes = getBytes(5, 8, res);
        float	coord_x_1 = BleHCUtil.getInstance().byteToFloat(bytes); //x坐标
        bytes = getBytes(9, 12, res);
        float	coord_y_1 = BleHCUtil.getInstance().byteToFloat(bytes);  //y坐标

        bytes =  getBytes(13, 16, res);
        int 	test_num_2 = BleHCUtil.getInstance().bytesToIntLittle(bytes, 0); //测试序号
        bytes = getBytes(17, 20, res);
        float	coord_x_2 = BleHCUtil.getInstance().byteToFloat(bytes); //x坐标
        bytes = getBytes(21, 24, res);
        float	coord_y_2 = BleHCUtil.getInstance().byteToFloat(bytes);  //y坐标

        S_SRC_CORRECT_DATA corrects_1 = new S_SRC_CORRECT_DATA(test_num_1, coord_x_1, coord_y_1);
        S_SRC_CORRECT_DATA corrects_2 = new S_SRC_CORRECT_DATA(test_num_2, coord_x_2, coord_y_2);
        S_SRC_CORRECT_PAIR correctPair = new S_SRC_CORRECT_PAIR(corrects_1, corrects_2);
        if (correctPairs == null) {
            correctPairs = new ArrayList<>();
        }
        correctPairs.add(correctPair);
    }

    @Override
    public void state_handle() {
        try {
            // With fewer than twelve replies only msg is set; no exit command is sent from here.
            if (getResponses().size() < 12) {
                msg = "数据量过少，需要条数:" + 12 + ",接受到数据条数:" + getResponses().size();
                return;
            }
            for (int i = 0; i < getResponses().size(); i++) {
                handlerResponse(getResponses().get(i));
            }
            if(correctPairs.size()<12) {
                return;
            }
            // The pairs are copied and the shared list is cleared, so a later call starts empty.
            List<S_SRC_CORRECT_PAIR> pairs = new ArrayList<>(correctPairs);
            correctPairs.clear();

            List<S_PEN_NIB_CORRECT_RESULT> results = new ArrayList<>();
            for (int i = 0; i < pairs.size(); ++i) {
                S_PEN_NIB_CORRECT_RESULT pairResult = new S_PEN_NIB_CORRECT_RESULT();
                pairResult = TestCaseApi.getInstance().calPenNib(pairs.get(i).getPair_coord()[0],pairs.get(i).getPair_coord()[1],pairResult);

                // Only pairs for which calPenNib reports success count toward the result.
                if(pairResult.isResult()) {
                    results.add(pairResult);
                }
            }

            // Fewer than five usable results ends here with an error log and msg, without setting
            // the result or sending the exit command.
            if(results.size() <5) {
                SDKLogManager.getInstance().sendLog(LOG_TAG.TEST,LOG_LEVEL.ERROR,LOG_TYPE.NORMAL,"","",getCmdDetail()+":用于检测的数据太少:可用数据条数:"+results.size());
                msg = ":用于检测的数据太少:可用数据条数:"+results.size();
                return;
            }
            // 排序后取中位数结果
            Collections.sort(results,new PenNibResultComparator());
            // This takes the middle element after sorting: seven results give index 3, and six
            // also give index 3, the upper of the two middle ones.
            S_PEN_NIB_CORRECT_RESULT resultVal = results.get(results.size()/2);

            camera_and_pen_nib_distace_d = resultVal.getCamera_and_pen_nib_distace_d();
            camera_and_pen_nib_angle_beta_sin = resultVal.getCamera_and_pen_nib_angle_beta_sin();
            camera_and_pen_nib_angle_beta_cos = resultVal.getCamera_and_pen_nib_angle_beta_cos();

            if(TestCaseApi.getInstance().getOnTestListener()!= null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this,new TestHandlerData<S_PEN_NIB_CORRECT_RESULT>(resultVal));
            }

            setResult(true);
            state_ex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void state_ex() {
        setCmdDetail(TEST_TYPE.PEN_NIB_EXIT.getValue());
        if (isResult()) {
            msg = "检测完成通过";
            int index = 0;
            // Fourteen bytes: the exit key, a 0x00 status, then four bytes each for distance, sine
            // and cosine in that order.
            byte[] para = new byte[14];
            para[index++] = TEST_TYPE.PEN_NIB_EXIT.getKey();
            para[index++] = 0x00;
            byte[] bs = convert_float_to_4byte_le(camera_and_pen_nib_distace_d);
            for (int i = 0; i < 4; ++i) {
                para[index++] = bs[i];
            }

            bs = convert_float_to_4byte_le(camera_and_pen_nib_angle_beta_sin);
            for (int i = 0; i < 4; ++i) {
                para[index++] = bs[i];
            }
            bs = convert_float_to_4byte_le(camera_and_pen_nib_angle_beta_cos);
            for (int i = 0; i < 4; ++i) {
                para[index++] = bs[i];
            }
            setPara(para);
        } else {
            // Without a result only the exit key and a 0x01 status are sent.
            setPara(new byte[]{
                    TEST_TYPE.PEN_NIB_EXIT.getKey(),
                    0x01
            });
        }
        handlerExit();
    }
}
