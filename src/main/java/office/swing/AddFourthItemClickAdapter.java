package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class AddFourthItemClickAdapter extends MouseAdapter
{
	final MetadataDialog owner;
        
	AddFourthItemClickAdapter( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void mouseClicked(MouseEvent e) 
        {        
            //判断是否为空
            if(owner.getSignatureOtherField().getText().trim().length() <=0)
            {
                JOptionPane.showMessageDialog(null, "不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                owner.getSignatureOtherField().setFocusable(true);
                owner.getSignatureOtherField().requestFocus();
                return;
            }
            //判断是否有重复            
            for(int i = 0; i < owner.getJtextZhaiyao().getItemCount()-1; i++)
            {
                if(owner.getJtextZhaiyao().getItemAt(i).equals(owner.getSignatureOtherField().getText().trim()))
                {
                    JOptionPane.showMessageDialog(null, "此值已存在，请重新输入", "提示", JOptionPane.WARNING_MESSAGE);
                    owner.getSignatureOtherField().setFocusable(true);
                    owner.getSignatureOtherField().requestFocus();
                    return;
                }
            }
            owner.getJtextZhaiyao().insertItemAt(owner.getSignatureOtherField().getText().trim(), owner.getJtextZhaiyao().getItemCount()-1);
            owner.getJtextZhaiyao().setSelectedItem(owner.getSignatureOtherField().getText().trim());
            owner.getSignatureOtherField().setVisible(false);
            owner.getSignatureOtherField().setText("");
            owner.getSignatureAddButton().setVisible(false);
        }
}
