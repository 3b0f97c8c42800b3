package app.office;

import ralleza.office.dom.element.DrawingElement;

public interface ElementContainer extends Titled {
    int getSize();
    ElementContainer getChild(int idx);
    void addChild(ElementContainer o);
    ElementContainer removeChild(int idx);
    ExtendedElement getExtendedElement(int idx);
    PropertyHolder getPropertyHolder(int idx);
    DrawingElement getDrawing(int idx);
    FieldElement getField(int idx);
    NoteElement getNote(int idx);
    int getSheetCount();
    Sheet getSheet(int idx);
    void addSheet(Sheet o);
}
