/*
 * Registers the classes of the main XML binding with JAXB: a context built from this package's
 * name finds this @XmlRegistry factory and learns each type that a create method returns,
 * including the deeply nested FileRoot types. Each method only calls the no-argument constructor
 * and returns a fresh, empty object, with no defaults filled in. Method names join the nesting
 * path of the class, so FileRoot.Security.EleSeal.Provider gives
 * createFileRootSecurityEleSealProvider. Unmarshal in this package builds its context this way.
 */
package ralleza.office.parser.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	/**
	 * A public no-argument constructor lets reflection create the factory.
	 */
	public ObjectFactory() {
	}
	public FileRoot createFileRoot() {
		return new FileRoot();
	}
	public CTDataType createCTDataType() {
		return new CTDataType();
	}
	public FileRoot.Envelope createFileRootEnvelope() {
		return new FileRoot.Envelope();
	}
	public FileRoot.Security createFileRootSecurity() {
		return new FileRoot.Security();
	}
	public FileRoot.Security.Watermark createFileRootSecurityWatermark() {
		return new FileRoot.Security.Watermark();
	}
	public FileRoot.Security.EleSeal createFileRootSecurityEleSeal() {
		return new FileRoot.Security.EleSeal();
	}
	public FileRoot.Security.EleSeal.Provider createFileRootSecurityEleSealProvider() {
		return new FileRoot.Security.EleSeal.Provider();
	}
	public FileRoot.Security.Signature createFileRootSecuritySignature() {
		return new FileRoot.Security.Signature();
	}
	public FileRoot.Security.Signature.Provider createFileRootSecuritySignatureProvider() {
		return new FileRoot.Security.Signature.Provider();
	}
	public FileRoot.Operate createFileRootOperate() {
		return new FileRoot.Operate();
	}
	public FileRoot.Permissions createFileRootPermissions() {
		return new FileRoot.Permissions();
	}
	/**
	 * The top-level CT types are mixed in among the nested FileRoot types; the order of the
	 * methods does not affect which classes are registered.
	 */
	public CTComponentType createCTComponentType() {
		return new CTComponentType();
	}
	public FileRoot.DocBody createFileRootDocBody() {
		return new FileRoot.DocBody();
	}
	public FileRoot.Outline createFileRootOutline() {
		return new FileRoot.Outline();
	}
	public FileRoot.Attachs createFileRootAttachs() {
		return new FileRoot.Attachs();
	}
	public CTOutlineNode createCTOutlineNode() {
		return new CTOutlineNode();
	}
	public CTFileType createCTFileType() {
		return new CTFileType();
	}
	public CTAttachType createCTAttachType() {
		return new CTAttachType();
	}
	public CTDataType.Template createCTDataTypeTemplate() {
		return new CTDataType.Template();
	}
	public FileRoot.Envelope.Password createFileRootEnvelopePassword() {
		return new FileRoot.Envelope.Password();
	}
	public FileRoot.Envelope.Encrypt createFileRootEnvelopeEncrypt() {
		return new FileRoot.Envelope.Encrypt();
	}
	public FileRoot.Security.Watermark.ImageMark createFileRootSecurityWatermarkImageMark() {
		return new FileRoot.Security.Watermark.ImageMark();
	}
	public FileRoot.Security.Watermark.TextMark createFileRootSecurityWatermarkTextMark() {
		return new FileRoot.Security.Watermark.TextMark();
	}
	public FileRoot.Security.EleSeal.SealInfo createFileRootSecurityEleSealSealInfo() {
		return new FileRoot.Security.EleSeal.SealInfo();
	}
	/**
	 * EleSeal and Signature each nest their own Provider.P12FileLoc, so this method and the next
	 * one return two distinct types that share a simple name.
	 */
	public FileRoot.Security.EleSeal.Provider.P12FileLoc createFileRootSecurityEleSealProviderP12FileLoc() {
		return new FileRoot.Security.EleSeal.Provider.P12FileLoc();
	}
	public FileRoot.Security.Signature.Provider.P12FileLoc createFileRootSecuritySignatureProviderP12FileLoc() {
		return new FileRoot.Security.Signature.Provider.P12FileLoc();
	}
	public FileRoot.Operate.Seceret createFileRootOperateSeceret() {
		return new FileRoot.Operate.Seceret();
	}
	public FileRoot.Operate.Rotate createFileRootOperateRotate() {
		return new FileRoot.Operate.Rotate();
	}
	public FileRoot.Operate.InsertPage createFileRootOperateInsertPage() {
		return new FileRoot.Operate.InsertPage();
	}
	public FileRoot.Operate.DeletePage createFileRootOperateDeletePage() {
		return new FileRoot.Operate.DeletePage();
	}
	public FileRoot.Operate.SwapPage createFileRootOperateSwapPage() {
		return new FileRoot.Operate.SwapPage();
	}
	public FileRoot.Operate.MergeGU createFileRootOperateMergeGU() {
		return new FileRoot.Operate.MergeGU();
	}
	public FileRoot.Operate.RemoveSeal createFileRootOperateRemoveSeal() {
		return new FileRoot.Operate.RemoveSeal();
	}
	public FileRoot.Permissions.Print createFileRootPermissionsPrint() {
		return new FileRoot.Permissions.Print();
	}
	public FileRoot.Permissions.Annot createFileRootPermissionsAnnot() {
		return new FileRoot.Permissions.Annot();
	}
	public FileRoot.Permissions.Export createFileRootPermissionsExport() {
		return new FileRoot.Permissions.Export();
	}
	public FileRoot.Permissions.ValidPeriod createFileRootPermissionsValidPeriod() {
		return new FileRoot.Permissions.ValidPeriod();
	}
	public FileRoot.Permissions.Assem createFileRootPermissionsAssem() {
		return new FileRoot.Permissions.Assem();
	}
}
