/*
 * Builds object pools on androidx SynchronizedPool that create objects on demand and reset them on
 * release. FactoryPool wraps a fixed-capacity pool: acquire falls back to the Factory when the
 * pool is empty, and release runs a Resetter before handing the object on. For Poolable objects
 * the StateVerifier recycled flag is set on release and cleared on acquire. createPool uses a
 * shared no-op resetter; createListPool hands out ArrayLists and clears each one on release.
 */
package util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools
{

    public static interface Resetter
    {

        public abstract void reset(Object obj);
    }

    public static interface Factory
    {

        public abstract Object create();
    }

    public static interface Poolable
    {

        public abstract StateVerifier getVerifier();
    }

    private static final class FactoryPool
        implements androidx.core.util.Pools.Pool
    {

        // Marks the object as recycled, resets it and hands it back to the wrapped pool.
        @Override
        public boolean release(Object obj)
        {
            if (obj instanceof Poolable)
            {
                ((Poolable) obj).getVerifier().setRecycled(true);
            }
            // The resetter runs on every release, whatever the wrapped pool's release then returns.
            resetter.reset(obj);
            // The wrapped pool's result is returned. When the pool is full the object is not kept,
            // though it has already been reset and marked.
            return pool.release(obj);
        }

        // Takes an object from the wrapped pool, creating a new one when the pool is empty.
        @Override
        public Object acquire()
        {
            Object obj = pool.acquire();
            if (obj == null)
            {
                obj = factory.create();
                // A creation is logged only when verbose logging is enabled for the FactoryPools
                // tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE))
                {
                    Log.v("FactoryPools", "Created new " + String.valueOf(obj.getClass()));
                }
            }
            // This covers pooled and newly created objects alike, so every Poolable is handed out
            // marked as not recycled.
            if (obj instanceof Poolable)
            {
                ((Poolable) obj).getVerifier().setRecycled(false);
            }
            return obj;
        }

        private final androidx.core.util.Pools.Pool pool;
        private final Factory factory;
        private final Resetter resetter;

        FactoryPool(androidx.core.util.Pools.Pool pool, Factory factory, Resetter resetter)
        {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }


    private static androidx.core.util.Pools.Pool createFactoryPool(androidx.core.util.Pools.Pool pool, Factory factory)
    {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static androidx.core.util.Pools.Pool wrapPool(androidx.core.util.Pools.Pool pool, Factory factory, Resetter resetter)
    {
        return new FactoryPool(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter()
    {
        // One stateless instance is shared by every createPool call.
        return noOpResetter;
    }

    public static androidx.core.util.Pools.Pool createPool(int size, Factory factory)
    {
        // size is the largest number of idle objects kept; SynchronizedPool rejects sizes of zero
        // or less.
        return createFactoryPool(new androidx.core.util.Pools.SynchronizedPool<>(size), factory);
    }

    private static final Resetter noOpResetter = new Resetter()
    {

        @Override
        public void reset(Object obj)
        {
        }

    };

    public static androidx.core.util.Pools.Pool createDefaultListPool()
    {
        // The default capacity is 20 idle lists.
        return createListPool(20);
    }

    public static androidx.core.util.Pools.Pool createListPool(int size)
    {
        return wrapPool(new androidx.core.util.Pools.SynchronizedPool<>(size), new Factory()
        {
            @Override
            public List create()
            {
                return new ArrayList();
            }        }, new Resetter()
        {
            @Override
            public void reset(Object obj)
            {
                // Released lists are emptied, so no later acquire sees their old elements.
                clearList((List) obj);
            }

            private void clearList(List list)
            {
                list.clear();
            }
        });
    }

}
