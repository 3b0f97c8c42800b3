package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddFourthItemClickAdapter extends MouseAdapter
{
	final OptionSettingsForm owner;
        
	AddFourthItemClickAdapter( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getSixthOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getSixthOtherField().setFocusable(true);
                owner.getSixthOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getSixthCombo().getItemCount()-1; i++)
            {
                if(owner.getSixthCombo().getItemAt(i).equals(owner.getSixthOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getSixthOtherField().setFocusable(true);
                    owner.getSixthOtherField().requestFocus();
                    return;
                }
            }
            owner.getSixthCombo().insertItemAt(owner.getSixthOtherField().getText().trim(), owner.getSixthCombo().getItemCount()-1);
            owner.getSixthCombo().setSelectedItem(owner.getSixthOtherField().getText().trim());
            owner.getSixthOtherField().setVisible(false);
            owner.getSixthOtherField().setText("");
            owner.getSixthOtherButton().setVisible(false);
        }
}
