/*
 * Abstract base for drawable shapes, sharing a name, a visibility flag, an opacity, an optional
 * annotation and a list of effects, and reporting resource type 14. New shapes start visible at
 * full opacity 1.
 */
package ralleza.office.dom.layout;

import ralleza.office.dom.model.Hyperlink;
import pdf.resource.AbstractResource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShape extends AbstractResource {
	private String shapeName;

	private boolean visible;

	private float opacity;

	private AnnotationItem annotation;

	private List effects;

	public BaseShape() {
		this.visible = true;
		this.opacity = 1f;
	}

	public float getOpacity() {
		return this.opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public AnnotationItem getAnnotation() {
		return this.annotation;
	}

	public void setAnnotation(AnnotationItem annotation) {
		this.annotation = annotation;
	}

	public String getShapeName() {
		return this.shapeName;
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Creates the list on the first call, so this never returns null, even after setEffects(null).
	 */
	public List getEffects() {
		if(effects == null){
			effects = new ArrayList();
		}
		return effects;
	}

	/**
	 * Also creates the list lazily. The list is untyped, so entries supplied through setEffects
	 * need not be Hyperlink.
	 */
	public void addEffect(Hyperlink effect) {
		if(effects == null){
			effects = new ArrayList();
		}
		
		this.effects.add(effect);
	}

	public void setEffects(List effects) {
		this.effects = effects;
	}

	/**
	 * ConnectorShape, GroupShape, PathShape and PictureShape do not override this, so they report
	 * 14 as well.
	 */
	@Override
	public int getType() {
		return 14;
	}
}
