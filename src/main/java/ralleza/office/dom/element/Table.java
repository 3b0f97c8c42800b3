package ralleza.office.dom.element;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;

public class Table extends FontConfig implements UofDocument {
}
