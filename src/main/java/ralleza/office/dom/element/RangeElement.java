/*
 * Stateless Element2 subtype produced by Element2.createRange.
 */
package ralleza.office.dom.element;

/**
 * 区间元素
 * 
 */
public class RangeElement extends Element2 {

	public RangeElement(byte kind) {
		super();

	}

	@Override
	public int getKind() {
		return 2;
	}

}
