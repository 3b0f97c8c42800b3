package ralleza.office.dom.model;

/**
 * A comment's mark drawn as an arc path, beside TopLineShape's bar.
 */
public class ArcPathShape extends PathShape {
}
