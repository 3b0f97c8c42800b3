package ralleza.office.dom.model;

public class GraphicObject extends Mark {
}
