/*
 * On its own opening tag it looks up the content, position and size attributes. writeIndent emits
 * only the tag name and closes the start tag, so it writes no attributes or children.
 */
package ralleza.office.io.border;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.io.AbstractPart;

public class PageHandler extends AbstractPart {
	private AbstractUofDocument page;

	public static final String contentAttr = "版:内容_C641";
	public static final String positionAttr = "版:位置_C642";
	public static final String sizeAttr = "版:大小_C643";

	public PageHandler(AbstractUofDocument page) {
		this.page = page;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// Recording is turned off for every start tag, so this handler collects no text.
		super.setRecording(false);

		// The match uses exact, case-sensitive equality, unlike the case-insensitive checks in the
		// sibling handlers.
		if (getTagName().equals(name)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ name);
			}
			String content = attributes.getValue(contentAttr);
			if (content != null) {
				
			}
			String position = attributes.getValue(positionAttr);
			if (position != null) {
				
			}
			String size = attributes.getValue(sizeAttr);
			if (size != null) {
				
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, getTagName());
		closeStartTag(writer, indentLevel);
	}
}
