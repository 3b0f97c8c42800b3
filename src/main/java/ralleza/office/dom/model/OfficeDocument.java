package ralleza.office.dom.model;

import ralleza.office.dom.shape.Document2;

public class OfficeDocument implements Document2 {
}
