/*
 * Builds and shows the key manager frame when run, printing any exception from construction
 * instead of propagating it.
 */
package ralleza.security.mgr;

/**
 * 启动Key管理窗口
 * 
 */
final class KeyManagerLauncher implements Runnable {

	@Override
	public void run() {
		try {
			FrmKeyManager frame = new FrmKeyManager();
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
