package com.pelviza.GetPeso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import b.c.a.s.k.d_2;

import org.junit.Test;

import util.pool.FactoryPools;

public class FactoryPoolsTest extends AppTest {

    static class Item implements FactoryPools.Poolable {
        final d_2.b_2 state = new d_2.b_2();

        @Override
        public d_2 getState() {
            return state;
        }
    }

    @Test
    public void acquireFallsBackToTheFactoryAndReleaseReturnsToThePool() {
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item first = pool.acquire();
        assertFalse(first.state.a);
        assertTrue(pool.release(first));
        assertTrue(first.state.a);
        assertSame(first, pool.acquire());
        assertFalse(first.state.a);

        Item second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
        assertTrue(second.state.a);
    }
}
