package ralleza.office.parser.model;

public enum Watermark$Text$PosType {
	Left,
	Right,
	Center,
	Absolute
}
