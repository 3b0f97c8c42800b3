/*
 * Passes the printer chosen in the print settings dialog, together with a window handle, to
 * JPrinter.setPrinterProperty.
 */
package office.swing;

import ralleza.office.jni.JPrinter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class PrinterSetupListener implements ActionListener {
    PrinterSetupListener(PrintSettingsDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        int i = 0;
        // An empty printer list shows a warning (message type 2) and stops before any native call.
        if(owner.printerCombo.getItemCount() <= 0)
        {
            JOptionPane.showMessageDialog(null, "\u8BF7\u786E\u8BA4\u6253\u5370\u670D\u52A1\u662F\u5426\u5F00\u542F\uFF0C\u662F\u5426\u6B63\u786E\u5B89\u88C5\u6253\u5370\u673A", "\u7CFB\u7EDF\u63D0\u793A", 2);
            return;
        }
        String s = owner.printerCombo.getSelectedItem().toString();
        JPrinter jprinter = JPrinter.getInstance();
        // The handle is looked up by a fixed window title, encoded with getBytes() in the platform
        // default charset.
        int j = jprinter.getWindowHandleByName(("\u6253\u5370\u8BBE\u7F6E").getBytes());
        jprinter.setPrinterProperty(s, j);
    }

    final PrintSettingsDialog owner;
}
