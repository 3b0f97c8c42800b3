/*
 * Command names understood by the controller, held as lowercase string constants. Lifecycle, file
 * and state commands also have an int constant beside the string, while SAVE_AS, IMAGE_SAVE and
 * the view-toggle, help and editing commands are strings only.
 */
package ralleza.office.ctrl;

/**
 * <p>
 * 控制器支持的命令集
 * </p>
 * 
 */
public class CommandNames {

	public static final String REPORT_CARET = "reportcaret";

	/**
	 * Each int is a literal written beside its string, not derived from it in this class, so
	 * editing one value does not change the other.
	 */
	public final static int REPORT_CARET_HASH = -243420465;

	public final static String CONFIG_PARAM = "configparam";

	public final static int CONFIG_PARAM_HASH = 32657035;

	public static final String REFRESH = "refresh";

	public final static int REFRESH_HASH = 1085444827;

	public static final String BEFORE_CLOSE = "beforclose";

	public final static int BEFORE_CLOSE_HASH = 517406738;

	public static final String OPEN = "open";

	public final static int OPEN_HASH = 3417674;

	public static final String SAVE = "save";

	public final static int SAVE_HASH = 3522941;

	/**
	 * SAVE_AS and IMAGE_SAVE have no int companion, unlike SAVE and TXT_SAVE around them.
	 */
	public static final String SAVE_AS = "saveas";

	public static final String IMAGE_SAVE = "imagesave";

	public static final String TXT_SAVE = "txtsave";

	public final static int TXT_SAVE_HASH = -877605907;

	public static final String PRINT = "print";

	public final static int PRINT_HASH = 106934957;

	public static final String CLOSE = "close";

	public final static int CLOSE_HASH = 94756344;

	public static final String DECRYPT = "decrypt";

	public final static int DECRYPT_HASH = 1542543757;

	public static final String ENCRYPT = "encrypt";

	public final static int ENCRYPT_HASH = -1607257499;
 
	/**
	 * The visibility and enablement commands come in is/set pairs, and each of the four has its
	 * own int constant.
	 */
	public static final String IS_VISIBLE = "isvisible";
 
	public final static int IS_VISIBLE_HASH = -1777688568;

	public static final String SET_VISIBLE = "setvisible";

	public final static int SET_VISIBLE_HASH = 1775755728;

	public static final String IS_ENABLE = "isenable";

	public final static int IS_ENABLE_HASH = 291318573;

	public static final String SET_ENABLE = "setenable";

	public final static int SET_ENABLE_HASH = 1098682469;

	/**
	 * 切换工具栏是否可见
	 */
	public static final String VTOOLBAR = "vtoolbar";

	/**
	 * 切换菜单栏是否可见
	 */
	public static final String VMENUBAR = "vmenubar";

	/**
	 * 切换导航面板是否可见
	 */
	public static final String VNAVIGATOR = "vnavigator";

	/**
	 * 切换调试面板是否可见
	 */
	public static final String VDEBUGINFO = "vdebuginfo";

	/**
	 * 切换内存监视面板是否可见
	 */
	public static final String MEMORY_MONITOR = "memorymntr";

	/**
	 * 切换附件面板是否可见
	 */
	public static final String VATTACH = "vattach";

	/**
	 * 切换信息栏是否可见
	 */
	public static final String VSTATUSBAR = "vstatusbar";

	/**
	 * 产品信息
	 */
	public static final String PRODUCT_INFO = "productinfo";

	/**
	 * 在线帮助
	 */
	public static final String ONLINE_HELP = "onlinehelp";

	/**
	 * oo开发指南
	 */
	public static final String DEVELOP_GUIDE = "developguide";

	/**
	 * 联系我们
	 */
	public static final String CONTACT_US = "contactus";

	/**
	 * Cut
	 */
	public static final String CUT = "cut";

	/**
	 * Copy
	 */
	public static final String COPY = "copy";

	/**
	 * Paste
	 */
	public static final String PASTE = "paste";

	/**
	 * 删除
	 */
	public static final String DELETE = "delete";

	/**
	 * 撤销
	 */
	public static final String UNDO = "undo";

	/**
	 * 重做
	 */
	public static final String REDO = "redo";

}
