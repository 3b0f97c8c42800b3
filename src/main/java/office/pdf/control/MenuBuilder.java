/*
 * Builds Swing popup menus for a document component from actions that the component's registry
 * returns for command names through getState().getAction. Each action's text and icon are
 * replaced, and parameters such as the target element are attached. All builders write into one
 * static popupMenu field: each public method replaces it with a new menu, and the private fill
 * methods append to whatever it currently holds. The fill methods therefore only work when called
 * from buildContextMenu after it has set the field. buildContextMenu picks a fill method from the
 * viewer's tool mode, buildCommentMenu targets an annotation element, and buildDeleteMenu offers a
 * single delete item.
 */
package office.pdf.control;

import ralleza.defs.RectangleF;
import app.office.ResourceLoader;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.ctrl.OfficeComponent;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import app.office.dom.Measurement;

import java.awt.Point;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MenuBuilder {

	/**
	 * Shared by every call. Each build call overwrites it, so the field no longer refers to a menu
	 * returned earlier, though that menu object itself is unchanged.
	 */
	private static JPopupMenu popupMenu;

	/**
	 * 根据动作名称构建菜单项
	 */
	private static JMenuItem createMenuItem(OfficeComponent component,String strType, String strTitle, String strIcon) {
		JMenuItem menuItem = new JMenuItem();
		// The command name must be registered. With no action, setAction(null) leaves getAction()
		// null and the setEnabled call below throws NullPointerException.
		Action action = component.getState().getAction(strType);
		menuItem.setAction(action);
		// Enables the action object itself, so any other Swing control bound to the same action is
		// enabled too.
		menuItem.getAction().setEnabled(true);
		// Text and icon are set after setAction because setAction copies the action's own name and
		// icon into the item; these calls replace them with the menu label and image.
		menuItem.setText(strTitle);
		menuItem.setIcon(ResourceLoader.loadIcon(strIcon));
		return menuItem;
	}

	/**
	 * 生成带命令行参数的菜单项
	 */
	private static JMenuItem createActionMenuItem(DocumentViewer document, Action action, String strTitle, String strIcon) {
		JMenuItem menuItem = new JMenuItem();
		// Same steps as createMenuItem, for an action the caller has already fetched and given
		// parameters.
		menuItem.setAction(action);
		menuItem.getAction().setEnabled(true);
		menuItem.setText(strTitle);
		menuItem.setIcon(ResourceLoader.loadIcon(strIcon));
		return menuItem;
	}

	/**
	 * 创建批注菜单
	 * @param component 文档组件
	 * @param obj 批注对象
	 * @return 当前菜单
	 */
	public static JPopupMenu buildCommentMenu(OfficeComponent component,ShapeElement obj ) {
		// Starts a fresh menu in the shared field; this same object is what the method returns.
		popupMenu = new JPopupMenu();

		Action action = null;

		// 1.删除批注
		JMenuItem item = createMenuItem(component, "delcomment", "删除批注", null);
		// The delete item gets the element under key delcomment, and the properties item gets it
		// under key comment.
		if (item.getAction() != null) {
			OfficeAction oAction = (OfficeAction) item.getAction();
			oAction.addParameter("delcomment", obj);
		}
		popupMenu.add(item);

		// 2.批注属性
		JMenuItem annitem = createMenuItem(component, "annotations", "批注属性", null);
		if (annitem.getAction() != null) {
			OfficeAction oAction = (OfficeAction) annitem.getAction();
			oAction.addParameter("comment", obj);
		}
		popupMenu.add(annitem);

		// 3.电子签名
		DocumentProperties properties = obj.getHyperlink();
		// Without properties from getHyperlink, the menu ends after the two comment items.
		if(properties==null)
			return popupMenu;
		
		int seal_state = properties.getRevision();
		// Signature items appear only when getRevision returns exactly 1. Any other value,
		// including 0, returns the two-item menu.
		if (seal_state == 1) {
			popupMenu.addSeparator();

			JMenuItem additem = createMenuItem(component, "addsign", "添加签名", null);
			OfficeAction oAction = (OfficeAction) additem.getAction();
			// Each of the four signature actions receives the element under the same key,
			// sourceobj.
			oAction.addParameter("sourceobj", obj);
			popupMenu.add(additem);

			JMenuItem checkSealMenu = createMenuItem(component,
					"checkseal", "验证签章", null);
			oAction = (OfficeAction) checkSealMenu.getAction();
			oAction.addParameter("sourceobj", obj);
			popupMenu.add(checkSealMenu);

			JMenuItem deletesealmenu = createMenuItem(component,
					"deleteseal", "删除签章", null);
			oAction = (OfficeAction) deletesealmenu.getAction();
			oAction.addParameter("sourceobj", obj);
			popupMenu.add(deletesealmenu);

			JMenuItem recheckmenu = createMenuItem(component,
					"rechecksign", "复核签章", null);
			oAction = (OfficeAction) recheckmenu.getAction();
			oAction.addParameter("sourceobj", obj);
			popupMenu.add(recheckmenu);
		}

		return popupMenu;
	}

	/**
	 * 创建删除图元菜单
	 * @param document 文档视图
	 * @return 删除图元菜单
	 */
	public static JPopupMenu buildDeleteMenu(DocumentViewer document) {
		popupMenu = new JPopupMenu();
		// 1.删除图元
		JMenuItem item = createMenuItem(document,	"deletecont", "删除图元", null);
		// A single item whose action gets no parameters here.
		popupMenu.add(item);

		return popupMenu;
	}

	/**
	 * 根据视图当前状态创建右键菜单，未知状态返回null
	 */
	public static JPopupMenu buildContextMenu(DocumentViewer document, Point point) {
		popupMenu = new JPopupMenu();

		// Modes 0 and 3 share the selection menu, and 17 and 18 share the zoom menu. Any other
		// mode, 5 for example, sets the field to null and returns null, so callers must check
		// before showing the menu.
		int mode = document.getToolMode();
		switch(mode) {
		case 0:
		case 3:
			fillSelectionMenu(document, point);
			break;
		case 1:
			fillEdfMenu(document);
			break;
		case 2:
			fillViewMenu(document);
			break;
		case 17:
			fillZoomMenu(document);
			break;
		case 18:
			fillZoomMenu(document);
			break;
		default:
			popupMenu = null;
			break;
		}

		return popupMenu;
	}

	/**
	 * 点选状态下菜单
	 */
	private static void fillSelectionMenu(DocumentViewer document, Point point) {
		// Command names here may carry a word after a space, as in toolstate selecttext or zoom
		// fitpage. The registry lookup receives the whole string, so each full string needs an
		// action registered for it.
		Action action = null;
		
		// 1.选择文本
		JMenuItem item = createMenuItem(document, "toolstate selecttext", "选择文本", "selecttext.gif");
		popupMenu.add(item);

		// 子菜单
		JMenu subitem = new JMenu();
		// The submenu uses the zoom action as its own action, then has its text and icon replaced.
		// The zoom-in and zoom-out entries use toolstate commands, and the last three use zoom
		// commands.
		action = document.getState().getAction("zoom");
		subitem.setAction(action);
		subitem.getAction().setEnabled(true);
		subitem.setText("缩放工具");
		subitem.setIcon(ResourceLoader.loadIcon("halfblank.gif"));
		item = createMenuItem(document, "toolstate zoomintool", "放大", "view_zoomin.gif");
		subitem.add(item);
		item = createMenuItem(document, "toolstate zoomouttool", "缩小", "view_zoomout.gif");
		subitem.add(item);
		subitem.addSeparator();
		item = createMenuItem(document, "zoom original", "原始大小", "view_zoomoriginalsize.gif");
		subitem.add(item);
		item = createMenuItem(document, "zoom fitpage", "适合页面", "view_zoomfitpage.gif");
		subitem.add(item);
		item = createMenuItem(document, "zoom fitwidth", "适合宽度", "view_zoomfitwidth.gif");
		subitem.add(item);
		popupMenu.add(subitem);

		popupMenu.addSeparator();

		// 2.选择全部
		item = createMenuItem(document,	"selectall", "选择全部", null);
		popupMenu.add(item);

		// 3.全部不选
		item = createMenuItem(document,	"unselectall", "全部不选", null);
		popupMenu.add(item);

		// 4.选择该页
		item = createMenuItem(document,	"selectpage", "选择该页", null);
		popupMenu.add(item);

		popupMenu.addSeparator();

		// 5.打印
		item = createMenuItem(document,	"print", "打印", "file_print.gif");
		popupMenu.add(item);

		// 6.搜索
		item = createMenuItem(document,	"search", "搜索", "edit_find.gif");
		popupMenu.add(item);

		//到此处，就添加电子签章菜单
		Measurement position = null;
		ShapeElement obj = null;
		//获取当前位置
		position = document.getModel().getPositionContaining(new RectangleF(point.getX(), point.getY(), 0.0, 0.0));
		obj = document.getModel().getElementAt(position);
		// Only image elements get the three signature items, each receiving the element under key
		// sourceobj. Clicks on other elements or empty space leave the menu as built above.
		if (obj != null
				&& obj instanceof ImageShape) {
				popupMenu.addSeparator();
				JMenuItem checkSealMenu = createMenuItem(document,
						"checkseal", "验证签章", null);
				OfficeAction oAction = (OfficeAction) checkSealMenu.getAction();
				oAction.addParameter("sourceobj", obj);
				popupMenu.add(checkSealMenu);
				
				JMenuItem deletesealmenu = createMenuItem(document,
						"deleteseal", "删除签章", null);
				oAction = (OfficeAction) deletesealmenu.getAction();
				oAction.addParameter("sourceobj", obj);
				popupMenu.add(deletesealmenu);
				
				JMenuItem recheckmenu = createMenuItem(document,
						"rechecksign", "复核签章", null);
				oAction = (OfficeAction) recheckmenu.getAction();
				oAction
						.addParameter("sourceobj", obj);
				popupMenu.add(recheckmenu);
		}
	}

	/**
	 * 中心点击状态下菜单
	 */
	private static void fillEdfMenu(DocumentViewer document) {
		Action action = null;

		// 有高亮区域
		System.out.println("edf.getHighlight().isEmpty():"
				+ document.getStateHolder().isEmpty());
		// A non-empty highlight layer gets selection items (plus copy and text markup for one
		// configuration). An empty one gets the hand tool, selection items, a zoom submenu, print
		// and search.
		if (!document.getStateHolder().isEmpty()) {
			// Assumes the registry is a PdfViewer; any other registry type throws
			// ClassCastException here. The path is compared exactly, and every other configuration
			// gets only the three selection items, with no copy or markup.
			String configName = ((PdfViewer)document.getState()).getConfigPath();
			if (configName.equals("/resources/config/edf_viewer_config.xml")) {
				// 1.复制
				JMenuItem item = createMenuItem(document,
						"copy", "复制", "edit_copy.gif");
				popupMenu.add(item);
				popupMenu.addSeparator();
				// 2.选择全部
				item = createMenuItem(document, "selectall",
						"选择全部", null);
				popupMenu.add(item);

				// 3.全部不选
				item = createMenuItem(document, "unselectall",
						"全部不选", null);
				popupMenu.add(item);

				// 4.选择该页
				item = createMenuItem(document,
						"selectpage", "选择该页", null);
				popupMenu.add(item);

				popupMenu.addSeparator();
				// 5.用高亮标记文本
				Page master = document.getPdfController().getElementAtPosition();
				// Each markup item fetches tooltexta, clears its command parameters, then sets
				// page and a cmd text that differs per item before the item is built. The cast
				// requires the registered action to be a PDAction.
				action = document.getState().getAction("tooltexta");
				((PDAction) action).clearCommandPar();
				((PDAction) action).addParameter("page",
						master);
				((PDAction) action).addParameter("cmd",
						"tooltexta light");
				item = createActionMenuItem(document,
						action, "用高亮标记文本",
						"font_highlight.gif");
				popupMenu.add(item);

				// 6.用下划线标记文本
				action = document.getState().getAction("tooltexta");
				((PDAction) action).clearCommandPar();
				((PDAction) action).addParameter("page",
						master);
				((PDAction) action).addParameter("cmd",
						"tooltexta underline");
				item = createActionMenuItem(document,
						action, "用下划线标记文本",
						"font_underline.gif");
				popupMenu.add(item);

				// 7.用删除线标记文本
				action = document.getState().getAction("tooltexta");
				((PDAction) action).clearCommandPar();
				((PDAction) action).addParameter("page",
						master);
				((PDAction) action).addParameter("cmd",
						"tooltext strick");
				item = createActionMenuItem(document,
						action, "用删除线标记文本",
						"font_deleteline.gif");
				popupMenu.add(item);
				popupMenu.addSeparator();
			} else {
				// 2.选择全部
				JMenuItem item = createMenuItem(document,
						"selectall", "选择全部", null);
				popupMenu.add(item);

				// 3.全部不选
				item = createMenuItem(document, "unselectall",
						"全部不选", null);
				popupMenu.add(item);

				// 4.选择该页
				item = createMenuItem(document,
						"selectpage", "选择该页", null);
				popupMenu.add(item);

			}
		} else {
			// With nothing highlighted, the icons use different file names from the ones in
			// fillSelectionMenu.
			JMenuItem item = createMenuItem(document, "toolstate handtool", "手形工具", "hand.gif");
			popupMenu.add(item);

			popupMenu.addSeparator();

			// 2.选择全部
			item = createMenuItem(document,	"selectall", "选择全部", null);
			popupMenu.add(item);

			// 3.全部不选
			item = createMenuItem(document, "unselectall", "全部不选", null);
			popupMenu.add(item);

			// 4.选择该页
			item = createMenuItem(document, "selectpage", "选择该页", null);
			popupMenu.add(item);
			
			popupMenu.addSeparator();
				
			JMenu subitem = new JMenu();
			action = document.getState().getAction("zoom");
			subitem.setAction(action);
			subitem.getAction().setEnabled(true);
			subitem.setText("缩放工具");
			subitem.setIcon(ResourceLoader.loadIcon("halfblank.gif"));
			item = createMenuItem(document, "toolstate zoomintool", "放大", "zoomintool.gif");
			subitem.add(item);
			item = createMenuItem(document, "toolstate zoomouttool", "缩小", "zoomouttool.gif");
			subitem.add(item);
			popupMenu.add(subitem);
			
			popupMenu.addSeparator();
			
			// 5.打印
			item = createMenuItem(document,	"print", "打印", "print.gif");
			popupMenu.add(item);
			
			// 6.搜索
			item = createMenuItem(document,	"search", "搜索", "search.gif");
			popupMenu.add(item);
		}
		
		
	}

	/**
	 * 视图点击状态下菜单
	 */
	private static void fillViewMenu(DocumentViewer document) {
		// 1.选择全部
		JMenuItem item = createMenuItem(document, "selectall", "选择全部", null);
		// This menu has selection items and print only, with no zoom or search entries.
		popupMenu.add(item);

		// 2.全部不选
		item = createMenuItem(document, "unselectall", "全部不选", null);
		popupMenu.add(item);

		// 3.选择该页
		item = createMenuItem(document, "selectpage", "选择该页", null);
		popupMenu.add(item);

		popupMenu.addSeparator();

		// 4.打印
		item = createMenuItem(document,	"print", "打印", "print.gif");
		popupMenu.add(item);
	}

	/**
	 * 缩放状态下菜单
	 */
	private static void fillZoomMenu(DocumentViewer document) {
		Action action = null;

		// 1.手形工具
		JMenuItem item = createMenuItem(document, "toolstate handtool", "手形工具", "hand.gif");
		// Hand tool first, then the same zoom-in and zoom-out submenu as the empty-highlight menu.
		popupMenu.add(item);

		// 子菜单
		JMenu subitem = new JMenu();
		action = document.getState().getAction("zoom");
		subitem.setAction(action);
		subitem.getAction().setEnabled(true);
		subitem.setText("缩放工具");
		subitem.setIcon(ResourceLoader.loadIcon("halfblank.gif"));
		item = createMenuItem(document, "toolstate zoomintool", "放大", "zoomintool.gif");
		subitem.add(item);
		item = createMenuItem(document, "toolstate zoomouttool", "缩小", "zoomouttool.gif");
		subitem.add(item);
		popupMenu.add(subitem);

		popupMenu.addSeparator();

		// 2.直接缩放到 ＊%
		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "400%");
		// Each preset fetches the zoom action, casts it to PDAction and adds a style parameter
		// holding the percentage text (for example 150% for the 150% item) before the item is
		// built. Presets run from 400% down to 25%.
		item = createActionMenuItem(document, action, "400%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "200%");
		item = createActionMenuItem(document, action, "200%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "175%");
		item = createActionMenuItem(document, action, "175%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "150%");
		item = createActionMenuItem(document, action, "150%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "125%");
		item = createActionMenuItem(document, action, "125%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "100%");
		item = createActionMenuItem(document, action, "100%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "75%");
		item = createActionMenuItem(document, action, "75%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "50%");
		item = createActionMenuItem(document, action, "50%", null);
		popupMenu.add(item);

		action = document.getState().getAction("zoom");
		((PDAction) action).addParameter("style", "25%");
		item = createActionMenuItem(document, action, "25%", null);
		popupMenu.add(item);

		popupMenu.addSeparator();

		// The three fit entries after the presets name their mode inside the command string rather
		// than as a parameter.
		item = createMenuItem(document, "zoom original", "原始大小", "zoom_originalsize.gif");
		popupMenu.add(item);
		item = createMenuItem(document, "zoom fitpage", "适合页面", "zoom_fitpage.gif");
		popupMenu.add(item);
		item = createMenuItem(document, "zoom fitwidth", "适合宽度", "zoom_fitwidth.gif");
		popupMenu.add(item);
	}

}
