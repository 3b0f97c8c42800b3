/*
 * Holds one column's descriptive fields plus a TableSchema detail. getDetail creates the detail
 * lazily, while setDetail attaches a given schema and links it back by adding this item to the
 * schema's column list.
 */
package ralleza.office.dom.shape;

public class ColumnItem {

	private String key;

	private String label;

	private int sortOrder;

	private String group;

	private String hint;

	private int width;
	
	public TableSchema detail = null;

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

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Never returns null. A schema made here does not list this column, unlike one passed to
	 * setDetail.
	 */
	public TableSchema getDetail() {
		if (detail == null) {
			detail = new TableSchema();
		}
		return detail;
	}

	public void setDetail(TableSchema detail) {
		this.detail = detail;
		// addColumn skips an item that is already listed, so repeated calls keep a single entry.
		this.detail.addColumn(this);
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public String toString() {
		return "栏目[" + label + "]";
	}

	public Object[] toArray() {
		return new Object[] { key, group, label, this };
	}
}
