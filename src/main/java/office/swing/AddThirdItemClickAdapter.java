package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddThirdItemClickAdapter extends MouseAdapter
{
	final MetadataDialog owner;
        
	AddThirdItemClickAdapter( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getManuscriptOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getManuscriptOtherField().setFocusable(true);
                owner.getManuscriptOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getManuscriptCombo().getItemCount()-1; i++)
            {
                if(owner.getManuscriptCombo().getItemAt(i).equals(owner.getManuscriptOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getManuscriptOtherField().setFocusable(true);
                    owner.getManuscriptOtherField().requestFocus();
                    return;
                }
            }
            owner.getManuscriptCombo().insertItemAt(owner.getManuscriptOtherField().getText().trim(), owner.getManuscriptCombo().getItemCount()-1);
            owner.getManuscriptCombo().setSelectedItem(owner.getManuscriptOtherField().getText().trim());
            owner.getManuscriptOtherField().setVisible(false);
            owner.getManuscriptOtherField().setText("");
            owner.getManuscriptAddButton().setVisible(false);
        }
}
