/*
 * A click calls appAction directly and drops the event; appAction itself is empty, so nothing
 * changes.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
选择区域文字识别
*/
public class ImageSelectOCRAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent event) {
		appAction();
	}

	

	@Override
	public void appAction() {

	}

}
