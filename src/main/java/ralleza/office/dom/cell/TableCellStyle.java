package ralleza.office.dom.cell;

import app.office.dom.Style;

public class TableCellStyle extends Style {
	private Object bottomMargin;
	private Object columnSpan;
	private Object leftMargin;
	private Object rightMargin;
	private Object topMargin;

	private String id;
	private int level;
	private String name;
	private Object parentStyle;

	public TableCellStyle(Object arg0) {
	}

	public TableCellStyle() {
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public Object getParentStyle() {
		return parentStyle;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

	public void setLevel(int arg0) {
		this.level = arg0;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

}
