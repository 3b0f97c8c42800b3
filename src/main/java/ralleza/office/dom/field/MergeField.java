package ralleza.office.dom.field;

public class MergeField extends Field2 {
}
