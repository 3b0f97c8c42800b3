/*
 * Pairs a page with one of its shape elements; registerPage stores one per Path name.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;

public class ResourceEntry {
	public final Page dom;
	public final ShapeElement layer;
	public ResourceEntry(Page page, ShapeElement abstractShell) {
		this.dom = page;
		this.layer = abstractShell;
	}
	
}
