/*
 * Describes line and colour styling for a shape, where an unset value falls back to a parent style
 * and then to a default. Background and foreground colours are kept as text such as "[R 255 0 0]"
 * and parsed into a SpreadsheetColor on every read, while the scale, mode, id and parent id live
 * in a Hashtable. fromSource builds a style from a PropertySet, applyTo writes one back
 * parent-first, and matches compares two styles. The parent chain must not loop, because the
 * getters and applyTo recurse through it.
 */
package ralleza.office.dom.layout;

import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.PropertySet;
import pdf.resource.AbstractResource;

import java.util.Hashtable;
import java.util.Objects;

public class ShapeStyle extends AbstractResource {
	private ColorSpace2 paint = null;

	/**
	 * Colour text that getBounds parses; null means the value is inherited from the parent.
	 */
	private String bounds = null;

	private String clip = null;

	private float[] dashPattern = null;

	private int alignment = 0;

	private ShapeStyle parent = null;

	private Hashtable properties = new Hashtable(1);

	private static final Integer KEY_ID = 1;

	private static final Integer KEY_PARENT_ID = 2;

	private static final Integer KEY_SCALE = 3;

	private static final Integer KEY_MODE = 4;

	public static final Integer KEY_KIND = 5;

	public static final Integer KEY_STATE = 6;

	/**
	 * Drops the first and last characters, splits on single spaces and picks by the tag, ignoring
	 * case: "AR" needs four numbers, "R" needs three, and any other tag needs one gray level. For
	 * "[R 255 0 0]" the text becomes "R 255 0 0" and the result is ofRgb(255, 0, 0). Doubled
	 * spaces or missing numbers make parseInt or the array access throw.
	 */
	public ralleza.office.color.SpreadsheetColor getBounds() {
		if (this.bounds != null) {
			String temp = this.bounds.substring(1, this.bounds.length() - 1);
			String[] sets = temp.split(" ");

			if ("AR".equalsIgnoreCase(sets[0])) {
				return ralleza.office.color.SpreadsheetColor.create(Integer
						.parseInt(sets[1]), Integer.parseInt(sets[2]), Integer
						.parseInt(sets[3]), Integer.parseInt(sets[4]));
			} else if ("R".equalsIgnoreCase(sets[0])) {
				return ralleza.office.color.SpreadsheetColor.ofRgb(Integer
						.parseInt(sets[1]), Integer.parseInt(sets[2]), Integer
						.parseInt(sets[3]));
			}
			// Every tag other than AR or R ends up here, so "[G 128]" gives gray(128).
			return ralleza.office.color.SpreadsheetColor.gray(Integer
					.parseInt(sets[1]));
		} else if (this.parent != null) {
			return this.parent.getBounds();
		} else {
			return ralleza.office.color.SpreadsheetColor.TRANSPARENT;
		}
	}

	/**
	 * Hashtable refuses null values, so setId(null) throws NullPointerException, and setParentId
	 * behaves the same way. The id belongs to this style alone and is not inherited.
	 */
	public void setId(Long id) {
		if (this.properties.get(KEY_ID) != null) {
			this.properties.remove(KEY_ID);
		}

		this.properties.put(KEY_ID, id);
	}

	public Long getId() {
		Object id = this.properties.get(KEY_ID);

		if (id != null) {
			return (Long) id;
		}
		return null;
	}

	/**
	 * Trimming makes getBounds strip the brackets rather than surrounding spaces; a null argument
	 * throws NullPointerException.
	 */
	public void setBounds(String uri) {
		this.bounds = uri.trim();
	}

	/**
	 * This uses the same format as getBounds, but the brackets are optional here. With no value
	 * and no parent it returns TRANSPARENT, as getBounds does.
	 */
	public SpreadsheetColor getClip() {
		if (this.clip != null) {
			String temp = this.clip;

			// Both "[R 0 0 255]" and "R 0 0 255" parse to ofRgb(0, 0, 255); when the text starts
			// with a bracket, the last character is dropped too.
			if (temp.startsWith("[")) {
				temp = this.clip.substring(1, this.clip.length() - 1);
			}

			String[] sets = temp.split(" ");

			if ("AR".equalsIgnoreCase(sets[0])) {
				return SpreadsheetColor.create(Integer.parseInt(sets[1]),
						Integer.parseInt(sets[2]), Integer.parseInt(sets[3]),
						Integer.parseInt(sets[4]));
			} else if ("R".equalsIgnoreCase(sets[0])) {
				return SpreadsheetColor.ofRgb(Integer
						.parseInt(sets[1]), Integer.parseInt(sets[2]), Integer
						.parseInt(sets[3]));
			}
			return SpreadsheetColor.gray(Integer.parseInt(sets[1]));
		} else if (this.parent != null) {
			return this.parent.getClip();
		} else {
			return SpreadsheetColor.TRANSPARENT;
		}
	}

	public void setClip(String clip) {
		this.clip = clip.trim();
	}

	public void setParentId(Long id) {
		if (this.properties.get(KEY_PARENT_ID) != null) {
			this.properties.remove(KEY_PARENT_ID);
		}

		this.properties.put(KEY_PARENT_ID, id);
	}

	public Long getParentId() {
		Object id = this.properties.get(KEY_PARENT_ID);
		if (id != null) {
			return (Long) id;
		}
		return null;
	}

	/**
	 * Falls back to the parent's scale, and so on up the chain, and returns null when no style in
	 * the chain has one.
	 */
	public Float getScale() {
		Object scale = this.properties.get(KEY_SCALE);

		if (scale != null) {
			return (Float) scale;
		} else if (this.parent != null) {
			Float temp = this.parent.getScale();

			return temp != null ? temp : null;
		} else {
			return null;
		}
	}

	public void setScale(float scale) {
		this.properties.put(KEY_SCALE, scale);
	}

	public int getAlignment() {
		if (this.alignment >= 0) {
			return this.alignment;
		} else if (this.parent != null) {
			return this.parent.getAlignment();
		} else {
			return 0;
		}
	}

	/**
	 * Keeps 1 and 2 and turns every other value into 0; for example, 5 becomes 0.
	 */
	public void setAlignment(int align) {
		if (align == 1) {
			this.alignment = 1;
		} else if (align == 2) {
			this.alignment = 2;
		} else {
			this.alignment = 0;
		}
	}

	public ralleza.office.color.ColorSpace2 getPaint() {
		if (this.paint != null) {
			return this.paint;
		} else if (this.parent != null) {
			return this.parent.getPaint();
		} else {
			return null;
		}
	}

	public void setPaint(ralleza.office.color.ColorSpace2 fill) {
		this.paint = fill;
	}

	/**
	 * As with getPaint, the value comes from the first style in the chain that has one, and the
	 * array is returned without copying.
	 */
	public float[] getDashPattern() {
		if (this.dashPattern != null) {
			return this.dashPattern;
		} else if (this.parent != null) {
			return this.parent.getDashPattern();
		} else {
			return null;
		}
	}

	public void setDashPattern(float[] pattern) {
		this.dashPattern = pattern;
	}

	/**
	 * Inherited the same way as the scale, and null when no style in the chain has a mode.
	 */
	public Integer getMode() {
		Object mode = this.properties.get(KEY_MODE);

		if (mode != null) {
			return (Integer) mode;
		} else if (this.parent != null) {
			return this.parent.getMode();
		} else {
			return null;
		}
	}

	/**
	 * Maps 1 and 2 to themselves and anything else to 0, so a style that has called setMode
	 * reports its own mode instead of inheriting one.
	 */
	public void setMode(int state) {
		if (this.properties.get(KEY_MODE) != null) {
			this.properties.remove(KEY_MODE);
		}

		Integer mode;

		if (state == 1) {
			mode = 1;
		} else if (state == 2) {
			mode = 2;
		} else {
			mode = 0;
		}

		this.properties.put(KEY_MODE, mode);
	}

	public void setParent(ShapeStyle parent) {
		this.parent = parent;
	}

	public ShapeStyle getParent() {
		return this.parent;
	}

	/**
	 * Applies the parent chain first, so this style's own values reach the target after its
	 * ancestors' values. Bounds, clip, alignment and dash pattern are written only when set on
	 * this style itself, while scale and mode are tested through getters that fall back to the
	 * parent.
	 */
	public void applyTo(PropertySet target) {
		if (this.parent != null) {
			this.parent.applyTo(target);
		}

		if (this.bounds != null) {
			target.setBackgroundColor(this.getBounds());
		}

		if (this.clip != null) {
			target.setForegroundColor(this.getClip());
		}

		if (this.getScale() != null) {
			target.setLineWidth(this.getScale().floatValue());
		}

		if (this.getMode() != null) {
			target.setLineStyle(this.getMode().intValue());
		}

		// Zero is both the default and the result of any unrecognised alignment, so it is never
		// written to the target.
		if (this.alignment != 0) {
			target.setLineCap(this.getAlignment());
		}

		if (this.dashPattern != null) {
			target.setDashPattern(this.getDashPattern());
		}
	}

	/**
	 * Builds a parentless style from the source. The background colour becomes the bounds only
	 * when the source is printable, and the foreground colour becomes the clip only when it is
	 * visible. Line width, style, cap and dash pattern are copied only when positive, non-zero or
	 * non-null. A printable red background of 255, 0, 0 becomes "[R 255 0 0]", which getBounds
	 * reads back as ofRgb(255, 0, 0); the paint and the id are never set.
	 */
	public static ShapeStyle fromSource(PropertySet source) {
		ShapeStyle style = new ShapeStyle();
		SpreadsheetColor color;

		/*
		 * Printable
		 */
		color = source.getBackgroundColor();

		if (source.isPrintable()) {
			style.setBounds("[R " + color.red + " " + color.green + " "
					+ color.blue + "]");
		}

		/*
		 * Visible
		 */
		color = source.getForegroundColor();

		if (source.isVisible()) {
			style.setClip("[R " + color.red + " " + color.green + " "
					+ color.blue + "]");
		}

		if (source.getLineWidth() > 0) {
			style.setScale(source.getLineWidth());
		}

		if (source.getLineStyle() != 0) {
			style.setMode(source.getLineStyle());
		}

		if (source.getLineCap() != 0) {
			style.setAlignment(source.getLineCap());
		}

		if (source.getDashPattern() != null) {
			style.setDashPattern(source.getDashPattern());
		}

		return style;
	}

	/**
	 * Compares the scale through the inheriting getter, but the alignment, dash pattern, paint,
	 * bounds and clip on this style's own fields; the parent and the ids are not compared.
	 */
	public boolean matches(ShapeStyle style) {
		if (style == null) {
			return false;
		}

		if (!Objects.equals(this.getScale(), style.getScale())) {
			return false;
		}
		if (this.getMode() != style.getMode()) {
			return false;
		}
		if (this.alignment != style.alignment) {
			return false;
		}

		// Dash patterns count as equal when both are null or both have the same length; their
		// values are not compared, so {3f, 1f} matches {5f, 5f}.
		if (this.dashPattern != null && style.dashPattern == null) {
			return false;
		}
		if (this.dashPattern == null && style.dashPattern != null) {
			return false;
		}
		if (this.dashPattern != null && style.dashPattern != null
				&& this.dashPattern.length != style.dashPattern.length) {
			return false;
		}

		if (this.paint != null && style.paint == null) {
			return false;
		}
		if (this.paint == null && style.paint != null) {
			return false;
		}
		if (this.paint != null && style.paint != null
				&& !this.paint.equals(style.paint)) {
			return false;
		}

		if (this.bounds != null && style.bounds == null) {
			return false;
		}
		if (this.bounds == null && style.bounds != null) {
			return false;
		}
		if (this.bounds != null && style.bounds != null
				&& !this.bounds.equals(style.bounds)) {
			return false;
		}

		// Clip and bounds are compared as raw text, so a clip of "[R 1 2 3]" differs from "R 1 2
		// 3" even though getClip reads both as the same colour.
		if (this.clip != null && style.clip == null) {
			return false;
		}
		if (this.clip == null && style.clip != null) {
			return false;
		}
		if (this.clip != null && style.clip != null
				&& !this.clip.equals(style.clip)) {
			return false;
		}

		return true;
	}

	@Override
	public int getType() {
		return 8;
	}
}
