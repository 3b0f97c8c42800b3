package ralleza.office.dom.model;

import ralleza.office.io.edf.drawing.Layer;

public class PageLayer extends Layer {
	private byte unit;

	public byte getUnit() {
		return unit;
	}

}
