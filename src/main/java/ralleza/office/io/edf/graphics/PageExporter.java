/*
 * Exports a Layer exactly as ContainerExporter does, adding no behaviour.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Layer;

public class PageExporter extends ContainerExporter{

	public PageExporter(Layer container2) {
		super(container2);

	}
}
