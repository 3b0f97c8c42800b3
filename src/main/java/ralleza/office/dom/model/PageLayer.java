package ralleza.office.dom.model;

import ralleza.office.io.edf.drawing.Layer;

public class PageLayer extends Layer {
	private Object unit;

	public Object getUnit() {
		return unit;
	}

}
