package ralleza.office.dom.cell;

/**
 * Defaults of the document settings.
 */
public interface BooleanHelper {
	/** The shared instance that stands for "no size set". */
	Dimension2 DEFAULT_SIZE = new Dimension2();
}
