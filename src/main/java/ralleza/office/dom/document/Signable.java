package ralleza.office.dom.document;

import ralleza.office.dom.model.Seal;

public class Signable extends Seal {
}
