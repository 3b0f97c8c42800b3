/*
 * Overrides the seal-check doAction: it reads the selected image shape from the "sourceobj"
 * parameter and stops with a notice if that shape already has a title.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.ImageShape;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class DocReCheckSignAction extends DocCheckSealAction {

	private static final long serialVersionUID = 1L;

	/* 签章来源 */
	private ImageShape sourceObject = null;

	@Override
	public void doAction(ActionEvent e) {
		
		/* 获取目前页面中选择的图片对象 */
		sourceObject = (ImageShape) this.getParameter("sourceobj");
		// A non-null title is the only test for an already rechecked signature; a null shape or
		// null title ends the method silently.
		if (sourceObject != null && sourceObject.getProperties().getTitle() != null) {
			JOptionPane.showMessageDialog(this.getDocController().getRootPane(), "签章已经复核，不需要再复核！");
			return;
		}		

	}

	@Override
	public void appAction() {}

}
