/*
 * Holds a per-tab snapshot of the components a ComponentRegistry keeps under fourteen fixed keys,
 * together with the registry's current action as layout state. loadComponents copies them out of
 * the registry, saveComponents writes them back, and clearComponents removes all fourteen keys and
 * resets the action. copyFrom takes over another header's snapshot. The title is kept in a label
 * and read back through getTitle.
 */
package office.swing;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ralleza.office.ctrl.ComponentRegistry;

public class TabHeader extends JPanel {
	private static final long serialVersionUID = 1495605350452988336L;

	private JLabel titleLabel = null;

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

	private JComponent rulerH;
	private JComponent rulerV;
	private JComponent cornerBox;

	/**
	 * The registry's current action string, captured by loadComponents and restored by
	 * saveComponents.
	 */
	private String layoutState;

	final ATabbedPane tabPane;

	public TabHeader(ATabbedPane tabPane, String title) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		this.tabPane = tabPane;

		this.setOpaque(false);
		titleLabel = new JLabel();
		titleLabel.setText(title);
	}

	/**
	 * Copies the fourteen component references and the layout state, but not the title or owning
	 * pane. Only references are assigned, so both headers point at the same components.
	 */
	void copyFrom(TabHeader tabHeader) {
		this.docExplorer = tabHeader.docExplorer;
		this.navigator1 = tabHeader.navigator1;
		this.navigator2 = tabHeader.navigator2;
		this.navigator3 = tabHeader.navigator3;
		this.navigator4 = tabHeader.navigator4;
		this.navigator5 = tabHeader.navigator5;
		this.navigator6 = tabHeader.navigator6;
		this.mainScroll = tabHeader.mainScroll;
		this.mainView = tabHeader.mainView;

		this.rulerH = tabHeader.rulerH;
		this.rulerV = tabHeader.rulerV;
		this.cornerBox = tabHeader.cornerBox;

		this.subScroll = tabHeader.subScroll;
		this.subsView = tabHeader.subsView;

		this.layoutState = tabHeader.layoutState;
	}

	void loadComponents(ComponentRegistry controller) {
		// With a null registry, the previous snapshot stays unchanged.
		if(controller==null)return;
		docExplorer = controller.getComponent("~docexplor");
		navigator1 = controller.getComponent("~navigator1");
		navigator2 = controller.getComponent("~navigator2");
		navigator3 = controller.getComponent("~navigator3");
		navigator4 = controller.getComponent("~navigator4");
		navigator5 = controller.getComponent("~navigator5");
		navigator6 = controller.getComponent("~navigator6");
		mainScroll = controller.getComponent("~mainscroll");
		mainView = controller.getComponent("~mainview");
		rulerH = controller.getComponent("~ruler_h_m");
		rulerV = controller.getComponent("~ruler_v_m");
		cornerBox = controller.getComponent("~corner_m");

		subScroll = controller.getComponent("~subscroll");
		subsView = controller.getComponent("~subsview");

		// Captured alongside the components so saveComponents can restore the same action.
		layoutState = controller.getCurrentAction();
	}
	public void saveComponents(ComponentRegistry register) {
		if(register==null)return;
		// The explorer, main view, rulers and corner are written even when null. Navigators and
		// sub views are written only when present, so an existing registry entry under those keys
		// stays otherwise.
		register.putComponent("~docexplor", docExplorer);
		if(navigator1!=null)
		register.putComponent("~navigator1", navigator1);
		if(navigator2!=null)
		register.putComponent("~navigator2", navigator2);
		if(navigator3!=null)
		register.putComponent("~navigator3", navigator3);
		if(navigator4!=null)
		register.putComponent("~navigator4", navigator4);
		if(navigator5!=null)
		register.putComponent("~navigator5", navigator5);
		if(navigator6!=null)
		register.putComponent("~navigator6", navigator6);
		register.putComponent("~mainscroll", mainScroll);
		register.putComponent("~mainview", mainView);
		register.putComponent("~ruler_h_m", rulerH);
		register.putComponent("~ruler_v_m", rulerV);
		register.putComponent("~corner_m", cornerBox);
		// The action is restored between the main components and the sub views.
		register.setCurrentAction(layoutState);
		if(subScroll!=null)
		register.putComponent("~subscroll", subScroll);
		if(subsView!=null)
		register.putComponent("~subsview", subsView);
	}

	public void clearComponents(ComponentRegistry controller) {
		if(controller==null)return;
		// Removes every key loadComponents reads, including those saveComponents writes only when
		// non-null.
		controller.removeComponent("~navigator1");
		controller.removeComponent("~navigator2");
		controller.removeComponent("~navigator3");
		controller.removeComponent("~navigator4");
		controller.removeComponent("~navigator5");
		controller.removeComponent("~navigator6");
		controller.removeComponent("~ruler_h_m");
		controller.removeComponent("~ruler_v_m");
		controller.removeComponent("~corner_m");
		controller.removeComponent("~mainview");
		controller.removeComponent("~mainscroll");
		controller.removeComponent("~docexplor");
		controller.removeComponent("~subscroll");
		controller.removeComponent("~subsview");
		// Resets the action to an empty string rather than null.
		controller.setCurrentAction("");
	}

	public String getTitle() {
		return titleLabel.getText();
	}

}
