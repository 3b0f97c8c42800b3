/*
 * Forwards the tabbed pane's "tabSelected" changes to the owning ATabbedPane as
 * "tabSelectedchange", but only when both the old and new index name real tabs.
 */
package office.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TabSelectionListener implements PropertyChangeListener {

	final ATabbedPane tabPane;
	TabSelectionListener(ATabbedPane tabPane) {

		this.tabPane = tabPane;
	}

	@Override
	public void propertyChange( PropertyChangeEvent evt) {
		
		if("tabSelected".equals(evt.getPropertyName())){
			Integer oldIndex = (Integer)evt.getOldValue();
			Integer newIndex = (Integer)evt.getNewValue();
			// -1 is JTabbedPane's value for no selection, so moves from or to an empty selection
			// are dropped.
			if(oldIndex.intValue()!=-1 && newIndex.intValue()!=-1){
				// The int form of firePropertyChange skips equal values, so reselecting the same
				// index sends nothing.
				tabPane.firePropertyChange("tabSelectedchange", oldIndex.intValue(), newIndex.intValue());
			}
		}
	}
}
