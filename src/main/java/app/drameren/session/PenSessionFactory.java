package app.drameren.session;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PenSessionFactory extends Lambda implements Function0 {
    
    public static final PenSessionFactory INSTANCE = new PenSessionFactory();
    
    /**
     * Each call returns a new PenSession. The factory holds no state, so INSTANCE can be shared.
     */
    @Override
    public final PenSession invoke() {
        return new PenSession();
    }
    
    public PenSessionFactory() {
        super(0);
    }
    
}
