/*
 * Script callback that logs each received event's message through the viewer's logger and does
 * nothing else.
 */
package ralleza.office.frame;

import ralleza.office.f.OfficeEvent;
import ralleza.office.event.ScriptCallback;

class PrintListener extends ScriptCallback {
	final CPdfViewer viewer;
	PrintListener(CPdfViewer viewer){
		this.viewer=viewer;
	}
	@Override
	public void onEvent(OfficeEvent evt) {
		viewer.LOG.info("I will perform print！"+evt.getMessage());
	}

}
