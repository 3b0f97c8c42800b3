/*
 * Creates empty MetaRoot objects and each of its nested types, one method per class, so JAXB can
 * find them when it reads metadata.
 */
package ralleza.office.parser.jaxb.meta;

public class ObjectFactory {

	public MetaRoot createMetaRoot() {
		return new MetaRoot();
	}
	public MetaRoot.CustomDatas createMetaRootCustomDatas() {
		return new MetaRoot.CustomDatas();
	}
	public MetaRoot.Keywords createMetaRootKeywords() {
		return new MetaRoot.Keywords();
	}
	public MetaRoot.CustomDatas.CustomData createMetaRootCustomDatasCustomData() {
		return new MetaRoot.CustomDatas.CustomData();
	}
	
}
