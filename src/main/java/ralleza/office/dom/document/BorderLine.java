package ralleza.office.dom.document;

import ralleza.office.dom.model.LineStyle;

public class BorderLine extends LineStyle {
}
