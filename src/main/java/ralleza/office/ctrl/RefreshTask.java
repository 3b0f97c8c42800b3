/*
 * Runnable that shows the panel's frame first and then hides the splash page.
 */
package ralleza.office.ctrl;

class RefreshTask implements Runnable {
	
	final OfficePanel manager;
			RefreshTask(OfficePanel ctrl) {
				this.manager =ctrl;
			}

			public void run() {
				manager.showFrame();
				manager.hideSplash();
			}
}
