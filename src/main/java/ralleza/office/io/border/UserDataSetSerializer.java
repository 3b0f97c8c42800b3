/*
 * Handles the user-data-set wrapper element. On reading, each user-data child gets a new
 * UserDataSerializer bound to the document; it is pushed onto the parser and given the current
 * start event directly. On writing, it emits the wrapper with one child per document binding, and
 * writes nothing at all when there are no bindings.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.UofDocument;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class UserDataSetSerializer extends ralleza.office.io.AbstractPart {

	public UserDataSetSerializer(UofDocument context) {
		this.documentContext = context;
	}

	private UofDocument documentContext;

	/** 用户数据集 */
	public static final String USER_DATA_SET_ELEMENT = "数据:用户数据集_6300";

	/** 用户数据 */
	public static final String USER_DATA_ELEMENT = "数据:用户数据_6301";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is off, so the wrapper collects no text.
		super.setRecording(false);

		if (USER_DATA_SET_ELEMENT.equals(qName)) {
			if (isDebug())
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ qName + "'");
		} else if (USER_DATA_ELEMENT.equals(qName)) {
			UserDataSerializer asc = new UserDataSerializer(this.documentContext);
			asc.setParent(this);
			asc.setTagName(qName);
			getParser().pushHandler(asc);
			// Forwarded directly so that the new handler sees this child's start tag and its
			// attributes.
			asc.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer sb, int indent) {
		List dataList = documentContext.getBindings();
		// A null or empty binding list produces no element, not an empty wrapper.
		if (dataList == null || dataList.size() <= 0) {
			// 如果没有用户数据集，就直接退出
			return;
		}
		writeStartTag(sb, indent, USER_DATA_SET_ELEMENT);
		closeStartTag(sb, indent);
		for (int i = 0; i < documentContext.getBindings().size(); i++) {
			// Every binding must be a NamedNode, or the cast throws ClassCastException.
			NamedNode userData = (NamedNode) documentContext.getBindings().get(i);
			UserDataSerializer asc = new UserDataSerializer(userData);
			// The data source is passed down so each child writes in the same context as this
			// part.
			asc.setDataSource(getDataSource());
			asc.writeIndent(sb, indent + 1);
		}
		writeEndTag(sb, indent);
	}
}
