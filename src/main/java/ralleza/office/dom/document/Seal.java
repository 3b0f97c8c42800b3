/*
 * Has one constructor, which takes a SealInfoBase, and no fields or methods.
 */
package ralleza.office.dom.document;

public class Seal {
	public Seal(SealInfoBase sealInfo) {
	}

}
