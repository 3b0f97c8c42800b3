/*
 * Listener attached by ToolbarApplet.getToolbar; on each add or remove it reads the applet's
 * toolbar field and passes the toolbar's preferred size on for the page.
 */
package ralleza.office.applet;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * 工具条中组件增删时，按工具条的首选大小通知页面调整
 */
class ToolbarListener implements ContainerListener{
	final ToolbarApplet toolbarApplet;
	
	ToolbarListener(ToolbarApplet tp){
		toolbarApplet = tp;
	}
	
	@Override
	public void componentAdded(ContainerEvent e) {
		toolbarApplet.notifyToolbarResize(toolbarApplet.toolbar.getPreferredSize());
	}

	@Override
	public void componentRemoved(ContainerEvent e) {
		toolbarApplet.notifyToolbarResize(toolbarApplet.toolbar.getPreferredSize());
	}
}
