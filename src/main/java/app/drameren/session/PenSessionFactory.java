/*
 * A Kotlin function object that takes no arguments and returns a new PenSession on each call. Its
 * shared INSTANCE is the initializer that LazySession hands to its lazy value.
 */
package app.drameren.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PenSessionFactory extends Lambda<PenSession> implements Function0<PenSession> {
    
    public static final PenSessionFactory INSTANCE = new PenSessionFactory();
    
    @Override
    public final PenSession invoke() {
        return new PenSession();
    }
    
    public PenSessionFactory() {
        // Arity 0 tells Kotlin's Lambda base that this function takes no arguments.
        super(0);
    }
    
}
