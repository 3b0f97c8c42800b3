/*
 * Holds header-style fields for an extension part. Field values and the font share one map, with
 * the font kept under the reserved key "~FILE"; alignment has its own field. When an owner node is
 * given, getAlignment ignores the stored alignment and reports "extn1".
 */
package ralleza.office.dom.model;

import app.office.Header;
import ralleza.office.dom.document.NameDescription;
import ralleza.office.dom.document.UofElement;

import java.util.HashMap;
import java.util.Map;

public class ExtensionPart extends NameDescription implements Header {
	private ralleza.office.dom.document.AbstractUofNode owner = null;
	private String alignment = null;
	private Map properties = new HashMap();

	public ExtensionPart(ralleza.office.dom.document.AbstractUofNode owner) {
		this.owner = owner;
	}

	public ralleza.office.dom.document.AbstractUofNode getOwner() {
		return owner;
	}

	@Override
	public void setAlignment(String alignment) {
		this.alignment=alignment;
	}

	@Override
	public void setField(String field, String value) {
		properties.put(field, value);
	}

	@Override
	public void setFont(String font) {
		// Because the map is shared, setField("~FILE", x) also changes what getFont returns.
		properties.put("~FILE", font);
	}

	@Override
	public String getFont() {
		return (String) properties.get("~FILE");
	}

	@Override
	public String getField(String field) {
		return (String) properties.get(field);
	}

	@Override
	public String getAlignment() {
		if (null != owner) {
			return "extn1";
		} else {
			return alignment;
		}
	}

	@Override
	public String getTypeName() {
		return "Extension";
	}

}
