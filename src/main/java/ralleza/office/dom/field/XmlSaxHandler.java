package ralleza.office.dom.field;

/**
 * Template filled from flat name/value data: each value is the text of the data node with that
 * name.
 */
public abstract class XmlSaxHandler extends DefaultTemplate {

	/**
	 * The text of the named data node, "" when there is none.
	 */
	public String getFieldValue(String name) {
		return textOf(getChildByName(name));
	}

	/**
	 * Text as written into the document: null becomes "" and surrounding blanks are dropped.
	 */
	public String formatText(String text) {
		return text == null ? "" : text.trim();
	}
}
