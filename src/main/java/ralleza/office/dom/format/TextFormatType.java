/*
 * Gives the string type no patterns: it returns an empty array, where the base class returns null.
 */
package ralleza.office.dom.format;

final class TextFormatType extends FormatType {
	private static final long serialVersionUID = 1L;

	TextFormatType(int id, String name) {
		super(id, name);
	}

	@Override
	public String[] getPatterns() {
		return new String[0];
	}
}
