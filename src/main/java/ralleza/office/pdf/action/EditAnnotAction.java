package ralleza.office.pdf.action;

import ralleza.office.dom.model.BaseShape;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * Annotation editing action; both entry points return without effect.
 */
public class EditAnnotAction extends PDAction {

	private static final long serialVersionUID = 1L;
	private BaseShape annot=null;
	@Override
	public void doAction(ActionEvent e) {
		
	}

	@Override
	public void appAction() {
		
	}
	


}
