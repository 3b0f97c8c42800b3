/*
 * Tabbed pane that keeps a list of TabHeader objects parallel to its tabs, each header taking a
 * snapshot of the controller's components when its tab is inserted. Insertion and removal keep
 * that list index-aligned with the tabs. Selection changes are reported as a "tabSelected"
 * property change, except while a tab is being inserted. Its UI is the enclosing ATabbedPane's
 * inner UI class, created lazily.
 */
package office.swing;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.plaf.TabbedPaneUI;

public class CloseableTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = -204563494253327391L;

	private boolean suppressEvents = false;

	private TabHeader currentTab = null;

	private ATabbedPane.CloasableTabbedPaneUI ui;

	private List<TabHeader> tabHeaders = new ArrayList<TabHeader>();

	final ATabbedPane tabPane;
	public CloseableTabbedPane(ATabbedPane tabPane) {
		super();
		this.tabPane = tabPane;
		// Installs the lazily created custom UI in place of the one the superclass constructor
		// set.
		this.setUI(this.getUI());
	}

	@Override
	public TabbedPaneUI getUI() {
		if (ui == null) {
			ui = tabPane.new CloasableTabbedPaneUI();
		}
		return ui;
	}

	@Override
	public void removeTabAt(int index) {
		tabHeaders.remove(index);
		super.removeTabAt(index);
	}

	@Override
	public void insertTab(String title, Icon icon, Component component,
			String tip, int index) {
		currentTab = new TabHeader(tabPane, title);
		// JTabbedPane selects the first tab by itself when it is added, so the flag keeps that
		// selection from firing tabSelected.
		suppressEvents = true;

		currentTab.loadComponents(tabPane.controller);

		super.insertTab(title, icon, component, tip, index);

		// Added after super.insertTab and at the same index, so header positions match tab
		// positions.
		tabHeaders.add(index, currentTab);

		suppressEvents = false;
	}

	@Override
	public void setSelectedIndex(int index) {
		int old = super.getSelectedIndex();
		super.setSelectedIndex(index);
		if (!suppressEvents) {
			super.firePropertyChange("tabSelected", old, index);
		}
	}

	public TabHeader getTabHeader(int index) {
		// An index past the end yields null instead of an exception.
		if (index > tabHeaders.size() - 1)
			return null;
		return tabHeaders.get(index);
	}

	public int indexOfHeader(Component header) {
		// Matching uses equals, so only a header stored in the list gives a non-negative index.
		return tabHeaders.indexOf(header);
	}

	public void setTabHeader(int index, TabHeader header) {
		if (index > tabHeaders.size() - 1)
			tabHeaders.add(index, header);
		else
			tabHeaders.set(index, header);
	}

}
