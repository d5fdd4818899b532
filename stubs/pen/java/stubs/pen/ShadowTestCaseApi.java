// Stand-in for libtestcase-lib (the pen SDK's JNI factory-test maths): a plain one under which no nib calibration succeeds.
package stubs.pen;

import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.test.bean.S_PEN_NIB_CORRECT_RESULT;
import com.lanritix.blepen.test.bean.S_SRC_CORRECT_DATA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TestCaseApi.class)
public class ShadowTestCaseApi {

    @Implementation
    protected S_PEN_NIB_CORRECT_RESULT calPenNib(S_SRC_CORRECT_DATA noWritePen, S_SRC_CORRECT_DATA writePen,
                                                 S_PEN_NIB_CORRECT_RESULT result) {
        return result;
    }
}
