/*
 * Maps tab property changes to panel actions: "tabWillClose" closes the current frame and
 * "tabSelectedchange" restores it. Names are compared ignoring case, and the new value is never
 * checked.
 */
package ralleza.office.ctrl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TabEventListener implements PropertyChangeListener {
	
	final OfficePanel manager;
		
	TabEventListener(OfficePanel ctrl) {
		this.manager = ctrl;
	}
		public void propertyChange(PropertyChangeEvent evt) {
			if ("tabWillClose"
					.equalsIgnoreCase(evt.getPropertyName())) {
				manager.closeCurrentFrame();
			} else if ("tabSelectedchange"
					.equalsIgnoreCase(evt.getPropertyName())) {
				manager.restoreCurrentFrame();
			}
		}
	}
