package ralleza.office.dom.document;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.dom.shape2.ShapeBase2;

/**
 * Base of the objects a document holds as resources and that a seal covers: images, OLE objects,
 * links, media, attachments and shapes.
 */
public class AbstractSealObject extends pdf.resource.AbstractResource {
	protected static final Log log = LogFactory.getLog(AbstractSealObject.class);

	private String cacheKey;
	private Object cachedPathCode;
	private String description;
	private Object document;
	private String entryPath;
	private Object extent;
	private boolean external;
	private String fileName;
	private String filePath;
	private String fileType;
	private String fillOpacity;
	private String generator;
	private int height5;
	private Object horizontalPosition;
	/** The object's identifier in its document; its id, object id and display name are this one value. */
	private String id;
	private String identifier;
	private EmbeddedImage image;
	private RenderedImage image2;
	private int imageHeight;
	private String imageType;
	private int imageWidth;
	private List items = new ArrayList();
	private String path;
	private Object reference;
	private RenderedImage renderedImage;
	private int resourceId;
	private ralleza.office.dom.shape2.ShapeProperties shapeProperties;
	private int shapeType;
	private Object size;
	private String title;
	private int type;
	private String typeName5;
	private int width5;

	public void addShape(ShapeBase2 shape) {
		items.add(shape);
	}

	public void attachTo(Object owner) {
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public Object getCachedPathCode() {
		return cachedPathCode;
	}

	/** The document the object was added to (setDocument). */
	public AbstractUofDocument getContext() {
		return document instanceof AbstractUofDocument ? (AbstractUofDocument) document : null;
	}

	public String getDescription() {
		return description;
	}

	public String getDisplayName() {
		return id;
	}

	public String getEntryPath() {
		return entryPath;
	}

	public Object getExtent() {
		return extent;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFillOpacity() {
		return fillOpacity;
	}

	public Object getGenerator() {
		return (Object) generator;
	}

	public int getHeight5() {
		return height5;
	}

	public Object getHorizontalPosition() {
		return horizontalPosition;
	}

	public String getId() {
		return id;
	}

	public Object getIdentifier() {
		return (Object) identifier;
	}

	public Object getImage() {
		return (Object) image;
	}

	public RenderedImage getImage2() {
		return image2;
	}

	/** The height in pixels of the object's image (getRenderedImage), as a picture fill reads it. */
	public int getImageHeight() {
		RenderedImage image = getRenderedImage();
		return image != null ? image.getHeight() : imageHeight;
	}

	public int getImageWidth() {
		RenderedImage image = getRenderedImage();
		return image != null ? image.getWidth() : imageWidth;
	}

	/** The name the object was given (setName): the id its readers set and its writers write. */
	public String getName23() {
		return getName();
	}

	public String getObjectId() {
		return id;
	}

	public Object getPath() {
		return (Object) path;
	}

	public Object getReference() {
		return reference;
	}

	/** The object's image: a picture's image is set with setImage and read with getImage2. */
	public RenderedImage getRenderedImage() {
		return renderedImage != null ? renderedImage : getImage2();
	}

	public int getResourceId() {
		return resourceId;
	}

	public ShapeBase2 getShape(int index) {
		return (ShapeBase2) items.get(index);
	}

	public ralleza.office.dom.shape2.ShapeProperties getShapeProperties() {
		return shapeProperties;
	}


	public String getTitle() {
		return title;
	}

	public String getTypeName5() {
		return typeName5;
	}

	public int getWidth5() {
		return width5;
	}

	public void loadImage() {
	}

	public void setDisplayName(String displayName) {
		this.id = displayName;
	}

	public void setDocument(Object document) {
		this.document = document;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFillOpacity(String fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public void setGenerator(String generator) {
		this.generator = generator;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Object setImage(EmbeddedImage image) {
		this.image = image;
		return null;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setObjectId(String objectId) {
		this.id = objectId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setReference(Object reference) {
		this.reference = reference;
	}

	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	public void setType(int type) {
		this.type = type;
	}


	/**
	 * Resource type of a document element (19); subclasses give their own.
	 */
	public int getType() {
		return 19;
	}

	/**
	 * A shallow copy of this object (the name the shapes call it by).
	 */
	public pdf.resource.AbstractResource getFooterCount() {
		return super.copy();
	}
}
