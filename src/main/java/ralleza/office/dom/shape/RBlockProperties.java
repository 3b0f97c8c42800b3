/*
 * Holds the layout of a repeat block: position mode, four margins, horizontal and vertical
 * alignment, fill mode and add-item label. Every setter except setFillMode records its key in
 * setKeys. hasProperty and isPropertySet both test that set, and hasProperty first boxes its int
 * key. Positioning is the position mode under a second name.
 */
package ralleza.office.dom.shape;

import java.util.HashSet;
import java.util.Set;

public class RBlockProperties {
	private String addItemLabel;
	private double bottomMargin;
	private int fillMode;
	private byte horizontalAlign;
	private double leftMargin;
	private byte positionMode;
	private double rightMargin;
	private double topMargin;
	private byte verticalAlign;
	/**
	 * The keys of the properties set: position mode 1342201857, left, right, top and bottom margins
	 * 1342201858 to 1342201861, horizontal and vertical alignment 1342201862 and 1342201863, add-item
	 * label 807403683.
	 */
	private final Set setKeys = new HashSet();

	public String getAddItemLabel() {
		return addItemLabel;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public byte getHorizontalAlign() {
		return horizontalAlign;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public byte getPositionMode() {
		return positionMode;
	}

	/** The positioning, the same property as the position mode. */
	public byte getPositioning() {
		return positionMode;
	}

	public double getRightMargin() {
		return rightMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public byte getVerticalAlign() {
		return verticalAlign;
	}

	public boolean hasProperty(int key) {
		return setKeys.contains(Integer.valueOf(key));
	}

	public boolean isPropertySet(Integer key) {
		return setKeys.contains(key);
	}

	public void setAddItemLabel(String addItemLabel) {
		this.addItemLabel = addItemLabel;
		setKeys.add(Integer.valueOf(807403683));
	}

	/**
	 * Margins arrive as float and are kept as double. The bottom, left and top setters return null
	 * after recording their key.
	 */
	public Object setBottomMargin(float bottomMargin) {
		this.bottomMargin = bottomMargin;
		setKeys.add(Integer.valueOf(1342201861));
		return null;
	}

	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}

	public byte setHorizontalAlign(Object horizontalAlign) {
		// The argument must be a Number: null throws NullPointerException and any other type
		// throws ClassCastException. Values beyond the byte range wrap, so 200 is stored and
		// returned as -56.
		this.horizontalAlign = ((Number) horizontalAlign).byteValue();
		setKeys.add(Integer.valueOf(1342201862));
		return this.horizontalAlign;
	}

	public Object setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
		setKeys.add(Integer.valueOf(1342201858));
		return null;
	}

	/**
	 * Uses the same Number cast and byte narrowing as the alignment setters. setPositioning also
	 * ends here, so both record key 1342201857.
	 */
	public void setPositionMode(Object positionMode) {
		this.positionMode = ((Number) positionMode).byteValue();
		setKeys.add(Integer.valueOf(1342201857));
	}

	public void setPositioning(Object positioning) {
		setPositionMode(positioning);
	}

	public void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
		setKeys.add(Integer.valueOf(1342201859));
	}

	public Object setTopMargin(float topMargin) {
		this.topMargin = topMargin;
		setKeys.add(Integer.valueOf(1342201860));
		return null;
	}

	public byte setVerticalAlign(Object verticalAlign) {
		this.verticalAlign = ((Number) verticalAlign).byteValue();
		setKeys.add(Integer.valueOf(1342201863));
		return this.verticalAlign;
	}

}
