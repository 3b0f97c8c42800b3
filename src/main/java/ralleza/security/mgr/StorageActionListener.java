/*
 * Routes the four storage menu commands by their action command text to KeyXmlStore. Each load
 * command reads a list from file or directory and, only when that list is non-null, clears every
 * table before distributing the records. Each save command collects all records from the manager
 * and writes them out, and any other command does nothing.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class StorageActionListener implements ActionListener {

	private FrmKeyManager keyManager;

	public StorageActionListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		String cmd = actionEvent.getActionCommand();

		if (cmd.equals("从文件获取Key信息")) {
			// 读取文件中的KEY列表数据
			List list = new KeyXmlStore().loadKeys();
			// Tables are cleared only after a list arrives, so a null result leaves the current
			// data shown.
			if(list != null){
				// 删除旧的数据
				keyManager.clearAllTables();

					System.err.println("list===" + list);
					
					// 将数据分配到表格中
					this.keyManager.distributeRecords(list);
			}
		}else if (cmd.equals("从LDAP中获取Key信息")) {
			// 读取LDAP中的KEY列表数据
			List list = new KeyXmlStore().loadFromDirectory();
			System.out.println("从LDAP中获取Key信息");
			if(list != null){
				// 删除旧的数据
				keyManager.clearAllTables();

					System.err.println("list===" + list);
					
					// 将数据分配到表格中
					this.keyManager.distributeRecords(list);
			}
		}
		else if (cmd.equals("保存到文件")) {
			// 收集所有数据并保存
			new KeyXmlStore().saveKeys(keyManager.collectAllRecords());
		}else if (cmd.equals("保存到LDAP")) {
			// 收集所有数据并保存
			new KeyXmlStore().saveToDirectory(keyManager.collectAllRecords());
		}
	}
}
