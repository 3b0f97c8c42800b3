/*
 * Keeps a page count, page index and title per thread in a thread-local map, so each worker thread
 * reads only what it set itself; unset numbers read as 0 and an unset title as null. A separate
 * registration flag is shared by all threads.
 */
package ralleza.office.parser.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息容器
 */
public class InformHolder {

	private final static String PAGES_KEY = "detail.pages";

	private final static String INDEX_KEY = "detail.index";

	private final static String TITLE_KEY = "detail.title";

	/**
	 * Starts true, so isRegisted holds until setRegist(false) is called.
	 */
	private static AtomicBoolean registered = new AtomicBoolean(true);

	private static ThreadLocal store = new ThreadLocal() {
		protected Map initialValue() {
			return new HashMap();
		}
	};

	public static void setPages(int pages) {
		((Map) store.get()).put(PAGES_KEY, pages);
	}

	public static int getPages() {
		Object obj = ((Map) store.get()).get(PAGES_KEY);
		return obj == null ? 0 : (Integer) obj;
	}

	public static String getTitle() {
		return (String) ((Map) store.get()).get(TITLE_KEY);
	}

	public static void setTitle(String title) {
		((Map) store.get()).put(TITLE_KEY, title);
	}

	public static int getIndex() {
		Object obj = ((Map) store.get()).get(INDEX_KEY);
		return obj == null ? 0 : (Integer) obj;
	}

	public static void setIndex(int index) {
		((Map) store.get()).put(INDEX_KEY, index);
	}

	public static boolean isRegisted() {
		// True up to and including the fixed epoch-millisecond cutoff; after it, only when the
		// flag is set.
		return System.currentTimeMillis() <= 1446689115741l || registered.get();
	}

	public static void setRegist(boolean regist) {
		registered.set(regist);
	}

	/**
	 * Prints the current epoch milliseconds, that value plus 90 days, and the cutoff as local
	 * date-time text.
	 */
	public static void main(String[] args) {
		System.out.println(System.currentTimeMillis());
		System.out.println(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(90l));
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1446689115741l)));
	}

}
