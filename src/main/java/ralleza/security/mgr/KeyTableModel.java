/*
 * Table model for key records. The one-argument constructor sets twelve fixed column headers and
 * the other takes caller-supplied headers; both start with no rows, and no cell is ever editable.
 */
package ralleza.security.mgr;

import javax.swing.table.DefaultTableModel;

class KeyTableModel extends DefaultTableModel {

	private static final long serialVersionUID = -277857085098859182L;
	final FrmKeyManager keyManager;

	public KeyTableModel(FrmKeyManager keyManager) {
		super(
		        new String[] { "序号", "证书编号", "硬件编号", "硬件型号", "类型", "持有人",
		                "签发单位", "签发时间", "失效时间", "有效期", "当前状态", "公钥信息" }, 0);
		this.keyManager = keyManager;
	}

	public KeyTableModel(FrmKeyManager keyManager, Object[] objects) {
		super(objects, 0);
		this.keyManager = keyManager;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

}
