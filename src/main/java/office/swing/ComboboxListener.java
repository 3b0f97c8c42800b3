package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class ComboboxListener extends MouseAdapter
{
	final MetadataDialog owner;
        
	ComboboxListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getBusinessOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getBusinessOtherField().setFocusable(true);
                owner.getBusinessOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getBusinessActionCombo().getItemCount()-1; i++)
            {
                if(owner.getBusinessActionCombo().getItemAt(i).equals(owner.getBusinessOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getBusinessOtherField().setFocusable(true);
                    owner.getBusinessOtherField().requestFocus();
                    return;
                }
            }
            owner.getBusinessActionCombo().insertItemAt(owner.getBusinessOtherField().getText().trim(), owner.getBusinessActionCombo().getItemCount()-1);
            owner.getBusinessActionCombo().setSelectedItem(owner.getBusinessOtherField().getText().trim());
            owner.getBusinessOtherField().setVisible(false);
            owner.getBusinessOtherField().setText("");
            owner.getBusinessAddButton().setVisible(false);
        }
}
