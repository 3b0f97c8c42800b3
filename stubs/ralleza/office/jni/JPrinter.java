package ralleza.office.jni;

import java.awt.GraphicsEnvironment;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;

/**
 * Stand-in for the native printer library (a Windows DLL reached through JNI, not available here):
 * the printer's property sheet is the Java print dialog of the named print service.
 */
public class JPrinter {

	private static final JPrinter instance = new JPrinter();

	private JPrinter() {
	}

	public static JPrinter getInstance() {
		return instance;
	}

	/**
	 * There are no native window handles here: 0 stands for "no parent window".
	 */
	public int getWindowHandleByName(byte[] title) {
		return 0;
	}

	/**
	 * Shows the print dialog of the printer with the given name; false when there is no such printer.
	 */
	public boolean setPrinterProperty(String printerName, int parentHandle) {
		for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (service.getName().equals(printerName)) {
				if (!GraphicsEnvironment.isHeadless()) {
					ServiceUI.printDialog(null, 100, 100, new PrintService[] { service }, service, null,
							new HashPrintRequestAttributeSet());
				}
				return true;
			}
		}
		return false;
	}
}
