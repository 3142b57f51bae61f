package util.pool;

/**
 * The reuse state of a pooled object.
 */
public abstract class PoolState {

    /**
     * The state FactoryPools keeps: released is true while the object is released to the pool and
     * false while it is handed out.
     */
    public static class Default extends PoolState {
        public volatile boolean released;
    }
}
