// Stand-in for an XUI internal class (not served) whose static instance map SplashActivity reads.
package e.p.b.c;

import java.util.HashMap;

public final class b {
    public static final HashMap<Object, b> e = new HashMap<>();
}
