package ralleza.office.dom.field;

public class EditTimeField extends Field2 {
}
