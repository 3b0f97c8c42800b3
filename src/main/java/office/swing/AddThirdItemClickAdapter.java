package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddThirdItemClickAdapter extends MouseAdapter
{
	final OptionSettingsForm owner;
        
	AddThirdItemClickAdapter( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getFifthOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getFifthOtherField().setFocusable(true);
                owner.getFifthOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getFifthCombo().getItemCount()-1; i++)
            {
                if(owner.getFifthCombo().getItemAt(i).equals(owner.getFifthOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getFifthOtherField().setFocusable(true);
                    owner.getFifthOtherField().requestFocus();
                    return;
                }
            }
            owner.getFifthCombo().insertItemAt(owner.getFifthOtherField().getText().trim(), owner.getFifthCombo().getItemCount()-1);
            owner.getFifthCombo().setSelectedItem(owner.getFifthOtherField().getText().trim());
            owner.getFifthOtherField().setVisible(false);
            owner.getFifthOtherField().setText("");
            owner.getFifthOtherButton().setVisible(false);
        }
}
