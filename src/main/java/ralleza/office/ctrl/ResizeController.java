/*
 * Keeps a rectangle that the user can resize or move with the mouse. It paints a dashed outline, a
 * dashed preview of the pending change and small handles, and turns a drag into new bounds. A drag
 * runs startDrag, which records the press point and asks hitTest which handle or area was hit,
 * then moveDrag for each pointer update, then commit, which applies the delta for that hit code.
 * paint and commit use the same per-code formulas, so the preview matches the committed bounds up
 * to int truncation. The handle shapes are rebuilt by updateHandles in the current mode's layout
 * whenever the bounds or the mode change.
 */
package ralleza.office.ctrl;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.render.Controller;
import ralleza.util.AWTTools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

public class ResizeController implements Controller {

	/**
	 * Handle layouts for setMode: inside centres round handles on the corners and edge midpoints,
	 * outside puts square handles just beyond the edges, and inset puts square handles just within
	 * them.
	 */
	public static final int MODE_INSIDE = 0;

	public static final int MODE_OUTSIDE = 1;

	public static final int MODE_INSET = 2;

	/**
	 * Dash pattern of 5 units drawn, 5 skipped; used for both the outline and the drag preview.
	 */
	private static final BasicStroke dashedStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {
					5f, 5f }, 0f);

	/**
	 * Used to outline the handles after they are filled.
	 */
	public static final BasicStroke solidStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f);

	/**
	 * The rectangle being edited; setBounds writes into this same object, so a rectangle passed to
	 * the first constructor is changed in place.
	 */
	private IRectangle rect;

	/**
	 * Press point of the current drag; with curX and curY it gives the drag delta, and commit
	 * moves both pairs to the rectangle's centre so the delta reads zero afterwards.
	 */
	private float startX = 0f;

	private float startY = 0f;

	/**
	 * Hit code from the last startDrag; it starts at -1, the same value hitTest returns for a
	 * move, and commit does not reset it.
	 */
	private int handleIndex = -1;

	private float curX = 0f;

	private float curY = 0f;

	/**
	 * Painted only when showRotateHandle is true.
	 */
	private Shape rotateHandle;

	/**
	 * Each handle shape is null when the current size hides it, and paintHandles skips null
	 * shapes.
	 */
	private Shape handleTopLeft;

	private Shape handleTopRight;

	private Shape handleBottomRight;

	private Shape handleBottomLeft;

	private Shape handleTop;

	private Shape handleRight;

	private Shape handleBottom;

	private Shape handleLeft;

	private boolean showRotateHandle = false;

	/**
	 * Cleared by every setBounds call, including those made by commit, and set only through
	 * setBoundsChanged.
	 */
	private boolean boundsChanged = false;

	/**
	 * When false, paint returns before drawing anything.
	 */
	private boolean active = true;

	/**
	 * Half the side length of every handle, so handles are 6 units across.
	 */
	private int handleSize = 3;

	private int mode = MODE_INSIDE;

	/**
	 * Held for callers; setActive(false) drops it.
	 */
	private IRectangle snapshot;

	private boolean showHandles = true;

	/**
	 * The handles stay null until setBounds, commit or a setMode to a different mode runs
	 * updateHandles, so at first only the outline is painted.
	 */
	public ResizeController(IRectangle rect) {
		this.rect = rect;
	}

	/**
	 * Builds its own RectangleF instead of sharing a caller's rectangle.
	 */
	public ResizeController(double x, double y, double width, double height,
			boolean visible) {
		this.rect = new RectangleF(x, y, width, height);
		this.setActive(visible);
	}

	/**
	 * Unlike the IRectangle overload, there is no null check here.
	 */
	public void setBounds(Rectangle2D r) {
		this.setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * A null rectangle leaves the bounds and handles as they are.
	 */
	public void setBounds(IRectangle rect) {
		if (rect == null) {
			return;
		}
		this.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect
				.getHeight());
	}

	/**
	 * Rebuilds the handles for the current mode and then clears boundsChanged, so a caller that
	 * wants the flag set must set it after this call.
	 */
	public void setBounds(float x, float y, float width, float height) {
		this.rect.setX(x);
		this.rect.setY(y);
		this.rect.setWidth(width);
		this.rect.setHeight(height);
		this.updateHandles(this.mode);
		this.boundsChanged = false;
	}

	public void setBounds(double x, double y, double width, double height) {
		this.setBounds((float) x, (float) y, (float) width, (float) height);
	}

	public IRectangle getRect() {
		return rect;
	}

	public Rectangle2D getRectangle2D() {
		return AWTTools.getRectangle2D(this.rect);
	}

	/**
	 * Only the stroke is restored at the end; the colour stays as last set, black when handles
	 * were painted and red otherwise.
	 */
	public void paint(Graphics2D g2d) {
		if (!this.active) {
			return;
		}

		Stroke backOldStroke = g2d.getStroke();

		g2d.setStroke(dashedStroke);
		g2d.setColor(Color.RED);
		g2d.drawRect((int) rect.getX(), (int) rect.getY(), (int) rect
				.getWidth(), (int) rect.getHeight());

		// The preview appears only after the drag has covered more than 3 units in x plus y: a
		// move of 2 right and 2 down (sum 4) shows it, while 1 and 2 (sum 3) does not.
		if (Math.abs(curX - startX) + Math.abs(curY - startY) > 3f) {

			// preview of the rectangle while dragging, see hitTest for the codes
			switch (handleIndex) {
			// Top-right: the left and bottom edges stay fixed, so y moves by dy, width grows by dx
			// and height shrinks by dy. For rect (10, 20, 100, 50) dragged from (110, 20) to (130,
			// 10), dx is 20 and dy is -10, giving (10, 10, 120, 60).
			case -9:
				g2d.drawRect((int) rect.getX(),
						(int) (rect.getY() + curY - startY),
						(int) (rect.getWidth() + curX - startX),
						(int) (rect.getHeight() - curY + startY));
				break;
			// Bottom-left: the origin moves by dx and the width shrinks by the same amount, which
			// keeps the right edge fixed.
			case -8:
				g2d.drawRect((int) (rect.getX() + curX - startX),
						(int) rect.getY(),
						(int) (rect.getWidth() - curX + startX),
						(int) (rect.getHeight() + curY - startY));
				break;
			case -7:
				g2d.drawRect((int) rect.getX(), (int) rect.getY(),
						(int) (rect.getWidth() + curX - startX),
						(int) (rect.getHeight() + curY - startY));
				break;
			// Top-left moves the origin and shrinks the size by the same delta, which keeps the
			// bottom-right corner fixed.
			case -6:
				g2d.drawRect((int) (rect.getX() + curX - startX),
						(int) (rect.getY() + curY - startY),
						(int) (rect.getWidth() - curX + startX),
						(int) (rect.getHeight() - curY + startY));
				break;
			// The four edge codes change one side only; the left and top cases also shift the
			// origin so the opposite edge stays put.
			case -5:
				g2d.drawRect((int) rect.getX(), (int) rect.getY(),
						(int) (rect.getWidth() + curX - startX),
						(int) rect.getHeight());
				break;
			case -4:
				g2d.drawRect((int) (rect.getX() + curX - startX),
						(int) rect.getY(),
						(int) (rect.getWidth() - curX + startX),
						(int) rect.getHeight());
				break;
			case -3:
				g2d.drawRect((int) rect.getX(), (int) rect.getY(),
						(int) rect.getWidth(),
						(int) (rect.getHeight() + curY - startY));
				break;
			case -2:
				g2d.drawRect((int) rect.getX(),
						(int) (rect.getY() + curY - startY),
						(int) rect.getWidth(),
						(int) (rect.getHeight() - curY + startY));
				break;
			// A move keeps the size and translates the origin.
			case -1:
				g2d.drawRect((int) (rect.getX() + curX - startX),
						(int) (rect.getY() + curY - startY),
						(int) rect.getWidth(), (int) rect.getHeight());
				break;
			// Code -10, or any other value, draws no preview.
			default:
				break;
			}
		}

		if (this.showHandles) {
			this.paintHandles(g2d);
		}

		g2d.setStroke(backOldStroke);
	}

	/**
	 * Fills every present handle first and then outlines them all, so the black outlines lie over
	 * the fills.
	 */
	private void paintHandles(Graphics2D g2d) {
		g2d.setColor(Color.green);

		// inset handles are filled black, the others white
		if (this.mode == MODE_INSET) {
			g2d.setColor(Color.BLACK);
		} else {
			g2d.setColor(Color.white);
		}

		if (handleTopLeft != null) {
			g2d.fill(handleTopLeft);
		}

		if (handleTopRight != null) {
			g2d.fill(handleTopRight);
		}

		if (handleBottomRight != null) {
			g2d.fill(handleBottomRight);
		}

		if (handleBottomLeft != null) {
			g2d.fill(handleBottomLeft);
		}

		if (handleTop != null) {
			g2d.fill(handleTop);
		}

		if (handleRight != null) {
			g2d.fill(handleRight);
		}

		if (handleBottom != null) {
			g2d.fill(handleBottom);
		}

		if (handleLeft != null) {
			g2d.fill(handleLeft);
		}

		// Replaces the dashed stroke for the outlines; paint restores the caller's stroke
		// afterwards.
		g2d.setStroke(solidStroke);
		g2d.setColor(Color.black);

		if (handleTopLeft != null) {
			g2d.draw(handleTopLeft);
		}

		if (handleTopRight != null) {
			g2d.draw(handleTopRight);
		}

		if (handleBottomRight != null) {
			g2d.draw(handleBottomRight);
		}

		if (handleBottomLeft != null) {
			g2d.draw(handleBottomLeft);
		}

		if (handleTop != null) {
			g2d.draw(handleTop);
		}

		if (handleRight != null) {
			g2d.draw(handleRight);
		}

		if (handleBottom != null) {
			g2d.draw(handleBottom);
		}

		if (handleLeft != null) {
			g2d.draw(handleLeft);
		}

		if (this.showRotateHandle) {
			if (rotateHandle != null) {
				g2d.fill(rotateHandle);
			}

			if (rotateHandle != null) {
				g2d.draw(rotateHandle);
			}

			// Joins the bottom centre of the rotate handle's bounds (x plus handleSize, y plus
			// twice handleSize) to the top centre of the top handle's bounds, the midpoints of the
			// 6-unit boxes.
			if (rotateHandle != null) {
				if (handleTop != null) {
					g2d.drawLine((int) Math.round(rotateHandle.getBounds()
							.getX()
							+ handleSize), (int) Math.round(rotateHandle
							.getBounds().getY()
							+ (handleSize * 2)), (int) Math.round(handleTop
							.getBounds().getX()
							+ handleSize), (int) Math.round(handleTop
							.getBounds().getY()));
				}
			}
		}
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Setting the current mode again returns early without a rebuild. An unknown value is stored,
	 * but updateHandles has no case for it, so the previous shapes stay.
	 */
	public void setMode(int newMode) {
		if (this.mode == newMode) {
			return;
		}
		this.mode = newMode;
		this.updateHandles(newMode);
	}

	/**
	 * The shape is centred on (x, y) with side 2 * size; with size 3, a handle at (10, 20) spans 7
	 * to 13 across and 17 to 23 down.
	 */
	private Shape createHandle(double x, double y, double size, boolean ellipse) {
		if (ellipse) {
			return new Ellipse2D.Double(x - size, y - size, size * 2, size * 2);
		}
		return new Rectangle2D.Double(x - size, y - size, size * 2, size * 2);
	}

	/**
	 * A width pass sets the corners and the top and bottom mid handles, then a height pass sets
	 * the corners again along with the left and right mid handles. The height pass runs last, so
	 * it alone decides the corners: they exist when the height is above 5, whatever the width.
	 */
	private void updateHandles(int mode) {
		double x = rect.getX();
		double y = rect.getY();
		double width = rect.getWidth();
		double height = rect.getHeight();

		switch (mode) {
		case MODE_INSIDE:
			// Width bands: above 10, the mid handles and the rotate handle are made; above 5 up to
			// 10, they are null; at 5 or below, the else branch makes the mid handles again. So a
			// width of 8 shows no top mid handle but a width of 4 does.
			if (width > 5) {
				handleTopLeft = createHandle(x, y, handleSize, true);
				handleTopRight = createHandle(x + width, y, handleSize, true);
				handleBottomRight = createHandle(x + width, y + height,
						handleSize, true);
				handleBottomLeft = createHandle(x, y + height, handleSize, true);

				if (width > 10) {
					// Centred 7 handle sizes, 21 units, above the top edge.
					rotateHandle = createHandle(x + (width / 2),
							y - (handleSize * 7), handleSize, true);
					handleTop = createHandle(x + (width / 2), y, handleSize,
							true);
					handleBottom = createHandle(x + (width / 2), y + height,
							handleSize, true);
				} else {
					rotateHandle = null;
					handleTop = null;
					handleBottom = null;
				}
			} else {
				handleTop = createHandle(x + (width / 2), y, handleSize, true);
				handleBottom = createHandle(x + (width / 2), y + height,
						handleSize, true);
				new Ellipse2D.Double(x + (width / 2) - handleSize, y + height
						- handleSize, handleSize * 2, handleSize * 2);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomLeft = null;
				handleBottomRight = null;
				rotateHandle = null;
			}

			// The same banding applies to the height: left and right mid handles exist above 10
			// and at 5 or below, but not in between.
			if (height > 5) {
				handleTopLeft = createHandle(x, y, handleSize, true);
				handleTopRight = createHandle(x + width, y, handleSize, true);
				handleBottomRight = createHandle(x + width, y + height,
						handleSize, true);
				handleBottomLeft = createHandle(x, y + height, handleSize, true);

				if (height > 10) {
					handleRight = createHandle(x + width, y + (height / 2),
							handleSize, true);
					handleLeft = createHandle(x, y + (height / 2), handleSize,
							true);
				} else {
					handleRight = null;
					handleLeft = null;
				}
			} else {
				handleRight = createHandle(x + width, y + (height / 2),
						handleSize, true);
				handleLeft = createHandle(x, y + (height / 2), handleSize, true);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomLeft = null;
				handleBottomRight = null;
			}
			break;
		// Squares are centred handleSize beyond each edge, so their inner sides touch the outline;
		// a left edge at x 10 gives a handle from 4 to 10.
		case MODE_OUTSIDE:
			rotateHandle = null;

			if (width > 5) {
				handleTopLeft = createHandle(x - handleSize, y - handleSize,
						handleSize, false);
				handleTopRight = createHandle(x + width + handleSize, y
						- handleSize, handleSize, false);
				handleBottomRight = createHandle(x + width + handleSize, y
						+ height + handleSize, handleSize, false);
				handleBottomLeft = createHandle(x - handleSize, y + height
						+ handleSize, handleSize, false);

				// As in inside mode, the top and bottom mid handles are cleared when the width
				// drops to 10 or below.
				if (width > 10) {
					handleTop = createHandle(x + (width / 2), y - handleSize,
							handleSize, false);
					handleBottom = createHandle(x + (width / 2), y + height
							+ handleSize, handleSize, false);
				} else {
					handleTop = null;
					handleBottom = null;
				}
			} else {
				handleTop = createHandle(x + (width / 2), y - handleSize,
						handleSize, false);
				handleBottom = createHandle(x + (width / 2), y + height
						+ handleSize, handleSize, false);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomRight = null;
				handleBottomLeft = null;
			}

			// The height pass mirrors the inside mode's banding with the outward offsets.
			if (height > 5) {
				handleTopLeft = createHandle(x - handleSize, y - handleSize,
						handleSize, false);
				handleTopRight = createHandle(x + width + handleSize, y
						- handleSize, handleSize, false);
				handleBottomRight = createHandle(x + width + handleSize, y
						+ height + handleSize, handleSize, false);
				handleBottomLeft = createHandle(x - handleSize, y + height
						+ handleSize, handleSize, false);
				if (height > 10) {
					handleRight = createHandle(x + width + handleSize, y
							+ (height / 2), handleSize, false);
					handleLeft = createHandle(x - handleSize, y + (height / 2),
							handleSize, false);
				} else {
					handleRight = null;
					handleLeft = null;
				}
			} else {
				handleRight = createHandle(x + width + handleSize, y
						+ (height / 2), handleSize, false);
				handleLeft = createHandle(x - handleSize, y + (height / 2),
						handleSize, false);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomRight = null;
				handleBottomLeft = null;
			}
			break;
		// Squares are centred handleSize inside each edge, so they lie within the rectangle; a
		// left edge at x 10 gives a handle from 10 to 16.
		case MODE_INSET:
			rotateHandle = null;

			if (width > 5) {
				handleTopLeft = createHandle(x + handleSize, y + handleSize,
						handleSize, false);
				handleTopRight = createHandle(x + width - handleSize, y
						+ handleSize, handleSize, false);
				handleBottomRight = createHandle(x + width - handleSize, y
						+ height - handleSize, handleSize, false);
				handleBottomLeft = createHandle(x + handleSize, y + height
						- handleSize, handleSize, false);

				if (width > 10) {
					handleTop = createHandle(x + (width / 2), y + handleSize,
							handleSize, false);
					handleBottom = createHandle(x + (width / 2), y + height
							- handleSize, handleSize, false);
				} else {
					handleTop = null;
					handleBottom = null;
				}
			} else {
				handleTop = createHandle(x + (width / 2), y + handleSize,
						handleSize, false);
				handleBottom = createHandle(x + (width / 2), y + height
						- handleSize, handleSize, false);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomRight = null;
				handleBottomLeft = null;
			}

			// The height pass again settles the corners and the left and right mid handles.
			if (height > 5) {
				handleTopLeft = createHandle(x + handleSize, y + handleSize,
						handleSize, false);
				handleTopRight = createHandle(x + width - handleSize, y
						+ handleSize, handleSize, false);
				handleBottomRight = createHandle(x + width - handleSize, y
						+ height - handleSize, handleSize, false);
				handleBottomLeft = createHandle(x + handleSize, y + height
						- handleSize, handleSize, false);

				if (height > 10) {
					handleRight = createHandle(x + width - handleSize, y
							+ (height / 2), handleSize, false);
					handleLeft = createHandle(x + handleSize, y + (height / 2),
							handleSize, false);
				} else {
					handleRight = null;
					handleLeft = null;
				}
			} else {
				handleRight = createHandle(x + width - handleSize, y
						+ (height / 2), handleSize, false);
				handleLeft = createHandle(x + handleSize, y + (height / 2),
						handleSize, false);
				handleTopLeft = null;
				handleTopRight = null;
				handleBottomRight = null;
				handleBottomLeft = null;
			}
			break;
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Deactivating also drops the snapshot.
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			this.snapshot = null;
		}
	}

	/**
	 * The current point starts equal to the press point, so the deltas are zero until moveDrag.
	 * The hit is tested against the bounds at the time of the press.
	 */
	public void startDrag(float x, float y) {
		startX = x;
		startY = y;
		curX = x;
		curY = y;

		handleIndex = hitTest(x, y);
	}

	public int getHitIndex() {
		return handleIndex;
	}

	/**
	 * Only records the point; paint, getDeltaX and commit read it later.
	 */
	public void moveDrag(float x, float y) {
		curX = x;
		curY = y;
	}

	/**
	 * Returns -6 top-left, -9 top-right, -8 bottom-left, -7 bottom-right,
	 * -2 top, -3 bottom, -4 left, -5 right, -1 inside and -10 for no hit.
	 */
	public int hitTest(float x, float y) {
		// Tolerance is strictly under 5 units on each axis around the rectangle's edges and
		// corners, whatever the mode's drawn handle positions or handleSize. Tests run in order
		// and the first match wins, so where zones overlap on a small rectangle a corner beats a
		// mid handle and any handle beats the inside.
		if (rect.getHeight() > 10f) {
			if ((Math.abs(rect.getX() - x) < 5f)
					&& (Math.abs(rect.getY() - y) < 5f)) {
				return -6;
			}

			if ((Math.abs(rect.getX() + rect.getWidth() - x) < 5f)
					&& (Math.abs(rect.getY() - y) < 5f)) {
				return -9;
			}

			if ((Math.abs(rect.getX() - x) < 5f)
					&& (Math.abs(rect.getY() + rect.getHeight() - y) < 5f)) {
				return -8;
			}

			if ((Math.abs(rect.getX() + rect.getWidth() - x) < 5f)
					&& (Math.abs(rect.getY() + rect.getHeight() - y) < 5f)) {
				return -7;
			}

			// The top and bottom mid zones exist only when the width is above 10.
			if (rect.getWidth() > 10f) {
				if ((Math.abs(rect.getX() + (rect.getWidth() / 2) - x) < 5f)
						&& (Math.abs(rect.getY() - y) < 5f)) {
					return -2;
				}

				if ((Math.abs(rect.getX() + (rect.getWidth() / 2) - x) < 5f)
						&& (Math.abs(rect.getY() + rect.getHeight() - y) < 5f)) {
					return -3;
				}
			}

			if (rect.getHeight() > 10f) {
				if ((Math.abs(rect.getX() - x) < 5f)
						&& (Math.abs(rect.getY() + (rect.getHeight() / 2) - y) < 5f)) {
					return -4;
				}

				if ((Math.abs(rect.getX() + rect.getWidth() - x) < 5f)
						&& (Math.abs(rect.getY() + (rect.getHeight() / 2) - y) < 5f)) {
					return -5;
				}
			}

			if (rect.contains(x, y)) {
				return -1;
			}
		} else {
			// At a height of 10 or below, only the left and right mid zones and the inside test
			// apply. A 200 by 8 rectangle at (0, 0) pressed at (1, 1) is 1 from the left edge and
			// 3 from the mid height, so it returns -4.
			if ((Math.abs(rect.getX() - x) < 5f)
					&& (Math.abs(rect.getY() + (rect.getHeight() / 2) - y) < 5f)) {
				return -4;
			}

			if ((Math.abs(rect.getX() + rect.getWidth() - x) < 5f)
					&& (Math.abs(rect.getY() + (rect.getHeight() / 2) - y) < 5f)) {
				return -5;
			}

			if (rect.contains(x, y)) {
				return -1;
			}
		}

		// No handle or inside hit.
		return -10;
	}

	public IRectangle getSnapshot() {
		return snapshot;
	}

	/**
	 * Stored as given.
	 */
	public void setSnapshot(IRectangle snapshot) {
		this.snapshot = snapshot;
	}

	/**
	 * Vertical drag delta; it reads zero after commit.
	 */
	public float getDeltaY() {
		return (curY - startY);
	}

	/**
	 * The negated delta, matching the size change when a top or left edge is dragged.
	 */
	public float getNegDeltaY() {
		return (-curY + startY);
	}

	public float getDeltaX() {
		return (curX - startX);
	}

	public float getNegDeltaX() {
		return (-curX + startX);
	}

	/**
	 * Truncated to an int: an x of 10.6 with a delta of 2.7 gives 13.
	 */
	public int getNewX() {
		return (int) (rect.getX() + getDeltaX());
	}

	public int getNewY() {
		return (int) (rect.getY() + getDeltaY());
	}

	/**
	 * Counts as moved when either axis moves more than 1, which is looser than paint's preview
	 * test: a move of 2 right and 0 down is a move but shows no preview.
	 */
	public boolean hasMoved() {
		if ((Math.abs(curX - startX) > 1) || (Math.abs(curY - startY) > 1f)) {
			return true;
		}

		return false;
	}

	public void commit() {
		// Applies the same formulas as paint, truncating each part to an int before the float
		// setBounds overload, so a width of 100 plus 2.6 becomes 102. Nothing clamps the result:
		// moving the right edge of a 100-wide rectangle 130 units left gives a width of -30.
		switch (handleIndex) {
		case -9:
			this.setBounds((int) rect.getX(),
					(int) (rect.getY() + curY - startY),
					(int) (rect.getWidth() + curX - startX),
					(int) (rect.getHeight() - curY + startY));
			break;
		case -8:
			this.setBounds((int) (rect.getX() + curX - startX),
					(int) rect.getY(), (int) (rect.getWidth() - curX + startX),
					(int) (rect.getHeight() + curY - startY));
			break;
		case -7:
			this.setBounds((int) rect.getX(), (int) rect.getY(),
					(int) (rect.getWidth() + curX - startX),
					(int) (rect.getHeight() + curY - startY));
			break;
		case -6:
			this.setBounds((int) (rect.getX() + curX - startX),
					(int) (rect.getY() + curY - startY),
					(int) (rect.getWidth() - curX + startX),
					(int) (rect.getHeight() - curY + startY));
			break;
		case -5:
			this.setBounds((int) rect.getX(), (int) rect.getY(),
					(int) (rect.getWidth() + curX - startX),
					(int) rect.getHeight());
			break;
		case -4:
			this.setBounds((int) (rect.getX() + curX - startX),
					(int) rect.getY(), (int) (rect.getWidth() - curX + startX),
					(int) rect.getHeight());
			break;
		case -3:
			this.setBounds((int) rect.getX(), (int) rect.getY(),
					(int) rect.getWidth(),
					(int) (rect.getHeight() + curY - startY));
			break;
		case -2:
			this.setBounds((int) rect.getX(),
					(int) (rect.getY() + curY - startY),
					(int) rect.getWidth(),
					(int) (rect.getHeight() - curY + startY));
			break;
		case -1:
			this.setBounds((int) (rect.getX() + curX - startX),
					(int) (rect.getY() + curY - startY),
					(int) rect.getWidth(), (int) rect.getHeight());
			break;
		default:
			break;
		}

		// For code -10, where no setBounds runs, this is the only rebuild.
		updateHandles(this.mode);

		// Moving both points to the truncated centre makes the deltas zero, so the preview
		// disappears and a repeated commit moves nothing.
		startX = (int) rect.getCenterX();
		startY = (int) rect.getCenterY();
		curX = startX;
		curY = startY;
	}

	public void setBoundsChanged(boolean boundsChanged) {
		this.boundsChanged = boundsChanged;
	}

	public boolean isBoundsChanged() {
		return boundsChanged;
	}

	public boolean isShowHandles() {
		return showHandles;
	}

	/**
	 * When false, paint still draws the outline and the preview but no handles.
	 */
	public void setShowHandles(boolean showHandles) {
		this.showHandles = showHandles;
	}

}
