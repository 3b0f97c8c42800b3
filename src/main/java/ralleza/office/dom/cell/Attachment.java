/*
 * Holds a cell's value and a lazily created map of named properties, where each property stores
 * the cell reference of the given SheetCell rather than the cell.
 */
package ralleza.office.dom.cell;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 单元格的内容
 */

public class Attachment {
	private Object value;
	private Map properties;

	public Attachment setValue(Object value) {
		this.value = value;
		return (this);
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Callers always get a read-only view, or an empty map when no property was ever set.
	 */
	public Map getProperties() {
		if (properties == null) {
			return Collections.emptyMap();
		}
		return (Collections.unmodifiableMap(properties));
	}

	public Attachment putProperty(String key, SheetCell cell) {
		// A null key is ignored; a null cell stores the key with a null value.
		if (key == null) {
			return (this);
		}
		if (properties == null) {
			properties = new HashMap();
		}
		if (cell == null) {
			properties.put(key, null);
		} else {
			properties.put(key, cell.getCellRef());
		}
		return (this);
	}
}
