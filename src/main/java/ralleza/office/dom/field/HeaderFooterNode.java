package ralleza.office.dom.field;

/**
 * Header or footer of a section; the kind says which (1..3 even, odd and first-page header, 4..6
 * the footers).
 */
public class HeaderFooterNode extends FooterNode {

	public HeaderFooterNode(int kind) {
		super(kind);
	}
}
