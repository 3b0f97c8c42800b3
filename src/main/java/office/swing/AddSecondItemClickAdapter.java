package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddSecondItemClickAdapter extends MouseAdapter
{
	final MetadataDialog owner;
        
	AddSecondItemClickAdapter( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getControlOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getControlOtherField().setFocusable(true);
                owner.getControlOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getControlFlagCombo().getItemCount()-1; i++)
            {
                if(owner.getControlFlagCombo().getItemAt(i).equals(owner.getControlOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getControlOtherField().setFocusable(true);
                    owner.getControlOtherField().requestFocus();
                    return;
                }
            }
            owner.getControlFlagCombo().insertItemAt(owner.getControlOtherField().getText().trim(), owner.getControlFlagCombo().getItemCount()-1);
            owner.getControlFlagCombo().setSelectedItem(owner.getControlOtherField().getText().trim());
            owner.getControlOtherField().setVisible(false);
            owner.getControlOtherField().setText("");
            owner.getControlAddButton().setVisible(false);
        }
}
