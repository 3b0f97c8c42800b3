/*
 * Routes OfficeInterFrame property changes to the OfficePanel. Selecting a frame switches to it, a
 * "closed" value of TRUE hands the frame to closeFrameEx, and other properties are ignored.
 */
package ralleza.office.ctrl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FrameEventListener implements PropertyChangeListener {
	
	final OfficePanel manager;
		FrameEventListener(OfficePanel ctrl) {
			this.manager = ctrl;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if ("selected".equalsIgnoreCase(evt
					.getPropertyName())) {
				// The event source is cast to OfficeInterFrame, so this listener fits only such
				// frames.
				manager.switchFrame((OfficeInterFrame) evt.getSource());
			} else if ("closed".equalsIgnoreCase(evt
					.getPropertyName())) {
				if (Boolean.TRUE.equals(evt.getNewValue())) {
					manager.closeFrameEx((OfficeInterFrame) evt.getSource());
				}
			}
		}
	}
