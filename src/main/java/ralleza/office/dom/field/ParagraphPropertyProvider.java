package ralleza.office.dom.field;

public class ParagraphPropertyProvider extends Sentence {
}
