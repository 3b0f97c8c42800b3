/*
 * A shape that groups member shapes and carries an angle, a thickness, a title, a note and a
 * tooltip; the member list is the only part with behaviour.
 */
package ralleza.office.dom.layout;

import java.util.ArrayList;
import java.util.List;

public class GroupShape extends BaseShape {

	private float angle;

	private float thickness;

	private String title;

	private String note;

	private String tooltip;

	private List members;

	/**
	 * Returns null until addMember or setMembers supplies a list.
	 */
	public List getMembers() {
		return members;
	}

	public void setMembers(List members) {
		this.members = members;
	}

	/**
	 * Creates the list on first use; null shapes and duplicates are added as given.
	 */
	public void addMember(BaseShape shape) {
		if (this.members == null) {
			this.members = new ArrayList();
		}

		this.members.add(shape);
	}

	public float getThickness() {
		return this.thickness;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTooltip() {
		return this.tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public float getAngle() {
		return this.angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
