package ralleza.office.dom.field;

public class HeaderFooterNode extends FooterNode {
}
