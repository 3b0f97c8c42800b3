/*
 * Maps preview panel events to the dialog: onChange closes it and onRefresh re-runs its action.
 */
package office.swing;

/**
 * 打印预览面板侦听器，用来执行刷新和关闭功能，直接委派打印预览对话框中对应方法
 */
class PrintPreviewListener implements ViewerListener {
	final PrintPreviewDialog owner;

	PrintPreviewListener(PrintPreviewDialog ppd) {
		this.owner = ppd;
	}

	@Override
	public void onChange(Object source) {
		owner.closeDialog();
	}

	@Override
	public void onRefresh(Object source) {
		owner.runAction();
	}

}
