package ralleza.office.dom.field;

public class EqField extends Field2 {
}
