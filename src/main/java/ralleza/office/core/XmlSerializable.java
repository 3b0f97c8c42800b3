package ralleza.office.core;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface XmlSerializable {
	Element buildElement(Document arg0);

	void readXml(Element arg0);

}
