/*
 * Click handler that adds the trimmed field text to a combo box as a new item just before its last
 * item. It rejects empty and duplicate text with a warning and refocuses the field. combo(),
 * field() and button() choose the MetadataDialog widgets, and ComboboxListenerTwo overrides them
 * for the relation widgets.
 */
package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class ComboboxListener extends MouseAdapter
{
	final MetadataDialog owner;
        
	ComboboxListener( MetadataDialog _owner )
	{
		owner = _owner;
	}

	/** The combo box the typed value joins, the field it is typed in and the button that adds it. */
	JComboBox combo() { return owner.getBusinessActionCombo(); }

	JTextField field() { return owner.getBusinessOtherField(); }

	JButton button() { return owner.getBusinessAddButton(); }
        
	/**
	 * Whitespace-only input counts as empty, because the text is trimmed before the length check.
	 */
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(field().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                field().setFocusable(true);
                field().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < combo().getItemCount()-1; i++)
            {
                if(combo().getItemAt(i).equals(field().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    field().setFocusable(true);
                    field().requestFocus();
                    return;
                }
            }
            // Inserting at count-1 keeps the last item last, and the duplicate loop skips that
            // item: with [A, B, X], only A and B are compared, and a new C gives [A, B, C, X].
            combo().insertItemAt(field().getText().trim(), combo().getItemCount()-1);
            combo().setSelectedItem(field().getText().trim());
            // After a successful add the field is cleared, and both it and the add button are
            // hidden again.
            field().setVisible(false);
            field().setText("");
            button().setVisible(false);
        }
}
