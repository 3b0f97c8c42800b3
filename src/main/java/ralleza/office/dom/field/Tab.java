package ralleza.office.dom.field;

public class Tab implements PageSection {
}
