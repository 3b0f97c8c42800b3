package ralleza.office.dom.field;

public interface TextLine {
}
