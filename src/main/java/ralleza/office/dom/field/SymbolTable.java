/*
 * Builds a static map, on first use, that links six integer codes to nine-element arrays. In each
 * array the key comes first, followed by the eight default values in order. The map holds six keys
 * once filled, so the size check below seven passes on every call. populateEntries then runs again
 * and puts fresh arrays under the same keys.
 */
package ralleza.office.dom.field;

import java.util.HashMap;
import java.util.Map;

public class SymbolTable {
	
	private static Map entryCache = null;
	
	/**
	 * A repeating cycle of the second, third and first codes. The array for FIRST_CODE reads
	 * 61548, 61550, 61557, 61548, 61550, 61557, 61548, 61550, 61557.
	 */
	private static final Integer[] defaultValues = new Integer[] {
		new Integer(61550),
		new Integer(61557),
		new Integer(61548),
		new Integer(61550),
		new Integer(61557),
		new Integer(61548),
		new Integer(61550),
		new Integer(61557)
	};
	
	public static final int FIRST_CODE = 61548;
	public static final int SECOND_CODE = 61550;
	public static final int THIRD_CODE = 61557;
	public static final int FOURTH_CODE = 61692;
	public static final int FIFTH_CODE = 61656;
	public static final int SIXTH_CODE = 61618;
	
	public static final String NAME = null;
	
	/**
	 * Package-private, so instances can be made only inside this package; the members are all
	 * static.
	 */
	SymbolTable() {
	}
	
	public static Map getEntries() {
		if (entryCache == null) {
			entryCache = new HashMap();
		}
		if (entryCache.size() < 7) {
			populateEntries();
		}
		return entryCache;
	}
	
	private static void populateEntries() {
		Integer[] codes;
		
		codes = new Integer[9];
		codes[0] = new Integer(FIRST_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(FIRST_CODE), codes);
		
		codes = new Integer[9];
		codes[0] = new Integer(SECOND_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(SECOND_CODE), codes);
		
		codes = new Integer[9];
		codes[0] = new Integer(THIRD_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(THIRD_CODE), codes);
		
		codes = new Integer[9];
		codes[0] = new Integer(FOURTH_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(FOURTH_CODE), codes);
		
		codes = new Integer[9];
		codes[0] = new Integer(FIFTH_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(FIFTH_CODE), codes);
		
		codes = new Integer[9];
		codes[0] = new Integer(SIXTH_CODE);
		System.arraycopy(defaultValues, 0, codes, 1, 8);
		entryCache.put(new Integer(SIXTH_CODE), codes);
	
	}

}
