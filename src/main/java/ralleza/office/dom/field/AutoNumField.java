package ralleza.office.dom.field;

public class AutoNumField extends Field2 {
}
