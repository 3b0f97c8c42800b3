package ralleza.office.dom.field;

public class IfField extends Field2 {
}
