package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddSecondItemClickAdapter extends MouseAdapter
{
	final OptionSettingsForm owner;
        
	AddSecondItemClickAdapter( OptionSettingsForm _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getFourthOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getFourthOtherField().setFocusable(true);
                owner.getFourthOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getFourthCombo().getItemCount()-1; i++)
            {
                if(owner.getFourthCombo().getItemAt(i).equals(owner.getFourthOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getFourthOtherField().setFocusable(true);
                    owner.getFourthOtherField().requestFocus();
                    return;
                }
            }
            owner.getFourthCombo().insertItemAt(owner.getFourthOtherField().getText().trim(), owner.getFourthCombo().getItemCount()-1);
            owner.getFourthCombo().setSelectedItem(owner.getFourthOtherField().getText().trim());
            owner.getFourthOtherField().setVisible(false);
            owner.getFourthOtherField().setText("");
            owner.getFourthOtherButton().setVisible(false);
        }
}
