/*
 * Declares a titled, recursive container whose elements are themselves ElementContainers. It
 * offers typed index accessors for sheets, charts, reports, annotation and property holders.
 */
package app.office;

public interface ElementContainer extends Titled {
    int getElementCount();
    ElementContainer getElement(int idx);
    void addElement(ElementContainer o);
    ElementContainer getElementAt(int idx);
    ExtendedElement getExtendedElement(int idx);
    PropertyHolder getPropertyHolder(int idx);
    Chart getChart(int idx);
    AnnotationHolder getAnnotationHolder(int idx);
    Report getReport(int idx);
    int getSize();
    Sheet getSheet(int idx);
    void addSheet(Sheet o);
}
