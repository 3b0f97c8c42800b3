/*
 * Provides a JInternalFrame that, when maximized, hides its title bar and moves its minimize,
 * maximize and close buttons into an outside container set with setContainer. setMaximum drives
 * the switch: it swaps the border, calls updateButtonPanel, and collapses or restores the north
 * pane through the nested OfficeInterFrameUI, which extends BEInternalFrameUI and installs its own
 * title pane. setIcon keeps that outside panel in step while the frame is iconified.
 * loadComponents, saveComponents and removeComponents copy a fixed set of ComponentRegistry
 * entries into the frame, back into the registry or out of it, so each frame carries its own views
 * and layout name.
 */
package ralleza.office.ctrl;

import org.jb2011.lnf.beautyeye.ch10_internalframe.BEInternalFrameUI;
import org.jb2011.lnf.beautyeye.widget.border.BEShadowBorder;

import app.office.ResourceLoader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class OfficeInterFrame extends JInternalFrame {
	
	/**
	 * Outside container that receives the button panel while the frame is maximized; while it is
	 * null, no outside panel is shown.
	 */
	private Container container = null;
	
	/**
	 * Built lazily by getButtonPanel and reused from then on.
	 */
	private JPanel buttonPanel;
	
	/**
	 * Requested state of the button panel, kept even before the panel exists and applied whenever
	 * updateButtonPanel shows it.
	 */
	private boolean panelVisible = true;
	private boolean panelEnabled = true;

	private static final long serialVersionUID = 1L;
	
	/**
	 * One delegate per frame, created lazily by getOfficeUI.
	 */
	private OfficeInterFrameUI ui = null;
	
	/**
	 * Shared by all frames and set as the border whenever a frame leaves the maximized state.
	 */
	private static Border shadowBorder = new BEShadowBorder();
	
	/**
	 * Registry components held by this frame; loadComponents fills them and saveComponents writes
	 * them back.
	 */
	private JComponent docExplorer;
	
	private JComponent navigator1;
	
	private JComponent navigator2;
	
	private JComponent navigator3;
	
	private JComponent navigator4;
	
	private JComponent navigator5;
	
	private JComponent navigator6;
	
	private JComponent mainScroll;
	
	private JComponent mainView;
	
	private JComponent subScroll;
	
	private JComponent subsView;
	
	private JComponent rulerHorizontal;
	
	private JComponent rulerVertical;
	
	private JComponent cornerPane;
	
	/**
	 * Registry's current action, captured together with the components.
	 */
	private String layoutName;
	
	public OfficeInterFrame() {
		this("");
	}

	public OfficeInterFrame(String title) {
		this(title, true, true, true, true);
	}

	public OfficeInterFrame(String title, boolean resizable) {
		this(title, resizable, true, true, true);
	}

	public OfficeInterFrame(String title, boolean resizable, boolean closable) {
		this(title, resizable, closable, true, true);
	}

	public OfficeInterFrame(String title, boolean resizable, boolean closable, boolean maximizable){
		this(title, resizable, closable, maximizable, true);
	}
	
	
	public OfficeInterFrame(String title, boolean resizable,
			boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		// Closing disposes the frame; the custom UI delegate then replaces the default one.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setUI(this.getOfficeUI());
	}	
	
	/**
	 * getUI also routes here, so the frame always reports this one delegate.
	 */
	public OfficeInterFrameUI getOfficeUI(){
		if(ui == null){
			ui = new OfficeInterFrameUI(this, this);
		}
		return ui;
	}
	
	public static class OfficeInterFrameUI extends BEInternalFrameUI{
		
		private JComponent northPane;
		
		/**
		 * Height restored when the pane expands; it is replaced by the pane's real preferred
		 * height the first time the pane shrinks.
		 */
		private int northPaneHeight = 20;		
	
		final OfficeInterFrame frame;
		
		OfficeInterFrameUI(OfficeInterFrame frame, JInternalFrame b) {
			super(b);
			this.frame = frame;
		}
		
		public void installUI(JComponent c){
			super.installUI(c);
			// Replaces the default title pane with a FrameTitlePane bound to the owning frame.
			super.setNorthPane(createTitlePane((JInternalFrame)c));
		}
		
		private BasicInternalFrameTitlePane createTitlePane(JInternalFrame w){
			return new FrameTitlePane(frame, w);
		}
		
		/**
		 * true restores the saved height and false shrinks the pane to zero height; setMaximum
		 * passes the inverse of its argument, so maximizing passes false. The first shrink
		 * captures the pane and its height, and a restore before any shrink does nothing because
		 * northPane is still null.
		 */
		public void setNorthPaneCollapsed(boolean b){
			if(b){
				if(northPane != null){
					northPane.setPreferredSize(new Dimension(northPane.getWidth(), 
							northPaneHeight));
				}
				
			}else{
				if(northPane == null){
					northPane = getNorthPane();
					northPaneHeight = northPane.getPreferredSize().height;
				}
				northPane.setPreferredSize(new Dimension(northPane.getWidth(), 0));
			}
			
		}
		
		
	}
	
	@Override
	public Font getFont() {		
		// Falls back first to the look and feel's InternalFrame.font and then to a plain 12-point
		// font, so callers never get null.
		Font font = super.getFont();
		if(font == null){
			Font f = UIManager.getFont("InternalFrame.font");
			if(f != null){
				return f;
			}
			return new Font("宋体", Font.PLAIN, 12);
		}else{
			return font;
		}
	}	
	
	/**
	 * Which buttons appear depends on iconable, resizable and closable at the first call; later
	 * changes to those flags do not rebuild the panel.
	 */
	private JPanel getButtonPanel(){
		if(buttonPanel == null){
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 2));
			buttonPanel.setOpaque(false);
			if(this.iconable){
				JButton iconButton = new JButton();
				iconButton.setPreferredSize(new Dimension(16, 14));
				iconButton.setIcon(ResourceLoader.loadIcon("/resources/image/window_min.gif"));
				iconButton.addActionListener(new IconButtonListener(this));
				buttonPanel.add(iconButton);
			}
			if(this.resizable){
				JButton iconButton = new JButton();
				iconButton.setPreferredSize(new Dimension(16, 14));
				iconButton.setIcon(ResourceLoader.loadIcon("/resources/image/window_normal.gif"));
				iconButton.addActionListener(new MaximizeListener(this));
				buttonPanel.add(iconButton);
			}
			if(this.closable){
				JButton iconButton = new JButton();
				iconButton.setPreferredSize(new Dimension(16, 14));
				iconButton.setIcon(ResourceLoader.loadIcon("/resources/image/window_close.gif"));
				iconButton.addActionListener(new CloseListener(this));
				buttonPanel.add(iconButton);
			}
		}
		return buttonPanel;
	}
	
	/**
	 * Removes whatever JPanel is the container's last child, which assumes the button panel was
	 * added last; the container must hold at least one child or getComponent(-1) throws. With set
	 * true the panel is then added with the stored visible and enabled flags; with false it is
	 * only removed.
	 */
	public void updateButtonPanel(boolean set){
		if(container == null){
			return;
		}
		Component com = container.getComponent(container.getComponentCount() - 1);
		if(com instanceof JPanel){
			container.remove(com);
		}
		if(set){
			JPanel buttonPanel = this.getButtonPanel();
			container.add(buttonPanel);
			buttonPanel.setVisible(set & this.panelVisible);
			buttonPanel.setEnabled(set & this.panelEnabled);
		}
		container.repaint(10);
	}
	
	public void setContainer(Container container){
		// Passing null detaches the panel from the old container before forgetting it; passing
		// another container does not move a panel already shown in the old one.
		if(container == null && this.container != null){
			this.container.remove(this.getButtonPanel());
			this.container.repaint(10);
		}
		this.container = container;
	}
	 
	@Override
	public void setMaximum(boolean b) throws PropertyVetoException {
		// A restored frame gets the shared shadow border and a maximized one gets none.
		if(!b){
			this.setBorder(shadowBorder);
		}else{
			this.setBorder(null);
		}
		// while maximized the title bar is hidden and the button panel goes into the container
		this.updateButtonPanel(b);
		// Maximizing passes false here, which shrinks the title pane to zero height; restoring
		// passes true and brings the saved height back.
		this.getOfficeUI().setNorthPaneCollapsed(!b);
		super.setMaximum(b);
	}
	
	@Override
	public void setIcon(boolean b) throws PropertyVetoException {
		// Only a maximized frame with a container shows the outside panel, so only then does
		// iconifying remove it and deiconifying add it back.
		if(this.container != null && this.isMaximum()){
			JPanel panel = this.getButtonPanel();
			if(b == true){
				container.remove(panel);
			}else{
				container.add(panel);
			}
			container.repaint(200);
		}
		super.setIcon(b);
	}
	
	@Override
	public void setClosed(boolean b) {
		// Any exception from closing, a veto included, is discarded, so the method never throws
		// and the frame can stay open.
		try{
			super.setClosed(b);
		}catch(Exception e){
			
		}
	}

	@Override
	public InternalFrameUI getUI(){
		 return getOfficeUI();
	}

	public void loadComponents(ComponentRegistry uiManager){
		// Captures this frame's registry entries and the current action, to be written back later
		// by saveComponents.
		docExplorer = uiManager.getComponent("~docexplor");
		navigator1 = uiManager.getComponent("~navigator1");
		navigator2 = uiManager.getComponent("~navigator2");
		navigator3 = uiManager.getComponent("~navigator3");
		navigator4 = uiManager.getComponent("~navigator4");
		navigator5 = uiManager.getComponent("~navigator5");
		navigator6 = uiManager.getComponent("~navigator6");
		mainScroll = uiManager.getComponent("~mainscroll");
		mainView = uiManager.getComponent("~mainview");
		rulerHorizontal = uiManager.getComponent("~ruler_h_m");
		rulerVertical = uiManager.getComponent("~ruler_v_m");
		cornerPane = uiManager.getComponent("~corner_m");
		subScroll = uiManager.getComponent("~subscroll");
		subsView = uiManager.getComponent("~subsview");
		layoutName = uiManager.getCurrentAction();
	}
	
	public void saveComponents(ComponentRegistry uiManager){
		// The frame registers itself too; the navigators and the sub scroll and view pair are
		// written only when non-null, while the other entries are written as captured.
		uiManager.putComponent("~interframe", this);
		uiManager.putComponent("~docexplor", docExplorer);
		if(navigator1 != null){
			uiManager.putComponent("~navigator1", navigator1);
		}
		if(navigator2 != null){
			uiManager.putComponent("~navigator2", navigator2);
		}
		if(navigator3 != null){
			uiManager.putComponent("~navigator3", navigator3);
		}
		if(navigator4 != null){
			uiManager.putComponent("~navigator4", navigator4);
		}
		if(navigator5 != null){
			uiManager.putComponent("~navigator5", navigator5);
		}
		if(navigator6 != null){
			uiManager.putComponent("~navigator6", navigator6);
		}
		uiManager.putComponent("~mainscroll", mainScroll);
		uiManager.putComponent("~mainview", mainView);		
		uiManager.putComponent("~ruler_h_m", rulerHorizontal);
		uiManager.putComponent("~ruler_v_m", rulerVertical);
		uiManager.putComponent("~corner_m", cornerPane);
		uiManager.setCurrentAction(layoutName);
		
		if(subScroll != null){
			uiManager.putComponent("~subscroll", subScroll);
		}
		if(subsView != null){
			uiManager.putComponent("~subsview", subsView);
		}
		
	}
	
	
	
	/**
	 * Removes every key that saveComponents writes and resets the current action to an empty
	 * string.
	 */
	public void removeComponents(ComponentRegistry uiManager){
		uiManager.removeComponent("~interframe");
		uiManager.removeComponent("~navigator1");
		uiManager.removeComponent("~navigator2");
		uiManager.removeComponent("~navigator3");
		uiManager.removeComponent("~navigator4");
		uiManager.removeComponent("~navigator5");
		uiManager.removeComponent("~navigator6");
		uiManager.removeComponent("~ruler_h_m");
		uiManager.removeComponent("~ruler_v_m");
		uiManager.removeComponent("~corner_m");
		uiManager.removeComponent("~mainview");
		uiManager.removeComponent("~mainscroll");
		uiManager.removeComponent("~docexplor");
		uiManager.removeComponent("~subscroll");
		uiManager.removeComponent("~subsview");
		uiManager.setCurrentAction("");
	}
	
	public boolean isPanelVisible() {
		return panelVisible;
	}

	public void setPanelVisible(boolean panelVisible) {
		// Applies at once if the panel exists; otherwise updateButtonPanel applies the flag when
		// it next shows the panel.
		this.panelVisible = panelVisible;
		if(this.buttonPanel != null){
			this.buttonPanel.setVisible(panelVisible);
		}
	}

	public boolean isPanelEnabled() {
		return panelEnabled;
	}

	public void setPanelEnabled(boolean panelEnabled) {
		this.panelEnabled = panelEnabled;
		if(this.buttonPanel != null){
			this.buttonPanel.setEnabled(panelEnabled);
		}
	}
	
}
