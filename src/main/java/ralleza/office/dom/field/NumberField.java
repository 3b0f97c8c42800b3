package ralleza.office.dom.field;

public class NumberField extends Field2 {
}
