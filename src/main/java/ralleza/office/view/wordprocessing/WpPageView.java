/*
 * Lays out and paints one page of a word-processing document and maps between points on the page
 * and document positions. The page holds column children, an optional header and footer group, a
 * sorted list of anchored overlay boxes and a list of floating revision marks. paint draws the
 * background, margin ticks, grid and label, then the header, overlays without text wrap, children,
 * floating shapes and wrapped overlays, and finally the footer, border and shadow. Hit testing,
 * viewToModel, modelToView and the find methods check overlays before columns. They share one
 * boundary rule: a valid position matches the range (start, end], an invalid one matches [start,
 * end).
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.Measurement;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BreakChar;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofDocument;
import office.util.DateUtil;
import office.util.TextMetrics;
import ralleza.office.view.Block;
import ralleza.office.view.ParentView;
import ralleza.util.AWTTools;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 页面视图
 *
 */

public class WpPageView extends ParagraphView2 implements Cloneable {
	private static final Log log = LogFactory.getLog(WpPageView.class);
	// 页码
	private int pageNumber;
	// 相对于整个文档的偏移量
	private long pageOffset;
	/**
	 * 页面顶部内容
	 */
	private AnchorGroup header;
	/**
	 * 页面底部内容
	 */
	private AnchorGroup footer;
	// 页面定位图形
	private List floatingShapes = new ArrayList();

	/**
	 * Grid offsets measured from the inset top-left corner; drawGrid, snapCoordinate and
	 * findGridIndex add them to the inset left or top edge, and stay null until a setter is
	 * called.
	 */
	private float[] columnLines;// 列线
	private float[] rowLines;// 行线

	/**
	 * Stored and returned by the accessors only; nothing else in this class reads the scale
	 * factors.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * Cache filled on first use by getDefaultStyleSet; once set, later changes to the section
	 * properties are not picked up.
	 */
	private FillStyle defaultStyleSet = null;

	/**
	 * Cache filled on first use by getDocProperties, with the same fill-once behaviour as the
	 * background cache.
	 */
	private Border2 docProperties = null;

	/**
	 * Stays null until the first addOverlay call, so every reader checks for null; add and remove
	 * re-sort it so range scans can rely on its order.
	 */
	private List overlays = null;

	private boolean highlighted;

	public WpPageView(PageSection element) {
		super(element);
	}

	/**
	 * 获取类型
	 */
	@Override
	public int getViewType() {
		return 21;
	}

	/**
	 * Resolves the page background from the section properties and falls back to a solid white
	 * fill when there is no model or the section gives none, so paint always has a style to draw.
	 */
	private FillStyle getDefaultStyleSet() {
		if (defaultStyleSet != null)
			return defaultStyleSet;
		if (this.getModel() != null) {
			defaultStyleSet = ((Section) this.getModel()).getSectionProps()
					.getNoteConfig();
		}
		if (defaultStyleSet == null) {
			defaultStyleSet = new SolidFill(SpreadsheetColor.WHITE);
		}
		return defaultStyleSet;
	}

	/**
	 * Resolves the page border style in the same cached way as the background, falling back to a
	 * black border.
	 */
	private Border2 getDocProperties() {
		if (docProperties != null)
			return docProperties;
		if (this.getModel() != null) {
			docProperties = ((Section) this.getModel()).getSectionProps()
					.getLineStyle();
		}
		if (docProperties == null) {
			docProperties = Border2.ofColor(SpreadsheetColor.BLACK);
		}
		return docProperties;
	}

	/**
	 * 自绘
	 * 
	 * @param mgt
	 *            绘笔
	 */
	@Override
	public void paint(AbstractGraphics mgt, float[] pageMinorGridSize,
			float[] delta, float scale) {
		// A page without a model paints nothing at all, not even its background.
		if (this.getModel() == null)
			return;
		Section section = (Section) this.getModel();

		// The background goes first so every later mark, tick and child is drawn over it.
		this.getDefaultStyleSet().paintRect(mgt, this);
		// At alpha 128, four gray spans are drawn with equal start and end y values: 10 units
		// inside the top and bottom edges, and at the inset top and bottom.
		if (mgt.getAlpha() == 128) {
			mgt.setFillStyle(SpreadsheetColor.GRAY);
			// top
			mgt.fillRect(this.getLeft(), this.getTop() + 10, this.getRight(),
					this.getTop() + 10);
			// bottom
			mgt.fillRect(this.getLeft(), this.getBottom() - 10,
					this.getRight(), this.getBottom() - 10);
			// top
			mgt.fillRect(this.getLeft(), this.getTopAfterInset(),
					this.getRight(), this.getTopAfterInset());
			// bottom
			mgt.fillRect(this.getLeft(), this.getBottomAfterInset(),
					this.getRight(), this.getBottomAfterInset());

		}
		if (mgt.getAlpha() != 64) {
			mgt.setFillStyle(SpreadsheetColor.GRAY);
			Class className = this.getLayoutHost().getClass();
			// Crop ticks appear only when the layout host's class name contains "PageRoot"; each
			// inset corner gets one tick outward horizontally and one vertically, for example 30
			// units long when layoutMode is 0.
			if (className.getName().indexOf("PageRoot") > -1) {
				int tickLen = 30 - ViewLayoutHelper.layoutMode;
				int tickRowLen = 30 - ViewLayoutHelper.layoutMode;
				// The short-crop-marks setting shortens only the vertical ticks, to 4 units;
				// horizontal ticks keep the full tickLen.
				if (((TextDocument) section.getDocument())
						.getViewSettings().isShortCropMarks()) {
					tickRowLen = 4;
				}
				mgt.fillRect(getLeftAfterInset(), getTopAfterInset(),
						getLeftAfterInset(), getTopAfterInset()
								- tickRowLen);
				mgt.fillRect(getLeftAfterInset(), getTopAfterInset(),
						getLeftAfterInset() - tickLen, getTopAfterInset());
				mgt.fillRect(getRightAfterInset(), getTopAfterInset(),
						getRightAfterInset(), getTopAfterInset()
								- tickRowLen);
				mgt.fillRect(getRightAfterInset(), getTopAfterInset(),
						getRightAfterInset() + tickLen, getTopAfterInset());

				mgt.fillRect(getLeftAfterInset(), getBottomAfterInset(),
						getLeftAfterInset(), getBottomAfterInset()
								+ tickRowLen);
				mgt.fillRect(getLeftAfterInset(), getBottomAfterInset(),
						getLeftAfterInset() - tickLen, getBottomAfterInset());
				mgt.fillRect(getRightAfterInset(), getBottomAfterInset(),
						getRightAfterInset(), getBottomAfterInset()
								+ tickRowLen);
				mgt.fillRect(getRightAfterInset(), getBottomAfterInset(),
						getRightAfterInset() + tickLen,
						getBottomAfterInset());
			}
		}
		// At alpha 64 the print-grid flag decides whether the grid is drawn, otherwise the
		// show-grid flag; drawGrid itself also returns at once for alpha 64.
		if (mgt.getAlpha() != 64) {
			if (section.getSectionProps().isShowGrid())
				this.drawGrid(mgt);
		} else {
			if (section.getSectionProps().isPrintGrid())
				this.drawGrid(mgt);

		}
		// The page origin is handed to children and floating shapes in the slot where header and
		// footer receive pageMinorGridSize.
		float[] scaleS = new float[] { this.getX(), this.getY() };
		if (this.isSecret()) {
			this.drawSecretLabel(mgt);
		}

		// Saved so the translation for the header, overlays and children can be undone before the
		// footer is placed, and again after it.
		AffineTransform origTransform = mgt.getTransform();
		mgt.translate(this.getX(), this.getY());
		if (this.header != null)
			this.header.paint(mgt, pageMinorGridSize, delta, scale);
		// 需要优先绘制浮动元素
		if (this.overlays != null) {
			// Overlays without text wrap are painted before the children, so text lies over them.
			for (int i = 0; i < this.overlays.size(); i++) {
				AnchorBox anchorBox = (AnchorBox) this.overlays.get(i);
				if (!anchorBox.isTextWrapped()) {
					anchorBox.paint(mgt, scaleS, delta, scale);
				}
			}
		}

		// The fill is reset to black before each child so a colour left by one child does not
		// carry over into the next.
		for (int i = 0; i < this.getChildCount(); i++) {
			mgt.setFillStyle(SpreadsheetColor.BLACK);
			this.getChildAt(i).paint(mgt, scaleS, delta, scale);

		}
		for (int i = 0; i < this.floatingShapes.size(); i++) {
			((RevisionMark) this.floatingShapes.get(i)).paint(mgt, scaleS,
					delta, scale); // 绘制

		}
		// Wrapped overlays are painted after the children and floating shapes, so they end up on
		// top within the page.
		if (this.overlays != null) {
			for (int i = 0; i < this.overlays.size(); i++) {
				AnchorBox anchorBox = (AnchorBox) this.overlays.get(i);
				if (anchorBox.isTextWrapped()) {
					anchorBox.paint(mgt, scaleS, delta, scale);
				}
			}
		}
		mgt.setTransform(origTransform);
		// 绘制page footer
		if (this.footer != null) {
			// The footer is positioned at the page's left edge and inset bottom, and the
			// translation is reversed right after its paint.
			mgt.translate(this.getLeft(), this.getBottomAfterInset());
			this.footer.paint(mgt, pageMinorGridSize, delta, scale);
			mgt.translate(-this.getLeft(), -this.getBottomAfterInset());
		}
		// 恢复姿态矩阵
		mgt.setTransform(origTransform);
		// 绘制边界边框
		if (mgt.getAlpha() != 64)
			getDocProperties().drawBorder(mgt, this);
		// 绘制阴影部分
		float oldLinewidth = mgt.getLineWidth();
		// The shadow is two 2-unit spans offset by 1 along the right and bottom edges, with the
		// previous line width restored afterwards.
		mgt.setLineWidth(2);
		mgt.fillRect(this.getRight() + 1, this.getY() + 1, this.getRight() + 1,
				this.getBottom() + 1);
		mgt.fillRect(this.getX() + 1, this.getBottom() + 1, this.getRight() + 1,
				this.getBottom() + 1);
		mgt.setLineWidth(oldLinewidth);
		// At alpha 16 the inset rectangle is filled gray with zero line width; mode, line width
		// and fill are saved first and restored after.
		if (mgt.getAlpha() == 16) {
			int mode = mgt.getMode();
			float oldWidth = mgt.getLineWidth();
			SpreadsheetColor temp = mgt.getFillStyle();
			mgt.setLineWidth(0);
			mgt.setFillStyle(SpreadsheetColor.GRAY);
			mgt.fillRectangle(AWTTools.getRectangle2D(this.getRectAfterInset()));
			mgt.setLineWidth(oldWidth);
			mgt.setFillStyle(temp);
			mgt.setMode(mode);
		}
	}

	/**
	 * Only a TextDocument can carry the marking flag; any other document type always yields false.
	 */
	public boolean isSecret() {
		UofDocument doc = this.getModel().getDocument();
		if (doc instanceof TextDocument) {
			return ((TextDocument) doc).getViewSettings().isSecretMarked();
		} else {
			return false;
		}
	}

	/**
	 * Draws getSecretText in a 13-point converted font, rotated, in the middle of the left margin,
	 * and restores the previous font (if any) and fill afterwards.
	 */
	private void drawSecretLabel(AbstractGraphics mgt) {
		SpreadsheetColor oldFillStyle = mgt.getFillStyle();
		FontInfo oldFont = mgt.getFontInfo();
		String secretContent = this.getSecretText();
		FontInfo newFont = new FontInfo("黑体", (float) Units
				.convertFontSize(13.0F));
		float swidth = TextMetrics
				.textWidth(newFont, secretContent.toCharArray());
		float sheight = TextMetrics.getHeight7(newFont);
		mgt.setFillStyle(SpreadsheetColor.GRAY);
		mgt.setFontInfo(newFont);

		AffineTransform origTransform = mgt.getTransform();
		// Centres the rotated text along the content height, for example heightAfterInset 700 and
		// text width 300 put its start at top + topInset + 200.
		float innerStartY = (this.getTop() + this.getTopInset())
				+ (this.getHeightAfterInset() - swidth) / 2;
		mgt.translate(this.getLeft() + this.getLeftInset() / 2 + sheight / 2,
				innerStartY);
		mgt.rotate(90);
		mgt.drawString(secretContent, 0, 0);
		mgt.setTransform(origTransform);

		if (oldFont != null)
			mgt.setFontInfo(oldFont);
		mgt.setFillStyle(oldFillStyle);
	}

	/**
	 * Builds one label line from three metadata fields, each preceded by fixed label text; a null
	 * or empty field becomes two spaces so the labels keep their spacing.
	 */
	public String getSecretText() {
		DocumentMetadata docProp = this.getModel().getDocument()
				.getDocProperties();
		String spaceStr = "  ";
		StringBuffer secretContent = new StringBuffer();
		secretContent.append("涉密标识：");
		String swbs = docProp.getSecretMark();
		if (swbs == null || "".equals(swbs)) {
			secretContent.append(spaceStr);
		} else {
			secretContent.append(swbs);
		}
		secretContent.append(" 保密期限：");
		String bmqx = docProp.getSecretLimitType();
		if (bmqx == null || "".equals(bmqx)) {
			bmqx = spaceStr;
		} else {
			// The period field must parse as a Java byte (-128 to 127), since Byte.valueOf throws
			// NumberFormatException for anything else; the byte is then formatted by ValueMapper.
			byte bt = (Byte.valueOf(bmqx)).byteValue();
			bmqx = ValueMapper.formatPeriod(bt);
		}
		secretContent.append(bmqx);
		secretContent.append(" 定密时间：");
		String bmsj = docProp.getSecretDate();
		log.info("定密时间：[" + bmsj + "]");
		if (bmsj == null || "".equals(bmsj)) {
			bmsj = spaceStr;
		} else {
			// Every '-' and '/' is stripped so the remaining digits can be parsed with the
			// yyyyMMdd pattern passed to DateUtil.
			if (bmsj.indexOf('-') != -1) {
				bmsj = bmsj.replaceAll("-", "");
			}
			if (bmsj.indexOf('/') != -1) {
				bmsj = bmsj.replaceAll("/", "");
			}
			bmsj = DateUtil.toChineseDate(bmsj, "yyyyMMdd");
		}
		secretContent.append(bmsj);
		return secretContent.toString();
	}

	/**
	 * Draws grid rules in light gray and restores the previous fill; it does nothing at alpha 64
	 * or when the document's view settings hide the grid.
	 */
	private void drawGrid(AbstractGraphics mgt) {
		if (mgt.getAlpha() == 64)
			return;

		if (((TextDocument) ((Section) this
				.getModel()).getDocument()).getViewSettings().isGridHidden())
			return;

		SpreadsheetColor oldFillStyle = mgt.getFillStyle();
		mgt.setFillStyle(SpreadsheetColor.LIGHT_GRAY);
		// Row rules are drawn only when there are at least two; the loop draws each one below the
		// inset top and then adds a closing rule at the inset bottom.
		if (rowLines != null && rowLines.length > 1) {
			for (int i = 0; i < rowLines.length; i++) {
				mgt.fillRect(getLeftAfterInset(), getTopAfterInset()
						+ rowLines[i], getRightAfterInset(), getTopAfterInset()
						+ rowLines[i]);
			}
			// 绘制上下左右边距线
			mgt.fillRect(getLeftAfterInset(), getBottomAfterInset(),
					getRightAfterInset(), getBottomAfterInset());
		}
		// Column rules follow the same pattern, ending with a closing rule at the inset right
		// edge.
		if (columnLines != null && columnLines.length > 1) {
			for (int i = 0; i < columnLines.length; i++) {
				mgt.fillRect(getLeftAfterInset() + columnLines[i],
						getTopAfterInset(), getLeftAfterInset()
								+ columnLines[i], getBottomAfterInset());
			}
			// 绘制左右边距线
			mgt.fillRect(getRightAfterInset(), getTopAfterInset(),
					getRightAfterInset(), getBottomAfterInset());
		}
		mgt.setFillStyle(oldFillStyle);
	}

	/**
	 * Coordinates are page-relative and tested in order: content area first (overlays, then
	 * columns, else 30), then the top band, the bottom band, the left margin, and finally revision
	 * marks in the remaining area, else 7.
	 */
	public int getHitCode(float x, float y) {
		if (this.getLeftInset() <= x
				&& x < (this.getLeftInset() + this.getWidthAfterInset())
				&& this.getTopInset() <= y
				&& y < (this.getTopInset() + this.getHeightAfterInset())) {
			if (this.getOverlays() != null) {
				for (int i = 0; i < this.getOverlays().size(); i++) {
					if (this.getOverlays().get(i) instanceof AnchorBox) {
						AnchorBox anchorBox = (AnchorBox) this
								.getOverlays().get(i);
						if (anchorBox.contains(x, y)) {
							if (anchorBox.getModel() instanceof BreakChar) {
								Anchor anchor = (Anchor) anchorBox.getModel();
								// Inside a hit overlay whose model is a BreakChar, group frames
								// give 45 and anchors whose content parent is an OleObject give
								// 40; every other overlay hit gives 39.
								if (anchor.getAnchor() instanceof GroupFrameElement) {
									return 45;
								} else if (anchor.getAnchor().getContent().getParent() instanceof OleObject) {
									return 40;
								} else {
									return 39;
								}
							}
							return 39;
						}
					}
				}
			}
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof ColumnView2) {
					ColumnView2 column = (ColumnView2) this.getChildAt(i);
					if (column.contains(x, y)) {
						return column.getCursorAt(x, y);
					}
				}
			}
			return 30;
		} else if (y < this.getTopInset() + 10) {
			// top border
			if (y < 10)
				return 8; // 选中页眉内容
			return 33;
		} else if (y > this.getHeight() - this.getBottomInset()) {
			if (y > this.getHeight() - 10)
				return 9; // 选中页脚
			return 32;
		} else if (x < this.getLeftInset()) {
			return 6; // 选中左边空白
		} else {
			// 判断点击点是否命中批注内容
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof RevisionMark) {
					if (((RevisionMark) this.getChildAt(i)).contains(x, y)) {
						return 43;
					}
				}
			}
		}
		return 7; // 选中右边空白
	}

	/**
	 * 根据坐标查找到对应的Paragraph View
	 * 
	 * @param x
	 *            x坐标相对于Page的位置
	 * @param y
	 *            y坐标相对于Page的位置
	 * @return Paragraph视图对象
	 */
	public Block findViewAt(float x, float y) {
		// Overlays are tested before the inset check, so a box reaching into the margin can still
		// be hit; child AnchorBoxes are then tried before columns.
		if (this.getOverlays() != null) {
			for (int i = 0; i < this.getOverlays().size(); i++) {
				AnchorBox anchorBox = (AnchorBox) this.getOverlays().get(
						i);
				if (anchorBox.contains(x, y)) {
					return anchorBox;
				}
			}
		}

		if (this.getRectAfterInset().contains(x, y)) {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof AnchorBox) {
					AnchorBox anchorBox = (AnchorBox) this.getChildAt(i);
					if (anchorBox.contains(x, y)) {
						return anchorBox;
					}
				}
			}
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof ColumnView2) {
					ColumnView2 column = (ColumnView2) this.getChildAt(i);
					if (column.contains(x, y))
						return column.getSubViewAt(x, y);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 位置-》偏移量
	 * 
	 * @param x
	 *            相对于Page的x位置
	 * @param y
	 *            相对于Page的y位置
	 */
	@Override
	public Measurement viewToModel(float x, float y,
			Measurement pos) {
		// A null position is replaced by a new WPPosition; a timestamp of Integer.MIN_VALUE makes
		// child anchor boxes answer first with their start position.
		if (pos == null) {
			pos = new WPPosition();
		} else if (pos.getTimestamp() == -2147483648L) {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof AnchorBox) {
					AnchorBox anchorBox = (AnchorBox) this.getChildAt(i);
					if (anchorBox.contains(x, y)) {
						pos.setTimestamp(anchorBox.getStartPos());
						return pos;
					}
				}
			}
		}
		// Only y is clamped, to the range [topInset, bottomAfterInset]; x is passed on unchanged.
		if (y < this.getTopInset())
			y = this.getTopInset();
		if (y > this.getBottomAfterInset())
			y = this.getBottomAfterInset();

		if (this.getOverlays() != null) {
			for (int i = 0; i < this.getOverlays().size(); i++) {
				AnchorBox anchorBox = (AnchorBox) this.getOverlays().get(
						i);
				if (anchorBox.contains(x, y)) {
					return anchorBox.viewToModel(x, y, pos);
				}
			}
		}
		// When no column contains the point, the column with the nearest left or right edge wins:
		// columns spanning 72–290 and 310–528 with x = 295 give distances 5 and 15, so the first
		// column is chosen.
		float w = Integer.MAX_VALUE;
		ColumnView2 ret = null;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				ColumnView2 column = (ColumnView2) this.getChildAt(i);
				if (column.contains(x, y))
					return column.viewToModel(x, y, pos);
				float l = Math.abs(x - column.getLeft());
				float r = Math.abs(x - column.getRight());
				if (Math.min(l, r) < w) {
					ret = column;
					w = Math.min(l, r);
				}
			} else if (this.getChildAt(i) instanceof RevisionMark) {
				// Revision mark children answer only when they contain the point; they never take
				// part in the nearest-column fallback.
				RevisionMark revisionMark = (RevisionMark) this.getChildAt(i);
				if (revisionMark.contains(x, y))
					return revisionMark.viewToModel(x, y, pos);
			}

		}
		if (ret != null) {
			return ret.viewToModel(x, y, pos);
		}
		// With no columns at all the position is marked with timestamp -1 and returned instead of
		// throwing.
		System.err.println("page viewToModel handle fault");
		pos.setTimestamp(-1);
		return pos;
	}

	@Override
	public IRectangle modelToView(Measurement pos,
			IRectangle alloc) {
		// Scratch rectangle filled by the overlay or column lookup; the page then shifts the
		// result by its own origin.
		IRectangle default_alloc = new RectangleF(-1, -1, -1, -1);
		if (this.getOverlays() != null) {
			AnchorBox res = null;
			for (int i = 0; i < this.getOverlays().size(); i++) {
				if (this.getOverlays().get(i) instanceof AnchorBox) {
					AnchorBox anchorBox = (AnchorBox) this.getOverlays()
							.get(i);
					// For start 100 and end 200, a valid position 100 misses while 200 matches; an
					// invalid position 100 matches while 200 misses.
					if (pos.isValid()) {
						if (anchorBox.getStartPos() < pos.getTimestamp()
								&& anchorBox.getEndPos() >= pos.getTimestamp()) {
							res = anchorBox;
							break;
						}
					} else {
						if (anchorBox.getStartPos() <= pos.getTimestamp()
								&& anchorBox.getEndPos() > pos.getTimestamp()) {
							res = anchorBox;
							break;
						}
					}
				}
			}
			if (res != null) {
				res.modelToView(pos, default_alloc);
				// Without a caller rectangle, the overlay result shifted by the page origin is
				// kept in alloc and the column search still runs; with one, the result is shifted
				// by minus the origin and returned at once.
				if (alloc == null) {
					alloc = new RectangleF(default_alloc.getX()
							+ this.getX(), default_alloc.getY() + this.getY(),
							default_alloc.getWidth(), default_alloc.getHeight());
				} else {
					default_alloc.setX(default_alloc.getX() - this.getX());
					default_alloc.setY(default_alloc.getY() - this.getY());
					return default_alloc;
				}
			}
		}
		ColumnView2 find = null;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				ColumnView2 column = (ColumnView2) this.getChildAt(i);
				if (pos.isValid()) {
					if (column.getStartPos() < pos.getTimestamp()
							&& column.getEndPos() >= pos.getTimestamp()) {
						find = column;
					}
					// The first column also accepts a valid position equal to its start, and the
					// last column an invalid one equal to its end, so positions on the page edges
					// still resolve.
					if (i == 0 && column.getStartPos() == pos.getTimestamp())
						find = column;
				} else {
					if (column.getStartPos() <= pos.getTimestamp()
							&& column.getEndPos() > pos.getTimestamp()) {
						find = column;
					}
					if (i == this.getChildCount() - 1
							&& column.getEndPos() == pos.getTimestamp()) {
						find = column;
					}
				}
				if (find != null) {
					IRectangle vr = find.modelToView(pos, default_alloc);
					vr.setX(vr.getX() + this.getX());
					vr.setY(vr.getY() + this.getY());
					return vr;
				}
			}
		}
		// When nothing matches, the error is printed and the caller's alloc, or the one built from
		// an overlay, is returned.
		System.err.println("pageView.modelToView abnormal，this tip should not occur" + pos);
		default_alloc.setX(-1);
		default_alloc.setY(-1);
		default_alloc.setWidth(-1);
		default_alloc.setHeight(-1);
		return alloc;
	}

	@Override
	public long getStartPos() {
		// The page's start is its model's start offset plus the offset set through setPageOffset.
		return this.getModel().getStartOffset() + pageOffset;
	}

	public void setPageOffset(long pageOffset) {
		this.pageOffset = pageOffset;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public AnchorGroup getFooter() {
		return footer;
	}

	public void setFooter(AnchorGroup footer) {
		this.footer = footer;
		// Setting a non-null footer also makes this page its parent; null just clears the field.
		if (footer != null)
			this.footer.setParent(this);
	}

	public AnchorGroup getHeader() {
		return header;
	}

	public void setHeader(AnchorGroup header) {
		this.header = header;
		if (header != null)
			this.header.setParent(this);
	}

	/**
	 * Uses the same boundary rules as modelToView but returns the first matching column rather
	 * than the last.
	 */
	public ColumnView2 findBlockAt(Measurement pos) {
		// 查找确切的元素
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				ColumnView2 column = (ColumnView2) this.getChildAt(i);
				if (pos.isValid()) {
					if (column.getStartPos() < pos.getTimestamp()
							&& column.getEndPos() >= pos.getTimestamp()) {
						return column;
					}
					if (column.getStartPos() == pos.getTimestamp() && i == 0)
						return column;
				} else {
					if (column.getStartPos() <= pos.getTimestamp()
							&& column.getEndPos() > pos.getTimestamp()) {
						return column;
					}
					if (column.getEndPos() == pos.getTimestamp()
							&& i == this.getChildCount() - 1)
						return column;
				}
			}
		}
		return null;
	}

	private ColumnView2 findNearestBlock(float x, float y) {
		// 查找最近的元素
		ColumnView2 nearest = null;
		// The distance is the smallest of the four edge distances; on a tie the earlier column is
		// kept, and a containing column returns at once.
		float w = Integer.MAX_VALUE;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				ColumnView2 column = (ColumnView2) this.getChildAt(i);
				if (column.contains(x, y))
					return column;
				float minDist = Math
						.min(Math.min(Math.min(
								Math.abs(column.getLeft() - x), Math
										.abs(column.getRight() - x)), Math
								.abs(column.getTop() - y)), Math.abs(column
								.getBottom()
								- y));
				if (minDist < w) {
					w = minDist;
					nearest = column;
				}
			}
		}
		return nearest;
	}

	public ParagraphView getFragmentAt(Measurement pos) {
		ColumnView2 column = findBlockAt(pos);
		if (column == null) {
			return null;
		} else {
			return column.findViewByOffset(pos);
		}
	}

	/**
	 * The point is clamped into the inset rectangle first, so a click in the margin resolves to
	 * the nearest text instead of returning null.
	 */
	public ParagraphView getPointFragment(float x, float y) {
		float clampedX = x;
		float clampedY = y;
		if (clampedX < this.getLeftAfterInset())
			clampedX = this.getLeftAfterInset();
		if (clampedX > this.getRightAfterInset())
			clampedX = this.getRightAfterInset();
		if (clampedY < this.getTopAfterInset())
			clampedY = this.getTopAfterInset();
		if (clampedY > this.getBottomAfterInset())
			clampedY = this.getBottomAfterInset();
		// The column search uses the clamped point shifted by the page's left and top edges.
		y = clampedY - this.getTop(); // 将页面坐标转换为子block坐标
		x = clampedX - this.getLeft();
		ColumnView2 cv = findNearestBlock(x, y);
		if (cv != null)
			return cv.getParagraphViewAt(x, y);
		return null;
	}

	/**
	 * Resolves the column with findBlockAt and lets it map the position to a table view; null when
	 * no column matches.
	 */
	public TableView2 getRunAt(Measurement pos) {
		ColumnView2 column = findBlockAt(pos);
		return column == null ? null : column.getTableViewByOffset(pos);
	}

	/**
	 * Searches columns in child order and stops at the first one that resolves the index.
	 */
	public LineView getLineAt(int enEleIndex) {
		LineView line = null;
		for (int i = 0; i < this.getChildCount(); i++) {
			// Only column children are searched; children of other types are skipped.
			if (!(this.getChildAt(i) instanceof ColumnView2))
				continue;
			line = ((ColumnView2) this.getChildAt(i))
					.findElementByIndex(enEleIndex);
			if (line != null) {
				break;
			}
		}
		return line;
	}

	@Override
	public long getEndPos() {
		// The end is the largest column end, never less than the page start, so a page without
		// columns reports an empty range.
		if (this.getChildCount() == 0)
			return this.getStartPos();
		long endPos = this.getStartPos();
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				ColumnView2 column = (ColumnView2) this.getChildAt(i);
				if (column.getEndPos() > endPos) {
					endPos = column.getEndPos();
				}
			}
		}
		return endPos;
	}

	public TableView2 getRunAtPoint(float x, float y) {
		// Unlike getPointFragment, this shifts the point by the page origin before the
		// nearest-column search.
		x += this.getX();
		y += this.getY();
		ColumnView2 cv = findNearestBlock(x, y);
		if (cv == null) {
			return null;
		}
		return cv.getTableViewAt(x, y);
	}

	@Override
	public Object clone() {
		WpPageView pageView = (WpPageView) super.clone();
		// The clone shares the same header and footer objects as this page, so changes to them
		// show in both.
		synchronized (this) {
			if (pageView != null) {
				pageView.pageNumber = this.pageNumber;
				pageView.pageOffset = this.pageOffset;
				pageView.header = this.header;
				pageView.footer = this.footer;
			}
			return pageView;
		}
	}

	public void collectRects(long startPos, long endPos, Rectangle clipRect,
			long[] objectTypes, ArrayList views) {
		// A three-element type array with last value 1 selects overlay rectangles shifted by the
		// page origin; anything else asks the columns for their regions.
		if (objectTypes.length == 3 && objectTypes[2] == 1) {
			if (this.getOverlays() != null) {
				for (int i = 0; i < this.getOverlays().size(); i++) {
					AnchorBox anchorBox = (AnchorBox) this.getOverlays()
							.get(i);
					// Relies on list order: the first entry whose end is past startPos but whose
					// start is at or after endPos ends the whole method.
					if (anchorBox.getEndPos() > startPos) {
						if (anchorBox.getStartPos() >= endPos)
							return;
						IRectangle rect = anchorBox.getRectAfterInset();
						views.add(new RectangleF(rect.getX() + this.getX(),
								rect.getY() + this.getY(), rect.getWidth(), rect
										.getHeight()));
					}
				}
			}
		} else {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) instanceof ColumnView2) {
					ColumnView2 column = (ColumnView2) this.getChildAt(i);
					if (column.getEndPos() > startPos) {
						if (column.getStartPos() >= endPos)
							return;
						column.collectRegion(startPos, endPos, clipRect,
								objectTypes, views);
					}
				}
			}
		}

	}

	public long getTotalHeight() {
		// Sums each column's getTotalLength into an int before widening to long.
		int retValue = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				retValue += ((ColumnView2) this.getChildAt(i)).getTotalLength();
			}
		}
		return retValue;
	}

	public long getTotalWidth() {
		int retValue = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) instanceof ColumnView2) {
				// Adds up each column's getRowCount; children that are not columns are skipped.
				retValue += ((ColumnView2) this.getChildAt(i)).getRowCount();
			}
		}
		return retValue;
	}

	public long getBlockCount() {
		int retValue = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			// Counts only column children; headers, footers and overlays are held outside the
			// child list.
			if (this.getChildAt(i) instanceof ColumnView2) {
				retValue++;
			}
		}
		return retValue;
	}

	public float[] getColumnLines() {
		return columnLines;
	}

	public void setColumnLines(float[] columnLines) {
		this.columnLines = columnLines;
	}

	public float[] getRowLines() {
		return rowLines;
	}

	public void setRowLines(float[] rowLines) {
		this.rowLines = rowLines;
	}

	/**
	 * Vertical snapping folds the coordinate onto the first page, snaps it to the first row line
	 * at or below it (with 0.5 tolerance), then adds the folded pages back.
	 */
	public float snapCoordinate(float coord, boolean isVertical) {
		if (isVertical) {
			int page = 0;
			while (coord > this.getBottomAfterInset()) {
				coord -= this.getHeightAfterInset();
				page++;
			}
			if (rowLines == null)
				return coord;
			float currentLine = coord - this.getTopInset();
			for (int i = 0; i < rowLines.length; i++) {
				// With topInset 72, rowLines {0, 20, 40} and coord 93, currentLine is 21, 20 is
				// below 20.5, so 40 is taken and 112 returned.
				if (rowLines[i] >= currentLine - 0.5) {
					return this.getTopInset() + rowLines[i]
							+ this.getHeightAfterInset() * page;
				}
			}
			// Past the last row line, the result is the inset bottom plus the folded pages minus
			// the page top.
			return this.getBottomAfterInset() + this.getHeightAfterInset()
					* page - this.getTop();
		} else {
			// Horizontal snapping has no page folding and returns the coordinate unchanged when no
			// column lines are set.
			if (columnLines == null)
				return coord;
			float currentLine = coord - this.getLeftInset();
			for (int i = 0; i < columnLines.length; i++) {
				if (columnLines[i] >= currentLine - 0.5) {
					return this.getLeftInset() + columnLines[i];
				}
			}
			return this.getRightAfterInset() - this.getLeft();
		}
	}

	/**
	 * Returns -1 when no lines are set, and the line count when the coordinate lies past the last
	 * line.
	 */
	public int findGridIndex(float coord, boolean isVertical) {
		if (isVertical) {
			while (coord > this.getBottomAfterInset()) {
				coord -= this.getHeightAfterInset();
			}
			if (rowLines == null)
				return -1;
			float currentLine = coord - this.getTopInset();
			for (int i = 0; i < rowLines.length; i++) {
				if (rowLines[i] > currentLine - 0.5) {
					return i;
				}
			}
			return rowLines.length;
		} else {
			if (columnLines == null)
				return -1;
			// The horizontal test rounds the left inset before subtracting and uses the non-strict
			// comparison.
			float currentLine = coord - Math.round(this.getLeftInset());
			for (int i = 0; i < columnLines.length; i++) {
				if (columnLines[i] >= currentLine - 0.5) {
					return i;
				}
			}
			return columnLines.length;
		}
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {

		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Creates the list on first use, makes this page the box's parent, and re-sorts, which needs
	 * AnchorBox to be Comparable or Collections.sort throws ClassCastException.
	 */
	public void addOverlay(AnchorBox element) {
		if (overlays == null)
			overlays = new ArrayList();
		element.setParent(this); // set parent view
		overlays.add(element);
		Collections.sort(overlays);
	}

	public void removeOverlay(AnchorBox element) {
		if (overlays == null)
			return;
		// The parent link is cleared even when the box is not in the list.
		element.setParent((ParentView) null);
		overlays.remove(element);
		Collections.sort(overlays);
	}

	public List getOverlays() {
		return overlays;
	}

	@Override
	public String dumpTree(int level) {
		// Each level adds "--" to the indent; header, footer, overlays and then children follow,
		// each on its own CRLF line one level deeper.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++) {
			sb.append("--");
		}
		sb.append(this.getClass().getSimpleName() + this.hashCode());
		sb.append("[" + this.getStartPos() + "~" + this.getEndPos() + "]");
		if (this.getHeader() != null) {
			sb.append("\r\n");
			sb.append(this.getHeader().dumpTree(level + 1));
		}
		if (this.getFooter() != null) {
			sb.append("\r\n");
			sb.append(this.getFooter().dumpTree(level + 1));
		}
		if (this.getOverlays() != null) {
			for (int i = 0; i < this.getOverlays().size(); i++) {
				sb.append("\r\n");
				sb.append(((AnchorBox) this.getOverlays().get(i))
						.dumpTree(level + 1));
			}
		}
		for (int i = 0; i < this.getChildCount(); i++) {
			sb.append("\r\n");
			sb.append(((Block) this.getChildAt(i)).dumpTree(level + 1));
		}
		return sb.toString();
	}

	/**
	 * 获取pos位置的锚定框
	 */
	public AnchorBox getOverlayAt(Measurement pos) {
		if (overlays != null) {
			for (int i = 0; i < overlays.size(); i++) {
				AnchorBox anchorBox = (AnchorBox) overlays.get(i);
				// Overlays are matched with the shared valid or invalid boundary rule before the
				// column, paragraph, line and run chain is walked.
				if (!pos.isValid()) {
					if (anchorBox.getStartPos() <= pos.getTimestamp()
							&& anchorBox.getEndPos() > pos.getTimestamp()) {
						return anchorBox;
					}
				} else {
					if (anchorBox.getStartPos() < pos.getTimestamp()
							&& anchorBox.getEndPos() >= pos.getTimestamp()) {
						return anchorBox;
					}
				}
			}
		}

		// Every step of the chain may fail, and each failure returns null; only a run that is
		// itself an AnchorBox is returned.
		ColumnView2 block = this.findBlockAt(pos);
		if (block == null)
			return null;
		ParagraphView para = block.findViewByOffset(pos);
		if (para == null)
			return null;
		LineView lv = para.findChildForPosition(pos);
		if (lv == null)
			return null;
		CharSpanRun cr = lv.findRunAt(pos);
		if (cr instanceof AnchorBox) {
			return (AnchorBox) cr;
		}
		return null;
	}

	/**
	 * Insets, width and height are multiplied by the ratio, for example 0.5 turns width 600 into
	 * 300, while x is kept and y is set to the given top.
	 */
	public void scale(float scaleRatio, float top) {
		float oldX = this.getX();
		float oldWidth = this.getWidth() * scaleRatio;
		float oldLeftInset = this.getLeftInset() * scaleRatio;
		float oldRightInset = this.getRightInset() * scaleRatio;
		float oldTopInset = this.getTopInset() * scaleRatio;
		float oldBottomInset = this.getBottomInset() * scaleRatio;
		this.setLeftInset(oldLeftInset);
		this.setRightInset(oldRightInset);
		this.setTopInset(oldTopInset);
		this.setBottomInset(oldBottomInset);
		this.setWidth(oldWidth);
		this.setHeight(this.getHeight() * scaleRatio);
		this.setXRaw(oldX);
		this.setYRaw(top);
	}

	/**
	 * Floating shapes are kept in insertion order and painted after the children.
	 */
	public void addFloatingShape(RevisionMark rm) {
		this.floatingShapes.add(rm);
	}

	public void removeFloatingShape(RevisionMark rm) {
		this.floatingShapes.remove(rm);
	}

	public void removeFloatingShapeAt(int fsIndex) {
		// Removes by index through List.remove(int), so an index out of range throws
		// IndexOutOfBoundsException.
		this.floatingShapes.remove(fsIndex);
	}

	public void clearFloatingShapes() {
		this.floatingShapes.clear();
	}

	public RevisionMark findFloatingShape(long pos) {
		Object fsO = null;
		for (int i = 0; i < this.floatingShapes.size(); i++) {
			fsO = this.floatingShapes.get(i);
			RevisionMark fs = (RevisionMark) fsO;
			// Matches the first shape whose half-open range [start, end) holds pos, so a shape's
			// end position belongs to the next one.
			if (fs.getStartPos() <= pos && pos < fs.getEndPos()) {
				return fs;
			}
		}
		return null;
	}

	public List getFloatingShapes() {
		return this.floatingShapes;
	}
}
