/*
 * Receives EditEvent callbacks when an edit is requested, committed or canceled.
 */
package ralleza.office.ctrl;

import java.util.EventListener;

public interface EditListener extends EventListener 
{
	void onEditRequested(EditEvent ev);

	void onEditCommitted(EditEvent ev);
	
	void onEditCanceled(EditEvent ev);

}
