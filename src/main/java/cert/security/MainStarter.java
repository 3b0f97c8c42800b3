/*
 * Runnable that builds and shows the FrmTestSmartKey window and prints any exception from
 * construction.
 */
package cert.security;

final class MainStarter implements Runnable {

	public void run() {    	
		try {
			FrmTestSmartKey frame = new FrmTestSmartKey();   		
    		frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
