/*
 * Leaf node pairing text with formatting. The one-argument constructor creates default props, the
 * two-argument one keeps the caller's object, and the no-argument one leaves both fields null.
 */
package ralleza.office.rtf;

public class TextChunk extends RtfNode {
    private String text;

    private ParagraphProps props;

    TextChunk() {
    }

    TextChunk(String text) {
        this.text = text;
        props = new ParagraphProps();
    }

    public TextChunk(String text, ParagraphProps props) {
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
