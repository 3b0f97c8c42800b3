package ralleza.office.dom.document;

public class LinkEntry extends Hyperlink {
}
