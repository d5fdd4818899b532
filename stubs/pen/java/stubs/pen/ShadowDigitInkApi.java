// Stand-in for libdigitink-lib (the pen SDK's JNI ink renderer): a plain one that draws no ink paths.
package stubs.pen;

import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.S_STROKE_TIME;
import com.lanritix.blepen.bean.digitink.DIGITINK_STROKE;
import com.lanritix.blepen.bean.digitink.DigitInkParameter;
import com.lanritix.blepen.helper.DigitInkApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(DigitInkApi.class)
public class ShadowDigitInkApi {

    @Implementation
    protected DIGITINK_STROKE digitInkInterface(List<OID_DOT_VAL> trajectory, boolean isUpTheStop,
                                                S_STROKE_TIME strokeTime, DIGITINK_STROKE digitinkPara, int level) {
        // Returns the caller's own stroke object with an empty path list; the trajectory, the stop
        // flag, the times and the level are never read.
        digitinkPara.setPaths(new String[0]);
        return digitinkPara;
    }

    @Implementation
    protected void digitInkParameterSet(DigitInkParameter digitInkPara) {
    }
}
