/*
 * A Label that also holds a GroupShape style and a float x and y position, each with plain
 * accessors, and reports 14 from getType.
 */
package ralleza.office.dom.model;

import pdf.resource.AbstractResource;

public class StyledTextItem extends Label {
    private GroupShape style = null;
    private float x = 0.0f;
    private float y = 0.0f;
    
	public GroupShape getStyle() {
	    return style;
	}
	public void setStyle(GroupShape style) {
	    this.style = style;
	}

	@Override
	public int getType() {
		return 14;
	}
	
	public void setX(float x) {
	    this.x = x;
	}
	
	public void setY(float y) {
	    this.y = y;
	}
	
	public float getX() {
	    return x;
	}
	
	public float getY() {
	    return y;
	}
}
