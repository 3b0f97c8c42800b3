/*
 * Lists the Hyperlink entries from a document's getLinks in a read-only table, with the
 * description column filled according to each link's type. Selecting a row shows that link's
 * getName23 value, type name and reference count in a label and its reference ids in a text pane.
 * onDocumentChosen refills the table model and stores each Hyperlink in a fifth, zero-width
 * column. valueChanged listens on the table's selection model and reads the Hyperlink back from
 * there. Private getters create the children lazily, and a null layout places them at fixed
 * bounds.
 */
package office.swing;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.Hyperlink;

public class ReferenceInfoPanel extends JPanel implements DocumentSelectionListener
{
	private static final long serialVersionUID = -7698440302198839021L;
	private JTextPane textPane;
	private JTable table;
	private JPanel panel;
	private JLabel label;
	private JScrollPane textScrollPane;
	private JScrollPane tableScrollPane;

	public ReferenceInfoPanel()
	{
		// Each child is placed by its own setBounds because there is no layout manager, so the
		// sizes set in the getters are final.
		setLayout(null);
		add(this.getTableScrollPane());
		add(this.getPanel());
	}

	private JScrollPane getTableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setBounds(10, 10, 680, 270);
			tableScrollPane.setViewportView(this.getTable());
			
		}
		return tableScrollPane;
	}
	private JTable getTable()
	{
		if (table == null)
		{
			table = new ReferenceInfoTable(this);
			// The model starts empty, and its fifth column holds the Hyperlink for each row.
			DefaultTableModel model = new DefaultTableModel(new Object[]{"标识符","类型","子类型","说明", ""}, 0);
			table.setModel(model);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getTableHeader().setReorderingAllowed(false);
			// valueChanged below receives the selection events of this table.
			table.getSelectionModel().addListSelectionListener(this);
			// 第5列保存行对象，不显示
			TableColumn column = table.getColumnModel().getColumn(4);
			column.setPreferredWidth(0);
			column.setMaxWidth(0);
			column.setMinWidth(0);
			column.setWidth(0);
			table.getTableHeader().getColumnModel().getColumn(4).setMaxWidth(0);
			table.getTableHeader().getColumnModel().getColumn(4).setMinWidth(0);
		}
		return table;
	}
	
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setBorder(new TitledBorder(null, "\u88AB\u5F15\u7528\u60C5\u51B5", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel.setLayout(null);
			panel.setBounds(10, 290, 680, 114);
			panel.add(this.getLabel());
			panel.add(this.getTextScrollPane());
		}
		return panel;
	}
	private JLabel getLabel() {
		if (label == null) {
			label = new JLabel("\u6807\u8BC6\u4E3AX\u7684XX\u8D44\u6E90\u5171\u88AB\u5F15\u7528\u4E86N\u6B21");
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			label.setBounds(10, 20, 660, 24);
		}
		return label;
	}
	private JScrollPane getTextScrollPane() {
		if (textScrollPane == null) {
			textScrollPane = new JScrollPane();
			textScrollPane.setBounds(10, 48, 660, 54);
			textScrollPane.setViewportView(this.getTextPane());
		}
		return textScrollPane;
	}
	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
		}
		return textPane;
	}

	@Override
	public void onDocumentChosen(AbstractUofDocument document)
	{
		// The document must be non-null because getLinks is called on it directly.
		List<Hyperlink> hyperlinks = document.getLinks();
	    if (hyperlinks == null)
	    {
	    	return;
	    }

	    // Rows of the previously chosen document are cleared before the new links are added.
	    ((DefaultTableModel) this.getTable().getModel()).setRowCount(0);
	    for (Hyperlink link : hyperlinks)
	    {
	    	// The model is fetched on each pass but is the same DefaultTableModel every time,
	    	// since getTable creates the table only once.
	    	DefaultTableModel model = (DefaultTableModel) this.getTable().getModel();
	    	// This stays an empty string when getLinkType matches none of the cases below.
	    	Object value = "";
	    	// The link type picks the target shown in the description column: 0 gives the
	    	// bookmark, 1 the media, 2 the attachment and 3 the URL. For example, type 3 shows
	    	// getUrl, while type 5 leaves the cell empty.
	    	switch (link.getLinkType())
	    	{
	    	case 0:
	    		value = link.getBookmark();
	    		break;
	    	case 1:
	    		value = link.getMedia();
	    		break;
	    	case 2:
	    		value = link.getAttach();
	    		break;
	    	case 3:
				value = link.getUrl();
	    		break;
	    	}
	    	// The subtype column shows getLinkTypeName, and the Hyperlink object goes to hidden
	    	// index 4 for valueChanged.
	    	model.addRow(new Object[]{ 
	    		link.getName23(),
	    		link.getTypeName(),
	    		link.getLinkTypeName(),
	    		value,
	    		link} );
	    }
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// This gives -1 when the selection is empty, as after setRowCount(0) removes the rows;
		// returning then keeps the last label and text.
		int rowIndex = this.getTable().getSelectedRow();
		if (rowIndex < 0)
		{
			return;
		}
		// The cast matches what onDocumentChosen stored at index 4; with no row sorter the view
		// row is the model row.
		Hyperlink link = (Hyperlink)this.getTable().getValueAt(rowIndex, 4);

		this.getLabel().setText("标识为" + link.getName23() + "的" + link.getTypeName() + "资源共被引用了" + link.getReferenceCount() + "次");
		this.getTextPane().setText(link.getReferenceIds());
	}
}
