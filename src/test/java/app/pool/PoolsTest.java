/*
 * Checks the app's Pools helpers. createPool calls its factory only when the pool is empty and
 * returns released objects on acquire. Each pooled Item's Releasable refuses release while its
 * object sits in the pool. createListPool returns lists cleared.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    /**
     * The pool reaches each Item's PooledReleasable through getReleasable, and the test observes
     * that release is allowed while the Item is held and refused while it is pooled.
     */
    static class Item implements Pools.Poolable {
        final Releasable releasable = new Releasable.PooledReleasable();

        @Override
        public Releasable getReleasable() {
            return releasable;
        }
    }

    @Test
    public void poolMakesNewObjectsWhenEmptyAndHandsReleasedOnesBack() {
        // The counter lives in an array so the factory lambda can increment it. It stays at 2
        // after the re-acquire, which shows the object was reused and not built again.
        int[] made = {0};
        Pool<Item> pool = Pools.createPool(2, () -> {
            made[0]++;
            return new Item();
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertEquals(2, made[0]);

        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
        assertEquals(2, made[0]);
    }

    @Test
    public void releasableThrowsOnlyWhileItsObjectIsInThePool() {
        Pool<Item> pool = Pools.createPool(1, Item::new);
        Item item = pool.acquire();
        // The holder's release succeeds here. Once the Item is back in the pool the same call
        // throws, and after it is acquired again release succeeds.
        item.getReleasable().release();
        pool.release(item);
        try {
            item.getReleasable().release();
            fail("released twice");
        } catch (IllegalStateException e) {
            assertEquals("Already released", e.getMessage());
        }
        assertSame(item, pool.acquire());
        item.getReleasable().release();
    }

    @Test
    public void listsComeBackEmptyFromTheListPool() {
        Pool<List<String>> pool = Pools.createListPool();
        List<String> list = pool.acquire();
        list.add("a");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
