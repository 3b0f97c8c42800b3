package office.swing;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Blank check for the second extra field, the same as the first required field but with its own
 * label and value.
 */
class SecondRequiredFieldFocusListener implements FocusListener {
    SecondRequiredFieldFocusListener(MetadataDialog metadatadialog)
    {
        super();
        owner = metadatadialog;
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
        // Trimmed, so only whitespace counts as empty and focus is pulled back.
        owner.secondRequiredValue = owner.getSecondOtherField().getText().trim();
        if(owner.secondRequiredValue.equals(""))
        {
            owner.secondRequiredLabel.setVisible(true);
            owner.secondRequiredLabel.setText("不能为空");
            owner.secondRequiredLabel.setForeground(Color.RED);
            owner.getSecondOtherField().setFocusable(true);
            owner.getSecondOtherField().requestFocus();
        } else
        {
            owner.secondRequiredLabel.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
