package ralleza.office.dom.field;

public class GotoButtonField extends Field2 {
}
