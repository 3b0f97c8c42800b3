package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class ComboboxListenerTwo extends MouseAdapter
{
	final MetadataDialog owner;
        
	ComboboxListenerTwo( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getRelationOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getRelationOtherField().setFocusable(true);
                owner.getRelationOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getRelationCombo().getItemCount()-1; i++)
            {
                if(owner.getRelationCombo().getItemAt(i).equals(owner.getRelationOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getRelationOtherField().setFocusable(true);
                    owner.getRelationOtherField().requestFocus();
                    return;
                }
            }
            owner.getRelationCombo().insertItemAt(owner.getRelationOtherField().getText().trim(), owner.getRelationCombo().getItemCount()-1);
            owner.getRelationCombo().setSelectedItem(owner.getRelationOtherField().getText().trim());
            owner.getRelationOtherField().setVisible(false);
            owner.getRelationOtherField().setText("");
            owner.getRelationAddButton().setVisible(false);
        }
}
