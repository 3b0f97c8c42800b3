/*
 * Chart type whose annotations are set, removed and read as one Property.
 */
package app.office;

public interface AnnotationHolder extends Chart {
	public void setAnnotations(Property p);

	public void removeAnnotations(Property p);

	public Property getAnnotations();
}
