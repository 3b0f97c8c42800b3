package ralleza.office.dom.format;

final class DateFormatType extends FormatType {
	private static final long serialVersionUID = 1L;

	/**
	 * @param id
	 * @param name
	 */
	DateFormatType(int id, String name) {
		super(id, name);
	}


	/**
	 * A new array is built on each call. The first entry is the hyphenated year-month-day
	 * pattern.
	 */
	@Override
	public String[] getPatterns() {
		return new String[] { "yyyy-MM-dd", "yyyy年MM月dd日", "yyyy/MM/dd",
				"yy-MM-dd", "yy年MM月dd日", "yy/MM/dd" };
	}
}
