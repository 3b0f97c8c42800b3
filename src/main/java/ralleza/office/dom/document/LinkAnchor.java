package ralleza.office.dom.document;

public class LinkAnchor {
}
