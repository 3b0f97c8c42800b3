/*
 * Base for print jobs: it holds a PageableDocument and a PrintState and forwards events to
 * registered PrintEventListener objects. Subclasses implement emit and call the protected notify
 * methods. Each notify method walks the listeners in registration order and passes the shared
 * status, a page context or a job.
 */
package ralleza.office.print;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PrintJobBase {

	protected PrintState status;
	private List listeners = new ArrayList(1); 
	protected PageableDocument context;
	
	public PrintJobBase(PageableDocument td) {
		context = td;
		status = new PrintState();
	}
	
	public PageableDocument getContext() {
		return context;
	}
	
	public void setContext(PageableDocument context) {
		this.context = context;
	}
	
	public abstract void emit(String command);

	/**
	 * Null is ignored, and duplicates are not checked, so a listener added twice is notified twice
	 * per event.
	 */
	public final void addListener(PrintEventListener listener) {
		if (listener == null)
			return;

		if (listeners == null)
			listeners = new ArrayList(1);
		listeners.add(listener);
	}

	public final void removeListener(PrintEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The status update runs even when there are no listeners, so status reflects the job count
	 * whenever this is called.
	 */
	protected final void notifyStatusChanged() {
		status.setMode(context.getJobCount());
		if (listeners == null) 
			return;
		
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PrintEventListener listener = (PrintEventListener)iterator.next();
			listener.onStatusChange(status);
		}
	}

	protected final void notifyPageEvent(PrintContext ev) {
		if (listeners == null) 
			return;
		
		PrintContext event = ev;
		
		Iterator iterator = listeners.iterator();
		
		
		while (iterator.hasNext()) {
			PrintEventListener listener = (PrintEventListener)iterator.next();
			listener.onPageChange(event);
		}

	}

	/**
	 * Uses the setup's rotation as the argument for the document's page-model lookup, then stores
	 * the result as the page size.
	 */
	protected final void dispatchRequest(PageSetup setup) {
		setup.setPageSize(context.getPageModel(setup.getRotation()));
	}

	protected final void notifyStatusRemoved() {
		if (listeners == null) 
			return;
		
		Iterator iterator = listeners.iterator();


		while (iterator.hasNext()) {
			PrintEventListener listener = (PrintEventListener)iterator.next();
			listener.onStatusRemoved(status);
		}
	}
	
	protected final void notifyJobEvent(DocumentHolder job) {
		if (listeners == null) 
			return;
		
		DocumentHolder current = job;
		
		Iterator iterator = listeners.iterator();


		while (iterator.hasNext()) {
			PrintEventListener listener = (PrintEventListener)iterator.next();
			listener.onJobEvent(current);
		}
	}
	

}
