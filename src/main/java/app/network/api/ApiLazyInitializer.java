package app.network.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ApiLazyInitializer extends Lambda implements Function0 {
    public static final ApiLazyInitializer INSTANCE = new ApiLazyInitializer();

    public ApiLazyInitializer() {
        super(0);
    }

    @NotNull
    @Override
    public final DrameRenApi invoke() {
        // Built on the shared DrameRenNetworkApi. This base URL must stay equal to
        // ApiUrl.BASE_HOST, since the paths are resolved against it.
        return (DrameRenApi) ((DrameRenNetworkApi) DrameRenNetworkApi.lazyInstance.getValue())
                .getApi(DrameRenApi.class, System.getProperty("app.base.url", "https://drameren.example"));
    }

}
