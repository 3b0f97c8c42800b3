/*
 * Reads and writes a data set definition element and its field child elements, mapping them onto a
 * TableSchema and its ColumnItem list. On parsing, the definition's start tag fills the schema
 * (creating it if needed) and each field start tag appends one column. writeIndent does the
 * reverse: the definition's attributes, then one field element per column in list order, then the
 * closing tag.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ColumnItem;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 
 * 表单：数据集定义
 */
public class DataSetDefinition extends XmlNodeHandler implements FieldAttributes {
	public static final String DATASET_DEF_ELEMENT = "表单:数据集定义";
	
	public static final String LOC_ID = "m0001";
	
	public static final String ATTR_LIST = "属性";
	
	public static final String TABLE_NAME_ATTR = "表单:表名";
	
	public static final String QUERY_ATTR = "表单:查询语句";
	
	public static final String DATASOURCE_ATTR = "表单:关联数据源";
	
	
	/**
	 * 栏目
	 */
	public static final String FIELD_ELEMENT = "表单:栏目";
	
	public static final String LOC_ID_ALT = "m0001";
	
	public static final String ATTR_LIST_ALT = "属性";
	
	public static final String COLUMN_NAME_ATTR = "表单:列名";
	
	public static final String ALIAS_ATTR4 = "表单:别名";
	
	public static final String DATA_TYPE_ATTR = "表单:数据类型";
	
	/**
	 * 对应类型
	 */
	public static final String MAPPED_TYPE_ATTR = "表单:对应类型";
	
	/**
	 * Target schema; it may start null, and is then created on the first start of this handler's
	 * own element.
	 */
	private TableSchema dataSet;
	
	private FormDocument builder;
	
	/**
	 * 构造器
	 * 
	 * @param builder 表单文档
	 * @param dataSet 数据集
	 */
	public DataSetDefinition(FormDocument builder, TableSchema dataSet) {
		this.builder = builder;
		this.dataSet = dataSet;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
			}
			// A schema given to the constructor is reused; otherwise a new one is created and
			// added to the builder through addTemplate.
			if (dataSet == null) {
				dataSet = new TableSchema();
				builder.addTemplate(dataSet);
			}
			//解析属性列表
			String value;
			// Each attribute overwrites only when present, so a missing one leaves the existing
			// value unchanged.
			value = attributes.getValue("表单:标识");
			if (null != value)
			dataSet.setName(value);

			value = attributes.getValue(TABLE_NAME_ATTR);
			if (null != value)
			dataSet.setTypeName(value);

			value = attributes.getValue(QUERY_ATTR);
			if (null != value)
			dataSet.setDefaultValue(value);

			// The data source text is resolved through builder.findConnection, and the resulting
			// object is stored rather than the text.
			value = attributes.getValue(DATASOURCE_ATTR);
			if (null != value)
			dataSet.setSource(builder.findConnection(value));
		}
		else if (FIELD_ELEMENT.equals(qName)) {
			// Field tags append to dataSet, which must already be non-null from the constructor or
			// from an earlier definition start tag.
			ColumnItem item = new ColumnItem();
			String value;
			value = attributes.getValue("表单:标识");
			if (null != value)
			item.setKey(value);
			
			value = attributes.getValue(COLUMN_NAME_ATTR);
			if (null != value)
			item.setLabel(value);
			
			value = attributes.getValue(ALIAS_ATTR4);
			if (null != value)
			item.setGroup(value);
			
			value = attributes.getValue(DATA_TYPE_ATTR);
			if (null != value)
			item.setHint(value);
			
			// The mapped type text is decoded into the item's width; writeIndent reverses this
			// with formatFieldTypeName.
			value = attributes.getValue(MAPPED_TYPE_ATTR);
			if (null != value)
			item.setWidth(ValueCodec.parseFieldTypeCode(value));
			
			dataSet.addColumn(item);
		}
	}
	
	/**
	 * 
	 * 输出数据集定义节点内容
	 * 
	 *
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer, level, DATASET_DEF_ELEMENT);
		// 数据属性
		writeAttr(writer, "uof:locID",
				LOC_ID);
		writeAttr(writer, "uof:attrList", ATTR_LIST);
		writeAttr(writer, "表单:标识", dataSet.getName());
		writeAttr(writer, TABLE_NAME_ATTR, dataSet.getTypeName());
		writeAttr(writer, QUERY_ATTR, dataSet.getDefaultValue());
		// The data source is written by name only when a connection is set.
		if (dataSet.getSource() != null)
		writeAttr(writer, DATASOURCE_ATTR, dataSet.getSource().getName());
		closeStartTag(writer, level);
		//输出栏目节点
		for (int i = 0; i < dataSet.getColumns().size(); i++) {
			// Each column becomes its own element one level deeper, closed right after its
			// attributes.
			ColumnItem item = (ColumnItem)dataSet.getColumns().get(i);
			writeText(writer, level + 1, FIELD_ELEMENT);
			writeAttr(writer, "uof:locID",
					LOC_ID_ALT);
			writeAttr(writer, "uof:attrList", ATTR_LIST_ALT);
			writeAttr(writer, "表单:标识", item.getKey());
			writeAttr(writer, COLUMN_NAME_ATTR, item.getLabel());
			writeAttr(writer, ALIAS_ATTR4, item.getGroup());
			writeAttr(writer, DATA_TYPE_ATTR, item.getHint());
			writeAttr(writer, MAPPED_TYPE_ATTR, ValueCodec.formatFieldTypeName(item.getWidth()));
			writeEndTag(writer, level + 1);
		}
		writeEndTag(writer, level);
	}
	
}
