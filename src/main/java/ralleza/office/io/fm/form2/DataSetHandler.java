/*
 * Reads a data set definition from SAX start events into a TableSchema and writes it back out as
 * XML. The container tag fills the schema's own fields, and each column tag appends a new
 * ColumnItem, so the container must come first unless a schema was passed in. Both directions use
 * the same field-to-attribute pairing. The data source is stored as a connection object on read
 * and written back by its name.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ColumnItem;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 数据集定义
 */
public class DataSetHandler extends AbstractPart {
	/**
	 * These tag and attribute strings are matched on read and emitted on write, so changing one
	 * changes the file format in both directions.
	 */
	public static final String DATASET_TAG = "表单:数据集定义_FFCE";
	public static final String ID_ATTR = "表单:标识_FFCF";
	public static final String TABLE_NAME_ATTR = "表单:表名_FFD0";
	public static final String QUERY_SQL_ATTR = "表单:查询语句_FFD1";
	public static final String DATA_SOURCE_ATTR = "表单:关联数据源_FFD2";
	public static final String COLUMN_TAG = "表单:栏目_FFD3";
	public static final String COLUMN_ID_ATTR = "表单:标识_FFD4";
	public static final String COLUMN_NAME_ATTR = "表单:列名_FFD5";
	public static final String ALIAS_ATTR = "表单:别名_FFD6";
	public static final String DATA_TYPE_ATTR = "表单:数据类型_FFD7";
	public static final String MAPPED_TYPE_ATTR = "表单:对应类型_FFD8";

	private FormDocument document;
	/**
	 * The schema being filled or written. It may be null at construction, in which case the first
	 * container tag creates it and registers it with the document.
	 */
	private TableSchema dataSet;

	public DataSetHandler(FormDocument document, TableSchema dataSet) {
		this.document = document;
		this.dataSet = dataSet;
	}

	@Override
	public void startElement(String uri, String localName, String tag,
			Attributes attr) {
		// An absent attribute leaves the schema's current value untouched, so a schema passed in
		// keeps any field the tag does not mention.
		if (getTagName().equals(tag)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ tag);
			}
			if (dataSet == null) {
				dataSet = new TableSchema();
				document.addTemplate(dataSet); // 添加到集合中
			}
			String value = attr.getValue(ID_ATTR); // 标识
			if (value != null) {
				dataSet.setName(value);
			}
			value = attr.getValue(TABLE_NAME_ATTR); // 表名
			if (value != null) {
				dataSet.setTypeName(value);
			}
			value = attr.getValue(QUERY_SQL_ATTR); // 查询语句
			if (value != null) {
				dataSet.setDefaultValue(value);
			}
			value = attr.getValue(DATA_SOURCE_ATTR); // 关联数据源
			if (value != null) {
				// The attribute holds a name that the document resolves to a connection object;
				// whatever findConnection returns is stored without a check.
				dataSet.setSource(document.findConnection(value));
			}
		} else if (COLUMN_TAG.equals(tag)) { // 栏目
			ColumnItem object = new ColumnItem(); // 栏目对象
			String value = attr.getValue(COLUMN_ID_ATTR); // 标识
			if (value != null) {
				object.setKey(value);
			}
			value = attr.getValue(COLUMN_NAME_ATTR); // 列名
			if (value != null) {
				object.setLabel(value);
			}
			value = attr.getValue(ALIAS_ATTR); // 别名
			if (value != null) {
				object.setGroup(value);
			}
			value = attr.getValue(DATA_TYPE_ATTR); // 数据类型
			if (value != null) {
				object.setHint(value);
			}
			value = attr.getValue(MAPPED_TYPE_ATTR); // 对应类型
			if (value != null) {
				// The mapped type text is turned into a code by ValueCodec and kept in the item's
				// width field.
				object.setWidth(ValueCodec
						.parseFieldTypeCode(value));
			}
			dataSet.addColumn(object); // 添加到集合中
		}
	}

	/**
	 * Writes every attribute without a presence check, except the source, which a data set may
	 * lack.
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		writeStartTag(writer, level, DATASET_TAG);
		writeAttribute(writer, ID_ATTR, dataSet.getName());
		writeAttribute(writer, TABLE_NAME_ATTR, dataSet.getTypeName());
		writeAttribute(writer, QUERY_SQL_ATTR, dataSet.getDefaultValue());
		if (dataSet.getSource() != null) {
			writeAttribute(writer, DATA_SOURCE_ATTR, dataSet.getSource().getName());
		}
		closeStartTag(writer, level);
		// Columns are written in list order as child elements one level deeper. The width code is
		// turned back into text with formatFieldTypeName, pairing the parseFieldTypeCode used on
		// read.
		for (int i = 0; i < dataSet.getColumns().size(); i++) {
			ColumnItem object = (ColumnItem) dataSet.getColumns().get(i); // 栏目对象
			writeStartTag(writer, level + 1, COLUMN_TAG);
			writeAttribute(writer, COLUMN_ID_ATTR, object.getKey());
			writeAttribute(writer, COLUMN_NAME_ATTR, object.getLabel());
			writeAttribute(writer, ALIAS_ATTR, object.getGroup());
			writeAttribute(writer, DATA_TYPE_ATTR, object.getHint());
			writeAttribute(writer, MAPPED_TYPE_ATTR,
					ValueCodec.formatFieldTypeName(object.getWidth()));
			writeEndTag(writer, level + 1);
		}
		writeEndTag(writer, level);
	}
}
