/*
 * Swing test window that shows the flavors held by two clipboards side by side: the CesClipboard
 * instance in the left text area and the system clipboard in the right one. The constructor builds
 * the widgets and then registers the frame as a FlavorListener on both clipboards, so
 * flavorsChanged refreshes whichever area matches the event source. One button puts a numbered
 * string on CesClipboard and the other puts a drawn image on the system clipboard, and the areas
 * show the result when flavors change. Each widget is created lazily by its getter and placed with
 * absolute bounds.
 */
package ralleza.office.clipboard;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class ClipboardMonitorFrame extends JFrame implements FlavorListener {

	private static final long VERSION = 1L;

	private JPanel contentPane = null;

	private JTextArea internalTextArea = null;

	private JTextArea systemTextArea = null;

	private JButton copyButton = null;

	private JRadioButton internalRadio = null;

	private JRadioButton externalRadio = null;

	private JRadioButton noneRadio = null;

	/**
	 * Numbers the copied strings 1, 2, 3 and so on; copyText uses the current value and then
	 * increments it.
	 */
	int copyCount = 1;

	private JButton copyOutButton = null;
	int imageCopyCount = 1;
	/**
	 * This is the default constructor
	 */
	public ClipboardMonitorFrame() {
		super();
		initialize();
		// Registration comes after initialize because flavorsChanged writes into text areas that
		// initialize creates.
		CesClipboard.getInstance().addFlavorListener(this);
		Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener(this);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(513, 399);
		this.setContentPane(getMainPanel());
		this.setTitle("JFrame");
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			// With a null layout each child shows only where its own setBounds places it, so every
			// getter must set bounds.
			contentPane.setLayout(null);
			contentPane.add(getInternalTextArea(), null);
			contentPane.add(getSystemTextArea(), null);
			contentPane.add(getCopyButton(), null);
			contentPane.add(getInternalRadio(), null);
			contentPane.add(getExternalRadio(), null);
			contentPane.add(getNoneRadio(), null);
			contentPane.add(getCopyOutButton(), null);
		}
		return contentPane;
	}

	/**
	 * This method initializes internalTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getInternalTextArea() {
		if (internalTextArea == null) {
			internalTextArea = new JTextArea();
			internalTextArea.setBounds(new Rectangle(51, 34, 174, 151));
		}
		return internalTextArea;
	}

	/**
	 * This method initializes systemTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getSystemTextArea() {
		if (systemTextArea == null) {
			systemTextArea = new JTextArea();
			systemTextArea.setBounds(new Rectangle(273, 37, 181, 148));
		}
		return systemTextArea;
	}

	/**
	 * This method initializes copyButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCopyButton() {
		if (copyButton == null) {
			copyButton = new JButton();
			copyButton.setBounds(new Rectangle(87, 271, 110, 31));
			copyButton.setText("模拟复制");
			copyButton.addActionListener(new CopyButtonListener(this));
		}
		return copyButton;
	}

	/**
	 * A new transferable is built on each press; the mode is set before setContents.
	 */
	protected void copyText() {
		ClipTransferable ti = new ClipTransferable();
		ti.setData(ClipTransferable.STRING_FLAVOR, "第"+(copyCount++)+"次复制的内容");
		CesClipboard.getInstance().setMode(2);
		CesClipboard.getInstance().setContents(ti, null);
	}

	/**
	 * This method initializes internalRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getInternalRadio() {
		if (internalRadio == null) {
			internalRadio = new JRadioButton();
			internalRadio.setBounds(new Rectangle(204, 212, 57, 21));
			internalRadio.setText("内");
		}
		return internalRadio;
	}

	/**
	 * This method initializes externalRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getExternalRadio() {
		if (externalRadio == null) {
			externalRadio = new JRadioButton();
			externalRadio.setBounds(new Rectangle(89, 210, 84, 21));
			externalRadio.setText("外");
			// The three radios are not in a ButtonGroup, so each toggles independently; this one
			// starts selected.
			externalRadio.setSelected(true);
		}
		return externalRadio;
	}

	/**
	 * This method initializes noneRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getNoneRadio() {
		if (noneRadio == null) {
			noneRadio = new JRadioButton();
			noneRadio.setBounds(new Rectangle(309, 211, 88, 21));
			noneRadio.setText("无");
		}
		return noneRadio;
	}

	@Override
	public void flavorsChanged(FlavorEvent e) {
        if(e.getSource() instanceof CesClipboard) {
	        StringBuffer sb = new StringBuffer();
	        DataFlavor[] flavors = CesClipboard.getInstance().getAvailableDataFlavors();
	        for (int i = 0; i < flavors.length; i++) {
	         try {
	        // getData runs before append, so a flavor whose data throws adds no partial line and
	        // is skipped silently.
	        sb.append(flavors[i].getPrimaryType()+"----"+CesClipboard.getInstance().getData(flavors[i]));
	        sb.append("\r");
	        } catch (Exception e2) {
	        
	         }
	        }
	        this.internalTextArea.setText(sb.toString());
        } else {
    		StringBuffer sb = new StringBuffer();
    		DataFlavor[] flavors = Toolkit.getDefaultToolkit().getSystemClipboard().getAvailableDataFlavors();
    		for (int i = 0; i < flavors.length; i++) {
    			try {
    				sb.append(flavors[i].getPrimaryType()+"----"+Toolkit.getDefaultToolkit().getSystemClipboard().getData(flavors[i]));
    				sb.append("\r");
    			} catch (Exception e2) {
    				
    			}
    		}
    		systemTextArea.setText(sb.toString());
        }
	}

	/**
	 * This method initializes copyOutButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCopyOutButton() {
		if (copyOutButton == null) {
			copyOutButton = new JButton();
			copyOutButton.setBounds(new Rectangle(279, 270, 134, 32));
			copyOutButton.setText("模拟复制out");
			copyOutButton.addActionListener(new CopyOutButtonListener(this));
		}
		return copyOutButton;
	}

	/**
	 * Draws "edf" at (30, 30) on a blank 300×300 RGB image and puts it on the system clipboard,
	 * not CesClipboard, so the right-hand area shows it.
	 */
	protected void copyImage() {
		ClipTransferable ti = new ClipTransferable();
		BufferedImage im=new BufferedImage(300,300,BufferedImage.TYPE_INT_RGB);
		im.getGraphics().drawString("edf", 30, 30);
		ti.setData(ClipTransferable.IMAGE_FLAVOR, im);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ti, null);
	}

}
