package ralleza.office.dom.document;

public class FontAttributes {
}
