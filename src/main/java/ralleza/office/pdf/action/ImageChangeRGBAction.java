/*
 * Image colour action that holds red, green and blue weights, an image shape and a buffered image.
 * Its doAction and appAction bodies are empty, so triggering it has no effect.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.ImageShape;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

public class ImageChangeRGBAction extends PDAction {
	static private final long serialVersionUID6 = 1L;
	private int redWeight = 0;
	private int greenWeight = 0;
	private int blueWeight = 0;
	private ImageShape colorModel = null;
	protected BufferedImage image = null;

	@Override
	public void doAction(ActionEvent e) {

	}

	@Override
	public void appAction() {

	}

}
