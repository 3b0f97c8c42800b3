package ralleza.office.dom.field;

public class StandardDocBuilder extends ElementNode {
}
