/*
 * Supplies the pattern list for the date-time format type: six date patterns, the four-digit-year
 * forms before the two-digit-year forms, in a new array on each call.
 */
package ralleza.office.dom.format;

final class DateTimeFormatType extends FormatType {
	private static final long serialVersionUID = 1L;

	/**
	 * @param id
	 * @param name
	 */
	DateTimeFormatType(int id, String name) {
		super(id, name);
	}


	@Override
	public String[] getPatterns() {
		return new String[] { "yyyy-MM-dd", "yyyy年MM月dd日", "yyyy/MM/dd",
				"yy-MM-dd", "yy年MM月dd日", "yy/MM/dd" };
	}
}
