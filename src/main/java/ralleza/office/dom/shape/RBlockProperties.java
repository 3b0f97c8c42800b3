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

	public boolean hasProperty(int arg0) {
		return setKeys.contains(Integer.valueOf(arg0));
	}

	public boolean isPropertySet(Integer arg0) {
		return setKeys.contains(arg0);
	}

	public void setAddItemLabel(String arg0) {
		this.addItemLabel = arg0;
		setKeys.add(Integer.valueOf(807403683));
	}

	public Object setBottomMargin(float arg0) {
		this.bottomMargin = arg0;
		setKeys.add(Integer.valueOf(1342201861));
		return null;
	}

	public void setFillMode(int arg0) {
		this.fillMode = arg0;
	}

	public byte setHorizontalAlign(Object arg0) {
		this.horizontalAlign = ((Number) arg0).byteValue();
		setKeys.add(Integer.valueOf(1342201862));
		return this.horizontalAlign;
	}

	public Object setLeftMargin(float arg0) {
		this.leftMargin = arg0;
		setKeys.add(Integer.valueOf(1342201858));
		return null;
	}

	public void setPositionMode(Object arg0) {
		this.positionMode = ((Number) arg0).byteValue();
		setKeys.add(Integer.valueOf(1342201857));
	}

	public void setPositioning(Object arg0) {
		setPositionMode(arg0);
	}

	public void setRightMargin(float arg0) {
		this.rightMargin = arg0;
		setKeys.add(Integer.valueOf(1342201859));
	}

	public Object setTopMargin(float arg0) {
		this.topMargin = arg0;
		setKeys.add(Integer.valueOf(1342201860));
		return null;
	}

	public byte setVerticalAlign(Object arg0) {
		this.verticalAlign = ((Number) arg0).byteValue();
		setKeys.add(Integer.valueOf(1342201863));
		return this.verticalAlign;
	}

}
