package b.c.a.s.k;

/**
 * The reuse state of a pooled object.
 */
public abstract class d_2 {

    /**
     * The state FactoryPools keeps: a is true while the object is released to the pool and false
     * while it is handed out.
     */
    public static class b_2 extends d_2 {
        public volatile boolean a;
    }
}
