/*
 * Plain holder of a key, a display label, an enabled flag and an array of string values.
 */
package ralleza.office.dom.element;

public class Option {
	private String key;
	private String label;
	private boolean enabled;
	private String[] values;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		// Stores the caller's array itself, so later changes to that array show through getValues.
		this.values = values;
	}
	@Override
	public String toString(){
		// Returns the label, which is null until setLabel is called.
		return this.getLabel();
	}

}
