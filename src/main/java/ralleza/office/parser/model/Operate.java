/*
 * Holds one MergeGU setting, whose type, position and count are public fields that callers read
 * and write directly.
 */
package ralleza.office.parser.model;

public class Operate {
	public Operate.MergeGU mergeGU;

	public static void main(String[] args) {
		Operate.MergeGU.Type type = Operate.MergeGU.Type.valueOf("text");
		System.out.println(type);
	}

	

	public static class MergeGU {
		public Type type;
		public float posX;
		public float posY;
		public int count;

		public static enum Type {
			Image, Path, Text, ImageAndPath;
		}
	}
}
