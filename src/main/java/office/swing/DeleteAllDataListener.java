/*
 * Sets the owner's bCleardata flag and then runs its onOk; the order matters, because onOk must
 * see the flag already set.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 清空所有元数据：切换到清除模式后按确定处理，文档的元数据被清空并关闭对话框
 */
class DeleteAllDataListener implements ActionListener
{
	final MetadataDialog owner;

	DeleteAllDataListener( MetadataDialog _owner )
	{
		owner = _owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.bCleardata = true;
		owner.onOk(e);
	}
}
