/*
 * Base class for tagged document parts that implement Metadata. It keeps a font, a font size, a
 * color, a bit field of flags and a name. Free-form properties and the Schema, Usage and File
 * entries share one attribute map that is created by the first setter that needs it. Until then,
 * every getter for those entries returns null. Subclasses fill Schema, Usage and File in their
 * constructors.
 */
package ralleza.office.dom.model;

import app.office.FontConfig;
import app.office.Metadata;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.UofDocument;

public abstract class DocumentPart implements Metadata {

	private UofDocument document;

	private FontConfig font = null;

	private float fontSize = 20.0f;

	private SpreadsheetColor alignment = SpreadsheetColor.BLACK;

	private int flags;

	private String label = null;

	private DomNode attributes = null;

	public DocumentPart() {
		super();
	}

	public void setDocument(UofDocument document) {
		this.document = document;
	}

	/**
	 * When no font was set, falls back to a font the owning document looks up by a fixed name.
	 * setDocument must have run first, or dereferencing the null document throws.
	 */
	public FontConfig getFont() {
		if (font != null) {
			return font;
		}
		return this.document.getFontByName("宋体");
	}

	public void setFont(FontConfig font) {
		this.font = font;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public boolean hasFlagTwo() {
		// Bit 2 of flags; hasFlagOne below tests bit 1 of the same field, and setFlags overwrites
		// both at once.
		return (flags & 2) == 2;
	}

	public void setFlagTwo(boolean flagTwo) {
		flags = flags | 2;
	}

	public boolean hasFlagOne() {
		return (flags & 1) == 1;
	}

	public void setFlagOne(boolean flagOne) {
		flags = flags | 1;
	}

	public SpreadsheetColor getAlignment() {
		return alignment;
	}

	public void setAlignment(SpreadsheetColor alignment) {
		this.alignment = alignment;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getName() {
		return label;
	}

	@Override
	public void setName(String name) {
		label = name;
	}

	@Override
	public void setProperty(String name, String value) {
		// The map is created on demand, so a part that never sets a property costs no map and its
		// getters answer null.
		if (attributes == null) {
			attributes = new AttributeMap();
		}
		attributes.set(name, value);
	}

	@Override
	public void setSchema(String schemaUri) {
		if (attributes == null) {
			attributes = new AttributeMap();
		}
		attributes.set("Schema", schemaUri);
	}

	@Override
	public void setUsage(String usage) {
		if (attributes == null) {
			attributes = new AttributeMap();
		}
		attributes.set("Usage", usage);
	}

	@Override
	public void setFile(String file) {
		if (attributes == null) {
			attributes = new AttributeMap();
		}
		attributes.set("File", file);
	}

	@Override
	public String getProperty(String name) {
		// A null map means nothing was ever set, so null is returned for every name.
		if (attributes == null) {
			return null;
		}
		return (String) attributes.get(name);
	}

	@Override
	public String getSchema() {
		if (attributes == null) {
			return null;
		}
		return (String) attributes.get("Schema");
	}

	@Override
	public String getUsage() {
		if (attributes == null) {
			return null;
		}
		return (String) attributes.get("Usage");
	}

	@Override
	public String getFile() {
		if (attributes == null) {
			return null;
		}
		return (String) attributes.get("File");
	}


	/**
	 * The part's title: its name.
	 */
	public String getName23() {
		return getName();
	}
}
