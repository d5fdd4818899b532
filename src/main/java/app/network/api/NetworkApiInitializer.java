/*
 * Creates the single DrameRenNetworkApi held by DrameRenNetworkApi.lazyInstance. Because that lazy
 * is SYNCHRONIZED, invoke runs at most once.
 */
package app.network.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class NetworkApiInitializer extends Lambda implements Function0 {
    public static final NetworkApiInitializer INSTANCE = new NetworkApiInitializer();

    public NetworkApiInitializer() {
        super(0);
    }

    @NotNull
    @Override
    public DrameRenNetworkApi invoke() {
        return new DrameRenNetworkApi();
    }

}
