/*
 * A kind of seal info, built from a seal image info.
 */
package ralleza.office.dom.document;

public class AgentSealInfoType extends SealInfoBase {
	public AgentSealInfoType(SealImageInfo seal) {
	}

}
