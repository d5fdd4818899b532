package app.drameren.session;

import e.p.b.c.d;

import l.e_2;

public final class LazySession {
    
    /**
     * Built from PenSessionFactory.INSTANCE with the SYNCHRONIZED mode.
     */
    public static final l.d session$delegate = d.D0(e_2.SYNCHRONIZED, PenSessionFactory.INSTANCE);
    
    
}
