package office.swing;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Validates the required field when it loses focus and keeps focus there while it is blank.
 */
class RequiredFieldFocusListener implements FocusListener {
    RequiredFieldFocusListener(MetadataDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void focusGained(FocusEvent event)
    {
    }

    public void focusLost(FocusEvent event)
    {
        // Two fields take this listener: the 保管期限 [其他] field, flagged by the label beside its
        // row (blankLabel), and the 文种 one (jTextOther), flagged by jLabelDengORtiJian.
        JTextField field = event.getSource() == owner.getRetentionOtherField() ? owner.getRetentionOtherField() : owner.getJTextOther();
        JLabel label = field == owner.getJTextOther() ? owner.jLabelDengORtiJian : owner.blankLabel;
        // Trimmed, so a value of only spaces counts as empty.
        owner.key = field.getText().trim();
        if(owner.key.equals(""))
        {
            label.setVisible(true);
            label.setText("不能为空");
            label.setForeground(Color.RED);
            field.setFocusable(true);
            // Pulling focus back means the user cannot leave a blank field without it being
            // flagged.
            field.requestFocus();
        } else
        {
            label.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
