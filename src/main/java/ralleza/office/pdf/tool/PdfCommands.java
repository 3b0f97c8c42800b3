/*
 * Names the PDF viewer's commands as string constants on top of the shared command names. They are
 * grouped by area: file, selection, search, zoom, navigation and page layout, view toggles, page
 * editing, signatures and seals, marks and text markup, panels and bars, image operations, tools
 * and annotation management. Tools pass these names to the document controller to look up actions,
 * as HandTool does with GOTO_MARK and GOTO_ACTION and the zoom tools with ZOOM_IN and ZOOM_OUT.
 */
package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CommandNames;

/**
 * PDF命令名称
 *
 */
public class PdfCommands extends CommandNames
{

	/**
	 * A single-space separator exposed alongside the command names.
	 */
	public static final String SPACE = " ";

	/**
	 * POINT_CHANGE_HASH below is computed from this value, so it follows any change made here.
	 */
	public static final String POINT_CHANGE = "pointChange";

	/**
	 * Each value is the key used to fetch an action from the controller, so what matters is the
	 * string, not the constant's name. Changing a value breaks every lookup and registration that
	 * uses the old string. Two constants with the same value would fetch the same action, so
	 * values must stay distinct. Constants on one line share a group only for reading; nothing in
	 * the code depends on the grouping.
	 */
	public static final String CREATE = "create", DOPEN = "dopen", ESAVE = "esave", PRINT_VIEW = "printview", V_PRINT = "vprint", IMPORT = "import", EXPORT = "export",

	PROPERTY = "property", QUIT = "quit",

	ENVELOP_OPEN = "envelopopen", ENVELOP_SAVE = "envelopsave", VIRTUAL_PRINT = "virtualprint",

	UNSELECT_ALL = "unselectall", SELECT_ALL = "selectall", SELECT_PAGE = "selectpage",

	FIND = "find", SEARCH = "search", FIND_NEXT = "findnext", OPTION = "option", FULL_SCREEN = "fullscreen",

	ZOOM = "zoom", ZOOM_ORIGINAL = "original", FIT_PAGE = "fitpage", FIT_WIDTH = "fitwidth", ZOOM_CUSTOM = "custom", ZOOM_COMBO = "combo", ZOOM_IN = "zoomin", ZOOM_OUT = "zoomout", ZOOM_MODE = "zmode",

	GOTO_PAGE = "gotopage", FIRST_PAGE = "first", PREV_PAGE = "prev", NEXT_PAGE = "next", LAST_PAGE = "last", GOTO_MARK = "gotomark", GOTO_ACTION = "gotoaction", PAGE_LAYOUT = "pagelayout", SINGLE_PAGE = "singlepage", SINGLE_FLOW = "singleflow", DOUBLE_PAGE = "doublepage", DOUBLE_FLOW = "doubleflow",

	V_DEBUG = "vdebug", V_RULER = "vruler", ROTATE = "rotate", CLOCK = "clock", ANTI = "anti", V_GRID = "vgrid", VIEW_HISTORY = "viewhis",

	ZOOM_400 = "zoom400", ZOOM_200 = "zoom200", ZOOM_175 = "zoom175", ZOOM_150 = "zoom150", ZOOM_125 = "zoom125", ZOOM_100 = "zoom100", ZOOM_75 = "zoom75", ZOOM_50 = "zoom50", ZOOM_25 = "zoom25", GOTO_VIEW = "gotoview",

	INSERT_PAGE = "insertpage", DISTILL_PAGE = "distillpage", REPLACE_PAGE = "replacepage", CUT_PAGE = "cutpage", DELETE_PAGE = "deletepage", ADJUST_PAGE = "adjustpage", INSERT_DOC = "insertdoc", MERGE_DOC = "mergedoc", WATERMARK = "watermark", DOC_RESOURCE = "docresource",

	ADD_SIGN = "addsign", CHECK_SIGN = "checksign", CHECK_SEAL = "checkseal", DELETE_SIGN = "deletesign", DELETE_SEAL = "deleteseal", RECHECK_SIGN = "rechecksign",

	ADD_MARK = "addmark", DELETE_MARK = "deletemark", ADJUST_MARK = "adjustmark", REMARK = "remark",

	TRANSFORM_LIGHT = "transformlight", TRANSFORM_UNDERLINE = "transformunderline", TRANSFORM_STRIKE = "transformstrick", V_NAVIGATOR = "vnavigator", CONT = "cont", PAGE = "page", MARK = "mark", YUYI = "yuyi", ATTACH = "attach", OUTLINE = "outline",

	V_MENU_BAR = "vmenubar", V_TOOL_BAR = "vtoolbar", V_STATUS_BAR = "vstatusbar", V_DEBUG_INFO = "vdebuginfo", MEMORY_MONITOR2 = "memorymntr", CLIP_VIEWER = "clipviewer", 

	PIC_REPLACE = "picreplace", PICS = "pics", TIFF = "tiff", IMAGE = "image", SCAN = "scan", 

	CLIP_BOARD = "clipb", PIC_SAVE_AS = "picsaveas", PIC_CUT = "piccut", PIC_ERASE = "picerase", PIC_ROTATE = "picrotate", PIC_FLIP = "picfilp", PIC_SET_DATA = "picsetdata", IMAGE_OCR = "imageocr",SELECTED_IMAGE_OCR = "selectedimageocr", IMAGE_REMARK = "imageremark",  

	PIC_LIGHT = "piclight", PIC_CONTRAST = "piccontrast", PIC_REDO_PAINT = "picredopaint", PIC_COMPRESS = "piccompress", PIC_BINARY = "picbinary", PIC_NEGATIVE = "picnegative",PIC_REMOVE = "picremove", CHANGE_IMAGE_RGB = "changeimagergb", 

	PIC_REDO = "picredo", PIC_CUT_CONFIRM = "piccutconfirm", PIC_ERASE_CONFIRM = "piceraseconfirm",SELECTED_IMAGE_OCR_CONFIRM = "selectedimageocr_confirm",

	TOOL_STATE = "toolstate", HAND_TOOL = "handtool", ZOOM_OUT_TOOL = "zoomouttool", ZOOM_IN_TOOL = "zoomintool", SELECT_TEXT = "selecttext", SNAPSHOT = "snapshot", SELECT_OBJ = "selectobj",

	TOOL_TEXT_A = "tooltexta", LIGHT = "light", UNDERLINE = "underline", STRIKE = "strick",

	TOOL_GRAPH_A = "toolgrapha", TOOL_STAMP = "toolstamp",TOOL_SIGN = "toolsign",ARROW = "arrow", LINE = "line", SQUARE = "square", RECTANGLE = "rectangle", RECTANGLE_W = "rectanglew", CIRCLE = "circle", ELLIPSE = "ellipse", POLYGON = "polygon", PEN = "pen", ERASER = "eraser",

	ANNOTATIONS = "annotations", USERS = "users",

	TOOL_TRANS = "tooltrans", TOOL_OPTION = "tooloption", DELEGATE ="delegate", DELETE_COMMENT ="delcomment", DELETE_CONT ="deletecont",

	GET_RESOURCE = "getresource", MERGER_DATA = "mergerdata";

	/**
	 * 代码
	 */
	public static final int CODE = -1074027036, REFRESH_HASH2 = "refresh".hashCode(), POINT_CHANGE_HASH = POINT_CHANGE.hashCode();

}
