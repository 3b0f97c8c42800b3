package ralleza.office.dom.document;

import ralleza.office.dom.model.Hyperlink;

public class UofObject extends Hyperlink {
}
