package ralleza.office.dom.field;

public class Node extends CarriageReturn implements PageSection {
}
