package ralleza.office.dom.model;

public class FixedShape {
}
