/*
 * Keeps values both in a key map and in a list ordered by an optional comparator, and reports
 * through UpdateResult where each put or remove landed in the list. Every public method except
 * setComparator takes the read or write lock. put calls sort and indexOfValue while holding the
 * write lock, which works because ReentrantReadWriteLock lets the writing thread take both locks
 * again. List entries are matched to map entries by identity, and without a comparator the list
 * keeps insertion order.
 */
package com.gallerex.common;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SortedCache<K, V> {

	protected ArrayList<V> values;
	protected HashMap<K, V> map;
	protected Comparator<? super V> comparator;

	protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	public SortedCache() {
		values = new ArrayList<V>();
		map = new HashMap<K, V>();
	}

	/**
	 * Example with an ascending number comparator on [1, 5, 9]: a new key with 6 gives INSERT at
	 * index 2. Then replacing 5 with 7 re-sorts [1, 7, 6, 9] to [1, 6, 7, 9] and gives REPLACE
	 * with index 2 and oldIndex 1. Replacing 5 with 5.5 instead would stay at index 1 and give
	 * UPDATE.
	 */
	public UpdateResult<V> put(K key, V value) {
		UpdateResult<V> result = new UpdateResult<V>();

		try {
			lock.writeLock().lock();
			V old = map.get(key);
			if (old == null) {

				// insert
				values.add(value);
				sort();

				int index = indexOfValue(value);

				result.updateMode = AppDefine.UpdateMode.INSERT;
				result.index = index;
				result.value = value;
			} else {

				// update or replace
				int index = indexOfSameObject(old);
				// If the old value is not found by identity in the list, the result stays IGNORE,
				// yet the map below still takes the new value.
				if (index >= 0) {
					values.set(index, value);
					// sort values
					sort();

					int newIndex = indexOfValue(value);
					if (index == newIndex) {
						// update
						result.updateMode = AppDefine.UpdateMode.UPDATE;
						result.index = index; // oldIndex x = newIndex x
						result.value = value;
					} else {
						// replace
						result.updateMode = AppDefine.UpdateMode.REPLACE;
						result.index = newIndex;
						result.oldIndex = index;
						result.value = value;
					}
				}
			}

			// insert to map
			map.put(key, value);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}

		return result;
	}

	public V getAt(int index) {
		try {
			lock.readLock().lock();
			if (index >= 0 && index < values.size()) {
				return values.get(index);
			} else {
				return null;
			}
		} finally {
			lock.readLock().unlock();
		}
	}
	
	public void sort() {
		try {
			lock.writeLock().lock();
			if (comparator != null) {
				try {
					// fall back to the legacy merge sort
					System.setProperty("java.util.Arrays.useLegacyMergeSort",
							"true");
					// Sets a JVM-wide system property before each sort; a comparator exception is
					// sent to Crashlytics instead of reaching the caller.
					Collections.sort(values, comparator);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
			}
		} finally {
			lock.writeLock().unlock();
		}
	}

	public void setComparator(Comparator<? super V> comparator) {
		this.comparator = comparator;
	}

	public boolean containsKey(K key) {
		try {
			lock.readLock().lock();
			return map.containsKey(key);
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * With a comparator this is a binary search, so values that compare equal may report any of
	 * their positions; without one, equals() finds the first match.
	 */
	protected int indexOfValue(V value) {
		try {
			lock.readLock().lock();
			if (comparator != null) {
				return Collections.binarySearch(values, value, comparator);
			} else {
				return values.indexOf(value);
			}
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Takes no lock itself, because its callers put and remove already hold the write lock. Uses
	 * == so that an equal but distinct object does not match.
	 */
	private int indexOfSameObject(V value) {
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i) == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Finds the key by a linear identity scan over the map, so the cost grows with the cache size.
	 */
	public K getKeyAt(int index) {
		try {
			lock.readLock().lock();
			if (index >= 0 && index < values.size()) {
				V value = values.get(index);
				for (Map.Entry<K, V> entry : map.entrySet()) {
					if (entry.getValue() == value) {
						return entry.getKey();
					}
				}
			}
			return null;
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Returns a copy, so callers can iterate it without holding the lock.
	 */
	public Set<K> keySet() {
		try {
			lock.writeLock().lock();
			return new HashSet<K>(map.keySet());
		} finally {
			lock.writeLock().unlock();
		}
	}

	public int size() {
		try {
			lock.readLock().lock();
			return values.size();
		} finally {
			lock.readLock().unlock();
		}
	}

	public int indexOfKey(K key) {
		try {
			lock.readLock().lock();
			V old = map.get(key);
			if (old != null) {
				return indexOfValue(old);
			} else {
				return -1;
			}
		} finally {
			lock.readLock().unlock();
		}
	}

	public V get(K key) {
		try {
			lock.readLock().lock();
			return map.get(key);
		} finally {
			lock.readLock().unlock();
		}
	}

	public void clear() {
		try {
			lock.writeLock().lock();
			values.clear();
			map.clear();
		} finally {
			lock.writeLock().unlock();
		}
	}

	public UpdateResult<V> remove(K key) {
		UpdateResult<V> result = new UpdateResult<V>();

		try {
			lock.writeLock().lock();
			V old = map.remove(key);
			if (old != null) {

				// remove from values
				int index = indexOfSameObject(old);
				values.remove(index);

				result.updateMode = AppDefine.UpdateMode.DELETE;
				result.index = index;
				result.value = old;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}

		return result;
	}

	public ArrayList<V> getValues() {
		try {
			lock.readLock().lock();
			//调用者负责处理锁的问题
			return values;
		} finally {
			lock.readLock().unlock();
		}
	}
}
