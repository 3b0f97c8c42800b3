/*
 * Tree node that carries a ParagraphProps reference exactly as it was passed in.
 */
package ralleza.office.rtf;

public class PropertiesNode extends RtfNode {
    private ParagraphProps props;

    PropertiesNode(ParagraphProps props) {
        this.props = props;
    }

    public ParagraphProps getProps() {
        return props;
    }
}
