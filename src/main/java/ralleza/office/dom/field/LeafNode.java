package ralleza.office.dom.field;

public class LeafNode extends CarriageReturn implements PageSection {
}
