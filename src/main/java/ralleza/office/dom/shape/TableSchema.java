/*
 * Describes a table: name, alias, remark, type name and default value start as empty strings
 * rather than null, alongside a DataSource and a duplicate-free list of ColumnItem objects.
 * ColumnItem.setDetail adds to that list, but setSource does not add this table to the source's
 * list.
 */
package ralleza.office.dom.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义表格的基本概念
 */
public class TableSchema {

	private String name = "";

	private String alias = "";

	private String remark = "";

	private String typeName = "";

	private String defaultValue = "";

	private DataSource source;

	private List columns;

	public TableSchema() {
		columns = new ArrayList(1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public DataSource getSource() {
		return source;
	}

	public void setSource(DataSource source) {
		this.source = source;
	}

	public List getColumns() {
		return columns;
	}

	/**
	 * ColumnItem does not override equals, so duplicates are found by identity.
	 */
	public void addColumn(ColumnItem column) {
		if (!columns.contains(column)) {
			columns.add(column);
		}
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * defaultValue and columns are not included.
	 */
	public Object[] toArray() {
		return new Object[] { name, alias, remark, typeName, source };
	}
}
