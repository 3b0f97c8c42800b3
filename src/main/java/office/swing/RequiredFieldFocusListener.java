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
        owner.requiredValue = owner.getRequiredField().getText().trim();
        if(owner.requiredValue.equals(""))
        {
            owner.requiredLabel.setVisible(true);
            owner.requiredLabel.setText("不能为空");
            owner.requiredLabel.setForeground(Color.RED);
            owner.getRequiredField().setFocusable(true);
            // Pulling focus back means the user cannot leave a blank field without it being
            // flagged.
            owner.getRequiredField().requestFocus();
        } else
        {
            owner.requiredLabel.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
