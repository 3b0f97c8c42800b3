/*
 * Shape type codes counted from SHAPE_BASE_ID, plus default drawing state such as offsets,
 * margins, visibility flags, colors, selection indices and lock state. All fields are implicitly
 * public static final, so these are shared fixed values, not per-shape state.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.Hyperlink;

import java.awt.geom.AffineTransform;

public interface DrawingConstants {

	int SHAPE_BASE_ID = 0x40030000;
	int SHAPE_LAST_ID = 0x40030014;

	/**
	 * Shape codes start at SHAPE_BASE_ID + 1, so the base value itself names no shape; SMARTART is
	 * BASE + 17.
	 */
	int SHAPE_CIRCLE_ID = SHAPE_BASE_ID + 1;
	int SHAPE_RECT_ID   = SHAPE_BASE_ID + 2;
	int SHAPE_ELLIPSE_ID = SHAPE_BASE_ID + 3;
	int SHAPE_LINE_ID = SHAPE_BASE_ID + 4;
	int SHAPE_POLYGON_ID = SHAPE_BASE_ID + 5;
	int SHAPE_TEXT_ID = SHAPE_BASE_ID + 6;
	int SHAPE_IMAGE_ID = SHAPE_BASE_ID + 7;
	int SHAPE_GROUP_ID = SHAPE_BASE_ID + 8;
	int SHAPE_TABLE_ID = SHAPE_BASE_ID + 9;
	int SHAPE_ARROW_ID = SHAPE_BASE_ID + 10;
	int SHAPE_CURVE_ID = SHAPE_BASE_ID + 11;
	int SHAPE_PATH_ID = SHAPE_BASE_ID + 12;
	int SHAPE_FRAME_ID = SHAPE_BASE_ID + 13;
	int SHAPE_CHART_ID = SHAPE_BASE_ID + 14;
	int SHAPE_OLE_ID = SHAPE_BASE_ID + 15;
	int SHAPE_CONNECTOR_ID = SHAPE_BASE_ID + 16;
	int SHAPE_SMARTART_ID = SHAPE_BASE_ID + 17;
	/**
	 * BASE + 18, two below SHAPE_LAST_ID, which is BASE + 0x14, i.e. BASE + 20.
	 */
	int SHAPE_LAST_TYPE_ID = SHAPE_BASE_ID + 18;

	float offsetX = 0f;

	float offsetY = 0f;

	float marginLeft = 0f;

	float marginTop = 0f;

	boolean fillVisible = true;

	boolean strokeVisible = true;
	float rotation = 0f;

	/**
	 * Null, like transform and bounds below, so code reading these defaults gets no object and
	 * must handle that.
	 */
	Hyperlink owner = null;

	int defaultLevel = 6;
	SpreadsheetColor defaultFontColor = SpreadsheetColor.TRANSPARENT;
	SpreadsheetColor defaultStyleType = SpreadsheetColor.BLACK;
	AffineTransform transform = null;
	float zoom = 0;

	int selectedIndex = 0;
;
	int hoverIndex = 0;

	int[] bounds = null;
	boolean locked = true;

	boolean enabled = true;

	/**
	 * Dash pattern of a solid line: none.
	 */
	int[] IDENTITY_PATTERN_INT = null;
}
