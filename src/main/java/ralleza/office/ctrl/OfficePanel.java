/*
 * Builds the main office panel and binds it to a JFrame or a JApplet. During construction it
 * registers itself with a ComponentRegistry, lets the registry create the UI, then lays out the
 * north toolbar, a vertical split with the desktop above the registry's bottom panel, and a south
 * panel holding the south toolbar and the status bar. Opening, closing, copying, pasting, saving
 * to a stream and running named commands all fetch an OfficeAction from the registry, set any
 * temporary parameters on it, call appAction and remove the parameters again. The remaining public
 * methods serve page script: listener registration, visibility and enabling of named parts, and
 * stored information strings.
 */
package ralleza.office.ctrl;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import app.office.FileDropListener;
import app.office.IDragOpenFrame;
import office.swing.ATabbedPane;
import office.swing.TabHeader;
import ralleza.office.clipboard.CesClipboard;
import ralleza.office.f.EventRegistry;
import ralleza.office.f.OfficeListener;

/**
 * <p>
 * 办公控件的主面板：承载菜单、工具条、状态条、桌面与选项卡，绑定到JFrame或JApplet。
 * 界面部件由ComponentRegistry按配置创建，本面板负责布局、窗口/选项卡的切换与关闭、
 * 启动画面以及页面脚本(OfficeApplet)调用的接口。
 * </p>
 */
public abstract class OfficePanel extends JPanel implements EditListener, EventRegistry, IDragOpenFrame {

	private static final long serialVersionUID = 1L;

	public static final Log log = LogFactory.getLog(OfficePanel.class);

	public static int defaultWidth = 1024;

	public static int defaultHeight = 768;

	/**
	 * Shared with subclasses; actions, components and listeners are all looked up here.
	 */
	protected ComponentRegistry context;

	private JFrame frame;

	private JApplet applet;

	private JDesktopPane desktop;

	private ATabbedPane tabbedPane;

	private JSplitPane verticalSplitPane;

	private JWindow splash;

	private DropTargetListener dropListener;

	private boolean active = true;

	private boolean singleMode = false;

	private String trialMessage;

	private String docInfo;

	private String rightInfo;

	private String userInfo;

	private String userName;

	private String officeTitle;

	private String backGroundInfo;

	private String foreGroundInfo;

	/**
	 * Starts at 1.0; setScale and setZoomRadio only store it, and nothing in this class applies it
	 * to a view.
	 */
	private float zoomRadio = 1.0f;

	/**
	 * Page-supplied strings keyed by topic; a later set for the same topic replaces the earlier
	 * value and an unknown topic reads as null.
	 */
	private Map configInfo = new HashMap();

	private Map serviceAddr = new HashMap();

	private Map metaData = new HashMap();

	/**
	 * 绑定到JFrame：显示启动画面，建立界面后显示窗口
	 */
	public OfficePanel(JFrame frame, ComponentRegistry context) {
		this.frame = frame;
		this.context = context;
		// Only queued here; the startup task runs later on the event thread, after this
		// constructor has returned.
		SwingUtilities.invokeLater(new StartupTask(this));
		initPanel();
		// A menu bar the frame already has is kept; the registry's bar is installed only when the
		// frame has none.
		if (frame.getJMenuBar() == null && context.getMenuBar() != null) {
			frame.setJMenuBar(context.getMenuBar());
		}
		if (context.getTitle() != null) {
			frame.setTitle(context.getTitle());
		}
		// Queued after the menu and title are set; showFrame in turn queues another RefreshTask
		// while the panel has no parent yet.
		SwingUtilities.invokeLater(new RefreshTask(this));
	}

	/**
	 * 绑定到JApplet，由浏览器显示
	 */
	public OfficePanel(JApplet applet, ComponentRegistry context) {
		this.applet = applet;
		this.context = context;
		initPanel();
		// Unlike the frame constructor, the applet always gets the registry's menu bar when there
		// is one, and no startup task, title or refresh task is queued.
		if (context.getMenuBar() != null) {
			applet.setJMenuBar(context.getMenuBar());
		}
	}

	/**
	 * 注册自己并按配置建立界面，再布置工具条、桌面(选项卡)与状态条
	 */
	private void initPanel() {
		// The panel is registered under OFFPANEL and as state listener before initUi runs, and the
		// toolbars, bottom panel and status bar are read from the registry only after it.
		setLayout(new BorderLayout());
		context.putComponent(ComponentRegistry.OFFPANEL, this);
		context.addStateListener(this);
		context.initUi();

		desktop = new JDesktopPane();
		context.putComponent(ComponentRegistry.DESKTOP, desktop);

		tabbedPane = new ATabbedPane();
		tabbedPane.setController(context);
		tabbedPane.addVetoableChangeListener(new TabCloseVetoListener(this));
		tabbedPane.addPropertyChangeListener(new TabEventListener(this));

		verticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		verticalSplitPane.setBorder(null);
		// A zero-width divider and resize weight 1 give all extra height to the desktop and show
		// no visible splitter between it and the bottom panel.
		verticalSplitPane.setDividerSize(0);
		verticalSplitPane.setResizeWeight(1);
		verticalSplitPane.setTopComponent(desktop);
		verticalSplitPane.setBottomComponent(context.getBottomPanel());

		add(context.getToolNorth(), BorderLayout.NORTH);
		add(verticalSplitPane, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		// The south toolbar and the status bar are both optional; when both are missing an empty
		// south panel is still added.
		if (context.getComponent(ComponentRegistry.TOOL_SOUTH) != null) {
			south.add(context.getComponent(ComponentRegistry.TOOL_SOUTH), BorderLayout.CENTER);
		}
		if (context.getStatusBar() != null) {
			south.add(context.getStatusBar(), BorderLayout.SOUTH);
		}
		add(south, BorderLayout.SOUTH);
	}

	public ComponentRegistry getContext() {
		return context;
	}

	public ComponentRegistry getConfig() {
		return context;
	}

	public JFrame getFrame() {
		return frame;
	}

	public JApplet getParentApplet() {
		return applet;
	}

	public boolean isApplet() {
		return applet != null;
	}

	public JDesktopPane getDesktop() {
		return desktop;
	}

	public ATabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public JSplitPane getVerticalSplitPane() {
		return verticalSplitPane;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * 拖放到文档视图上的文件由本面板打开
	 */
	public DropTargetListener getState() {
		// Created on the first call and returned for every later call.
		if (dropListener == null) {
			dropListener = new FileDropListener(this);
		}
		return dropListener;
	}

	/**
	 * 按文件名打开文档（拖放打开）
	 */
	public void openFile(File file) {
		OfficeAction action = context.getAction(CommandNames.OPEN);
		// The path is removed after the run so it does not remain on the action for a later OPEN.
		action.addParameter("type=filename", file.getAbsolutePath());
		action.appAction();
		action.removeParameter("type=filename");
	}

	/**
	 * 许可检查：菜单中的保存等受限操作先检查许可(OfficeAction.checkLicense)。
	 * 本程序没有验证注册码的方法，注册码(registkey)只作为提示信息显示，
	 * 所以任何注册码都不能通过检查，受限操作显示试用已过期的提示
	 */
	public boolean isLicensed() {
		return false;
	}

	public void setTrialMessage(String message) {
		this.trialMessage = message;
		StatusBar bar = context.getStatusBar();
		// The message is always stored but shown only when the status bar and its first label
		// exist; a null message leaves the label text unchanged.
		if (message != null && bar != null && bar.getFirstLabel() != null) {
			bar.getFirstLabel().setText(message);
		}
	}

	public String getTrialMessage() {
		return trialMessage;
	}

	// ---------------------------------------------------------------- splash and frame

	void showSplash() {
		if (frame == null) {
			return;
		}
		ImageIcon icon = context.getLargeIcon();
		// An icon one pixel wide or less counts as no image, so no splash window appears; an
		// applet never gets one because frame is null.
		if (icon == null || icon.getIconWidth() <= 1) {
			return;
		}
		splash = new JWindow();
		splash.getContentPane().add(new JLabel(icon), BorderLayout.CENTER);
		splash.pack();
		splash.setLocationRelativeTo(null);
		splash.setVisible(true);
	}

	void hideSplash() {
		if (splash != null) {
			splash.setVisible(false);
			// dispose frees the native window, and clearing the field makes a second call do
			// nothing.
			splash.dispose();
			splash = null;
		}
	}

	/**
	 * 显示窗口。面板还没有放进窗口时，稍后再显示
	 */
	void showFrame() {
		if (frame == null) {
			return;
		}
		// While the panel has no parent, another RefreshTask is queued instead of showing the
		// frame now.
		if (getParent() == null) {
			SwingUtilities.invokeLater(new RefreshTask(this));
			return;
		}
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// The default size is clamped to the screen: 1024 by 768 on a 1280 by 720 screen gives
		// 1024 by 720.
		frame.setSize(Math.min(defaultWidth, screen.width), Math.min(defaultHeight, screen.height));
		frame.setLocationRelativeTo(null);
		frame.validate();
		frame.setVisible(true);
	}

	// ---------------------------------------------------------------- tabs and frames

	/**
	 * 关闭前确认：由"beforclose"命令询问是否保存，用户取消时否决关闭
	 */
	void confirmClose() throws PropertyVetoException {
		OfficeAction action = context.getAction(CommandNames.BEFORE_CLOSE);
		// The old result is cleared first so a FALSE left by an earlier run cannot veto this
		// close; only an explicit Boolean.FALSE vetoes, null or TRUE lets the close go ahead.
		action.removeParameter("result");
		action.appAction();
		if (Boolean.FALSE.equals(action.getParameter("result"))) {
			throw new PropertyVetoException("cancel", new PropertyChangeEvent(this, "tabWillClose", false, true));
		}
	}

	private TabHeader getSelectedHeader() {
		int index = tabbedPane.getSelectedIndex();
		if (index < 0) {
			return null;
		}
		Component c = tabbedPane.getTabAt(index);
		// A tab component that is not a TabHeader gives null, and then no components are saved or
		// cleared.
		return c instanceof TabHeader ? (TabHeader) c : null;
	}

	/**
	 * 选项卡将关闭：关闭当前文档，清除它在注册表中的部件
	 */
	void closeCurrentFrame() {
		TabHeader header = getSelectedHeader();
		if (header != null) {
			// saveComponents makes this tab's parts the registry's current ones, as
			// restoreCurrentFrame also uses it, so CLOSE acts on the tab being closed before its
			// parts are cleared.
			header.saveComponents(context);
		}
		closeDocument();
		if (header != null) {
			header.clearComponents(context);
		}
	}

	/**
	 * 选中的选项卡改变：恢复它的部件为当前部件
	 */
	void restoreCurrentFrame() {
		TabHeader header = getSelectedHeader();
		if (header != null) {
			header.saveComponents(context);
		}
	}

	void switchFrame(OfficeInterFrame f) {
		f.saveComponents(context);
	}

	void closeFrameEx(OfficeInterFrame f) {
		// Same order as for tabs: make the frame's parts current, close, then remove them from the
		// registry.
		f.saveComponents(context);
		closeDocument();
		f.removeComponents(context);
	}

	/**
	 * 以关闭命令关闭当前文档，"~closing"表示已确认
	 */
	private void closeDocument() {
		OfficeAction action = context.getAction(CommandNames.CLOSE);
		action.addParameter("~closing", Boolean.TRUE);
		action.appAction();
		// The flag is removed after the run so a close started elsewhere is not taken as already
		// confirmed.
		action.removeParameter("~closing");
	}

	public void release() {
		context.removeStateListener(this);
		context.clearAll();
		// The panel is built only in its constructors, so once released it cannot be rebuilt and a
		// new panel is needed.
		removeAll();
	}

	// ---------------------------------------------------------------- events

	public void addForeignListener(String commandName, OfficeListener listener) {
		context.addForeignListener(commandName, listener);
	}

	public void addCommandListener(String commandName, OfficeListener listener) {
		context.addCommandListener(commandName, listener);
	}

	public void removeListener(OfficeListener listener) {
		context.removeListener(listener);
	}

	public OfficeListener findListener(String subjectName) {
		return context.findListener(subjectName);
	}

	/**
	 * 命令执行后调用页面脚本函数func；register为false时注销
	 */
	public void setCallback(String key, String func, boolean register) {
		// The listener found under key is removed first, so this method replaces it; with register
		// false it only removes it.
		OfficeListener old = context.findListener(key);
		if (old != null) {
			context.removeListener(old);
		}
		if (register) {
			JavaScriptCallback callback = new JavaScriptCallback(this, func);
			callback.setSubjectName(key);
			context.addCommandListener(key, callback);
		}
	}

	/**
	 * 登记由页面脚本执行的外部事件(register为true)或命令事件，返回监听器名称，供注销使用
	 */
	public String registListener(String key, String func, boolean register) {
		JavaScriptCallback callback = new JavaScriptCallback(this, func);
		// The name is key and function joined by a colon, e.g. "save:onSaved", so several
		// functions can listen to one command and each be removed by its own name.
		callback.setSubjectName(key + ":" + func);
		if (register) {
			context.addForeignListener(key, callback);
		} else {
			context.addCommandListener(key, callback);
		}
		return callback.getSubjectName();
	}

	public void unRegistListener(String key) {
		OfficeListener li = context.findListener(key);
		// Repeats until findListener returns null, removing every listener found under that name,
		// not only the first.
		while (li != null) {
			context.removeListener(li);
			li = context.findListener(key);
		}
	}

	// ---------------------------------------------------------------- composites

	public void setCompsiteVisible(String name, boolean visible) {
		context.setVisibleByName(name, visible);
	}

	public boolean getCompsiteVisible(String name) {
		return context.isVisibleByName(name);
	}

	public void setCompsiteEnable(String name, boolean e) {
		context.setEnabledByName(name, e);
	}

	public boolean getCompsiteEnable(String name) {
		return context.isEnabledByName(name);
	}

	public String[] getAllCompsiteNames() {
		return context.getAllNames();
	}

	/**
	 * 把工具条移到页面上名为name的工具条控件(其中的WrapPanel)中
	 */
	public void connectToolbar(String name) {
		// Works only inside a browser applet; a frame-hosted panel returns without doing anything.
		if (applet == null || applet.getAppletContext() == null) {
			return;
		}
		Applet other = applet.getAppletContext().getApplet(name);
		if (!(other instanceof JApplet)) {
			log.error("can't find toolbar applet: " + name);
			return;
		}
		WrapPanel panel = findWrapPanel(((JApplet) other).getContentPane());
		if (panel != null) {
			context.attachToolBars(panel);
		}
	}

	/**
	 * Depth-first search that returns the first WrapPanel in component order, or null when the
	 * container holds none.
	 */
	private static WrapPanel findWrapPanel(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof WrapPanel) {
				return (WrapPanel) child;
			}
			if (child instanceof Container) {
				WrapPanel p = findWrapPanel((Container) child);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- editing

	public void editCopy() {
		context.getAction(CommandNames.COPY).appAction();
	}

	public void editPaste() {
		context.getAction(CommandNames.PASTE).appAction();
	}

	public void setClipMode(int mode) {
		CesClipboard.getInstance().setMode(mode);
	}

	/**
	 * 执行命令："命令 参数..."
	 */
	public boolean execScript(String cmd) {
		// Null, empty and blank commands fail without an action lookup; otherwise the trimmed text
		// is used as the action name.
		if (cmd == null || cmd.trim().length() == 0) {
			return false;
		}
		OfficeAction action = context.getAction(cmd.trim());
		// An unknown name comes back as UnImplementAction and gives false; true only means an
		// action ran, not that it succeeded.
		if (action instanceof UnImplementAction) {
			return false;
		}
		action.appAction();
		return true;
	}

	/**
	 * 以fileType格式把当前文档写出，返回其Base64文本
	 */
	public String getDocumentText(String fileType) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		OfficeAction action = context.getAction(CommandNames.SAVE_AS);
		action.addParameter("type=stream", bos);
		action.addParameter("format", fileType);
		action.appAction();
		action.removeParameter("type=stream");
		action.removeParameter("format");
		// The save writes into memory and the bytes are Base64 encoded for script, e.g. three
		// bytes become four characters; if the action writes nothing the result is an empty
		// string.
		return Base64.getEncoder().encodeToString(bos.toByteArray());
	}

	// ---------------------------------------------------------------- information

	public void setDocInfo(String docinfo) {
		this.docInfo = docinfo;
	}

	public String getDocInfo() {
		return docInfo;
	}

	public void setRightInfo(String rightinfo) {
		this.rightInfo = rightinfo;
	}

	public String getRightInfo() {
		return rightInfo;
	}

	public void setUserInfo(String userinfo) {
		this.userInfo = userinfo;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setConfigInfo(String topic, String params) {
		configInfo.put(topic, params);
	}

	public String getConfigInfo(String topic) {
		return (String) configInfo.get(topic);
	}

	public void setServiceAddr(String topic, String params) {
		serviceAddr.put(topic, params);
	}

	public String getServiceAddr(String topic) {
		return (String) serviceAddr.get(topic);
	}

	public void setBackGroundInfo(String background) {
		this.backGroundInfo = background;
		// Nothing in this class draws the value; repaint only asks Swing to repaint the panel.
		repaint();
	}

	public String getBackGroundInfo() {
		return backGroundInfo;
	}

	public void setForeGroundInfo(String foreground) {
		this.foreGroundInfo = foreground;
		repaint();
	}

	public String getForeGroundInfo() {
		return foreGroundInfo;
	}

	/**
	 * 显示名称(密级)，显示在窗口标题中
	 */
	public void setOfficeTitle(String title) {
		this.officeTitle = title;
		if (frame != null) {
			// With a configured title T and input "internal" the frame shows "T [internal]",
			// without one just "internal"; in an applet the value is only stored.
			frame.setTitle(context.getTitle() == null ? title : context.getTitle() + " [" + title + "]");
		}
	}

	public String getOfficeTitle() {
		return officeTitle;
	}

	public void setScale(float ratio) {
		setZoomRadio(ratio);
	}

	public float getZoomRadio() {
		return zoomRadio;
	}

	public void setZoomRadio(float zoom) {
		this.zoomRadio = zoom;
	}

	public boolean isSingleMode() {
		return singleMode;
	}

	public void setSingleMode(boolean b) {
		this.singleMode = b;
	}

	public void setMetaData(String key, String value) {
		metaData.put(key, value);
	}

	public String getMetaData(String key) {
		return (String) metaData.get(key);
	}

	public void setUserName(String name) {
		this.userName = name;
	}

	public String getUserName() {
		return userName;
	}

	public JMenuBar getMenuBar() {
		return context.getMenuBar();
	}
}
