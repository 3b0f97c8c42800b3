package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddItemClickAdapter extends MouseAdapter
{
	final OptionSettingsForm owner;
        
	AddItemClickAdapter( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getThirdOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getThirdOtherField().setFocusable(true);
                owner.getThirdOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getThirdCombo().getItemCount()-1; i++)
            {
                if(owner.getThirdCombo().getItemAt(i).equals(owner.getThirdOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getThirdOtherField().setFocusable(true);
                    owner.getThirdOtherField().requestFocus();
                    return;
                }
            }
            owner.getThirdCombo().insertItemAt(owner.getThirdOtherField().getText().trim(), owner.getThirdCombo().getItemCount()-1);
            owner.getThirdCombo().setSelectedItem(owner.getThirdOtherField().getText().trim());
            owner.getThirdOtherField().setVisible(false);
            owner.getThirdOtherField().setText("");
            owner.getThirdOtherButton().setVisible(false);
        }
}
