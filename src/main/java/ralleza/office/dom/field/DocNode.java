package ralleza.office.dom.field;

public class DocNode extends CarriageReturn {
}
