package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddItemClickAdapter extends MouseAdapter
{
	final MetadataDialog owner;
        
	AddItemClickAdapter( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getAuthorizationOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getAuthorizationOtherField().setFocusable(true);
                owner.getAuthorizationOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getAuthorizationActionCombo().getItemCount()-1; i++)
            {
                if(owner.getAuthorizationActionCombo().getItemAt(i).equals(owner.getAuthorizationOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getAuthorizationOtherField().setFocusable(true);
                    owner.getAuthorizationOtherField().requestFocus();
                    return;
                }
            }
            owner.getAuthorizationActionCombo().insertItemAt(owner.getAuthorizationOtherField().getText().trim(), owner.getAuthorizationActionCombo().getItemCount()-1);
            owner.getAuthorizationActionCombo().setSelectedItem(owner.getAuthorizationOtherField().getText().trim());
            owner.getAuthorizationOtherField().setVisible(false);
            owner.getAuthorizationOtherField().setText("");
            owner.getAuthorizationAddButton().setVisible(false);
        }
}
