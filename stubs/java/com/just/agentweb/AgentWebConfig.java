// Stand-in for AgentWeb's config (not served).
package com.just.agentweb;

public final class AgentWebConfig {
    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }
}
