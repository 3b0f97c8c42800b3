package ralleza.office.dom.document;

/**
 * The link that owns an outline entry (a fixed-layout hyperlink); its bookmark is the target.
 */
public abstract class LinkEntry extends Hyperlink {

	public abstract String getName23();
}
