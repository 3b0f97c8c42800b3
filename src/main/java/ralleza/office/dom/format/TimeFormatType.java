/*
 * Supplies four hour, minute and second time patterns for the time type, built as a new array on
 * each call.
 */
package ralleza.office.dom.format;

final class TimeFormatType extends FormatType {
	private static final long serialVersionUID = 1L;

	/**
	 * @param id
	 * @param name
	 */
	TimeFormatType(int id, String name) {
		super(id, name);
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "HH:mm:ss", "HH:mm:ss", "HH:mm:ssS", "kk:mm:ss" };
	}
}
