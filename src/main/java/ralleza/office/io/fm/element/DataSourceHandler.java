/*
 * Fills a DataSource from the attributes of its own start tag. Nested tags are ignored, and
 * writing indentation does nothing.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.DataSource;
import ralleza.office.io.XmlNodeHandler;

public class DataSourceHandler extends XmlNodeHandler implements FormConstants {
	public static final String datasourceTag = "datasource";
	private DataSource dataSource;

	public DataSourceHandler(DataSource dataSource) {
		this.dataSource = dataSource;
		setElementName(datasourceTag);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getName() + " start ele:" + qName);
			// The id attribute becomes the source's name and the name attribute becomes its url;
			// an absent attribute leaves the earlier value untouched.
			String id = attributes.getValue("id");
			if (id != null)
				this.dataSource.setName(id);
			String text = attributes.getValue("name");
			if (text != null)
				this.dataSource.setUrl(text);
		}
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
