/*
 * Contract for objects that write themselves into a DOM element and read their state back from
 * one.
 */
package ralleza.office.core;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface XmlSerializable {
	Element buildElement(Document doc);

	void readXml(Element element);

}
