/*
 * Serializable, cloneable description of one value format: a sequence number, a name, a
 * description, a FormatType, and prefix and suffix strings, all with plain accessors.
 */
package ralleza.office.dom.format;

import java.io.Serializable;

public class ValueFormat implements Serializable, Cloneable {
	private static final long serialVersionUID = -8786929165157603276L;

	private Long sequence;

	private String name;

	private String description;

	private FormatType type;

	private String prefix;

	private String suffix;

	public ValueFormat() {
		// The sequence starts at -1 rather than null, so getSequence returns a value until
		// setSequence is given null.
		this.sequence = -1L;
	}

	public Long getSequence() {
		return this.sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FormatType getType() {
		return this.type;
	}

	public void setType(FormatType type) {
		this.type = type;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field, so the copy is shallow: it shares the sequence, the
		// FormatType and the strings with the original.
		ValueFormat       clone = (ValueFormat) super.clone();

		clone.sequence = this.sequence;
		clone.type     = this.type;
		return clone;
	}
}
