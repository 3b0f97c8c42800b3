package ralleza.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按最近使用顺序淘汰的缓存。超过容量时淘汰最久未用的项，并交给 ItemRejecter 处理
 */
public class CacheManager {
	/** 默认容量 */
	public static final int DEFAULT_SIZE = 100;

	/**
	 * 被淘汰的项的处理
	 */
	public interface ItemRejecter<T> {
		void reject(T item);
	}

	/**
	 * 缓存中没有时加载项
	 */
	public interface ItemLoader<T> {
		T load(String key);
	}

	private final int maxSize;
	private final ItemRejecter rejecter;
	private final LinkedHashMap<String, Object> items = new LinkedHashMap<String, Object>(16, 0.75f, true);

	private CacheManager(int maxSize, ItemRejecter rejecter) {
		this.maxSize = maxSize;
		this.rejecter = rejecter;
	}

	public static CacheManager newMgr() {
		return new CacheManager(DEFAULT_SIZE, null);
	}

	public static CacheManager newMgr(int maxSize, ItemRejecter rejecter) {
		return new CacheManager(maxSize, rejecter);
	}

	public synchronized Object get(String key) {
		return items.get(key);
	}

	/**
	 * 取项，没有时用 loader 加载并缓存；加载结果为 null 时不缓存
	 */
	public Object get(String key, ItemLoader loader) {
		Object item = get(key);
		if (item == null) {
			item = loader.load(key);
			if (item != null) {
				item = cache(key, item);
			}
		}
		return item;
	}

	/**
	 * 缓存项并返回缓存中的项：键已有项时保留原项并返回它
	 */
	@SuppressWarnings("unchecked")
	public Object cache(String key, Object item) {
		Object result;
		Object rejected = null;
		synchronized (this) {
			Object old = items.get(key);
			if (old != null) {
				return old;
			}
			items.put(key, item);
			result = item;
			if (items.size() > maxSize) {
				Iterator<Map.Entry<String, Object>> it = items.entrySet().iterator();
				rejected = it.next().getValue();
				it.remove();
			}
		}
		if (rejected != null && rejecter != null) {
			rejecter.reject(rejected);
		}
		return result;
	}

	public synchronized int size() {
		return items.size();
	}
}
