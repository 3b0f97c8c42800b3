/*
 * Holds one run of text with optional glyph spans and per-glyph x and y positions, and uses them
 * for layout, drawing, outlines and hit-testing. layout measures each character or span glyph
 * through TextMetrics and fills xPositions and yPositions. When the owning TextObject is dirty,
 * layoutRotated does this instead. draw and getOutline read those arrays, and both do nothing
 * unless hasValidLayout finds one entry per glyph. A span maps a character range onto valueCount
 * glyph codes, so glyph and character indices differ, and toGlyphIndex and toCharIndex convert
 * between them. copy and scaleBy let a caller resize a run without touching the original's arrays.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.ContentNode;
import app.office.RowData;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Units;
import office.util.TextMetrics;

import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class TextRun implements ContentNode, Cloneable {
	private String text = "123";
	public static float defaultScale = Units.ratio(2, 3);
	
	/** A list of objects of type PageIndex. */
	private List spans = null;
	/** Indicates the location of each character. */
	private float[] xPositions = null;
	/**
	 * Per-glyph y coordinate, parallel to xPositions and rebuilt at the same length whenever
	 * layout or layoutRotated runs.
	 */
	private float[] yPositions = null;
	private float lineHeight = 0.0f;
	/**
	 * Total run extent: layoutRotated derives it from the text object's box, and setWidth sets it
	 * directly; getBounds2 and indexAt treat it as the run's length.
	 */
	private float width = 0.0f;
	
	/**
	 * Built by getBounds2 on first use and only replaced while null, so later changes to
	 * xPositions, width or lineHeight do not move it.
	 */
	private IRectangle bounds = null;
	
	/**
	 * Angle passed to renderer.rotate around each glyph in draw; zero draws glyphs directly at
	 * their positions.
	 */
	private int italicSkew = 0;
	/**
	 * Divisor applied to every x position in draw; set through setScale.
	 */
	private float scale = 1.0f;

	public List getSpans() {
		return spans;
	}

	/**
	 * The list is created lazily, so a run without spans keeps null, which getGlyphCount, layout
	 * and draw treat like an empty list.
	 */
	public void addSpan(PageIndex set) {
		if(spans == null) {
			spans = new ArrayList(1);
		}
		spans.add(set);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float[] getXPositions() {
		return xPositions;
	}

	public void setXPositions(float[] xPositions) {
		this.xPositions = xPositions;
	}

	public float[] getYPositions() {
		return yPositions;
	}

	public void setYPositions(float[] yPositions) {
		this.yPositions = yPositions;
	}

	public int getTextLength() {
		if(text == null) {
			return 0;
		}
		return text.length();
	}

	/**
	 * Each span replaces getStep characters with valueCount glyphs, so the text length is adjusted
	 * by the difference per span. Example: 5 characters with one span covering 2 of them as 1
	 * glyph gives 5 + (1 - 2) = 4.
	 */
	public int getGlyphCount() {
		if(spans == null || spans.isEmpty()) {
			return getTextLength();
		}
		int len = 0;
		for(int i = 0; i < spans.size(); i++) {
			PageIndex range = (PageIndex) spans.get(i);
			len += range.valueCount() - range.getStep();
		}
		return (getTextLength() + len);
	}

	/**
	 * Needs at least one x position; the rectangle starts at the first x and y 0, and measures
	 * width by lineHeight.
	 */
	private IRectangle getBounds2() {
		if(bounds == null) {
			bounds = new RectangleF(xPositions[0], 0.0d, width, lineHeight);
		}
		return bounds;
	}

	public boolean containsPoint(float x, float y) {
		return getBounds2().contains(x, y);
	}
	
	/**
	 * Walks positions along the run's direction (y for 90 and 270, x otherwise) and stops at the
	 * first glyph whose midpoint boundary the point does not pass; a point beyond the last
	 * boundary returns one past the last glyph. Only the default branch converts its result with
	 * toGlyphIndex.
	 */
	public int indexAt(TextObject textObject, float x, float y) {
		final int rotate = textObject.getStyleSet().getRotation();
		if(rotate == 90) {
			// The first window starts 1000 units before the first position, so points slightly
			// before the run still resolve to index 0.
			double leftBarrier = yPositions[0] - 1000.0f;
			float offsetY = yPositions[0];
			double boundY = offsetY;
			int i = 0;
			double adjust = 0.0D;
			
			for(i = 0; i < yPositions.length; i++) {
				if(i < yPositions.length - 1) {
					adjust = yPositions[i + 1] - yPositions[i];
				} else {
					// The last glyph extends from its position to the run's width.
					adjust = width - yPositions[i];
				}
				// The boundary sits halfway into glyph i. Example: offset 0 and positions 0 and 10
				// give a first boundary of 5, so y = 4 returns 0 and y = 7 moves on to glyph 1.
				boundY = offsetY + yPositions[i] + adjust / 2;
				if(y >= leftBarrier && y <= boundY) {
					break;
				} else if(y > boundY && i == yPositions.length - 1) {
					i++;
					break;
				}
				leftBarrier = boundY;
			}
			return i;
		} else if(rotate == 180) {
			double leftBarrier = xPositions[0];
			float offsetX = xPositions[0];
			double rightBarrier = offsetX + 1000.0f;
			double boundX = 0.0D;
			int i = 0;
			double adjust = 0.0D;
			
			for(i = 0; i < xPositions.length; i++) {
				if(i < xPositions.length - 1) {
					adjust = xPositions[i + 1] - xPositions[i];
				} else {
					adjust = 0.0F - xPositions[i];
				}
				boundX = xPositions[i] + adjust / 2;
				if(x >= boundX && x <= rightBarrier) {
					break;
				} else if(x < boundX && i == xPositions.length - 1) {
					i++;
					break;
				}
				rightBarrier = boundX;
			}
			return i;
		} else if(rotate == 270) {
			double leftBarrier = yPositions[0];
			float offsetY = yPositions[0];
			double upperBarrier = offsetY + 1000.0f;
			double boundY = 0.0D;
			int i = 0;
			double adjust = 0.0D;
			
			for(i = 0; i < yPositions.length; i++) {
				if(i < yPositions.length - 1) {
					adjust = yPositions[i + 1] - yPositions[i];
				} else {
					adjust = 0.0F - yPositions[i];
				}
				boundY = yPositions[i] + adjust / 2;
				if(y >= boundY && y <= upperBarrier) {
					break;
				} else if(y < boundY && i == yPositions.length - 1) {
					i++;
					break;
				}
				upperBarrier = boundY;
			}
			return i;
		} else {
			// Positions are multiplied by the transform's x scale before comparing, and the glyph
			// found is turned into a character index at the end.
			double scaleX = textObject.getTransform().getScaleX();
			double leftBarrier = xPositions[0] - 1000.0f;
			float offsetX = xPositions[0];
			double boundX = offsetX;
			int i = 0;
			double adjust = 0.0D;
			for(i = 0; i < xPositions.length; i++) {
				if(i < xPositions.length - 1) {
					adjust = (xPositions[i + 1] - xPositions[i]) * scaleX;
				} else {
					adjust = width - xPositions[i] * scaleX;
				}
				boundX = offsetX + xPositions[i] * scaleX + adjust / 2;
				if(x >= leftBarrier && x <= boundX) {
					break;
				} else if(x > boundX && i == xPositions.length - 1) {
					i++;
					break;
				}
				leftBarrier = boundX;
			}
			return toGlyphIndex(i);
		}
	}

	/**
	 * Gets the index span associated with this offset.
	 * This method returns <code>null</code> if no span exists.
	 * @param offset The span offset to get.
	 * @return The span at <code>offset</code>, or <code>null</code>.
	 */
	public PageIndex getSpanAt(int offset) {
		// Linear search in list order: a span covers offsets from getIndex up to but not including
		// getIndex + getStep, and the first match wins.
		for(int i = 0; i < spans.size(); i++) {
			PageIndex span = (PageIndex) spans.get(i);
			if(span.getIndex() <= offset && offset < span.getIndex() + span.getStep()) {
				return span;
			}
		}
		
		return null;
	}
	
	/**
	 * Converts an index into xPositions and yPositions to a character offset.
	 * @param index An index corresponding directly to a glyph.
	 * @return The corresponding character index.
	 */
	private int toGlyphIndex(int index) {
		// Counts glyphs while walking characters: every glyph of a span maps back to the span's
		// first character, and an index past the last glyph returns the text length. Example:
		// "abcd" with a span on characters 1-2 giving 3 glyphs maps glyphs 1, 2 and 3 to character
		// 1 and glyph 4 to character 3.
		int len = getTextLength();
		if(len == getGlyphCount()) { // No glyphs; each char is one glyph.
			return index;
		}
		int count = 0;
		for(int i = 0; i < len; i++) {
			PageIndex range = getSpanAt(i);
			if(range != null) {
				for(int j = 0; j < range.valueCount(); j++) {
					if(index == count) {
						return i;
					}
					count++;
				}
				// Jump to the span's last character so the loop increment lands just after the
				// span.
				i = range.getIndex() + range.getStep() - 1;
			} else {
				if(index == count) {
					return i;
				}
				count++;
			}
		}
		return len;
	}
	
	/**
	 * Takes a character index and returns the corresponding glyph index.
	 * @param index A character index.
	 * @return A glyph index for <code>index</code>.
	 */
	private int toCharIndex(int index) {
		// Counts the glyphs before the given character: plain characters add one and a span adds
		// its valueCount; any character inside a span maps to the span's first glyph. Example:
		// with the same "abcd" and 3-glyph span, character 2 gives 1 and character 3 gives 4.
		int len = getTextLength();
		if(len == getGlyphCount()) { // no glyphs
			return index;
		}
		
		int count = 0;
		
		for(int i = 0; i < len; i++) {
			PageIndex range = getSpanAt(i);
			if(range != null) {
				if(range.getIndex() + range.getStep() > index) {
					return count;
				}
				
				count += range.valueCount();
				i = range.getIndex() + range.getStep() - 1;
			} else {
				if(index == i) {
					return count;
				} else {
					count++;
				}
			}
		}
		
		return getGlyphCount();
	}
	
	/**
	 * Returns a 0.1-wide caret rectangle whose y and height come from the cached bounds; the x
	 * scale comes from the text object's transform, not the run's scale field.
	 */
	public IRectangle getCharBounds(TextObject textObject, int index) {
		IRectangle rect = new RectangleF(getBounds2());
		index = this.toCharIndex(index);

		// An index one past the last glyph places the caret at the run's right edge.
		if(index == xPositions.length) {
			rect.setX(rect.getRight());
			rect.setWidth(.1f);
		} else {
			float scale = (float) textObject.getTransform().getScaleX();
			rect.setX(xPositions[index] * scale);
			rect.setWidth(.1f);
		}
		
		return rect;
	}

	/**
	 * Sets lineHeight, derives the run's width from the text object's box and rotation angle, and
	 * stores a centring transform for non-zero angles. It then spreads the x positions so the
	 * measured widths fill that width.
	 */
	private void layoutRotated(TextObject textObject) {
		final FontInfo fontInfo = textObject.createTextStyle();
		lineHeight = TextMetrics.getHeight7(fontInfo);
				
		double width = 0.0d;
		double height = 0.0d;
		float degree = textObject.getRotationInfo().getAngle();
		String text = this.getText();
		// Angles within 2 degrees of a multiple of 180 keep the box as is; near 90 and 270 the
		// box's width and height swap.
		if(Math.abs(degree % 180) <= 2) {
			width = textObject.getWidth();
			height = textObject.getHeight();
		} else if(Math.abs(degree % 90) <= 2) {
			width = textObject.getHeight();
			height = textObject.getWidth();
		} else if(Math.abs(degree % 45) <= 2) {
			Point2D point = TextMetrics.getEndPoint(fontInfo, text);
			width = Math.pow(2.0d, 0.5d) * textObject.getWidth() * point.getX() /
					(point.getX() + point.getY());
			height = Math.pow(2.0d, 0.5d) * textObject.getHeight() * point.getY() /
					(point.getX() + point.getY());
		} else {
			width = textObject.getWidth();
			height = textObject.getHeight();
			double newWidth = (width * Math.cos(Math.PI * degree / 180) - 
					height * Math.sin(Math.PI * degree / 180)) /
					(Math.pow(Math.cos(Math.PI * degree / 180), 2) 
					- Math.pow(Math.sin(Math.PI * degree / 180), 2));
			double newHeight = (height * Math.cos(Math.PI * degree / 180) - 
					width * Math.sin(Math.PI * degree / 180)) /
					(Math.pow(Math.cos(Math.PI * degree / 180), 2)
					- Math.pow(Math.sin(Math.PI * degree / 180), 2));
			width = newWidth;
			height = newHeight;
		}
		
		this.width = (float)width;
		
		// Translate to the box centre, rotate, then move back by half the derived size, so the
		// unrotated run is centred in the box.
		if(textObject.getRotationInfo().getAngle() != 0) {
			AffineTransform cgAT = new AffineTransform();
			cgAT.translate(textObject.getWidth() / 2.0f, textObject.getHeight() / 2.0f);
			cgAT.rotate(Math.toRadians(textObject.getRotationInfo().getAngle()));
			cgAT.translate(-width / 2, -height / 2);
			textObject.getRotationInfo().setTransform(cgAT);
		}
		
		int glyphCount = getGlyphCount();
		int textLength = getTextLength();
		xPositions = new float[glyphCount];
		yPositions = new float[glyphCount];
		// Needs at least one glyph; layout checks this before calling.
		xPositions[0] = 0;
		yPositions[0] = 0;

		// Without spans, every y is the font size, and each x is the sum of the widths before it,
		// scaled so the widths add up to width. Example: widths 2, 2 and 4 with width 16 give x of
		// 0, 4 and 8.
		if(spans == null || spans.isEmpty()) {
			float[] charPositions = new float[glyphCount];
			float totalWidth = 0.0f;
			
			for(int i = 0; i < glyphCount; i++) {
				charPositions[i] = TextMetrics.charWidth2(fontInfo, charAt(i));
				totalWidth += charPositions[i];
			}
			
			float currentWidth = 0.0f;
			for(int i = 0; i < glyphCount; i++) {
				xPositions[i] = (float) (currentWidth * width / totalWidth);
				currentWidth += charPositions[i];
			}

			for(int i = 0; i < glyphCount; i++) {
				yPositions[i] = fontInfo.getSize();
			}
			return;
		}
		
		// With spans, widths come from glyph codes inside spans and from characters elsewhere, in
		// glyph order; y positions stay 0.
		float[] charPositions = new float[glyphCount];
		float totalWidth = 0.0f;
		int i = 0;
		int count = 0;
		
		for(i = 0; i < textLength; i++) {
			PageIndex range = getSpanAt(i);
			
			if(range != null) {
				for(int j = 0; j < range.valueCount(); j++) {
					// Each span value is an Integer glyph code passed to TextMetrics.glyphWidth.
					int charI = ((Integer) range.getValues2().get(j)).intValue();
					charPositions[count] = TextMetrics.glyphWidth(fontInfo, charI);
					totalWidth += charPositions[count];
					count++;
				}
				
				i = range.getStep() + range.getIndex() - 1;
			} else {
				charPositions[count] = TextMetrics.charWidth2(fontInfo, charAt(i));
				totalWidth += charPositions[count];
				count++;
			}
		}
		
		// scale the widths to the actual width, not theoretical
		// width.
		float currentWidth = 0.0f;
		for(i = 0; i < glyphCount; i++) {
			xPositions[i] = (float) (currentWidth * width / totalWidth);
			currentWidth += charPositions[i];
		}
	}
	
	/**
	 * Fills xPositions and yPositions for the current rotation and alignment, starting from any x
	 * set by setStartX and any y set by setBaseline. Each glyph's width and line height are
	 * measured into posAry, then one of the rotation and alignment branches places them.
	 */
	protected void layout(TextObject textObject) {
		
		int glyphCount = getGlyphCount();
		int textLength = getTextLength();
		// An empty run keeps its previous arrays.
		if(glyphCount <= 0) {
			return;
		}
		
		if(textObject.isDirty()) {
		    layoutRotated(textObject);
            return;
		}
		
		// get the font info.
		final FontInfo fontInfo = textObject.createTextStyle();

		// set the line height and the baseline.
		lineHeight = TextMetrics.getHeight7(fontInfo);
		float baseline = TextMetrics.getAscent2(fontInfo);
		
		float startX = 0.0f;   // X and Y initial positions
		// Read the start values before the arrays are replaced below, otherwise setStartX and
		// setBaseline values would be lost.
		if(xPositions != null) {
			startX = xPositions[0];
		}
		
		float startY = baseline;  // X and Y initial positions
		if(yPositions != null) {
			startY = yPositions[0];
		}
		
		int align = textObject.getTextStyle().getAlignment();
		int rotate1 = textObject.getStyleSet().getRotation();

		xPositions = new float[glyphCount];
		yPositions = new float[glyphCount];
		xPositions[0] = startX;
		yPositions[0] = startY;
		
		float[][] posAry = null;	
		
		if(spans == null || spans.isEmpty()) {
			// Only single chars. Measure them.
			posAry = new float[textLength][2];
			for(int i = 0; i < textLength; i++) {
				char charC = charAt(i);
				// Without spans, each character width gets one extra unit; widths measured in the
				// span branch below do not.
				posAry[i][0] = TextMetrics.charWidth2(fontInfo, charC) + 1;
				posAry[i][1] = lineHeight;
			}
		} else {
			// There are glyphs. For each span, measure every glyph.
			posAry = new float[glyphCount][2];
			int count = 0;
			for(int i = 0; i < textLength; i++) {
				PageIndex range = getSpanAt(i);
				if(range != null) {
						for(int j = 0; j < range.valueCount(); j++) {
							int charI = ((Integer) range.getValues2().get(j)).intValue();
							posAry[count][0] = TextMetrics.glyphWidth(fontInfo, charI);
							posAry[count][1] = lineHeight;
							count++;
						}

                    // Jump past the span's characters, as in toGlyphIndex.
                    i = range.getStep() + range.getIndex() - 1;
				} else {
					char charC = charAt(i);
					posAry[count][0] = TextMetrics.charWidth2(fontInfo, charC);
					posAry[count][1] = lineHeight;
					count++;
				}
			}
		}
				
		// Rotation 90 stacks glyphs along y from the start. Each glyph advances by the previous
		// glyph's width for alignments 90 and 270, and by its line height otherwise. Alignments
		// 180 and 270 also offset x.
		if(rotate1 == 90) {
			if(align == 90) {
				for(int i = 1; i < posAry.length; i++) {
					xPositions[i] = xPositions[0];
					yPositions[i] = yPositions[i - 1] + posAry[i - 1][0];
				}
			} else if(align == 180) {
				// Because this loop starts at 0, the first pass also moves xPositions[0], and
				// later glyphs build on that moved value.
				for(int i = 0; i < posAry.length; i++) {
					xPositions[i] = xPositions[0] + posAry[i][0];
					if(i != 0) {
						yPositions[i] = yPositions[i - 1] + posAry[i - 1][1];
					}
				}
			} else if(align == 270) {
				for(int i = 0; i < posAry.length; i++) {
					xPositions[i] = xPositions[0] + posAry[i][1];
					if(i != 0) {
						yPositions[i] = yPositions[i - 1] + posAry[i - 1][0];
					}
				}
			} else {
				for(int i = 1; i < posAry.length; i++) {
					xPositions[i] = xPositions[0];
					yPositions[i] = yPositions[i - 1] + posAry[i - 1][1];
				}
			}
		} else if(rotate1 == 180) {
			if(align == 90) {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][1];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					total -= posAry[i][1];
					xPositions[i] = xPositions[0] + total;
					yPositions[i] = yPositions[0] - posAry[i][0];
				}
			} else if(align == 180) {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][0];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					xPositions[i] = xPositions[0] + total;
					yPositions[i] = yPositions[0] - posAry[i][1];
					total -= posAry[i][0];
				}
			} else if(align == 270) {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][1];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					xPositions[i] = xPositions[0] + total;
					yPositions[i] = yPositions[0];
					total -= posAry[i][1];
				}
			} else {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][0];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					total -= posAry[i][0];
					xPositions[i] = xPositions[0] + total;
					yPositions[i] = yPositions[0];
				}

			}
		} else if(rotate1 == 270) {
			if(align == 90) {
				float total = 0.0f;
				
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][0];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					total -= posAry[i][0];
					xPositions[i] = xPositions[0];
					yPositions[i] = yPositions[0] + total;
				}
			} else if(align == 180) {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][1];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					total -= posAry[i][1];
					xPositions[i] = xPositions[0] + posAry[i][0];
					yPositions[i] = yPositions[0] + total;
				}
			} else if(align == 270) {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][0];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					xPositions[i] = xPositions[0] + posAry[i][1];
					yPositions[i] = yPositions[0] + total;
					total -= posAry[i][0];
				}
			} else {
				float total = 0.0f;
				for(int i = 0; i < posAry.length; i++) {
					total += posAry[i][1];
				}
				
				for(int i = posAry.length - 1; i > 0; i--) {
					xPositions[i] = xPositions[0];
					yPositions[i] = yPositions[0] + total;
					total -= posAry[i][1];
				}
			}
		} else {
			if(align == 90) {
				for(int i = 0; i < posAry.length; i++) {
					xPositions[i] = xPositions[0] - posAry[i][0];
					if(i > 0) {
						yPositions[i] = yPositions[i - 1] + posAry[i - 1][0];
					}
				}
			} else if(align == 180) {
				for(int i = 0; i < posAry.length; i++) {
					xPositions[i] = xPositions[0] + posAry[i][0];
					yPositions[i] = yPositions[0] + posAry[i][1];
				}
			} else if(align == 270) {
				for(int i = 0; i < posAry.length; i++) {
					xPositions[i] = xPositions[0] + posAry[i][1];
					yPositions[i] = yPositions[0];
				}
			} else {
				for(int i = 1; i < posAry.length; i++) {
					// Example: start 10 and plain-text widths 6 and 7 place glyphs at 10, 16.5 and
					// 24.
					xPositions[i] = xPositions[i - 1] + posAry[i-1][0] + 0.5f;
					yPositions[i] = yPositions[i - 1];
				}
			}
		}
	}

	private char charAt(int index) {
		return text.charAt(index);
	}

	/**
	 * A one-glyph run whose only y is exactly 0 counts as not laid out. Otherwise both arrays must
	 * exist with one entry per glyph, which rejects arrays left from a different text or span set.
	 */
	public boolean hasValidLayout() {
		if(getGlyphCount() == 1 && yPositions != null && yPositions.length == 1 && yPositions[0] == 0.0f) {
			return false;
		}
		
		return xPositions != null && yPositions != null 
			&& xPositions.length == getGlyphCount()
			&& yPositions.length == getGlyphCount();
	}

	/**
	 * Draws each glyph at its stored position with x divided by scale. Plain characters are drawn
	 * as string outlines, and span glyphs as glyph vectors built from the renderer's font.
	 */
	protected void draw(AbstractGraphics renderer) {
		if(getGlyphCount() <= 0) { // Nothing to draw.
			return;
		}
		
		if(!hasValidLayout()) {
			return;
		}
		
		if(spans == null || spans.isEmpty()) {
			for(int i = 0; i < xPositions.length; i++) {
				double x = xPositions[i] / scale;
				double y = yPositions[i];
				if(italicSkew == 0) {
					renderer.drawStringOutline(String.valueOf(charAt(i)), x, y);
				} else {
					// Skewed glyphs are drawn at the origin inside a translate and rotate that are
					// reversed right after, so the renderer's transform is restored for the next
					// glyph.
					renderer.translate(x, y);
					renderer.rotate(italicSkew);
					renderer.drawStringOutline(String.valueOf(charAt(i)), 0, 0);
					renderer.rotate(-italicSkew);
					renderer.translate(-x, -y);
				}
			}
			return;
		}
		
		int currentGlyph = 0;
		for(int i = 0; i < getTextLength(); i++) {
			PageIndex range = getSpanAt(i);
			if(range != null) {
				for(int j = 0; j < range.valueCount(); j++) {
					double x = xPositions[currentGlyph] / scale;
					double y = yPositions[currentGlyph];
					int glyphValue = ((Integer) range.getValues2().get(j)).intValue();
					GlyphVector vec = renderer.getFontInfo().getFont().createGlyphVector(
							renderer.getFontRenderContext(), new int[] { glyphValue });
					if(italicSkew == 0) {
						renderer.drawGlyphsOutline(vec, (float) x, (float) y);
					} else {
						renderer.translate(x, y);
						renderer.rotate(italicSkew);
						renderer.drawStringOutline(String.valueOf(charAt(i)), 0, 0);
						renderer.rotate(-italicSkew);
						renderer.translate(-x, -y);
					}
					currentGlyph++;
				}
                i = range.getStep() + range.getIndex() - 1;
			} else {
				double x = xPositions[currentGlyph] / scale;
				double y = yPositions[currentGlyph];
				if(italicSkew == 0) {
					renderer.drawStringOutline(charAt(i) + "", x, y);
				} else {
					renderer.translate(x, y);
					renderer.rotate(italicSkew);
					renderer.drawStringOutline(String.valueOf(charAt(i)), 0, 0);
					renderer.rotate(-italicSkew);
					renderer.translate(-x, -y);
				}
				currentGlyph++;
			}
		}
	}

	/**
	 * Appends every glyph's outline, moved to its stored position with x divided by the style
	 * set's scale, into one path. Returns null when there is nothing laid out.
	 */
	protected GeneralPath getOutline(TextObject textObject){
		if(getGlyphCount() <= 0) { // Nothing to draw.
			return null;
		}
		
		if(!hasValidLayout()) {
			return null;
		}

		GeneralPath outline = new GeneralPath();

		final FontInfo fontInfo = textObject.createTextStyle();
		double scale = textObject.getStyleSet().getScale();
		boolean decimalF = false;
		// Sizes below 1 are outlined at a thousand times the size.
    	if(fontInfo.getSize() < 1) {
    		decimalF = true;
    		fontInfo.setSize(fontInfo.getSize()*1000);
		}
		if(spans == null || spans.isEmpty()) {
			for(int i = 0; i < xPositions.length; i++) {
				Shape shape = TextMetrics.textOutline(fontInfo, charAt(i) + "");
				GeneralPath shapePath = new GeneralPath(shape);
				// Scale back down before translating, so the position itself is not shrunk.
				if(decimalF)
					shapePath.transform(AffineTransform.getScaleInstance(.001, .001));
				shapePath.transform(AffineTransform.getTranslateInstance(
						(double) xPositions[i]/scale, (double) yPositions[i]));
				outline.append(shapePath, false);
			}
			return outline;
		}
		
		int currentGlyph = 0;
		for(int i = 0; i < getTextLength(); i++) {
			PageIndex range = getSpanAt(i);
			if(range != null) {
				for(int j = 0; j < range.valueCount(); j++) {
					int glyphValue = ((Integer) range.getValues2().get(j)).intValue();
					Shape shape = TextMetrics.glyphOutline(fontInfo, glyphValue);
					GeneralPath shapePath = new GeneralPath(shape);
					if(decimalF)
						shapePath.transform(AffineTransform.getScaleInstance(.001, .001));
					shapePath.transform(AffineTransform.getTranslateInstance(
							(double) xPositions[currentGlyph]/scale, yPositions[currentGlyph]));
					outline.append(shapePath, false);
					currentGlyph++;
				}
                i = range.getStep() + range.getIndex() - 1;
			} else {
				Shape shape = TextMetrics.textOutline(fontInfo, charAt(i) + "");
				GeneralPath shapePath = new GeneralPath(shape);
				if(decimalF)
					shapePath.transform(AffineTransform.getScaleInstance(.001, .001));
				shapePath.transform(AffineTransform.getTranslateInstance(
						(double) xPositions[currentGlyph]/scale, yPositions[currentGlyph]));
				outline.append(shapePath, false);
				currentGlyph++;
			}
		}
		return outline;
	}

	/**
	 * Sets the starting x position for the string.
	 * @param startX The starting x position.
	 */
	public void setStartX(float startX) {
		// layout reads xPositions[0] as the run's start x before rebuilding the arrays.
		if(xPositions == null) {
			xPositions = new float[1];
		}
		xPositions[0] = startX;
	}

	/**
	 * Sets the "running" baseline for the layout.
	 * @param baseline The "running" baseline.
	 */
	public void setBaseline(float baseline) {
		// The array is sized to match xPositions when present, else to the glyph count, and every
		// entry becomes the baseline; layout reads the first entry as its start y.
		if(yPositions == null) {
			yPositions = new float[this.getGlyphCount()];
		}
		if(xPositions != null &&
				yPositions.length != xPositions.length) {
			yPositions = new float[xPositions.length];
		}
		
		for(int i = 0; i < yPositions.length; i++) {
			yPositions[i] = baseline;
		}
	}

	/**
	 * Sets the line's cumulative width. Does not set the
	 * width for each character.
	 * @param width The cumulative width.
	 */
	public void setWidth(float width) {
		this.width = width;
	}
	
	/**
	 * Sets the height of this run.
	 * @param height The height.
	 */
	public void setLineHeight(float height) {
		lineHeight = height;
	}
	
	public float getWidth(){
		return width;
	}
	
	public float getLineHeight(){
		return lineHeight;
	}
	/**
	 * Returns a string used for debugging.
	 * @return A string used for debugging.
	 */
	public String toDebugString(int level) {
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < level; i++) {
			buffer.append("--");
		}
		// Example at level 1 for "ab" with width 10, height 12 and two-entry arrays: --TextRun:
		// "ab" [10.0 12.0]*(2 2)
		buffer.append(this.getClass().getSimpleName() + ": \"" + text + "\" ["); //$NON-NLS-1$ $NON-NLS-2$
		buffer.append(width + " "); //$NON-NLS-1$
		buffer.append(lineHeight + "]"); //$NON-NLS-1$
		if(xPositions != null) {
			buffer.append("*(" + xPositions.length + " "); //$NON-NLS-1$ $NON-NLS-2$
		}
		if(yPositions != null) {
			buffer.append(yPositions.length + ")"); //$NON-NLS-1$
		}
		buffer.append("\r\n"); //$NON-NLS-1$
		return buffer.toString();
	}

	@Override
	public String getTitle() {
		return getText();
	}

	@Override
	public void setTitle(String title) {
		setText(title);
	}

	@Override
	public void setBounds(float[] pos) {
		// ContentNode bounds and origin are this run's x and y position arrays, stored by
		// reference.
		setXPositions(pos);
    }

	@Override
	public float[] getBounds() {
	    return getXPositions();
    }

	@Override
	public void setOrigin(float[] pos) {
		setYPositions(pos);
    }

	@Override
	public float[] getOrigin() {
	    return getYPositions();
    }

	@Override
	public int getCount() {
		return getSpans().size();
	}

	@Override
	public RowData getChild(int index) {
		// Looks up the span covering character offset index, not the index-th span in the list.
		return getSpanAt(index);
	}

	// Removes the given row from the spans.
	@Override
	public void addChild(RowData row) {
		getSpans().remove(row);
	}

	@Override
	public RowData getSibling(int index) {
		PageIndex page = new PageIndex();
		getSpans().add(page);
		return page;
	}
	
	public void setItalicSkew(int degree)
	{
	    this.italicSkew = degree;
	}
	
	public void setScale(float stretchFactor)
	{
		this.scale = stretchFactor; 
	}

    /** A copy of the run with its own positions, which scaleBy changes in place. */
    public TextRun copy() {
        try {
            TextRun run = (TextRun) clone();
            // clone copies fields shallowly, so the position arrays are cloned here while spans
            // and the cached bounds stay shared.
            run.xPositions = xPositions == null ? null : xPositions.clone();
            run.yPositions = yPositions == null ? null : yPositions.clone();
            return run;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Multiplies width and lineHeight when positive, and every x and y position, in place; both
     * arrays must be non-null, and bounds cached by getBounds2 keeps its earlier values.
     */
    public void scaleBy(double scale) {
        if(width > 0) {
            this.width *= scale;
        }
        if(lineHeight > 0) {
            this.lineHeight *= scale;
        }
        for(int i = 0; i < xPositions.length; i++) {
            this.xPositions[i] *= scale;
        }
        for(int i = 0; i < yPositions.length; i++) {
            this.yPositions[i] *= scale;
        }
    }

	// The run takes the global name and run attributes of the text object it belongs to.
	private String globalName = null;
	private Object runAttributes = null;

	public String getGlobalName() {
		return globalName;
	}

	public void setGlobalName(String globalName) {
		this.globalName = globalName;
	}

	public Object getRunAttributes() {
		return runAttributes;
	}

	public void setRunAttributes(Object runAttributes) {
		this.runAttributes = runAttributes;
	}
}
