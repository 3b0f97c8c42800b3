/*
 * Makes the OFD radio the only selected one of the five format radios by clearing the other four,
 * which share no ButtonGroup.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OfdSelectListener implements ActionListener {
    OfdSelectListener(FormatConversionDialog conversiondialog)
    {
        super();
        owner = conversiondialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        owner.imageRadio.setSelected(false);
        owner.ofdRadio.setSelected(true);
        owner.pdfRadio.setSelected(false);
        owner.svgRadio.setSelected(false);
        owner.xpsRadio.setSelected(false);
    }

    final FormatConversionDialog owner;
}
