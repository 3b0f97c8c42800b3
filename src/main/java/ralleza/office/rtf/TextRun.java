/*
 * Leaf node pairing text with a ParagraphProps. The one-argument constructor creates default
 * props, while the two-argument one keeps the caller's object, so later edits to it show here.
 */
package ralleza.office.rtf;

public class TextRun extends RtfNode {
    private String text;

    private ParagraphProps props;

    TextRun(String text) {
        this.text = text;
        props = new ParagraphProps();
    }

    public TextRun(String text, ParagraphProps props) {
        this.text = text;
        this.props = props;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ParagraphProps getProps() {
        return props;
    }

}
