package ralleza.office.dom.document;

/**
 * The border around a form control's frame: the four sides (and diagonals) of a Border2.
 */
public class FrameBorder extends Border2 {
}
