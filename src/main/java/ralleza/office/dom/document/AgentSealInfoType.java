package ralleza.office.dom.document;

public class AgentSealInfoType extends SealInfoBase {
	public AgentSealInfoType(SealImageInfo arg0) {
	}

	public AgentSealInfoType() {
	}

}
