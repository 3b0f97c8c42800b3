package ralleza.office.dom.field;

public class TabCharacter {
}
