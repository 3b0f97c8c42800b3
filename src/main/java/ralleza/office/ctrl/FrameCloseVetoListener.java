/*
 * Vetoable listener that asks the OfficePanel to confirm before a frame's "closed" property
 * changes. Only a new value of FALSE skips the confirmation; any other value, including null,
 * triggers it.
 */
package ralleza.office.ctrl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

class FrameCloseVetoListener implements VetoableChangeListener {
	
	final OfficePanel manager;
		
	FrameCloseVetoListener(OfficePanel ctrl) {
			this.manager = ctrl;
		}

		public void vetoableChange(PropertyChangeEvent evt)
				throws PropertyVetoException {
			if ("closed".equalsIgnoreCase(evt
					.getPropertyName())) {
				if (Boolean.FALSE.equals(evt.getNewValue())) {
					return;
				}
				manager.confirmClose();
			}
		}
	}
