package app.pool;

import android.util.Log;

import java.util.List;

public final class Pools {
    /**
     * Shared resetter that leaves the object untouched; createPool casts it to any element type
     * because it never reads or changes the object.
     */
    public static final Resetter<Object> noOpResetter = new Pools.Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * Objects from this pool are handed back without any clearing. The factory makes a new one
     * whenever the backing pool yields none.
     */
    public static <T extends Poolable> e.h.k.b<T> createPool(int size, Factory<T> factory) {
        return new FactoryPool<>(new e.h.k.d_2<T>(size), factory, (Resetter<T>) noOpResetter);
    }

    public static <T> e.h.k.b<List<T>> createListPool() {
        return new FactoryPool<>(new e.h.k.d_2<List<T>>(20), new ListFactory(), new ListResetter());
    }

    public static final class FactoryPool<T> implements e.h.k.b<T> {
        public final Factory<T> factory;
        public final e.h.k.b<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(e.h.k.b<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            // A null from the backing pool means the factory creates the object, so a() returns
            // null only if the factory does.
            Object result = this.pool.a();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Taking an object out clears inPool so that release() on its Releasable stops
            // throwing. The cast relies on getReleasable returning a PooledReleasable.
            if (result instanceof Poolable) {
                final Releasable.PooledReleasable releasable =
                        (Releasable.PooledReleasable) ((Poolable) result).getReleasable();
                releasable.inPool = false;
            }

            return (T) result;
        }

        @Override
        public boolean a(T o) {
            // The object is marked as pooled before the reset, so a later release() through a
            // stale reference throws.
            if (o instanceof Poolable) {
                final Releasable.PooledReleasable releasable =
                        (Releasable.PooledReleasable) ((Poolable) o).getReleasable();
                releasable.inPool = true;
            }

            // Every object is reset, Poolable or not, before it is offered back.
            this.resetter.reset(o);
            return this.pool.a(o);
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
