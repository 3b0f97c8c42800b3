package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.print.PrinterConfig;
import office.swing.FormatConversionDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the conversion dialog with this action and the shared printOptions, so settings persist
 * between openings.
 */
public class FileVPrintAction extends PDAction {
	private static final long serialVersionUID = 1L;
	private PrinterConfig printOptions = new PrinterConfig();

	public void doAction(ActionEvent e) {
		FormatConversionDialog dialog = new FormatConversionDialog(getPdfUi().getFrame());

		dialog.setAction(this);
		dialog.applySettings(printOptions);
		dialog.setVisible(true);
	}

	public void appAction() {
	}

}
