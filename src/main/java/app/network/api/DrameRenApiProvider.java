package app.network.api;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class DrameRenApiProvider {


    /**
     * Created on the first getDrameRenApi call and shared by all threads after that.
     */
    public static final Lazy apiLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ApiLazyInitializer.INSTANCE);

    public final static DrameRenApi getDrameRenApi() {
        return (DrameRenApi) apiLazy.getValue();
    }


}
