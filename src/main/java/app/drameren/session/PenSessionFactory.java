package app.drameren.session;

import l.t.c.l_2;

public final class PenSessionFactory extends l_2 implements l.t.b.a {
    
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
