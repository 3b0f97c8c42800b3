package app.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import ralleza.office.dom.document.UofDocument;

public interface ElementHandler {
	Element createElement(Document arg0);

	void load(Element arg0, UofDocument arg1);

}
