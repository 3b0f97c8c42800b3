/*
 * Holds one Security.Item, the abstract base that EleSeal, Signature and Watermark extend.
 */
package ralleza.office.parser.model;

public class Security {
	private Security.Item item;

	public Security.Item getItem() {
		return item;
	}

	public void setItem(Security.Item item) {
		this.item = item;
	}

	public static abstract class Item {
	}
}
