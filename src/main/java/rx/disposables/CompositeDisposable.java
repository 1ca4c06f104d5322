/*
 * Holds a set of disposables and disposes all of them together. A volatile disposed flag allows
 * lock-free early exits, and every change to the set is rechecked under the instance lock. The
 * dispose method swaps the set out under the lock and then disposes the entries outside it. The
 * add method disposes its argument once the container is disposed. The remove method probes the
 * hash set's open-addressed key array directly.
 */
package rx.disposables;

import java.util.ArrayList;
import java.util.List;

import exceptions.CompositeException;
import containers.DisposableContainer;
import tools.BinarySearch;
import support.ExceptionHelper;
import support.ObjectHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /** Holds the current resources held onto by this CompositeDisposable. */
    public ObjectHashSet<Disposable> disposables;

    /** Indicates this CompositeDisposable is no longer accepting new disposables and the container should be cleared. */
    public volatile boolean disposed;

    /**
     * Dispose all disposables inside this container.
     */
    @Override
    public final void dispose() {
        // This unlocked fast path skips the lock once disposal is done, and the check is repeated
        // under the lock because another thread may have just disposed.
        if (disposed) {
            return;
        }
        ObjectHashSet<Disposable> set;
        List<Throwable> es;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Setting the flag and clearing the field under the lock makes a concurrent add
            // dispose its argument instead of storing it in a set that is being torn down.
            disposed = true;
            set = disposables;
            es = null;
            disposables = null;
        }

        if (set != null) {
            // The keys array has null entries for empty slots, and the instanceof check skips
            // them.
            for (Object o : set.keys) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        // Fatal errors are rethrown at once; the rest are collected so that the
                        // remaining entries still get disposed.
                        BinarySearch.throwIfFatal(ex);
                        if (es == null) {
                            es = new ArrayList<Throwable>();
                        }
                        es.add(ex);
                    }

                }
            }

            // After every entry has been tried, a single failure is rethrown through wrapOrThrow
            // and two or more are bundled into one CompositeException.
            if (es != null) {
                if (es.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(es.get(0));
                }
                throw new CompositeException(es);
            }
        }
    }

    @Override
    public final boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ObjectHashSet<Disposable> set = disposables;
                    // The set is created on the first add, so an empty container allocates
                    // nothing.
                    if (set == null) {
                        set = new ObjectHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // This is reached only when the container is already disposed, so the incoming disposable
        // is disposed immediately and false tells the caller it was not kept.
        d.dispose();
        return false;
    }

    @Override
    public final boolean removeAndDispose(Disposable disposable) {
        // The argument is disposed only if it was actually found and removed, so a disposed
        // container or an unknown entry leaves it untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

	@Override
	public final boolean remove(Disposable d) {
		if (d == null) {
			throw new NullPointerException("disposables is null");
		}
		if (disposed) {
			return false;
		}
		synchronized (this) {
			if (disposed) {
				return false;
			}

			ObjectHashSet<Disposable> set = disposables;
			if (set != null) {
				Object[] keys = set.keys;
				int mask = set.mask;
				// Open-addressing lookup with linear probing from the spread hash slot
				int hash = d.hashCode() * -1640531527;
				// Folding the high bits down and masking keeps the slot in the range 0 to mask;
				// with mask 15, for example, any hash maps to a slot from 0 to 15.
				int index = (hash ^ hash >>> 16) & mask;
				Object current = keys[index];
				if (current != null) {
					if (current.equals(d)) {
						set.removeEntry(index, mask, keys);
						return true;
					}
					while (true) {
						// Probing wraps around the table; with mask 15, slot 15 plus 1 becomes
						// slot 0.
						index = index + 1 & mask;
						current = keys[index];
						// An empty slot ends the probe chain, which means the disposable is not in
						// the set.
						if (current == null) {
							break;
						}
						if (current.equals(d)) {
							set.removeEntry(index, mask, keys);
							return true;
						}
					}
				}
			}
			return false;
		}
    }
}
