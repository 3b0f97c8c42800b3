package office.swing;

import ralleza.office.dom.document.AbstractUofDocument;

import javax.swing.event.ListSelectionListener;

/**
 * 选中一个{@link AbstractUofDocument}后触发的事件
 */
public interface DocumentSelectionListener extends ListSelectionListener {
	/**
	 * 某个{@link AbstractUofDocument}对象被选中
	 * 
	 * @param document
	 */
	public void onDocumentChosen(AbstractUofDocument document);
}
