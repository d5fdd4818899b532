/*
 * Holds one PenSession, built by PenSessionFactory on first access, with initialization
 * synchronized across threads.
 */
package app.drameren.session;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazySession {
    
    public static final Lazy<PenSession> session = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, PenSessionFactory.INSTANCE);
    
    
}
