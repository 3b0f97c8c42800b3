/*
 * Shows a single component directly on this panel while it holds one tab, and switches to a
 * CloseableTabbedPane when a second tab is added. The size of the tabs list picks the mode that
 * addTab, closeSelectedTab, getSelectedIndex and getTabAt follow. Closing first fires a vetoable
 * then a plain "tabWillClose" event, so a veto cancels the close, and afterwards a
 * "tabSelectedchange" event reports the new index. The inner UI class draws a cross on tabs and
 * closes a tab on a left click there, firing the same events.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import ralleza.office.ctrl.ComponentRegistry;

public class ATabbedPane extends JPanel {


    private static final long serialVersionUID = 7702208336728916022L;
    /**
     * Components passed to addTab, in the order added; its size (0, 1, or more) decides which of
     * the three modes the methods below use.
     */
    List tabs = null;
    CloseableTabbedPane tabbedPane = null;
    /**
     * Header for the first tab: built standalone for the one-tab mode, then pointed at the tabbed
     * pane's header 0 on promotion, and set to null when the last tab closes.
     */
    TabHeader singleTab = null;
    /**
     * Handed to the header's loadComponents only when the first tab is added, so it must be set
     * before that call for the header to receive it.
     */
    ComponentRegistry controller = null;

    public ATabbedPane(){
        tabs = new ArrayList();
        setLayout(new BorderLayout ());
        setBackground(Color.GRAY);
        // Built here but only placed on this panel when a second tab arrives; its listeners are
        // attached now so they are in place before any tab exists.
        tabbedPane = new CloseableTabbedPane(this);
        tabbedPane.addContainerListener(new TabRemovalListener(this));
        tabbedPane.addPropertyChangeListener(new TabSelectionListener(this));
    }

    public ComponentRegistry getController() {
        return controller;
    }

    public void setController(ComponentRegistry controller){
        this.controller = controller;
    }

    @Override
    public void removeAll() {
        tabs.clear();
        tabbedPane.removeAll();
        super.removeAll();
    }

    /**
     * 关闭选择的选项卡
     * @return true表示成功，false表示取消。
     */
    public boolean closeSelectedTab(){
        // A listener veto throws PropertyVetoException here, before anything is removed, and the
        // method returns false; the plain event goes out only when no one vetoes.
        try {
            fireVetoableChange( "tabWillClose", false, true);
            firePropertyChange( "tabWillClose", false, true);

            // With two or more tabs the content lives in the tabbed pane, so the selected tab is
            // removed there.
            if(tabs.size()>1){
                tabbedPane.removeTabAt(tabbedPane.getSelectedIndex());
            }else if(tabs.size()>0){
                remove((Component)tabs.get(0));
                revalidate();
                repaint();
                setBackground(Color.GRAY);
                singleTab = null;
                tabs.clear();
            }
            // Fired from 0, or from -2 when the new index is 0, so listeners always see a change;
            // after the last tab closes the new value is whatever tabbedPane reports.
            int newIndex = tabbedPane.getSelectedIndex();
            firePropertyChange("tabSelectedchange", newIndex == 0 ? -2 : 0, newIndex);
        } catch (PropertyVetoException ex) {
            return false;
        }
        return true;
    }

    public int getTabCount(){
        return tabs.size();
    }

    public void addTab(String title, JComponent component){
        // First tab: no tabbed pane is shown; the component fills the panel centre and listeners
        // get a selection change from -1 to 0.
        if(tabs.size()==0){
            singleTab = new TabHeader(this, title);
            singleTab.loadComponents(controller);
            add(component, BorderLayout.CENTER);
            tabs.add(component);
            firePropertyChange("tabSelectedchange", -1, 0);
            //revalidate重绘自己，必须
            revalidate();
        }else if(tabs.size()==1){
            // Second tab: the lone component is moved into the tabbed pane as tab 0 before the new
            // tab is added, so pane indices 0 and 1 line up with the tabs list. The standalone
            // header's state is copied into the pane's own header 0, which then replaces it.
            remove((Component)tabs.get(0));
            add(tabbedPane);
            setBackground(UIManager.getColor("JPanel"));
            tabbedPane.addTab(singleTab.getTitle(), (Component)tabs.get(0));
            TabHeader head = singleTab;
            //更换表头
            singleTab = tabbedPane.getTabHeader(0);
            singleTab.copyFrom(head);
            tabbedPane.addTab(title, component);
            tabs.add(component);
            tabbedPane.setSelectedComponent(component);
        }else{//就直接加一个选项卡
            tabbedPane.addTab(title, component);
            tabs.add(component);
            tabbedPane.setSelectedComponent(component);
        }
    }

    public CloseableTabbedPane getTabbedPane(){
        return tabbedPane;
    }

    /**
     * Zero tabs gives -1 and one tab gives 0 without asking the tabbed pane, which is not in use
     * then.
     */
    public int getSelectedIndex(){
        if(getTabCount()<1){
            return -1;
        }else if(getTabCount()==1){
            return 0;
        }
        return tabbedPane.getSelectedIndex();
    }

    public void selectComponent(Component component){
        // With at most one tab there is no tabbed pane on screen to select in.
        if(getTabCount()<=1){
            return;
        }
        tabbedPane.setSelectedComponent(component);
    }

    public Component getTabAt(int index){
        // Returns a header, not the content component; with at most one tab it returns singleTab
        // for any index, which is null when there are no tabs.
        if(getTabCount()<=1){
            return singleTab;
        }
        return tabbedPane.getTabHeader(index);
    }

    //给tabbedelement增加close按钮
    public class  CloasableTabbedPaneUI extends BasicTabbedPaneUI implements MouseListener, MouseMotionListener     {

        /**
         * Index of the tab whose close rectangle is under the mouse, or -1 for none; that tab's
         * cross is drawn red.
         */
        private int hoverIndex = -1;

        /**
         * Rebuilt for every tab on each paintTab call; null until the first paint, which both
         * mouse handlers check.
         */
        private Rectangle[] closeButtonRects;

        public CloasableTabbedPaneUI() {
            super();
        }

        @Override
        protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
            return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + 16;
        }

        @Override
        protected void paintTab(Graphics graphics, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
            // Recomputes the close rectangles for all tabs on every call, then draws a cross only
            // on the tab being painted, gray when selected and red when hovered.
            super.paintTab(graphics, tabPlacement, rects, tabIndex, iconRect, textRect);
            closeButtonRects = new Rectangle[rects.length];
            for(int index = 0; index < closeButtonRects.length; index++){
                // Example: a tab at x=100, y=2, width 76, height 20 gets (158, 7, 13, 10); if
                // selected it gets (156, 7, 13, 6).
                int closeX = rects[index].x + rects[index].width - 18;
                int closeY = rects[index].y + 5;
                int closeWidth = 13;
                int closeHeight = rects[index].height - 10;
                if(index == tabPane.getSelectedIndex()){
                    closeX = rects[index].x + rects[index].width - 20;
                    closeHeight = rects[index].height - 14;
                }
                closeButtonRects[index] = new Rectangle(closeX, closeY, closeWidth, closeHeight);
            }
            graphics.setColor(Color.gray);
            boolean drawCross = false;
            if(tabIndex == tabPane.getSelectedIndex()){
                drawCross = true;
            }
            // Hover is checked after selection, so a hovered selected tab is drawn red.
            if(tabIndex == hoverIndex){
                graphics.setColor(Color.red);
                drawCross = true;
            }
            if(drawCross){
                Graphics2D g2 = (Graphics2D)graphics;

                // The previous antialiasing hint is saved and restored at the end so later
                // painting with this Graphics is unaffected.
                Object antialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                Rectangle closeRect = closeButtonRects[tabIndex];
                // Two diagonals of 8 pixels centred in the rectangle: for (158, 7, 13, 10) the
                // centre is (164, 12), giving lines (160,8)-(168,16) and (160,16)-(168,8).
                int markX = (int)closeRect.getCenterX();

                int markY = (int)closeRect.getCenterY();
                int markLength = 4;
                g2.drawLine(markX - markLength, markY - markLength, markX + markLength, markY + markLength);
                g2.drawLine(markX - markLength, markY + markLength, markX + markLength, markY - markLength);

                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
            }
        }

        @Override
        protected void installListeners() {
            // Hooks this UI to the tab pane's mouse and motion events so hovers and clicks on
            // crosses are seen; uninstallListeners unhooks them so a replaced UI stops reacting.
            super.installListeners();
            tabPane.addMouseListener(this);
            tabPane.addMouseMotionListener(this);
        }

        @Override
        protected void uninstallListeners() {
            super.uninstallListeners();
            tabPane.removeMouseListener(this);
            tabPane.removeMouseMotionListener(this);
        }

        public void mouseDragged(MouseEvent event) {
        }

        public void mouseMoved(MouseEvent event) {
            // The old hover index is kept so a repaint happens only when the hovered tab changes,
            // not on every move; if rectangles overlap the last match wins.
            int index = hoverIndex;
            hoverIndex = -1;
            ATabbedPane.this.setToolTipText("");
            if(closeButtonRects != null){
                for(int item = 0; item < closeButtonRects.length; item++){
                    if(closeButtonRects[item].contains(event.getPoint())){
                        hoverIndex = item;
                        ATabbedPane.this.setToolTipText("关闭选项卡");
                    }
                }
            }
            if(index != hoverIndex){
                tabPane.repaint();
            }
        }

        /**
         * Uses the rectangles from the last paint. The clicked tab is selected before the events
         * fire, so listeners see it as the selected tab; on a veto it stays open and selected.
         */
        public void mouseClicked(MouseEvent event) {
            //左键
            if(event.getButton() != MouseEvent.BUTTON1){
                return;
            }
            if(closeButtonRects == null){
                return;
            }
            for(int item = 0; item < closeButtonRects.length; item++) {
                if(closeButtonRects[item].contains(event.getPoint())) {
                    int selIndex = tabPane.getSelectedIndex();
                    tabPane.setSelectedIndex(item);
                    try {
                        ATabbedPane.this.fireVetoableChange( "tabWillClose", false, true);
                        ATabbedPane.this.firePropertyChange( "tabWillClose", false, true);
                        tabPane.removeTabAt(item);
                        // The new selection is clamped to 0 when the pane empties. If it equals
                        // the closed index, the old value becomes -2, because an int property
                        // event with equal old and new values is not delivered. Example: closing
                        // tab 2 of 3 with tab 1 selected afterwards fires (2, 1); closing tab 0
                        // while tabs remain fires (-2, 0).
                        int deltaIndex = tabPane.getSelectedIndex();
                        if(deltaIndex < 0){
                            deltaIndex = 0;
                        }
                        if(item == deltaIndex){
                            item = -2;
                        }
                        ATabbedPane.this.firePropertyChange("tabSelectedchange", item, deltaIndex);
                    } catch (PropertyVetoException ex) {
                    }
                    return;
                }
            }
        }

        public void mousePressed(MouseEvent event) {
        }

        public void mouseReleased(MouseEvent event) {
        }

        public void mouseEntered(MouseEvent event) {
        }

        public void mouseExited(MouseEvent event) {
        }

    }
}
