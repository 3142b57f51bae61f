package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {

  /**
   * Shared resetter for pools whose objects need no cleanup on release. It ignores its argument,
   * so it can stand in for any element type.
   */
  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // do nothing
        }
      };

  /** Interface for objects that want to provide their own reuse state. */
  public interface Poolable {
    @NonNull
    PoolState getState();
  }

  /**
   * Returns a pool with a limit of {@code size} that uses {@code factory} to create new instances
   * and leaves released instances as they are.
   *
   * @param size The maximum size of the pool.
   * @param factory The factory to use to create new instances.
   * @param <T> The type of object the pool will contain.
   */
  @SuppressWarnings({"WeakerAccess", "unchecked"})
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(int size, @NonNull Factory<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    // A Resetter<Object> cannot be cast straight to Resetter<T>, so it goes through the wildcard
    // type first. This is harmless because the resetter never touches the object.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Create a new instance of the object this factory supports pooling.
   *
   * @param <T> The type of object the pool will contain.
   */
  public interface Factory<T> {
    @NonNull
    T create();
  }

  /**
   * Resets internal state on the object so it can be recycled.
   *
   * @param <T> The type of object the pool will contain.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * Wraps a pool so that an empty pool falls back to the factory, and flags Poolable objects as
   * released or handed out.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Resetter<T> resetter;
    public final Factory<T> factory;
    public final Pools.Pool<T> pool;

    public FactoryPool(
        @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @NonNull
    @Override
    public T acquire() {
      // A null here means the pool was empty, so a fresh instance is created instead.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Handed-out objects are no longer marked as released
      if (result instanceof Poolable) {
        ((PoolState.Default) ((Poolable) result).getState()).released = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Mark the object as released before it goes back into the pool
      if (instance instanceof Poolable) {
        ((PoolState.Default) ((Poolable) instance).getState()).released = true;
      }
      // The reset runs before the object re-enters the pool, so a later acquire() never gets leftover
      // state. The inner pool's answer is returned unchanged.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

}
