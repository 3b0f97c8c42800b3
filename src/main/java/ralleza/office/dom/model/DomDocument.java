package ralleza.office.dom.model;

/**
 * The fixed-layout document a detached group of shapes belongs to.
 */
public class DomDocument extends Document2 {

}
