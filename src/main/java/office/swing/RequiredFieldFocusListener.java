package office.swing;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Validates the required field when it loses focus and keeps focus there while it is blank.
 */
class RequiredFieldFocusListener implements FocusListener {
    RequiredFieldFocusListener(MetadataDialog metadatadialog)
    {
        super();
        owner = metadatadialog;
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
        // Trimmed, so a value of only spaces counts as empty.
        owner.key = owner.getJTextOther().getText().trim();
        if(owner.key.equals(""))
        {
            owner.jLabelDengORtiJian.setVisible(true);
            owner.jLabelDengORtiJian.setText("不能为空");
            owner.jLabelDengORtiJian.setForeground(Color.RED);
            owner.getJTextOther().setFocusable(true);
            // Pulling focus back means the user cannot leave a blank field without it being
            // flagged.
            owner.getJTextOther().requestFocus();
        } else
        {
            owner.jLabelDengORtiJian.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
