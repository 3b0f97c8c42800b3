/*
 * Field node that keeps only its instruction text; getText stays the base empty string.
 */
package ralleza.office.rtf;

/**
 * 未细分的域(如TOC)，保留域指令。
 */
public class FieldNode extends RtfNode {

	private final String instruction;

	FieldNode(String instruction) {
		this.instruction = instruction;
	}

	public String getInstruction() {
		return instruction;
	}
}
