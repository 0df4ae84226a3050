/*
 * Wraps androidx SimplePool in FactoryPool, so an empty pool creates objects on demand and a
 * Resetter runs before each object goes back. Poolable objects carry a PooledReleasable flag that
 * tracks whether they are in the pool. createPool builds such a pool for Poolable types, and
 * createListPool builds one for ArrayLists that are cleared when returned.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;

import java.util.List;

public final class Pools {
    public static final Resetter<Object> noOpResetter = new Pools.Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static <T extends Poolable> Pool<T> createPool(int size, Factory<T> factory) {
        // The shared no-op resetter is cast to Resetter<T>; since it ignores its argument, any T
        // works.
        return new FactoryPool<>(new SimplePool<T>(size), factory, (Resetter<T>) (Resetter<?>) noOpResetter);
    }

    public static <T> Pool<List<T>> createListPool() {
        // Keeps up to 20 idle lists; a release beyond that returns false and the list is not kept.
        return new FactoryPool<>(new SimplePool<List<T>>(20), new ListFactory(), new ListResetter());
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the backing pool means the factory creates the object, so acquire() returns
            // null only if the factory does.
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof Poolable) {
                // The cast holds because Releasable's private constructor leaves PooledReleasable
                // as its only subclass. Clearing inPool lets release() on the releasable pass
                // again.
                final Releasable.PooledReleasable releasable =
                        (Releasable.PooledReleasable) ((Poolable) result).getReleasable();
                releasable.inPool = false;
            }

            return (T) result;
        }

        @Override
        public boolean release(T o) {
            if (o instanceof Poolable) {
                final Releasable.PooledReleasable releasable =
                        (Releasable.PooledReleasable) ((Poolable) o).getReleasable();
                // The flag is set before reset and before SimplePool.release, so it reads true
                // even when the backing pool is full and returns false.
                releasable.inPool = true;
            }

            this.resetter.reset(o);
            return this.pool.release(o);
        }
    }

    /** Makes the empty lists of the list pool. */
    public static final class ListFactory<T> implements Factory<List<T>> {
        @Override
        public List<T> create() {
            return new ArrayList<>();
        }
    }

    /** Clears a list before it goes back to the list pool. */
    public static final class ListResetter<T> implements Resetter<List<T>> {
        @Override
        public void reset(List<T> list) {
            list.clear();
        }
    }

    public interface Poolable {
        Releasable getReleasable();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
}
