package app.office.dom;

import ralleza.office.dom.document.Operand;

public class Page extends Operand {
}
