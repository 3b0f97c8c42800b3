/*
 * Top-level handler for the word-processing part. When parsing, it hands the common-rules and body
 * children to new CommonRules and DocumentBody handlers pushed on the context. On its own end tag
 * it notifies the root node that reading finished, passing this document. Writing emits the common
 * rules, empties the document's frame stack, then writes the body, all inside one open and close
 * of the element.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 文字处理(u0047)
 * @see XmlTagNames
 */
public class TextProcessing extends XmlNodeHandler implements XmlTagNames {

	/**
	 * 文字处理(u0047)
	 */
	public static final String TEXT_PROCESSING_TAG = "uof:文字处理";
	public static final String TEXT_PROCESSING_LOC_ID = "u0047";

	/**
	 * Shared by both child handlers during reading and by both writers during output.
	 */
	private TextDocument document = null;

	/**
	 * 构造器
	 */
	public TextProcessing(TextDocument document) {
		this.document = document;
	}

	/**
	 * SAX开始标签事件
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		

		// Its own element only logs; other tags that are not listed below are ignored.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
		} else if ("字:公用处理规则".equalsIgnoreCase(qName)) { // 公用处理规则
			// Each child handler is pushed on the context, then given the current start event
			// directly, because this event has already been dispatched here.
			CommonRules commonRules = new CommonRules(document);
			commonRules.setParent(this);
			commonRules.setElementName(qName);
			getContext().pushHandler(commonRules);
			commonRules.startElement(uri, localName, qName, attributes);
		} else if ("字:主体".equalsIgnoreCase(qName)) { // 主体
			DocumentBody documentBody = new DocumentBody(document);
			documentBody.setParent(this);
			documentBody.setElementName(qName);
			getContext().pushHandler(documentBody);
			documentBody.startElement(uri, localName, qName, attributes);
		}
	}

	/**
	 * SAX结束标签事件
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		// The tag is compared with a case-sensitive equals, while startElement matches tags
		// ignoring case.
		if (TEXT_PROCESSING_TAG.equals(qName)) {
			OfdSaxHandler context = getContext();
			
			// With no root node, no completion notice is sent.
			if (context.getRootNode()!=null) {
				context.getRootNode().firePartEndWithNode("读取文档完成", document);
			}
		}
		
		// The superclass finishes the element only after the notice is sent.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// 写入文字处理区域
		writeText(writer, indent, TEXT_PROCESSING_TAG);
		writeStringAttr(writer, "uof:locID", TEXT_PROCESSING_LOC_ID);
		closeStartTag(writer, indent);
		
		// 公共处理区域
		CommonRules rules = new CommonRules(document);
		rules.write(writer, indent+1);
		
		// 清栈
		while(document.getCurrentFrame()!=null) {
			document.popFrame();
		}
		
		// 遍历文档主体
		DocumentBody body = new DocumentBody(document);
		body.write(writer, indent+1);
		
		// 写入文字处理区域
		writeEmpty(writer, indent);
	}

}
