/*
 * Opens a non-modal, ownerless key-info dialog and prints any failure that occurs while building
 * it.
 */
package ralleza.security.mgr;

final class KeyInfoLauncher implements Runnable {
	@Override
	public void run() {
		try {
			FrmKeyInfo frame = new FrmKeyInfo();
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
