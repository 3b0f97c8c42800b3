/*
 * Reads the horizontal and vertical position of a ShapeFlags target and writes it back. An axis
 * element stores its name in currentTag, so the absolute or relative element that follows applies
 * to that axis. An absolute element sets that axis's percent flag, while a relative element clears
 * it and reads an alignment. Writing picks the absolute or relative form from that flag and leaves
 * out an axis that matches its defaults.
 */
package ralleza.office.io.border;

import app.office.dom.ShapeFlags;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TextPositionIO extends AbstractPart {
	public static String positionTag = "字:位置_41C7";
	public static String horizontalTag = "uof:水平_4106";
	public static String verticalTag = "uof:垂直_410D";
	public static String relativeToAttr = "相对于_410C";
	public static String relativeToCharAttr = "相对于_C647";
	public static String absoluteTag = "uof:绝对_4107";
	public static String valueAttr = "值_4108";
	public static String relativeTag = "uof:相对_4109";
	public static String refPointAttr = "参考点_410A";
	public static String refPointBAttr = "参考点_410B";
	public static String valueBAttr = "值_410B";
	private ShapeFlags target = null;
	/**
	 * Holds the axis element last started; it is null until the first, so an absolute or relative
	 * element before any axis element changes nothing.
	 */
	private String currentTag;

	public TextPositionIO(ShapeFlags target) {
		this.target = target;
	}

	@Override
	public void startElement(String uri, String lName, String name,
			Attributes attrs) {
		// Recording is off for every element, as no text content is read here.
		super.setRecording(false);

		if (getElementName().equals(name)) {
			if (super.isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + name);
			}
		} else if (horizontalTag.equals(name)) {
			this.currentTag = name;
			// The target must also be an AttributeSet for this cast. Fallback is off only while
			// the horizontal relation is set and is turned back on right after.
			AttributeSet attrSet = (AttributeSet) this.target;

			attrSet.setFallbackEnabled(false);

			String relatedTo = attrs.getValue(relativeToAttr);
			if (relatedTo != null) {
				this.target.setHorizontalRelative(ValueMapper
						.parseAnchorRelation(relatedTo));
			}

			attrSet.setFallbackEnabled(true);
		} else if (verticalTag.equals(name)) {
			this.currentTag = name;
			// The vertical relation is read from relativeToCharAttr, the attribute the writer uses
			// for it.
			String relatedTo = attrs.getValue(relativeToCharAttr);
			if (relatedTo != null)
				this.target.setVerticalRelative(ValueMapper
						.parseVerticalRelation(relatedTo));
		} else if (absoluteTag.equalsIgnoreCase(name)) {
			String value = attrs.getValue(valueAttr);
			if (horizontalTag.equalsIgnoreCase(currentTag)) {
				this.target.setHorizontalPercent(true);
				if (value != null) {
					// Float.valueOf accepts text such as 12.5, while non-numeric text throws
					// NumberFormatException out of this handler.
					this.target.setHorizontalDistance(Float.valueOf(value)
							.floatValue());
				}
			} else if (verticalTag.equalsIgnoreCase(this.currentTag)) {
				this.target.setVerticalPercent(true);
				if (value != null) {
					this.target.setVerticalDistance(Float.valueOf(value)
							.floatValue());
				}
			}
		} else if (relativeTag.equalsIgnoreCase(name)) {
			if (horizontalTag.equalsIgnoreCase(this.currentTag)) {
				this.target.setHorizontalPercent(false);

				String ref = attrs.getValue(refPointAttr);
				if (ref != null) {
					this.target.setHorizontalAlign(AttributeCodec
							.parseHorizontalAlign(ref));
				}

				// The relative value is read from valueBAttr, as the writer writes it.
				String value = attrs.getValue(valueBAttr);
				if (value != null) {
					this.target.setHorizontalDistance(Float.valueOf(value)
							.floatValue());
				}
			} else if (verticalTag.equalsIgnoreCase(this.currentTag)) {
				this.target.setVerticalPercent(false);

				// The vertical reference point comes from refPointBAttr, matching the writer.
				String ref = attrs.getValue(refPointBAttr);
				if (ref != null) {
					this.target.setVerticalAlign(AttributeCodec
							.parseVerticalAlignCode(ref));
				}

				String value = attrs.getValue(valueBAttr);
				if (value != null)
					this.target.setVerticalDistance(Float.valueOf(value)
							.floatValue());
			}
		}
	}

	/**
	 * Writes no element at level itself, only the axis elements one level deeper.
	 */
	@Override
	public void writeIndent(Writer output, int level) {
		// defaults of the horizontal anchor; cells and frames use their own
		int hRelative = -1;
		// hDistance only decides whether the relative horizontal value is written. For targets
		// other than cells and frames, the value is left out only at exactly -100000.
		float hDistance = -100000.0F;
		if ((this.target instanceof CellProperties)) {
			hRelative = 3;
			hDistance = 0.0F;
		} else if ((this.target instanceof FrameProperties)) {
			hRelative = 3;
			hDistance = 0.0F;
		}

		// Horizontal is written when the distance is non-zero, the alignment is not 1, or the
		// relation is not the default (-1 above: none, so always written).
		if ((this.target.getHorizontalDistance() != 0.0F) || (this.target.getHorizontalRelative() != hRelative)
				|| (this.target.getHorizontalAlign() != 1)) {
			this.writeText(output, level + 1, horizontalTag);

			this.writeStringAttr(output, relativeToAttr, ValueMapper
					.formatRelativeTo((int) this.target.getHorizontalRelative()));

			// The percent flag selects the absolute element, the same form that sets the flag on
			// reading, so a written position read back keeps its flag.
			if (this.target.isHorizontalPercent()) {
				this.writeText(output, level + 2, absoluteTag);
				this.writeDoubleAttr(output, valueAttr, this.target
						.getHorizontalDistance());
				this.writeEndTag(output, level + 2);
			} else {
				this.writeText(output, level + 2, relativeTag);
				this.writeStringAttr(output, refPointAttr, AttributeCodec
						.formatParagraphAlign((int) this.target.getHorizontalAlign()));
				// For example, a frame with alignment 2 and distance 0 gets a relative element
				// carrying only its reference point, while a distance of 2.5 is written.
				if (hDistance != this.target.getHorizontalDistance()) {
					this.writeDoubleAttr(output, valueBAttr, this.target
							.getHorizontalDistance());
				}
				this.writeEndTag(output, level + 2);
			}

			this.writeEndTag(output, level + 1);
		}

		// Vertical is written when the distance is non-zero, the alignment is not 1, or the
		// relation is not the default (the horizontal's, 3 for a frame or cell).
		if ((this.target.getVerticalDistance() != 0.0F) || (this.target.getVerticalRelative() != hRelative)
				|| (this.target.getVerticalAlign() != 1)) {
			this.writeText(output, level + 1, verticalTag);

			this.writeStringAttr(output, relativeToCharAttr, ValueMapper
					.formatVerticalRelation((int) this.target.getVerticalRelative()));
			
			if (this.target.isVerticalPercent()) {
				this.writeText(output, level + 2, absoluteTag);
				this.writeDoubleAttr(output, valueAttr, this.target
						.getVerticalDistance());
				this.writeEndTag(output, level + 2);
			} else {
				this.writeText(output, level + 2, relativeTag);
				this.writeStringAttr(output, refPointBAttr, AttributeCodec
						.formatVerticalAlign((int) this.target.getVerticalAlign()));
				// Unlike the horizontal branch, the vertical relative value is always written,
				// including 0.
				this.writeDoubleAttr(output, valueBAttr, this.target
						.getVerticalDistance());
				this.writeEndTag(output, level + 2);
			}

			this.writeEndTag(output, level + 1);
		}
	}
}
