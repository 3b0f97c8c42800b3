/*
 * Callbacks that a print job fires on page changes, status updates, status removal and job events.
 */
package ralleza.office.print;

public interface PrintEventListener {
	
	public void onPageChange(PrintContext ev);

	public void onStatusChange(PrintState state);

	public void onStatusRemoved(PrintState state);

	public void onJobEvent(DocumentHolder job);
}
