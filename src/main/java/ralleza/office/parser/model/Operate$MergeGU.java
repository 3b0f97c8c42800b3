package ralleza.office.parser.model;

/**
 * Public mutable fields. Primitive defaults are 0 and type is null until assigned.
 */
public class Operate$MergeGU {
	public Operate$MergeGU$Type type;
	public float posX;
	public float posY;
	public int count;
}
