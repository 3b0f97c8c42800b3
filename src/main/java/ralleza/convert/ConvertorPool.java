/*
 * Hands out convertors one caller at a time. getConvertor marks the first available convertor busy
 * or asks the subclass to create one, and releaseConvertor marks it free again. These methods lock
 * the pool, so two callers never get the same convertor.
 */
package ralleza.convert;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换器池: 复用空闲的转换器, 没有空闲的则创建新的.
 */
public abstract class ConvertorPool {
	protected List<IConvertObject> pool = new ArrayList<IConvertObject>();
	/**
	 * Subclasses pre-increment this for each new convertor, so ids start at 1 and keep growing,
	 * even after destroy.
	 */
	protected int current = 0;

	/**
	 * 创建新的转换器并放入池中(标记为占用)
	 * @return 转换器, 无法初始化时为 null
	 */
	public abstract IConvertObject createNewConvertor();

	/**
	 * 取一个空闲的转换器, 没有则新建
	 * @return 转换器, 无法获得时为 null
	 */
	public synchronized IConvertObject getConvertor() {
		for (IConvertObject cv : pool) {
			if (cv.isAvailable()) {
				cv.setAvailable(false);
				return cv;
			}
		}
		// Subclasses return the new convertor already busy and added to pool, or null when it
		// cannot start.
		return createNewConvertor();
	}

	/**
	 * 归还转换器
	 */
	public synchronized void releaseConvertor(IConvertObject cv) {
		cv.setAvailable(true);
	}

	public synchronized void destroy() {
		for (IConvertObject cv : pool) {
			cv.destroy();
		}
		pool.clear();
	}
}
