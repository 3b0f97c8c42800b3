/*
 * Keeps the Swing parts of one application window in keyed maps (toolbars, menus, menu items, tool
 * items, popup items and named components) and binds each item to an OfficeAction that getAction
 * finds in its cache or builds. Item keys are blank-separated words: the first names the action
 * and the second becomes the Swing action command, and on tool items every later word of the form
 * name=value also becomes an action parameter. Edge tool panels and the right, bottom and left
 * panels are created on first request and stored under tilde-prefixed keys. The name-based query
 * and setter methods search the maps case-insensitively. Two pairs of parallel lists route command
 * ids to listeners.
 */
package ralleza.office.ctrl;

import ralleza.util.ClassTool;
import ralleza.util.StringTool;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import app.office.ResourceLoader;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.f.EventRegistry;
import ralleza.office.f.OfficeEvent;
import ralleza.office.f.OfficeListener;

/**
 * Abstract so that a concrete registry decides how ids map to action classes and command ids,
 * builds components, builds the initial UI and binds documents; the rest is shared lookup state.
 */
public abstract class ComponentRegistry implements EventRegistry{

	/**
	 * Tilde keys name fixed layout slots in the components map; the getters for MENUBAR, OFFPANEL,
	 * STATUSBAR, DOC_EXPLOR and INTERFRAME only read them and return null until something is
	 * stored under the key.
	 */
	public static final String MENUBAR = "~menubar";

	public static final String OFFPANEL = "~offpanel";

	public static final String STATUSBAR = "~statusbar";

	public static final String TOOL_SOUTH = "~toolsouth";

	public static final String TOOL_EAST = "~tooleast";

	public static final String TOOL_WEST = "~toolwest";

	/**
	 * getToolNorth creates a panel under this key on first request, and attachToolBars and
	 * detachToolBars move the toolbars out of it and back into it.
	 */
	public static final String TOOL_NORTH = "~toolnorth";

	public static final String MAIN_EXPLOR = "~mainexplor";

	public static final String VERT_EXPLOR = "~vertexplor";

	public static final String LEFT_PANEL = "~leftpanel";

	public static final String LEFT_MAIN_PANEL = "~leftmainpanel";

	public static final String LEFT_MAIN_VIEW = "~leftmainview";

	public static final String RIGHT_PANEL = "~rightpanel";

	public static final String BOTTOM_PANEL = "~bottompanel";

	public static final String DESKTOP = "~desktop";

	public static final String INTERFRAME = "~interframe";

	public static final String DOC_EXPLOR = "~docexplor";

	public static final String NAVIGATOR1 = "~navigator1";

	public static final String NAVIGATOR2 = "~navigator2";

	public static final String NAVIGATOR3 = "~navigator3";

	public static final String NAVIGATOR4 = "~navigator4";

	public static final String NAVIGATOR5 = "~navigator5";

	public static final String NAVIGATOR6 = "~navigator6";

	public static final String MAIN_SCROLL = "~mainscroll";

	public static final String MAIN_VIEW = "~mainview";
	
	public static final String RULER_H_M = "~ruler_h_m";

	public static final String RULER_V_M = "~ruler_v_m";

	public static final String CORNER_M = "~corner_m";

	public static final String SUB_SCROLL = "~subscroll";

	public static final String SUBS_VIEW = "~subsview";
	
	protected static final Log LOG=LogFactory.getLog(ComponentRegistry.class);

	/**
	 * Insertion-ordered, so dumpState and getAllNames list toolbars in the order they were put;
	 * attachToolBars sorts the keys itself instead.
	 */
	private Map toolBars = new LinkedHashMap();

	private Map menus = new HashMap();

	private Map menuGroups = new HashMap();

	private Map popupMenus = new HashMap();

	private Map toolItems = new HashMap();

	private Map menuItems = new HashMap();

	/**
	 * Like menuGroups and popupMenus, this map and popupMenuItems are not searched by the ByName
	 * methods, getAllNames or dumpState, and clearAll leaves them as they are.
	 */
	private Map toolMenuItems = new HashMap();

	private Map popupMenuItems = new HashMap();

	private Map components = new HashMap();

	/**
	 * Notified in registration order by the three notifyListeners methods; a listener added twice
	 * is called twice.
	 */
	private Vector stateListeners = new Vector();

	/**
	 * Filled by getAction under the resolved command id, so later lookups of that id get the same
	 * action instance.
	 */
	private Map actions = new HashMap();
	/**
	 * Static, so every registry shares them: createInterFrame copies both flags into each new
	 * frame, and the name frameconner in setEnabledByName and setVisibleByName changes them.
	 */
	public static boolean	frameCornerVisible = true;
	public static boolean	frameCornerActive = true;
	/**
	 * Read and written only through isEnabled2 and setEnabled2; nothing else in this class
	 * consults it.
	 */
	private boolean enabled = true;

	/** 当前文档函数 */
	protected String currentAction = "";
	/**
	 * Null until a subclass assigns them; the icon and image getters pass iconName and imageName
	 * to ResourceLoader at call time.
	 */
	protected String title = null;
	protected String iconName = null;
	protected String imageName = null;
	protected String plainName = null;

	/**
	 * Both start at -1 and are never written in this class, so their getters return -1 unless a
	 * subclass assigns them.
	 */
	protected int mainIndex = -1;
	protected int subIndex = -1;
	protected boolean ready = true;
	protected boolean viewOnly = false;

	public JToolBar getToolBar(String key) {
		return (JToolBar) toolBars.get((Object) key);
	}

	public Map getToolBars() {
		return toolBars;
	}

	public void putToolBar(String key, JToolBar value) {
		toolBars.put((Object) key, (Object) value);
	}

	public JMenu getMenu(String key) {
		return (JMenu) menus.get((Object) key);
	}

	public void putMenu(String key, JMenu value) {
		menus.put((Object) key, (Object) value);
	}

	public JMenu getMenuGroup(String key) {
		return (JMenu) menuGroups.get((Object) key);
	}

	public void putMenuGroup(String key, JMenu value) {
		menuGroups.put((Object) key, (Object) value);
	}

	public JMenu getPopupMenu(String key) {
		return (JMenu) popupMenus.get((Object) key);
	}

	public void putPopupMenu(String key, JMenu value) {
		popupMenus.put((Object) key, (Object) value);
	}

	public JComponent getToolItem(String key) {
		return (JComponent) toolItems.get((Object) key);
	}

	/**
	 * Binds the component to the action named by the key's first word, then stores it under the
	 * whole key. Only buttons, text fields and combo boxes get the action and the second word as
	 * action command; other component types are stored without either. Each later word holding '='
	 * becomes a parameter on the shared action. Example: key "zoom level=2" gives action zoom,
	 * action command "level=2" and parameter level with value 2.
	 */
	public void putToolItem(String key, JComponent value) {
		String sets[] = StringTool.splitBlank(key);
		OfficeAction v = getAction(sets[0]);
		if (value instanceof AbstractButton) {
			AbstractButton item = (AbstractButton) value;
			item.setAction(v);
			// Set after setAction, because setAction reconfigures the item from the action and
			// would otherwise decide the command.
			if (sets.length > 1) {
				item.setActionCommand(sets[1]);
			}
		} else if (value instanceof JTextField) {
			JTextField item = (JTextField) value;
			item.setAction(v);
			if (sets.length > 1) {
				item.setActionCommand(sets[1]);
			}
		} else if (value instanceof JComboBox) {
			JComboBox item = (JComboBox) value;
			item.setAction(v);
			if (sets.length > 1) {
				item.setActionCommand(sets[1]);
			}
		}
		if(sets.length > 1){
			for(int i = 1;i < sets.length;i++){
				int pos = sets[i].indexOf("=");
				if(pos >= 0){
					// Split at the first '=', so "a=b=c" gives name a and value "b=c", and a word
					// starting with '=' gives an empty name.
					v.addParameter(sets[i].substring(0,pos),sets[i].substring(pos + 1));
				}
			}
		}

		StringBuffer msg=new StringBuffer();
		msg.append("toolItem【"+key+"】 ->"+v+" ");
		if(sets.length>1){
			msg.append(sets[1]);
		}

		// Stored under the full key with all its words, so getToolItem and the ByName methods must
		// be given that same full text.
		toolItems.put((Object) key, (Object) value);
	}

	public JMenuItem getMenuItem(String key) {
		return (JMenuItem) menuItems.get((Object) key);
	}

	/**
	 * Same binding as putToolItem for any JMenuItem, but without turning name=value words into
	 * parameters; items whose keys share a first word share one action instance through the cache.
	 */
	public void putMenuItem(String key, JMenuItem value) {

		String sets[] = StringTool.splitBlank(key);
		OfficeAction v = getAction(sets[0]);
		// setAction copies the action's properties, such as its name and icon, onto the item,
		// replacing what the item had.
		value.setAction(v);
		if (sets.length > 1) {
			value.setActionCommand(sets[1]);
		}
		StringBuffer msg=new StringBuffer();
		msg.append("menuitem【"+key+"】 ->"+v+" ");
		if(value.getActionCommand()!=null){
			msg.append(value.getActionCommand());
		}

		menuItems.put((Object) key, (Object) value);
	}

	public JMenuItem getToolMenuItem(String key) {
		return (JMenuItem) toolMenuItems.get((Object) key);
	}

	/**
	 * Same steps as putMenuItem, filing the item in the tool menu item map.
	 */
	public void putToolMenuItem(String key, JMenuItem value) {

		String sets[] = StringTool.splitBlank(key);
		OfficeAction v = getAction(sets[0]);
		value.setAction(v);
		if (sets.length > 1) {
			value.setActionCommand(sets[1]);
		}
		
		StringBuffer msg=new StringBuffer();
		msg.append("toolmenuitem【"+key+"】 ->"+v+" ");
		if(value.getActionCommand()!=null){
			msg.append(value.getActionCommand());
		}

		toolMenuItems.put((Object) key, (Object) value);
	}

	public JMenuItem getPopupMenuItem(String key) {
		return (JMenuItem) popupMenuItems.get((Object) key);
	}

	/**
	 * Same steps as putMenuItem, filing the item in the popup menu item map.
	 */
	public void putPopupMenuItem(String key, JMenuItem value) {

		String sets[] = StringTool.splitBlank(key);
		OfficeAction v = getAction(sets[0]);
		value.setAction(v);
		if (sets.length > 1) {
			value.setActionCommand(sets[1]);
		}
		StringBuffer msg=new StringBuffer();
		msg.append("popumenuitem【"+key+"】 ->"+v+" ");
		if(value.getActionCommand()!=null){
			msg.append(value.getActionCommand());
		}

		popupMenuItems.put((Object) key, (Object) value);
	}

	public void putComponent(String key, JComponent value) {
		components.put((Object) key, (Object) value);
	}

	public void setCurrentAction(String c) {
		currentAction = c;
	}

	public String getCurrentAction() {
		return currentAction;
	}

	public JComponent getComponent(String key) {
		return (JComponent) components.get((Object) key);
	}

	/**
	 * Takes any Object key; an absent key leaves the map unchanged.
	 */
	public void removeComponent(Object key) {
		if(components.containsKey(key))
		components.remove(key);
	}

	public JMenuBar getMenuBar() {
		if (components.get((Object) MENUBAR) != null) {
			return (JMenuBar) components.get((Object) MENUBAR);
		} else {
			return null;
		}
	}

	/**
	 * Returns the stored north panel, or creates a WrapPanel, stores it under TOOL_NORTH and
	 * returns it, so later calls get the same instance; the other three edge getters follow the
	 * same pattern.
	 */
	public JPanel getToolNorth() {
		if (components.get((Object) TOOL_NORTH) != null) {
			return (JPanel) components.get((Object) TOOL_NORTH);
		} else {
			JPanel northPanel = new WrapPanel();
			putComponent(TOOL_NORTH, northPanel);
			return northPanel;
		}
	}

	public JPanel getToolSouth() {
		if (components.get((Object) TOOL_SOUTH) != null) {
			return (JPanel) components.get((Object) TOOL_SOUTH);
		} else {
			JPanel southPanel = new WrapPanel();
			putComponent(TOOL_SOUTH, southPanel);
			return southPanel;
		}
	}

	public JPanel getToolEast() {
		if (components.get((Object) TOOL_EAST) != null) {
			return (JPanel) components.get((Object) TOOL_EAST);
		} else {
			JPanel eastPanel = new WrapPanel();
			putComponent(TOOL_EAST, eastPanel);
			return eastPanel;
		}
	}

	public JPanel getToolWest() {
		if (components.get((Object) TOOL_WEST) != null) {
			return (JPanel) components.get((Object) TOOL_WEST);
		} else {
			JPanel westPanel = new WrapPanel();
			putComponent(TOOL_WEST, westPanel);
			return westPanel;
		}
	}
	
	/**
	 * Created as a hidden JScrollPane, whereas the right and bottom panels are created as JPanels
	 * with a BorderLayout.
	 */
	public JComponent getLeftPanel(){
		if (getComponent(LEFT_PANEL) != null) {
			return getComponent(LEFT_PANEL);
		} else {
			JScrollPane pane=new JScrollPane();
			pane.setVisible(false);
			putComponent(LEFT_PANEL, pane);
			return pane;
		}
	}

	public JPanel getRightPanel() {
		if (components.get((Object) RIGHT_PANEL) != null) {
			return (JPanel) components.get((Object) RIGHT_PANEL);
		} else {
			JPanel rightPanel = new JPanel();
			rightPanel.setLayout(new BorderLayout());
			putComponent(RIGHT_PANEL, rightPanel);
			return rightPanel;
		}
	}

	public JPanel getBottomPanel() {
		if (components.get((Object) BOTTOM_PANEL) != null) {
			return (JPanel) components.get((Object) BOTTOM_PANEL);
		} else {
			JPanel bomPanel = new JPanel();
			bomPanel.setLayout(new BorderLayout());
			putComponent(BOTTOM_PANEL, bomPanel);
			return bomPanel;
		}
	}

	/**
	 * Returns null rather than creating one, so a panel must be put under OFFPANEL first.
	 */
	public OfficePanel getOffPanel() {
		if (components.get((Object) OFFPANEL) != null) {
			return (OfficePanel) components.get((Object) OFFPANEL);
		} else {
			return null;
		}
	}

	public StatusBar getStatusBar() {
		if (components.get((Object) STATUSBAR) != null) {
			return (StatusBar) components.get((Object) STATUSBAR);
		} else {
			return null;
		}
	}

	/**
	 * The component shown for the document just opened: its explorer.
	 */
	public JComponent createDocumentComponent() {
		return getDocExplorer();
	}

	public JComponent getDocExplorer(){
		if (components.get((Object) DOC_EXPLOR) != null) {
			return (JComponent) components.get((Object) DOC_EXPLOR);
		} else {
			return null;
		}
	}

	/**
	 * Must give a class name for an action id; getAction calls equals on the result, so a null
	 * return ends in the unimplemented-action fallback.
	 */
	protected abstract String resolveActionClass(String applicationId);


	/**
	 * Called only when the resolved class name equals the id; a null return makes getAction keep
	 * the class name as the command id and log an error.
	 */
	protected abstract String resolveCommandId(String appId);
	/**
	 * 一般的Action的一个Id就对应一个Action的子类
	 */
	public OfficeAction getAction(String key) {
		// Looks in the cache under the raw key first. On a miss the first word is resolved to a
		// class name; when the resolver returns the id unchanged, the id is treated as a class
		// name, mapped to a command id, and an action already cached under that id is returned at
		// once. Otherwise the class is instantiated, given the command id and this registry, and
		// each later non-blank word is added as a "type" parameter. Any exception falls back to an
		// unimplemented action.
		OfficeAction obj = null;
		String appId = key;
		if (actions.containsKey((Object) key)) {
			obj = (OfficeAction) actions.get((Object) key);
		} else {
			try {
				String sets[] = StringTool.splitBlank(key);
				appId = sets[0];
				String className = resolveActionClass(appId);
				// Example: key "Copy" with resolveActionClass returning "Copy" leads to
				// resolveCommandId("Copy"); if that gives "copy" and "copy" is cached, the cached
				// action comes back without a new one being built.
				if (className.equals(appId)) {//类名与id相同时，按名称查找对应的commandId。
					appId =	resolveCommandId(className);
					if (appId == null) {//如果找不到对应的ID，就使用原来的id。
						appId = className;
						LOG.error("错误，依据ActionName :" + className + "找不到对应的commandId");
					}
					if (actions.containsKey((Object) appId)) {
						return (OfficeAction) actions.get((Object) appId);
					}
				}
				Class cls = ClassTool.getClass(className);
				// newInstance needs an accessible no-argument constructor; a failure here, or a
				// class that is not an OfficeAction, lands in the catch below.
				obj = (OfficeAction) cls.newInstance();
				obj.setCommandId(appId);
				obj.setUiManager(this);
				for (int i = 1; i < sets.length; i++) {
					String setString=sets[i].trim();
					if(setString.length() < 1){
						continue;
					}
					// Every extra word goes in under the same name "type", so with several words
					// what the action keeps depends on addParameter.
					obj.addParameter("type",setString);
				}
			} catch (Exception e) {
				// appId holds whatever had been resolved when the exception was thrown, so the
				// fallback is keyed by the first word or by a resolved command id.
				obj = createUnimplementedAction(appId);
			}
			// Stored under the command id rather than the raw key, so later calls with the bare id
			// reuse this instance.
			actions.put((Object) appId, (Object) obj);
		}
		return obj;
	}

	public Map getActions() {
		return actions;
	}

	public void addStateListener(EditListener listener) {
		stateListeners.addElement((Object) listener);
	}

	public void removeStateListener(EditListener listener) {
		stateListeners.remove((Object) listener);
	}

	/**
	 * The three notify methods walk the listeners in registration order and call onEditRequested,
	 * onEditCommitted and onEditCanceled in turn; an exception from one listener stops the rest.
	 */
	protected void notifyListenersBefore(EditEvent event) {
		Enumeration li = stateListeners.elements();
		while (li.hasMoreElements()) {
			EditListener listener = (EditListener) li.nextElement();
			listener.onEditRequested(event);
		}

	}

	protected void notifyListenersAfter(EditEvent event) {
		Enumeration li = stateListeners.elements();
		while (li.hasMoreElements()) {
			EditListener listener = (EditListener) li.nextElement();
			listener.onEditCommitted(event);
		}
	}

	protected void notifyListenersChanged(EditEvent event) {
		Enumeration li = stateListeners.elements();
		while (li.hasMoreElements()) {
			EditListener listener = (EditListener) li.nextElement();
			listener.onEditCanceled(event);
		}
	}

	/**
	 * Builds a maximizable internal frame titled with uri, linked to the current menu bar and
	 * showing the document explorer in its centre; it disposes itself on close. The corner panel's
	 * state comes from the static frameCorner flags, so frames created after frameconner is
	 * changed pick up the new setting.
	 */
	protected OfficeInterFrame createInterFrame(String uri, boolean iconifiable, boolean resizable, boolean closable) {
		OfficeInterFrame frame = new OfficeInterFrame();
		frame.setTitle(uri);
		frame.setMaximizable(true);
		frame.setClosable(closable);
		frame.setIconifiable(iconifiable);
		frame.setResizable(resizable);
		frame.setContainer(this.getMenuBar());
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		if (getSmallIcon() != null) {
			frame.setFrameIcon(getSmallIcon());
		}
		// With offset 0 the frame is placed at 0,0 and sized 800 by 600; the modulo keeps the step
		// at most nine times 20, so at most 180 pixels.
		int offset = 0;
		frame.setBounds(20 * (offset % 10), 20 * (offset % 10), 800, 600);
		frame.setLayout(new BorderLayout());
		// getDocExplorer returns null until DOC_EXPLOR is stored, and adding null to the content
		// pane throws, so an explorer must be registered first.
		frame.getContentPane().add(this.getDocExplorer(),BorderLayout.CENTER);
		frame.setPanelEnabled(frameCornerActive);
		frame.setPanelVisible(frameCornerVisible);
		return frame;
	}

	/**
	 * Empties toolbars, menus, tool items, menu items, components, state listeners and cached
	 * actions; the other maps, the command and foreign listener lists and the static frame flags
	 * keep their contents.
	 */
	public void clearAll() {
		toolBars.clear();
		menus.clear();
		toolItems.clear();
		menuItems.clear();
		components.clear();
		stateListeners.clear();
		actions.clear();
	}
	public abstract void initUi();
	/**
	 * 该方法用来确保任何的Action都不可能返回null 。当系统找不到对应Action的实现类的时候返回这个默认的类
	 */
	public OfficeAction createUnimplementedAction(String appId) {
		// Returns a fresh UnImplementAction each call and logs the id; no command id or registry
		// is set on it here.
		UnImplementAction action = new UnImplementAction();
		LOG.error("找不到对应的事件处理类" + appId);

		return action;
	}
	public abstract JComponent createComponent(String applicationId);
	/**
	 * getLargeIcon loads by iconName while getImage and getSmallIcon both load by imageName.
	 */
	public ImageIcon getLargeIcon() {
		return ResourceLoader.loadIcon(iconName);
	}

	public Image getImage() {
		return ResourceLoader.loadImage(imageName);
	}


	public ImageIcon getSmallIcon() {
		return ResourceLoader.loadIcon(imageName);
	}

	/**
	 * Returns null here; a subclass can override this to supply a key stroke per id.
	 */
	public KeyStroke getKeyStroke(String appId) {
		return null;
	}


	public String getTitle() {
		return title;
	}

	public void setViewOnly(boolean viewOnly) {
		this.viewOnly = viewOnly;
	}

	public boolean isViewOnly() {
		return viewOnly;
	}

	/**
	 * 保存前的处理：返回false时不保存
	 */
	public interface SaveHandler {
		boolean beforeSave(String path) throws java.io.IOException;
	}

	/**
	 * The default accepts every path, so getSaveHandler returns a handler unless setSaveHandler is
	 * given null.
	 */
	private SaveHandler saveHandler = new SaveHandler() {
		public boolean beforeSave(String path) {
			return true;
		}
	};

	public SaveHandler getSaveHandler() {
		return saveHandler;
	}

	public void setSaveHandler(SaveHandler handler) {
		this.saveHandler = handler;
	}

	public String getVersion() {
		return "未定义版本";
	}

	public String getImageName() {
		return imageName;
	}

	public String getPlainName() {
		return plainName;
	}

	/**
	 * Finds the first foreign registration whose command name equals the action's command id,
	 * ignoring case, passes that one listener an event carrying the action's message parameter,
	 * and returns the listener's handled flag. Only the first match is notified, unlike
	 * dispatchCommandEvent, which notifies every match. No listeners or no match gives false.
	 * Example: "Save" registered as "save" at index 1 reaches only the listener at index 1.
	 */
	public boolean dispatchForeignEvent(OfficeAction action){
		String cmd =action.getCommandId();
		if (foreignListeners == null|| foreignListeners.size() == 0) {
			LOG.debug("listeners is empty");
			return false;
		}
		OfficeEvent event = null;
		LOG.debug("fireForeignEvent to " + foreignListeners.size() + " listeners");
		// Index i in foreignCommands belongs to index i in foreignListeners; the add and remove
		// methods change both lists together, which keeps the pairs aligned.
		for (int i = 0; i < foreignCommands.size(); i++) {
			if (cmd.equalsIgnoreCase((String) foreignCommands.get(i))) {
				if(event==null){
					event=new OfficeEvent(cmd);
				}
				// A missing "message" parameter is mapped to "", as on the command path below.
				Object msg=action.getParameter("message");
				event.setMessage(msg==null?"":msg.toString());
				OfficeListener li = (OfficeListener) foreignListeners.get(i);
				li.handleEvent(event);
				return event.isHandled();
			}
		}
		return false;
	}

	/**
	 * Notifies every command listener whose name equals the command id ignoring case, all with one
	 * event built at the first match; a null command id is logged and nothing is sent. Handled
	 * flags are not reported back.
	 */
	public void dispatchCommandEvent(OfficeAction action){

		String cmd =action.getCommandId();
		if(cmd==null){
			LOG.error(" 没有取到CommandId,action信息[ "+action.toString()+"]");
			return;
		}
		OfficeEvent event = null;
		for (int i = 0; i < commandListeners.size(); i++) {
			if (cmd.equalsIgnoreCase((String) commandNames.get(i))) {
				if(event==null){
					event=new OfficeEvent(cmd);
					// A missing message parameter becomes "", and any other value its
					// String.valueOf text.
					Object msg=action.getParameter("message");
					String newMsg="";
					if(msg!=null){
						newMsg=String.valueOf(msg);
					}
					event.setMessage(newMsg);
				}
				OfficeListener li = (OfficeListener) commandListeners.get(i);
				li.handleEvent(event);
			}
		}
	}
	
	/**
	 * Parallel lists: foreignCommands.get(i) is the command for foreignListeners.get(i), and
	 * commandNames pairs with commandListeners the same way.
	 */
	private List foreignListeners=new ArrayList(1);
	private List foreignCommands =new ArrayList(1);

	private List commandListeners=new ArrayList(1);
	private List commandNames=new ArrayList(1);

	@Override
	public void addForeignListener(String commandName,OfficeListener listener){
		foreignCommands.add(commandName);
		foreignListeners.add(listener);
	}

	@Override
	public void addCommandListener(String commandName,OfficeListener listener){
		commandNames.add(commandName);
		commandListeners.add(listener);
	}

	@Override
	public void removeListener(OfficeListener listener){
		int index=foreignListeners.indexOf(listener);
		if(index>=0){
			foreignCommands.remove(index);
			foreignListeners.remove(listener);
		}
		index=commandListeners.indexOf(listener);
		if(index>=0){
			commandNames.remove(index);
			commandListeners.remove(listener);
		}
	}

	@Override
	public OfficeListener findListener(String subjectName){
		Iterator it=foreignListeners.iterator();
		while(it.hasNext()){
			OfficeListener li=(OfficeListener) it.next();
			if(li.getSubjectName().equals(subjectName)){
				return li;
			}
		}
		it=commandListeners.iterator();
		while(it.hasNext()){
			OfficeListener li=(OfficeListener) it.next();
			if(li.getSubjectName().equals(subjectName)){
				return li;
			}
		}
		return null;
	}


	/**
	 * Prints keys and values of six maps to standard output, with components shown only by simple
	 * class name; menu groups, popups and tool and popup menu items are not printed.
	 */
	public void dumpState() {
		Iterator it;
		String key;
		if(toolBars!=null){
			System.out.println("----------------toolmap begin-------------");
			it = toolBars.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        " + toolBars.get(key));
			}
		}
		if(menus!=null){
			System.out.println("----------------menuMap begin-------------");
			it = menus.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        " + menus.get(key));
			}
		}

		if(toolItems!=null){
			System.out.println("----------------toolItemMap begin-------------");
			it = toolItems.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        " + toolItems.get(key));
			}
		}

		if(menuItems!=null){
			System.out.println("----------------menuItemMap begin-------------");
			it = menuItems.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        " + menuItems.get(key));
			}
		}

		if(components!=null){
			System.out.println("----------------appCompMap begin-------------");
			it = components.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        "
					+ components.get(key).getClass().getSimpleName());
			}
		}

		if(actions!=null){
			System.out.println("----------------actions begin-------------");
			it = actions.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				System.out.println(key + "        " + actions.get(key));
			}
		}

	}

	public abstract void attachComponent(JComponent comp);
	public abstract void detachComponent(JComponent comp);



	public OfficeInterFrame getInterFrame() {
		if (getComponent(INTERFRAME) != null) {
			return (OfficeInterFrame) getComponent(INTERFRAME);
		} else {
			return null;
		}
	}
	/**
	 * Collects the keys of the same six maps into one array without duplicates, in first-seen
	 * order: toolbars, menus, tool items, menu items, components, then actions. The contains check
	 * scans the list, so the cost grows with the square of the key count.
	 */
	public String[] getAllNames() {
		List list=new ArrayList();
		Iterator it;
		String key;
		if(toolBars!=null){
			it = toolBars.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}
		if(menus!=null){
			it = menus.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}

		if(toolItems!=null){
			it = toolItems.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}

		if(menuItems!=null){
			it = menuItems.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}

		if(components!=null){
			it = components.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}

		if(actions!=null){
			it = actions.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				if(!list.contains(key)){
					list.add(key);
				}
			}
		}
		String names[]=new String[list.size()];
		list.toArray(names);
		return names;
	}
	/**
	 * True once any entry in the toolbar, menu, tool item, menu item or component maps has a key
	 * equal to cmd ignoring case and is enabled; false for a null cmd or when no matching entry is
	 * enabled. Keys are full strings, so a tool item stored as "zoom level=2" matches only that
	 * text.
	 */
	public boolean isEnabledByName(String cmd){
		if (cmd == null) {
			return false;
		}
		Iterator it;
		if(toolBars!=null){
			Set s =toolBars.entrySet();
			it=s.iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JToolBar)entry.getValue()).isEnabled()){
						return true;
					}
				}
			}
		}
		if(menus!=null){
			it=menus.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JMenu)entry.getValue()).isEnabled()){
						return true;
					}
				}
			}
		}

		if(toolItems!=null){
			it=toolItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JComponent)entry.getValue()).isEnabled()){
						return true;
					}
				}
			}
		}
		if(menuItems!=null){
			it=menuItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JMenuItem)entry.getValue()).isEnabled()){
						return true;
					}
				}
			}
		}
		if(components!=null){
			it=components.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JComponent)entry.getValue()).isEnabled()){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same search as isEnabledByName over the same five maps, testing visibility instead of
	 * enablement.
	 */
	public boolean isVisibleByName(String cmd){
		if (cmd == null) {
			return false;
		}
		Iterator it;
		if(toolBars!=null){
			Set s =toolBars.entrySet();
			it=s.iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry.getKey()==null){
					continue;
				}
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JToolBar)entry.getValue()).isVisible()){
						return true;
					}
				}
			}
		}
		if(menus!=null){
			it=menus.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JMenu)entry.getValue()).isVisible()){
						return true;
					}
				}
			}
		}

		if(toolItems!=null){
			it=toolItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JComponent)entry.getValue()).isVisible()){
						return true;
					}
				}
			}
		}
		if(menuItems!=null){
			it=menuItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JMenuItem)entry.getValue()).isVisible()){
						return true;
					}
				}
			}
		}
		if(components!=null){
			it=components.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					if(((JComponent)entry.getValue()).isVisible()){
						return true;
					}
				}
			}
		}

		return false;
	}
	/**
	 * Applies the flag to every entry in the five maps whose key equals cmd ignoring case, so
	 * several components can change in one call.
	 */
	public void setEnabledByName(String cmd,boolean enabled){
		if (cmd == null) {
			return;
		}
		Iterator it;
		// No return here, unlike setVisibleByName, so after the frame flag is updated the map
		// loops below still run for frameconner.
		if("frameconner".equalsIgnoreCase(cmd)){
			frameCornerActive=enabled;
			if(this.getInterFrame()!=null){
				this.getInterFrame().setPanelEnabled(enabled);
			}
		}	
		if(toolBars!=null){
			Set s =toolBars.entrySet();
			it=s.iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry!=null){
					if(entry.getKey()!=null){
						if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
							if(entry.getValue()!=null){
								((JToolBar)entry.getValue()).setEnabled(enabled);
							}
						}
					}
				}
			}
		}
		if(menus!=null){
			it=menus.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry!=null){
					if(entry.getKey()!=null){
						if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
							if(entry.getValue()!=null){
								((JMenu)entry.getValue()).setEnabled(enabled);
							}
						}
					}
				}
			}
		}

		if(toolItems!=null){
			it=toolItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry!=null){
					if(entry.getKey()!=null){
						if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
							if(entry.getValue()!=null){
								((JComponent)entry.getValue()).setEnabled(enabled);
							}
						}
					}
				}
			}
		}
		if(menuItems!=null){
			it=menuItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry!=null){
					if(entry.getKey()!=null){
						if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
							if(entry.getValue()!=null){
								((JMenuItem)entry.getValue()).setEnabled(enabled);
							}
						}
					}
				}
			}
		}
		if(components!=null){
			it=components.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry!=null){
					if(entry.getKey()!=null){
						if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
							if(entry.getValue()!=null){
								((JComponent)entry.getValue()).setEnabled(enabled);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reserved names are handled first and return at once: ~ruler runs the vruler action whatever
	 * visible is, frameconner sets the static flag and the current internal frame, ~tool toggles
	 * the north tool panel, ~menu the menu bar, ~status the south tool panel and ~debug the status
	 * bar. Any other name sets visibility on each matching entry in the five maps.
	 */
	public void setVisibleByName(String cmd,boolean visible){
		if (cmd == null) {
			return;
		}
		Iterator it;
		if("~ruler".equalsIgnoreCase(cmd)){
			this.getAction("vruler").appAction();
			return;
		}
		if("frameconner".equalsIgnoreCase(cmd)){
			frameCornerVisible=visible;
			if(this.getInterFrame()!=null){
				this.getInterFrame().setPanelVisible(visible);
			}
			return;
		}
		if("~tool".equalsIgnoreCase(cmd)){
			// Uses getComponent rather than getToolNorth, so nothing is created when the panel
			// does not exist yet.
			JComponent c=this.getComponent(ComponentRegistry.TOOL_NORTH);
			if(c!=null){
				c.setVisible(visible);
			}
			return;
		}
		if("~menu".equalsIgnoreCase(cmd)){
			JComponent c=this.getComponent(ComponentRegistry.MENUBAR);
			if(c!=null){
				c.setVisible(visible);
			}
			return;
		}
		if("~status".equalsIgnoreCase(cmd)){
			JComponent c=this.getComponent(ComponentRegistry.TOOL_SOUTH);
			if(c!=null){
				c.setVisible(visible);
			}
			return;
		}
		if("~debug".equalsIgnoreCase(cmd)){
			JComponent c=this.getComponent(ComponentRegistry.STATUSBAR);
			if(c!=null){
				c.setVisible(visible);
			}
			return;
		}
		if(toolBars!=null){
			Set s =toolBars.entrySet();
			it=s.iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(entry.getKey()!=null){
					if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
						((JToolBar)entry.getValue()).setVisible(visible);
					}
				}
			}
		}
		if(menus!=null){
			it=menus.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					((JMenu)entry.getValue()).setVisible(visible);
				}
			}
		}

		if(toolItems!=null){
			it=toolItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					((JComponent)entry.getValue()).setVisible(visible);
				}
			}
		}
		if(menuItems!=null){
			it=menuItems.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					((JMenuItem)entry.getValue()).setVisible(visible);
				}
			}
		}
		if(components!=null){
			it=components.entrySet().iterator();
			Map.Entry entry;
			for(;it.hasNext();){
				entry=(Map.Entry)it.next();
				if(((String) entry.getKey()).equalsIgnoreCase(cmd)){
					((JComponent)entry.getValue()).setVisible(visible);
				}
			}
		}
	}
	public boolean isEnabled2() {
		return enabled;
	}
	public void setEnabled2(boolean enabled) {
		this.enabled = enabled;
	}
	public int getMainIndex() {
		return mainIndex;
	}
	public int getSubIndex() {
		return subIndex;
	}
	public boolean isReady() {
		return ready;
	}

	/**
	 * Moves every registered toolbar, in ascending key order, into panel, then hides the north
	 * tool panel and shows panel. Emptying panel first leaves it holding only the toolbars.
	 * Example: keys "b" and "a" are added as a, then b.
	 */
	public void attachToolBars(JPanel panel) {
		panel.removeAll();
		Iterator it=this.getToolBars().keySet().iterator();
		List l=new ArrayList();
		while(it.hasNext()){
			l.add(it.next());
		}
		// Sorting by key gives an order that does not depend on the order of insertion into the
		// map.
		Collections.sort(l);
		for(int i=0;i<l.size();i++){
			JToolBar bar=this.getToolBar((String) l.get(i));
			// getToolNorth creates the north panel here if none exists yet.
			this.getToolNorth().remove(bar);
			panel.add(bar);
		}
		// Hidden after the move so the emptied north panel is not shown.
		this.getToolNorth().setVisible(false);
		panel.revalidate();
		panel.setVisible(true);
	}

	/**
	 * Reverse of attachToolBars: empties panel, appends every toolbar to the north panel in key
	 * order and shows that panel; panel itself stays visible.
	 */
	public void detachToolBars(JPanel panel) {
		panel.removeAll();
		Iterator it=this.getToolBars().keySet().iterator();
		List l=new ArrayList();
		while(it.hasNext()){
			l.add(it.next());
		}
		Collections.sort(l);
		for(int i=0;i<l.size();i++){
			JToolBar bar=this.getToolBar((String) l.get(i));
			this.getToolNorth().add(bar);
		}
		this.getToolNorth().setVisible(true);
	}
	
	public abstract void bindDocument(DocumentMetadata doc);
	public abstract String getDocumentType();
}
