/*
 * Reads and writes the security section that holds a document's signatures and seals. startElement
 * hands each Signature or Seal child to its own handler, and finishElement appends that handler's
 * result to the container's signature list. writeIndent reverses this by writing every plain
 * signature, then every seal, from that list. After flushing the XML, it copies each seal image
 * into the Res folder.
 */
package office.io.edf.ofd;

import java.io.File;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.XmlNodeHandler;

public class SecurityHandler extends BaseOfdHandler{
	private static final String securityTag = "Security";
	private Document2 container = null;
	public SecurityHandler(Document2 container)
	{
		super();
		this.container = container;
		this.setCurrentPrefix("http://www.ofdspec.org");
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {
		if(matchesName(securityTag, qName))
		{
			if (isIndent()) System.out.println(this.getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
		}
		else if(matchesName(SignatureHandler.signatureTag,qName))
		{
			// Signature and seal readers start without a model object and inherit this handler's
			// document source and base location.
			SignatureHandler handler = new SignatureHandler(null, this.container);
			handler.setDocument(this.getDocumentSource());
			handler.setBaseLocation(this.getBaseLocation());
			handler.setParent(this);
			handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesName(SealHandler.sealTag, qName))
		{
			SealHandler handler = new SealHandler(null, this.container);
			handler.setDocument(this.getDocumentSource());
			handler.setBaseLocation(this.getBaseLocation());
			handler.setParent(this);
			handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else
		{
			// Unrecognised children are only reported on standard error; no handler is registered
			// for them.
			System.err.println(this+" 未实现解析 "+qName);
		}
	}
	private void handleSeal(SealImageInfo seal)
	{

	}
	@Override
	public void finishElement(XmlNodeHandler handler) 
	{
		// Plain signatures get setAttribute with the container; seals are only linked to the
		// document.
		if(handler instanceof SignatureHandler){
			SealInfoBase seal = ((SignatureHandler)handler).getSignature();
			if(seal != null)
			{
				this.container.appendSignature(seal);
				seal.setDocument(container);
				seal.setAttribute(container);
			}
		}
		else if(handler instanceof SealHandler){
			SealImageInfo seal = ((SealHandler)handler).getSeal();
			if(seal != null)
			{
				this.container.appendSignature(seal);
				seal.setDocument(container);
				this.handleSeal(seal);
			}
		}
		super.finishElement(handler);
	}
	@Override
	public void writeIndent(java.io.Writer sw, int indent)
			throws java.io.IOException
	{
		// Without a container nothing is written, not even the Security element.
		if(this.container == null)return;
	    writeText(sw, indent, prefixWithCurrent(securityTag));
	    String namespace = buildNamespaceDeclarations();
	    if(namespace.length() > 0) writeRaw(sw, namespace);
	    closeStartTag(sw, indent);
	    List<SealInfoBase> list = this.container.getSignatures();
	    if(list != null && list.size() > 0)
	    {
		    // Two passes over the list put all Signature elements before all Seal elements,
		    // whatever their order in the list.
		    for(int i = 0;i < list.size();i++)
		    {
		    	SealInfoBase seal = list.get(i);
		    	if(seal instanceof SealImageInfo)continue;
		    	SignatureHandler sign = new SignatureHandler(seal, this.container);
		    	sign.setParent(this);
				sign.writeIndent(sw, indent+1);
		    }
		    for(int i = 0;i < list.size();i++)
		    {
		    	SealInfoBase seal = list.get(i);
		    	if(seal instanceof SealImageInfo == false)continue;
		    	SealHandler group = new SealHandler((SealImageInfo)seal, this.container);
		    	group.writeIndent(sw, indent+1);
		    }
	    }
        this.writeEndIndent(sw, indent);
		// Seal images are copied only after the XML has been flushed.
		sw.flush();
		if(list != null && list.size() > 0)
		{
			for(int i = 0; i < list.size(); i ++)
			{
				SealInfoBase seal = list.get(i);
				if(seal instanceof SealImageInfo)
				{
					String imagePath = ((SealImageInfo)seal).getImagePath();
					int index = imagePath.lastIndexOf(File.separator);
					if(index < 0)index = imagePath.lastIndexOf("/");
					// The copied file name matches the Res/ name that SealHandler writes into
					// SealImage, e.g. /seals/red.png becomes Res/red.png.
					String fileName = imagePath.substring(index + 1);
					File f = new File(imagePath);
					//如果是有修改图片的文档，则去掉临时资源文件
	    			 if(imagePath.indexOf("~$") > -1) {
	    				 f = new File(imagePath.substring(0, imagePath.indexOf("~$")));
	    				 fileName = fileName.substring(0, fileName.indexOf("~$"));
	    			 }
					// A path missing on disk is read through the container's resource loader,
					// using the path as stored on the seal.
					if(!f.exists())
					{
						this.writeStream(ResourcesHandler.resFolder+"/"+fileName, this.container.getResourceLoader().loadStream(imagePath));
					}
					else
					{
						this.writeFile(ResourcesHandler.resFolder+"/"+fileName, f);
					}
				}
			}
		}
	}
}
