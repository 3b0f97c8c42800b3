/*
 * On each component removal, rebuilds the ATabbedPane's list of tab components and records its
 * first tab's header. Once only one tab remains, it takes that tab out of the tabbed pane and
 * places its component straight into the ATabbedPane's center.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class TabRemovalListener extends ContainerAdapter {


	final ATabbedPane tabPane;
	TabRemovalListener(ATabbedPane tabPane) {
		this.tabPane = tabPane;
	}

	@Override
	public void componentRemoved(ContainerEvent e) {
		// Skipped when no tabs remain, which keeps the previous list and header.
		if (tabPane.tabbedPane.getTabCount() != 0) {
			tabPane.tabs.clear();
			for (int i = 0; i < tabPane.tabbedPane.getTabCount(); i++) {
				if (i == 0) {
					// Saved here because removeTabAt later drops this header from the pane's
					// header list.
					tabPane.singleTab = tabPane.tabbedPane.getTabHeader(i);
				}
				tabPane.tabs.add(tabPane.tabbedPane.getComponentAt(i));
			}
		}
		// With only one tab left, show its component directly without tabs
		if (tabPane.tabbedPane.getTabCount() == 1) {
			tabPane.tabbedPane.removeTabAt(0);
			tabPane.remove(tabPane.tabbedPane);
			// The component is read from tabs, since removeTabAt has already taken it out of the
			// tabbed pane.
			tabPane.add((Component) tabPane.tabs.get(0), BorderLayout.CENTER);
		}
	}
}
