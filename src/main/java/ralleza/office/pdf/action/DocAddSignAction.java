/*
 * Menu action that does nothing: doAction returns at once whether or not a PDF is open, and
 * appAction has no statements.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

public class DocAddSignAction extends PDAction {

	
	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		if(getPdfDocument() == null) {
			return;
		}
	}

	@Override
	public void appAction() {
		
	}
	
	
}
