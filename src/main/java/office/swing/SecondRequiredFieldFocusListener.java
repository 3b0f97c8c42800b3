/*
 * Stops the getJTextHJ field from being left blank. When the field loses focus, its trimmed text
 * goes into the dialog's value field. A blank entry shows a red 不能为空 on jLabelhaoJin and pulls
 * focus back to the field.
 */
package office.swing;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SecondRequiredFieldFocusListener implements FocusListener {
    SecondRequiredFieldFocusListener(MetadataDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void focusGained(FocusEvent event)
    {
    }

    public void focusLost(FocusEvent event)
    {
        // Trimming makes an entry of only spaces count as blank.
        owner.value = owner.getJTextHJ().getText().trim();
        if(owner.value.equals(""))
        {
            owner.jLabelhaoJin.setVisible(true);
            owner.jLabelhaoJin.setText("不能为空");
            owner.jLabelhaoJin.setForeground(Color.RED);
            owner.getJTextHJ().setFocusable(true);
            owner.getJTextHJ().requestFocus();
        } else
        {
            owner.jLabelhaoJin.setVisible(false);
        }
    }

    final MetadataDialog owner;
}
