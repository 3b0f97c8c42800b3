package ralleza.office.dom.shape2;

public class SimpleGradientFill extends FillStyle {
}
