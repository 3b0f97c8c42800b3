package ralleza.office.dom.document;

public class BorderStyle extends Border2 {
}
