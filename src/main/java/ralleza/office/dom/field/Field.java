package ralleza.office.dom.field;

public class Field extends Field2 {
}
