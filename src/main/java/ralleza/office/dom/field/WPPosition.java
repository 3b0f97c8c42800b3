/*
 * Stores an offset and a before flag behind the Measurement accessors: getTimestamp and
 * setTimestamp hold the offset, and isValid and setValid hold the flag. The default offset is -1.
 * isEqualTo compares both values, and copy returns a new instance with the same two values.
 */
package ralleza.office.dom.field;

import app.office.dom.Measurement;

public class WPPosition implements Measurement {

	public static final boolean TRUE_VALUE = true;
	public static final boolean FALSE_VALUE = false;

	private long offset;
	private boolean before;

	public WPPosition() {
		offset = -1;
	}

	public WPPosition(long offset, boolean before) {
		this.offset = offset;
		this.before = before;
	}

	@Override
	public boolean isEqualTo(Measurement pm) {
		if (pm.isValid() != before)
			return false;
		if (pm.getTimestamp() != offset)
			return false;
		return true;
	}

	@Override
	public boolean isValid() {
		return before;
	}

	@Override
	public long getTimestamp() {
		return offset;
	}

	@Override
	public void setValid(boolean before) {
		this.before = before;
	}

	@Override
	public void setTimestamp(long offset) {
		this.offset = offset;
	}

	@Override
	public String toString() {
		return "WPPosition(" + offset + "," + isValid() + ")";
	}

	@Override
	public Measurement copy() {
		return new WPPosition(offset, before);
	}

}
