/*
 * Makes the image radio the only selected one of the five format radios, which share no
 * ButtonGroup and so are kept exclusive by hand.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageSelectListener implements ActionListener {
    ImageSelectListener(FormatConversionDialog conversiondialog)
    {
        super();
        owner = conversiondialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        owner.imageRadio.setSelected(true);
        owner.ofdRadio.setSelected(false);
        owner.pdfRadio.setSelected(false);
        owner.svgRadio.setSelected(false);
        owner.xpsRadio.setSelected(false);
    }

    final FormatConversionDialog owner;
}
