/*
 * Builds Swing menu bars, menus, toolbars, panels and toolbar controls from DOM elements, reading
 * the same attributes throughout (visible, name, text, tip, enable, command, icon, width, height).
 * Each element is checked for visibility first and skipped when hidden. Each control is then
 * configured and added to the parent component passed in. Controls that carry a command or name
 * are handed to the ComponentRegistry set through setListener, and an internal mode picks which
 * registry method a menu or menu item goes to. Radio-style groups are kept in two name-keyed maps
 * that persist across builds until clear is called. setInsets should run before buttons are built,
 * because buttons take the margin objects as they stand at that moment.
 */
package ralleza.office.ctrl;

import app.office.ResourceLoader;
import ralleza.util.StringTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import office.swing.ColorPickerButton;
import office.swing.DropDownButton2;
import office.swing.DropdownButton;
import office.swing.FontComboBox;
import office.swing.PopupButton;
import office.swing.SingleSelectButtonGroup;
import office.swing.SizeComboBox;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 构造者,通过解析XML,生成一些基本组件,比如:菜单栏
 * 分析出来的组件会被注册或派发(设置了监听者的时候)
 */
public class XmlUiBuilder {

    /**
     * Shared, mutable look-and-feel colours. Nothing in these methods reads them, so any use
     * happens through other code.
     */
    public static Color backgroundColor = new Color(238, 238, 238);
    public static Color borderColor = new Color(163, 183, 204);
    public static Color shadowColor = new Color(212, 213, 216);
    private static final String radioType = "radio";
    private static final String checkType = "check";

    /**
     * Maps a menu "group" attribute value to the single-select group that every menu item with
     * that value joins. The map lives as long as the builder, so items from separate buildMenuBar
     * calls that share a group name end up in one group.
     */
    private Map menuGroups = new HashMap();			// 保留所有的菜单类型的分组
    /**
     * Kept apart from menuGroups, so a toggle button and a menu item with the same group name are
     * never placed in the same group.
     */
    private Map toggleGroups = new HashMap();		// 保留所有的toggle类型的分组
    /**
     * Null until setListener is called. Most registration sites check it first, so building
     * without a registry still produces components but registers nothing.
     */
    private ComponentRegistry listener = null;					// 组件的监听器,在组建生成以后需要将组件加入监听器进行处理，便于集中处理反馈
    /**
     * Registration modes passed down the menu recursion: menuMode (0) for menu-bar content,
     * toolMode (1) for popups under toolbar buttons, popupMode (2) for the popupMode registry
     * calls. Any value other than 1 or 2 falls to the menu registry methods.
     */
    private static final int toolMode = 1;
    private static final int popupMode = 2;
    private static final int menuMode = 0;



    /**
     * Lazily created single shared builder. Its group maps and margins are therefore shared by
     * every caller.
     */
    private static XmlUiBuilder instance = null;


    /**
     * Creates the instance on first call and returns the same object afterwards. The check and the
     * assignment are not synchronized.
     */
    public static XmlUiBuilder getInstance() {
        if (instance == null) {
            instance = new XmlUiBuilder();
        }
        return instance;
    }


    private XmlUiBuilder() {

    }


    /**
     * Returns the group for a name, creating and remembering it on first use. Later calls with the
     * same name return the same group object.
     */
    private SingleSelectButtonGroup getMenuGroup(String name) {
        SingleSelectButtonGroup group = (SingleSelectButtonGroup) menuGroups.get(name);

        if (group == null) {
            group = new SingleSelectButtonGroup();
            menuGroups.put(name, group);
        }

        return group;
    }


    /**
     * Same lookup-or-create logic as getMenuGroup, but backed by toggleGroups.
     */
    private SingleSelectButtonGroup getToggleGroup(String name) {
        SingleSelectButtonGroup group = (SingleSelectButtonGroup) toggleGroups.get(name);

        if (group == null) {
            group = new SingleSelectButtonGroup();
            toggleGroups.put(name, group);
        }

        return group;
    }



    /**
     * Margin for plain ToolButtons that show an icon and for all toggle buttons. setInsets
     * replaces this object rather than changing it, so buttons built earlier keep the old value.
     */
    Insets zeroMargin = new Insets(0, 0, 0, 0); /* 无边框的insets设置 */
    /**
     * Margin for the custom-typed buttons (color, list, popu) and for popup buttons with an icon.
     * The right inset of 10 is never changed by setInsets.
     */
    Insets iconMargin = new Insets(0, 0, 0, 10);


    /* 设置按钮内边框 */
    public void setInsets(String insetStr){
        // A string of fewer than 2 characters is ignored. Otherwise the parsed array must have at
        // least 4 entries, or indexing fails. Example: if the array is {2,3,4,5}, zeroMargin
        // becomes (2,3,5,5) with bottom+1, and iconMargin becomes top 2, left 3, bottom 4, right
        // 10. iconMargin is changed in place, not replaced.
        if(insetStr!=null && insetStr.length() > 1){
            int[] margin = StringTool.getIntegerArray(insetStr);
            zeroMargin = new Insets(margin[0], margin[1], margin[2]+1, margin[3]);
            iconMargin.top = margin[0];
            iconMargin.left = margin[1];
            iconMargin.bottom = margin[2];
        }
    }

    /* 设置监听器 */
    public void setListener(ComponentRegistry listener) {
        // The registry receives every component registered by later build calls. It is also the
        // source of keystrokes and of the "wpstyle" and "version" combo boxes.
        this.listener = listener;
    }

    /**
     * 生成菜单栏
     */
    public JMenuBar buildMenuBar(Element xmlElement) {
        // A null element yields null, so callers must handle a missing menu bar.
        if (xmlElement == null) {
            return null;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        // Boolean.valueOf is true only for "true" in any letter case. So visible="TRUE" shows the
        // element, while "1" or "yes" hides it, and an absent attribute shows it.
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return null;
         }

        JMenuBar menuBar = new JMenuBar();

        // Only direct element children named "menu" (any case) become menus. Text, comment and
        // other elements are skipped.
        for (Node child = xmlElement.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element e = (Element) child;
            // Each menu is built in menuMode, so it registers through the plain menu registry
            // methods.
            if ("menu".equalsIgnoreCase(e.getNodeName())) {
                addMenu(menuBar, e);
            }
        }

        return menuBar;

    }

    /**
     * 添加菜单
     */
    public void addMenu(JComponent parentMenu, Element xmlElement) {
        // Public entry that always uses menuMode. Toolbar popups reach addMenuInMode directly with
        // toolMode instead.
        addMenuInMode(parentMenu, xmlElement, menuMode);
    }

    /**
     * 生成菜单
     */
    private void addMenuInMode(JComponent parentMenu, Element xmlElement, int mode) {
        // Shared worker for top-level menus and submenus. It recurses for nested "menuitem"
        // elements that have children and passes the same mode down, so a whole subtree registers
        // under one mode.
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return;
        }

        JMenu menu = new JMenu();

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            menu.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            menu.setText(text);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            menu.setEnabled(Boolean.valueOf(enable));
        }

        String mnemonic = xmlElement.getAttribute("mnemonic");
        if (mnemonic.length() > 0) {
            // Only the first character of the mnemonic attribute is used. For example, "File"
            // gives 'F'.
            menu.setMnemonic(mnemonic.charAt(0));
        }

        // Reads the name back from the component rather than the attribute. Registration therefore
        // happens only when a name was actually set.
        name = menu.getName();
        if (name != null && name.length() > 0 && listener != null) {
            // The mode picks the registry slot: toolMode goes to putMenuGroup, popupMode to
            // putPopupMenu, anything else to putMenu.
            switch (mode) {
            case toolMode:
                listener.putMenuGroup(name, menu);
                break;
            case popupMode:
                listener.putPopupMenu(name, menu);
                break;
            default:
                listener.putMenu(name, menu);
                break;
            }
        }

        // 下级
        for (Node child = xmlElement.getFirstChild();
            child != null; child = child.getNextSibling()) {
            // Children are added in document order, so separators and items appear as they are
            // written.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element e = (Element) child;
            e.getNodeName();

            // 分割线
            if ("separater".equalsIgnoreCase(e.getNodeName())) {
                menu.addSeparator();
            }
            // 子菜单
            else if ("menuitem".equalsIgnoreCase(e.getNodeName())) {
                // hasChildNodes also counts text nodes, so a "menuitem" with any content, even
                // whitespace between its tags, becomes a submenu rather than a leaf item.
                if (e.hasChildNodes()) {
                    addMenuInMode(menu, e, mode);
                }
                // 子菜单项
                else {
                    addMenuItemInMode(menu, e, mode);
                }
            }
        }

        // 作为子菜单时设置空图标，几个子菜单才能够对齐
        if(parentMenu instanceof JMenu){
            // Runs after the children are built. An explicit icon attribute read below then
            // overrides this blank icon.
            menu.setIcon(loadIcon("blank.gif"));
        }

        // 图标
        String icon = xmlElement.getAttribute("icon");
        if (icon.length() > 0){
            menu.setIcon(loadIcon(icon));
        }

        // The menu is added to its parent last, after all of its items are in place.
        parentMenu.add(menu);
    }


    /**
     * 加载图标
     */
    private Icon loadIcon(String key){
        // Delegates to ResourceLoader. Callers treat a null result as "not found" and fall back to
        // "blank.gif".
        return ResourceLoader.loadIcon(key);
    }

    /**
     * 添加菜单项
     */
    public void addMenuItem(JComponent parentMenu, Element xmlElement) {
        // Public entry that always registers in menuMode.
        addMenuItemInMode(parentMenu, xmlElement, menuMode);
    }

    /**
     * 生成菜单项
     */
    private void addMenuItemInMode(JComponent parentMenu, Element xmlElement, int mode) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return;
        }

        JMenuItem menuItem = null;

        // 类型
        String type = xmlElement.getAttribute("type");
        // "radio" and "check" are matched in any case. Any other type value, or no type, falls
        // through to a plain JMenuItem.
        if (type.length() > 0) {
            if (radioType.equalsIgnoreCase(type)) { // 单选菜单
                menuItem = new JRadioButtonMenuItem();
            } else if (checkType.equalsIgnoreCase(type)) {
                menuItem = new JCheckBoxMenuItem();
            }
        }

        if (menuItem == null) {
            menuItem = new JMenuItem();
        }

        // 监听
        String action = xmlElement.getAttribute("command");
        // Registration uses the command attribute as the key and happens before the name, text and
        // state are applied.
        if (action.length() > 0 && listener != null) {
            switch (mode) {
            case toolMode:
                listener.putToolMenuItem(action, menuItem);
                break;
            case popupMode:
                listener.putPopupMenuItem(action, menuItem);
                break;
            default:
                listener.putMenuItem(action, menuItem);
                break;
            }
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            menuItem.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            menuItem.setText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            menuItem.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            menuItem.setEnabled(Boolean.valueOf(enable));
        }

        // 是否选中
        String selected = xmlElement.getAttribute("selected");
        if (selected.length() > 0) {
            menuItem.setSelected(Boolean.valueOf(selected));
        }

        String mnemonic = xmlElement.getAttribute("mnemonic");
        if (mnemonic.length() > 0 && mnemonic.length() > 0) {
            menuItem.setMnemonic(mnemonic.charAt(0));
        }

        String keystroke = xmlElement.getAttribute("keystroke");
        if (keystroke.length() > 0) {
            // The keystroke text is turned into a KeyStroke by the registry. This line uses
            // listener without the null check made elsewhere. A null result leaves the item
            // without an accelerator.
            KeyStroke keyStroke = listener.getKeyStroke(keystroke);
            if (keyStroke != null) {
                menuItem.setAccelerator(keyStroke);
            }
        }



        // Every item gets an icon. Items without an icon attribute use "blank.gif", so they line
        // up with items that do have one.
        String key="blank.gif";

        String icon = xmlElement.getAttribute("icon");
        if (icon.length() > 0){
            key = icon;
        }

        Icon impageIcon = loadIcon(key);
        // When the named icon cannot be loaded, the text attribute is applied again and the blank
        // icon is used in its place.
        if(impageIcon==null){// 没有找到图标，则用文字代替
            menuItem.setText(xmlElement.getAttribute("text")); // 文字
            impageIcon = loadIcon("blank.gif");
        }

        menuItem.setIcon(impageIcon);

        // 分组
        String group = xmlElement.getAttribute("group");
        // Items whose group name matches join one single-select group, whether or not they sit in
        // the same menu.
        if (group.length() > 0) {
            getMenuGroup(group).add(menuItem);
        }

        parentMenu.add(menuItem);
    }

    /**
     * 生成工具栏
     */
    public JToolBar buildToolBar(Element xmlElement) {
        if (xmlElement == null) {
            return null;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return null;
        }

        // Toolbar children are dispatched by tag name. Buttons, combos, text fields, labels and
        // progress bars add themselves to the toolbar, while scroll bars are returned and added
        // here.
        JToolBar toolBar = new JToolBar();

        // 是否能漂浮
        String floatable = xmlElement.getAttribute("floatable");
        if (floatable.length() > 0) {
            toolBar.setFloatable(Boolean.valueOf(floatable));
        }

        if (xmlElement.getAttribute("name").length() > 0) {
            toolBar.setName(xmlElement.getAttribute("name"));
        }

        if (xmlElement.getAttribute("tip").length() > 0) {
            toolBar.setToolTipText(xmlElement.getAttribute("tip"));
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            toolBar.setEnabled(Boolean.valueOf(enable));
        }

        // Registers the toolbar under its name attribute. If no name was given, getName returns
        // null and that null is the key.
        if (listener != null) {
            listener.putToolBar(toolBar.getName(), toolBar);
        }

        // Elements whose tag is not in the accepted set are skipped. The branches below then
        // compare tag names in exact lower case.
        for (Node e = xmlElement.getFirstChild();
            e != null; e = e.getNextSibling()) {
            if (e.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element child = (Element) e;

            if (!"button".equalsIgnoreCase(child.getNodeName())
                    && !"separater".equalsIgnoreCase(child.
                            getNodeName())
                    && !"combox".equalsIgnoreCase(child.getNodeName())
                    && !"text".equalsIgnoreCase(child.getNodeName())
                    && !"label".equalsIgnoreCase(child.getNodeName())
                    && !"progressbar".equalsIgnoreCase(child.getNodeName())
                    && !"scrollbar".equalsIgnoreCase(child.getNodeName())
                    ) {
                continue;
            }

            // 分割线控件
            if ("separater".equals(child.getNodeName())) {
                // The visibility read here comes from the separator element. A separator is
                // added unless that attribute is present and not "true".
                String separaterVisible = child.getAttribute("visible");
                if (separaterVisible.length() == 0 || Boolean.valueOf(separaterVisible)) {
                    toolBar.addSeparator();
                }
            }
            // 按钮
            else if ("button".equals(child.getNodeName())) {
                addButton(toolBar, child);
            }
            // 下拉框
            else if ("combox".equals(child.getNodeName())) {
                addComboBox(toolBar, child);
            }
            // 输入框
            else if ("text".equals(child.getNodeName())) {
                addTextField(toolBar, child);
            }
            // 标签
            else if ("label".equals(child.getNodeName())) {
                addLabel(toolBar, child);
            }
            // 进度条
            else if ("progressbar".equals(child.getNodeName())) {
                addProgressBar(toolBar, child);
            }
            // 滚动条
            else if ("scrollbar".equals(child.getNodeName())) {
                // buildScrollBar returns null for a hidden element, and that case is skipped here.
                JScrollBar scrollBar = buildScrollBar(child);
                if (scrollBar != null) {
                    toolBar.add(scrollBar);
                }
            }

        }

        return toolBar;
    }

    /**
     * 生成面板
     */
    public JPanel buildPanel(Element xmlElement) {
        if (xmlElement == null) {
            return null;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return null;
        }

        // BorderLayout is set on the empty panel so other code can place content in it. Nothing is
        // added to it here.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            panel.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            panel.setToolTipText(text);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            panel.setEnabled(Boolean.valueOf(enable));
        }

        // 宽度
        int width = 40;
        // A non-numeric width or height makes Integer.valueOf throw NumberFormatException, which
        // aborts the build. The defaults are 40 by 20.
        String widthStr = xmlElement.getAttribute("width");
        if (widthStr.length() > 0) {
            width = Integer.valueOf(widthStr);
        }

        // 高度
        int height = 20;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.valueOf(heightStr);
        }

        panel.setPreferredSize(new Dimension(width, height));

        // Registered under its name, or under null when no name attribute was given.
        listener.putComponent(panel.getName(), panel);

        return panel;
    }

    /**
     * 生成工具条按钮
     */
    public void addButton(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return;
        }

        // getChildNodes includes text nodes, so any content inside a "button" element, even
        // whitespace, turns it into a popup button.
        if (xmlElement.getChildNodes().getLength() > 0) {
            addPopupButton(parentMenu, xmlElement);
            return;
        }

        // 按钮类型
        String type = xmlElement.getAttribute("type");

        // toggle 按钮
        if ("toggle".equalsIgnoreCase(type)) {
            // Only type "toggle" (any case) comes this way. The radio and check branches in
            // addToggleButton are reached only by calling it directly.
            addToggleButton(parentMenu, xmlElement);
            return;
        }
        JButton button =null;

        boolean marginFlag = false;
        // The custom types are matched case-sensitively and take iconMargin whether or not an icon
        // is set. An unknown type falls back to ToolButton.
        if (type.length() > 0) {
            if ("color".equals(type)) {
                button = new ColorPickerButton();
                button.setMargin(iconMargin);
            } else if ("list".equals(type)) {
                button = new DropdownButton();;
                button.setMargin(iconMargin);
            } else if ("popu".equals(type)) {
                button = new PopupButton();
                button.setMargin(iconMargin);
            }
        }
        // marginFlag marks a plain ToolButton. Only these buttons get zeroMargin, and only when
        // they have an icon.
        if(button==null){
            marginFlag = true;
            button = new ToolButton(this);
        }

        // 监听器
        String command = xmlElement.getAttribute("command");
        // The command becomes the action command, and it is also the registry key.
        if (command.length() > 0) {
            button.setActionCommand(command);

            if (listener != null) {
                listener.putToolItem(command, button);
            }
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            button.setName(name);
        }

        // 提示
        String text = xmlElement.getAttribute("text");
        // The text attribute is used as the tooltip, and a tip attribute set after it replaces it.
        // With both present, the tip wins.
        if (text.length() > 0) {
            button.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            button.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            button.setEnabled(Boolean.valueOf(enable));
        }

        // 是否选中
        String selected = xmlElement.getAttribute("selected");
        // Any non-empty value selects the button, so selected="false" still selects it.
        if (selected.length() > 0) {
            button.setSelected(true);
        }

        // 图标
        String icon = xmlElement.getAttribute("icon");
        if (icon.length() > 0) {
            // zeroMargin is read here, at build time, so only a setInsets call made earlier
            // affects this button.
            if (marginFlag) {
                button.setMargin(zeroMargin);
            }

            Icon impageIcon = loadIcon(icon);
            if(impageIcon==null){// 没有找到图标，则用空图标
                impageIcon = loadIcon("blank.gif");
            }
            button.setIcon(impageIcon);
            // showtext is checked for presence only, so any value, even an empty one, adds the
            // text next to the icon.
            if(xmlElement.hasAttribute("showtext")){
                button.setText(xmlElement.getAttribute("text")); // 文字
            }

        } else {
            // With no icon attribute the text becomes the visible label. It is set even when
            // empty.
            button.setText(xmlElement.getAttribute("text")); // 文字
        }

        parentMenu.add(button);
    }

    /**
     * 生成带弹出菜单的工具条按钮
     */
    public void addPopupButton(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // The popup is filled before the button exists. Only "menuitem" and "separater" children
        // are used, and other elements are ignored.
        JPopupMenu popupMenu = new JPopupMenu();
        for (Node child = xmlElement.getFirstChild();
            child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element e = (Element) child;

            // 子菜单
            if (!"menuitem".equalsIgnoreCase(e.getNodeName()) &&
                !"separater".equalsIgnoreCase(e.getNodeName())) {
                continue;
            }

            // 分割线
            if ("separater".equalsIgnoreCase(e.getNodeName())) {
                popupMenu.addSeparator();
            }
            // 子菜单
            else if (e.hasChildNodes()) {
                // Submenus and items here are built in toolMode, so submenus register through
                // putMenuGroup and items through putToolMenuItem.
                addMenuInMode(popupMenu, e, toolMode);
            }
            // 子菜单项
            else {
                addMenuItemInMode(popupMenu, e, toolMode);
            }

        }

        DropDownButton2 button = new DropDownButton2();
        // setPopupShown(true) is called only when the "changed" attribute is absent or empty. Any
        // non-empty value skips the call.
        if (xmlElement.getAttribute("changed").length() < 1) {
            button.setPopupShown(true);
        }
        button.setPopupMenu(popupMenu);

        // 监听器
        String action = xmlElement.getAttribute("command");
        // Unlike addButton, this sets no action command on the button. The command is used only as
        // the registry key.
        if (action.length() > 0 && listener != null) {
            listener.putToolItem(action, button);
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            button.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            button.setToolTipText(text);
            button.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            button.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            button.setEnabled(Boolean.valueOf(enable));
        }

        // 是否选中
        String selected = xmlElement.getAttribute("selected");
        if (selected.length() > 0) {
            button.setSelected(true);
        }

        // 图标
        String icon = xmlElement.getAttribute("icon");
        if (icon.length() > 0) {
            // Popup buttons with an icon always get iconMargin. Without an icon the margin is left
            // as created.
            button.setMargin(iconMargin);

            Icon impageIcon = loadIcon(icon);
            if(impageIcon==null){// 没有找到图标，则用空图标
                impageIcon = loadIcon("blank.gif");
            }
            button.setIcon(impageIcon);
            button.setIcon(impageIcon);
            if(xmlElement.hasAttribute("showtext")){
                button.setText(xmlElement.getAttribute("text")); // 文字
            }

        } else {
            button.setText(xmlElement.getAttribute("text")); // 文字
        }

        parentMenu.add(button);

    }

    /**
     * 生成下拉框
     */
    public void addComboBox(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.parseBoolean(visible)) {
            return;
        }

        JComboBox comboBox = null;

        // 类型
        String type = xmlElement.getAttribute("type");
        // Each typed combo gets the same light grey line border. The "wpstyle" and "version" types
        // are created by the registry, and its result is cast to JComboBox.
        if (type.length() > 0) {
            if ("font".equalsIgnoreCase(type)) {
                comboBox = new FontComboBox();
                comboBox.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
            }else if ("fontsize".equalsIgnoreCase(type)) {
                comboBox = new SizeComboBox();
                comboBox.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
            }else if ("wpstyle".equalsIgnoreCase(type)) {
                comboBox = (JComboBox) listener.createComponent(type);
                comboBox.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
            }else if ("version".equalsIgnoreCase(type)) {
                comboBox = (JComboBox) listener.createComponent(type);
                comboBox.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
            }

        } else {
            // An untyped combo is filled from its child elements' text attributes in document
            // order. Children with empty text are skipped, so three children with one blank text
            // give two items.
            comboBox = new JComboBox();
            for (Node child = xmlElement.getFirstChild();
                child != null; child = child.getNextSibling()) {
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                Element e = (Element) child;
                String text = e.getAttribute("text");
                if (text.length() > 0) {
                    comboBox.addItem(text);
                }
            }
            comboBox.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
        }

        // Limits the open list to 12 visible rows before it scrolls.
        comboBox.setMaximumRowCount(12);

        // 监听器
        String action = xmlElement.getAttribute("command");
        if (action.length() > 0 && listener != null) {
            listener.putToolItem(action, comboBox);
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            comboBox.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            comboBox.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            comboBox.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            comboBox.setEnabled(Boolean.parseBoolean(enable));
        }

        // 可编辑
        String editable = xmlElement.getAttribute("editable");
        if (editable.length() > 0) {
            comboBox.setEditable(Boolean.parseBoolean(editable));
        }

        // 宽度
        int width = 100;
        String widthStr = xmlElement.getAttribute("width");
        if (widthStr.length() > 0) {
            // parseInt throws NumberFormatException on a non-numeric value. The defaults give a
            // 100 by 22 box.
            width = Integer.parseInt(widthStr);
        }

        // 高度
        int height = 22;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.parseInt(heightStr);
        }

        // Only the preferred size is set, so the toolbar layout decides the final size.
        comboBox.setPreferredSize(new Dimension(width, height));

        parentMenu.add(comboBox);
    }

    /**
     * 生成工具栏中的输入框
     */
    public void addTextField(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.parseBoolean(visible)) {
            return;
        }

        // The text field is created with a reference to this builder and is centred.
        JTextField textField = new SelectAllTextField(this);
        textField.setHorizontalAlignment(SwingConstants.CENTER);


        // 监听器
        String action = xmlElement.getAttribute("command");
        // The command doubles as the component name. A name attribute applied later replaces it,
        // while the registry key stays the command.
        if (action.length() > 0) {
            textField.setName(action);

            if (listener != null) {
               listener.putToolItem(action, textField);
            }
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            textField.setText(text);
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            textField.setName(name);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            textField.setEnabled(Boolean.parseBoolean(enable));
        }

        // 宽度
        int width = 100;
        String widthStr = xmlElement.getAttribute("width");
        if (widthStr.length() > 0) {
            width = Integer.parseInt(widthStr);
        }

        // 高度
        int height = 22;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.parseInt(heightStr);
        }

        textField.setPreferredSize(new Dimension(width, height));

        parentMenu.add(textField);
    }

    /**
     * 生成工具栏中的标签
     */
    public void addLabel(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return;
        }

        // The etched border is applied before any attribute is read, so every toolbar label has
        // it.
        JLabel label = new JLabel();
        label.setBorder(BorderFactory.createEtchedBorder());

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            label.setName(name);
        }

        // The label is always registered when a listener exists. The key is the name attribute
        // value, or the empty string when it is absent.
        if (listener != null) {
           listener.putToolItem(name, label);
        }


        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            label.setText(text);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            label.setEnabled(Boolean.valueOf(enable));
        }

        // 宽度
        int width = 100;
        String widthStr = xmlElement.getAttribute("width");
        if (widthStr.length() > 0) {
            width = Integer.valueOf(widthStr);
        }

        // 高度
        int height = 22;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.valueOf(heightStr);
        }

        label.setPreferredSize(new Dimension(width, height));
        parentMenu.add(label);
    }

    /**
     * 生成toggle按钮
     */
    public void addToggleButton(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        JToggleButton button = null;

        String type = xmlElement.getAttribute("type");
        // The type is matched in any case. Any value other than "radio" or "check" gives a plain
        // owner toggle button.
        if (radioType.equalsIgnoreCase(type)) { // 单选按钮
            button = new ThemedRadioButton(this);
        } else if (checkType.equalsIgnoreCase(type)) { // 复选按钮
            button = new ThemedCheckBox(this);
        } else { // toggle按钮
            button = new OwnerToggleButton(this);
        }

       // Every toggle button takes zeroMargin as it is at build time, icon or not.
       button.setMargin(zeroMargin);

        // 监听器
        String action = xmlElement.getAttribute("command");
        if (action.length() > 0 && listener != null) {
            listener.putToolItem(action, button);
        }

        // 分组
        String group = xmlElement.getAttribute("group");
        // These groups come from toggleGroups and are shared by all toggle buttons with the same
        // group name until clear is called.
        if (group.length() > 0) {
            getToggleGroup(group).add(button);
        }

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            button.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            button.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            button.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            button.setEnabled(Boolean.valueOf(enable));
        }

        // 是否选中
        String selected = xmlElement.getAttribute("selected");
        // Any non-empty selected value selects the button. Within a group, the last selected
        // button added is likely the one left on, depending on the group's rules.
        if (selected.length() > 0) {
            button.setSelected(true);
        }

        // 图标
        String icon = xmlElement.getAttribute("icon");
        if (icon.length() > 0) {
            Icon impageIcon = loadIcon(icon);
            if(impageIcon==null){// 没有找到图标，则用空图标
                impageIcon = loadIcon("blank.gif");
            }
            button.setIcon(impageIcon);// 图标

        } else {
            button.setText(xmlElement.getAttribute("text")); // 文字
        }

        parentMenu.add(button);
    }

    /**
     * 生成进度条
     */
    public void addProgressBar(JComponent parentMenu, Element xmlElement) {
        if (xmlElement == null) {
            return;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.parseBoolean(visible)) {
            return;
        }

        // Built like the other toolbar controls, but registered with putComponent rather than
        // putToolItem. The default size is 100 by 24.
        JProgressBar progress = new JProgressBar();

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            progress.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            progress.setToolTipText(text);
            progress.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            progress.setToolTipText(tip);
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            progress.setEnabled(Boolean.valueOf(enable));
        }

        // 宽度
        int width = 100;
        // A non-numeric width makes parseInt throw, and the control is not added.
        if (xmlElement.getAttribute("width").length() > 0) {
            width = Integer.parseInt(xmlElement.getAttribute("width"));
        }

        // 高度
        int height = 24;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.valueOf(heightStr);
        }

        progress.setPreferredSize(new Dimension(width, height));


        // The registry key is the name, or null when no name attribute was given.
        if (listener != null) {
            listener.putComponent(progress.getName(), progress);
        }
        
        parentMenu.add(progress);
    }

    /**
     * 生成滚动条
     */
    public JScrollBar buildScrollBar(Element xmlElement) {
        if (xmlElement == null) {
            return null;
        }

        // 判断此元素在当前模式下是否可见
        String visible = xmlElement.getAttribute("visible");
        if (visible.length() > 0 && !Boolean.valueOf(visible)) {
            return null;
        }

        JScrollBar sb = new JScrollBar();

        // 设置名字
        String name = xmlElement.getAttribute("name");
        if (name.length() > 0) {
            sb.setName(name);
        }

        // 文字
        String text = xmlElement.getAttribute("text");
        if (text.length() > 0) {
            sb.setToolTipText(text);
            sb.setToolTipText(text);
        }

        // 提示
        String tip = xmlElement.getAttribute("tip");
        if (tip.length() > 0) {
            sb.setToolTipText(tip);
        }

        // 水平还是垂直
        String orientation =
                xmlElement.getAttribute("orientation");
        // Only "horizontal" (any case) gives a horizontal bar. Any other non-empty value gives
        // vertical, and an absent attribute keeps the JScrollBar default.
        if (orientation.length() > 0) {
            if ("horizontal".equalsIgnoreCase(orientation)) {
                sb.setOrientation(JScrollBar.HORIZONTAL);
            } else {
                sb.setOrientation(JScrollBar.VERTICAL);
            }
        }

        // 是否可用
        String enable = xmlElement.getAttribute("enable");
        if (enable.length() > 0) {
            sb.setEnabled(Boolean.valueOf(enable));
        }

        // 宽度
        int width = 40;
        String widthStr = xmlElement.getAttribute("width");
        if (widthStr.length() > 0) {
            width = Integer.valueOf(widthStr);
        }

        // 高度
        int height = 20;
        String heightStr = xmlElement.getAttribute("height");
        if (heightStr.length() > 0) {
            height = Integer.valueOf(heightStr);
        }

        sb.setPreferredSize(new Dimension(width, height));
        // The range is collapsed to 0..0 with value 0 and unit increment 0, so the bar starts with
        // nothing to scroll until other code sets a real range.
        sb.setMinimum(0);
        sb.setMaximum(0);
        sb.setUnitIncrement(0);
        sb.setValue(0);

        // Registered with putComponent under its name, or under null when unnamed. The caller adds
        // the bar to its container.
        if (listener != null) {
            listener.putComponent(sb.getName(), sb);
        }

        return sb;
    }





    /**
     * Forgets all menu and toggle group names, so later builds start new groups even for names
     * used before. Components already built are not changed.
     */
    public void clear(){
        menuGroups.clear();
        toggleGroups.clear();
    }



}
