/*
 * Declares an ImageShape node field and a BufferedImage image field, each initialised to null; the
 * doAction and appAction overrides both have empty bodies.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.ImageShape;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

public class ImageRotate1Action extends PDAction {

	private static final long serialVersionUID = 1L;

	private ImageShape node = null;

	private BufferedImage image = null;

	@Override
	public void doAction(ActionEvent e) {
	}

	@Override
	public void appAction() {
	}


}
