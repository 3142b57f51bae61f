/*
 * Checks a capacity-1 pool from FactoryPools.createPool by tracking one Item's PoolState.Default
 * flag across acquire and release, with the factory supplying a new Item whenever the pool is
 * empty.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;

import util.pool.FactoryPools;
import util.pool.PoolState;

public class FactoryPoolsTest extends AppTest {

    static class Item implements FactoryPools.Poolable {
        final PoolState.Default state = new PoolState.Default();

        @Override
        public PoolState getState() {
            return state;
        }
    }

    @Test
    public void acquireFallsBackToTheFactoryAndReleaseReturnsToThePool() {
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item first = pool.acquire();
        assertFalse(first.state.released);
        assertTrue(pool.release(first));
        assertTrue(first.state.released);
        assertSame(first, pool.acquire());
        assertFalse(first.state.released);

        Item second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        // The single slot already holds first, so second is refused, yet the assertion after it
        // expects second's flag to be true anyway.
        assertFalse(pool.release(second));
        assertTrue(second.state.released);
    }
}
