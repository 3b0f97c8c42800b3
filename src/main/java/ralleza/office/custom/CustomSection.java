package ralleza.office.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * A typed section of a document's custom (official-document) properties, e.g. "zhengwen" (the
 * body) or "fujian1" (an attachment). Sections of one type are merged into one.
 */
public class CustomSection {
	private String type;

	private List contents = new ArrayList();

	public CustomSection(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public List getContents() {
		return contents;
	}

	/**
	 * Appends the other section's contents to this one.
	 */
	public void merge(CustomSection section) {
		contents.addAll(section.getContents());
	}
}
