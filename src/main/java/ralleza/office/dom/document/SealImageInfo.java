package ralleza.office.dom.document;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.apache.commons.io.IOUtils;
import ralleza.ans1.io.SESReader;
import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.dom.model.Document2;

public class SealImageInfo extends SealInfoBase {
	private List attributes;
	private int displayName;
	private Document2 document;
	private GroupFrameElement drawer;
	private String encodedImage;
	private int height;
	private Object image;
	private String imagePath;
	private byte[] rawData;
	private int sealIdentifier;
	private String sealImage;
	private int width;

	/** An image seal over the same signed content (references, algorithms, value, name, provider) as the given seal. */
	public SealImageInfo(SealInfoBase seal) {
		for (Object entry : seal.getEntries())
			addEntry((DigestEntry) entry);
		setDigestAlgorithm(seal.getDigestAlgorithm());
		setSignatureAlgorithm(seal.getSignatureAlgorithm());
		setSignatureValue(seal.getSignatureValue());
		setTimestamp(seal.getTimestamp());
		setName(seal.getName());
		setIdentity(seal.getIdentity());
	}

	public SealImageInfo() {
	}

	public void addAttribute(SealAttribute attribute) {
		if (attributes == null)
			attributes = new ArrayList();
		attributes.add(attribute);
	}

	/** Keeps the seal image file saved with the document, and the image read from it. */
	public void addPath(String path) {
		setImagePath(path);
		try {
			image = ImageIO.read(new File(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The stamp shown where a seal is still to be put: a red ellipse with "待复核印章", 100 by 100. */
	public static BufferedImage createPendingStamp() {
		BufferedImage stamp = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = stamp.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(3));
		g.drawOval(2, 2, 96, 96);
		g.setFont(new Font("宋体", Font.PLAIN, 14));
		g.drawString("待复核印章", 50 - g.getFontMetrics().stringWidth("待复核印章") / 2, 55);
		g.dispose();
		return stamp;
	}

	/**
	 * Paints the seal image into the box: the image kept with addPath, else the picture of the
	 * seal container (Seal.esl); nothing when the seal has neither.
	 */
	public void draw(AbstractGraphics graphics, IRectangle box) {
		if (image == null && rawData != null)
			image = new SESReader().read(new ByteArrayInputStream(rawData)).getRecord()
					.getPictureImage();
		if (image == null)
			return;
		RenderedImage picture = (RenderedImage) image;
		AffineTransform at = AffineTransform.getTranslateInstance(box.getX(), box.getY());
		at.scale(box.getWidth() / picture.getWidth(), box.getHeight() / picture.getHeight());
		graphics.drawRenderedImage(picture, at);
	}

	/** Draws the seal into a shape's box, as draw does. */
	public void drawInto(AbstractGraphics graphics, RectangleF box) {
		draw(graphics, box);
	}

	public List getAttributes() {
		return attributes;
	}

	public int getDisplayName() {
		return displayName;
	}

	public Object getDrawer() {
		return (Object) drawer;
	}

	public String getEncodedImage() {
		return encodedImage;
	}

	public Object getImage() {
		return image;
	}

	public String getImagePath() {
		return imagePath;
	}

	public byte[] getRawData() {
		return rawData;
	}

	public int getSealIdentifier() {
		return sealIdentifier;
	}

	/** Reads the seal container (Seal.esl) as the raw data. */
	public void load(InputStream input) {
		try {
			rawData = IOUtils.toByteArray(input);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	public void setDrawer(GroupFrameElement drawer) {
		this.drawer = drawer;
	}

	public void setEncodedImage(String encodedImage) {
		this.encodedImage = encodedImage;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public void setSealImage(String sealImage) {
		this.sealImage = sealImage;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
