package ralleza.office.dom.field;

public class DocPropertyField extends Field2 {
}
