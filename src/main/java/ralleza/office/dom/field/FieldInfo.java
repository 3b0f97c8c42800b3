/*
 * Holds a name, a description and a range reference. When a RegionItem source is set, getName
 * returns the source's key instead of the stored name.
 */
package ralleza.office.dom.field;

import ralleza.office.dom.document.AbstractElement;

public class FieldInfo extends AbstractElement {
	
	private String name = null;
	private RegionItem source;
	private String description;

	public String getName() {
		// While a source is set, setName has no effect on getName; setSource(null) brings the
		// stored name back.
		if (source != null) {
			return source.getKey();
		} else {
			return name;
		}
	}
	
	public void setSource(RegionItem ri) {
		source = ri;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String text) {
		description = text;
	}
	
	public void setName(String text) {
		name = text;
	}


	/**
	 * The text range the comment refers to (the UOF range reference attribute).
	 */
	private String rangeReference;

	public String getRangeReference() {
		return rangeReference;
	}

	public void setRangeReference(String rangeReference) {
		this.rangeReference = rangeReference;
	}
}
