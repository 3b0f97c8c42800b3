package ralleza.office.dom.element;

public class ElementOwner {
}
