package app.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import ralleza.office.dom.document.UofDocument;

public interface ElementHandler {
	Element createElement(Document doc);

	void load(Element element, UofDocument document);

}
