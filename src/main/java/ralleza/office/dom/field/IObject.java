package ralleza.office.dom.field;

public class IObject extends TableRow implements PageSection {
}
