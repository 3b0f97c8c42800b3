/*
 * Gives the number type four patterns, with zero to three digits after the decimal point, built as
 * a new array on each call.
 */
package ralleza.office.dom.format;

final class NumericFormatType extends FormatType {
	private static final long serialVersionUID = -7096887169990890730L;

	NumericFormatType(int id, String name) {
		super(id, name);
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "#", "#.0", "#.00", "#.000" };
	}
}
