package ralleza.office.dom.model;

/**
 * A drawn object (image or text watermark) placed as a mark.
 */
public class GraphicObject extends Mark {

}
