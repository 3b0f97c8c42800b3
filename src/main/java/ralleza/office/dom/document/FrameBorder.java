package ralleza.office.dom.document;

public class FrameBorder {
}
