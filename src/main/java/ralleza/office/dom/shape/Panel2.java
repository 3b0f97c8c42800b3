package ralleza.office.dom.shape;

/**
 * A panel whose children are laid out as a grid (the form table and its list variant).
 */
public abstract class Panel2 extends PanelControl {
}
