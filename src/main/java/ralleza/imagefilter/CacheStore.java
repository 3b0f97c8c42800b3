/*
 * Holds up to a fixed number of key-value pairs in two parallel lists, ordered from least to most
 * recently used. get moves a hit to the end, put drops the oldest entry when full, and
 * removeByPrefix deletes every String key that starts with a String prefix. Both lists are always
 * changed at the same index together.
 */
package ralleza.imagefilter;

import java.util.ArrayList;
import java.util.List;

// 内存缓存
class CacheStore {
	private List keys;
	private List values;
	private int capacity;
	final EventDispatcher owner;

	public CacheStore(EventDispatcher eventDispatcher, int capacity) {
		this.owner = eventDispatcher;
		this.keys = null;
		this.values = null;
		this.capacity = 10;
		// A capacity below 1 becomes 1, so put always has room for its new entry.
		if (capacity < 1)
			capacity = 1;
		this.capacity = capacity;
		this.keys = new ArrayList(capacity);
		this.values = new ArrayList(capacity);
	}

	public synchronized void removeByPrefix(Object prefix) {
		List keysToRemove = new ArrayList();
		int i;
		for (i = 0; i < this.keys.size(); ++i) {
			if (this.matchesPrefix(this.keys.get(i), prefix))
				keysToRemove.add(this.keys.get(i));
		}

		for (i = 0; i < keysToRemove.size(); ++i) {
			Object key = keysToRemove.get(i);
			int index = this.keys.indexOf(key);
			this.keys.remove(index);
			this.values.remove(index);
		}
	}

	private boolean matchesPrefix(Object id, Object prefix) {
		return id instanceof String ? ((String) id).startsWith((String) prefix) : false;
	}

	public synchronized Object get(Object key) {
		int index = this.keys.indexOf(key);
		if (index > -1) {
			Object tempKey = this.keys.get(index);
			Object tempObj = this.values.get(index);
			this.keys.remove(index);
			this.values.remove(index);
			this.keys.add(tempKey);
			this.values.add(tempObj);
			return tempObj;
		} else {
			return null;
		}
	}

	public synchronized void put(Object key, Object obj) {
		// put does not look for an existing key, so a key put twice fills two slots and get finds
		// the older one.
		if (this.keys.size() >= this.capacity) {
			this.keys.remove(0);
			this.values.remove(0);
		}

		this.keys.add(key);
		this.values.add(obj);
	}

	public void clear() {
		this.values.clear();
		this.keys.clear();
	}
}
