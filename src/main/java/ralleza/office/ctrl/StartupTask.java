/*
 * Runnable that only asks the OfficePanel to show its splash page; RefreshTask hides it later.
 */
package ralleza.office.ctrl;

/**
 * <p>
 * 启动程序的时候，显示一个Splash页
 * </p>
 * 
 */
class StartupTask implements Runnable {

	final OfficePanel manager;

	StartupTask(OfficePanel ctrl) {
		this.manager = ctrl;
	}

	public void run() {
		manager.showSplash();
	}

}
