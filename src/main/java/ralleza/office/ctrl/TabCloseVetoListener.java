/*
 * Vetoable listener that asks the OfficePanel to confirm when a tab reports "tabWillClose" with
 * any value other than FALSE, including null. Other properties pass through unchanged.
 */
package ralleza.office.ctrl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

class TabCloseVetoListener implements VetoableChangeListener {
	
	final OfficePanel manager;
		TabCloseVetoListener(OfficePanel ctrl) {
			this.manager = ctrl;
		}

		public void vetoableChange(PropertyChangeEvent evt)
				throws PropertyVetoException {
			if ("tabWillClose"
					.equalsIgnoreCase(evt.getPropertyName())) {
				if (Boolean.FALSE.equals(evt.getNewValue()))
					return;
				manager.confirmClose();
			}
		}
	}
