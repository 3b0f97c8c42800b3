package ralleza.office.parser.model;

public class Operate {
	public Operate$MergeGU mergeGU;

	/**
	 * Looks up a MergeGU type by name. Enum valueOf is case-sensitive and throws
	 * IllegalArgumentException for unknown names.
	 */
	public static void main(String[] args) {
		Operate$MergeGU$Type type = Operate$MergeGU$Type.valueOf("text");
		System.out.println(type);
	}

	
}
