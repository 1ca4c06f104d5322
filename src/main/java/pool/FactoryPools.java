/*
 * Wraps a t0.d_2 pool so acquire reuses a pooled object and calls the Factory only when the pool
 * returns null. For a Poolable object, getPoolState().a is set false on acquire. In the a override
 * it is set true, then the Resetter runs, then the object goes to the inner pool's a. create
 * builds such a wrapper over a t0.e_2 of the given size and uses the resetter that does nothing.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;

public final class FactoryPools {
    /**
     * Leaves the object untouched, so it can be cast to a Resetter of any T in create.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        c5.d_2.a_2 getPoolState();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public static final class FactoryPool<T> implements t0.d_2<T> {
        public final Factory<T> factory;
        public final t0.d_2<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull t0.d_2<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A pooled instance is preferred; the factory builds a fresh object only when the pool
            // returns null.
            T object = pool.acquire();
            if (object == null) {
                object = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    object.getClass().toString();
                }
            }
            // Objects that do not implement Poolable carry no flag and are returned as they are.
            if (object instanceof Poolable) {
                ((Poolable)object).getPoolState().a = false;
            }
            return object;
        }

        @Override
        public boolean a(@NonNull T instance) {
            // The flag and reset are applied before pool.a, so they hold even when pool.a returns
            // false.
            if (instance instanceof Poolable)
                ((Poolable)instance).getPoolState().a = true;
            resetter.reset(instance);
            return pool.a(instance);
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> FactoryPool<T> create(int size, @NonNull Factory<T> factory) {
        // size is passed unchanged to the t0.e_2 constructor.
        return new FactoryPool<T>(new t0.e_2<T>(size), factory, (Resetter<T>) noOpResetter);
    }
}
