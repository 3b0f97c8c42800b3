/*
 * Script callback that logs a fixed message through the viewer's logger on every event and ignores
 * the event's content.
 */
package ralleza.office.frame;

import ralleza.office.f.OfficeEvent;
import ralleza.office.event.ScriptCallback;

class SignListener extends ScriptCallback{
	final CPdfViewer viewer;
	SignListener(CPdfViewer viewer){
		this.viewer=viewer;
	}
	@Override
	public void onEvent(OfficeEvent evt) {
		viewer.LOG.info("I will perform signature！");
	}

}
