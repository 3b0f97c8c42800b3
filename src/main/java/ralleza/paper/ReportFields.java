/*
 * Holds four string properties of one report field: a name, label, value and description. Each is
 * set and read on its own with no checks, and all start null.
 */
package ralleza.paper;

public class ReportFields{
	
	private String name;
	private String label;
	private String value;
	private String description;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
