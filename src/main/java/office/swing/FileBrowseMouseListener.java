/*
 * Handles clicks on the conversion dialog's three browse buttons. It opens a directory chooser and
 * records the chosen path and browse target in the dialog, then copies the path into the text
 * field that matches the clicked button.
 */
package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFileChooser;

class FileBrowseMouseListener extends MouseAdapter {
    FileBrowseMouseListener(FormatConversionDialog conversiondialog)
    {
        super();
        owner = conversiondialog;
    }

    public void mouseClicked(MouseEvent event)
    {
        JFileChooser jfilechooser = new JFileChooser();
        jfilechooser.setDialogTitle("保存");
        // Mode 1 is DIRECTORIES_ONLY, so only folders can be chosen.
        jfilechooser.setFileSelectionMode(1);
        int i = jfilechooser.showOpenDialog(null);
        // 0 is APPROVE_OPTION; on cancel the fields keep what they hold.
        if(i != 0)
            return;
        owner.selectedPath = jfilechooser.getSelectedFile().getAbsolutePath();
        // A source matching none of the three buttons leaves browseTarget as it was, so the path
        // goes to the last field targeted, or nowhere while it is still 0.
        if(event.getSource().equals(owner.tempFileBrowseButton))
            owner.browseTarget = 1;
        else
        if(event.getSource().equals(owner.browserButton))
            owner.browseTarget = 2;
        else
        if(event.getSource().equals(owner.watermarkBrowseButton))
            owner.browseTarget = 3;
        
        switch(owner.browseTarget)
        {
        case 1:
            owner.getTempFileField().setText(owner.selectedPath);
            break;

        case 2:
            owner.getBrowserField().setText(owner.selectedPath);
            break;

        case 3:
            owner.getWatermarkField().setText(owner.selectedPath);
            break;
        }
    }

    final FormatConversionDialog owner;
}
