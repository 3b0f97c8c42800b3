package ralleza.office.dom.field;

public class XmlSaxHandler {
	public TextDocument build() {
		return null;
	}

	public Section createSection() {
		return null;
	}

	public String formatText(String arg0) {
		return null;
	}

	public String getFieldValue(String arg0) {
		return null;
	}

}
