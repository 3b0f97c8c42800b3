/*
 * A kind of page break whose only state is its display text.
 */
package ralleza.office.dom.cell;

public class BreakKind {
    private String text;

    BreakKind(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }

}
