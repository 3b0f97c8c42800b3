/*
 * Converts a PDF file into pages of a Document2. convertDocument loads the PDF and converts every
 * page into a new Page with one layer. It then lets the PDF's outline join the document, appends
 * the pages and closes the PDF. Each page is replayed through a PageDrawer subclass, where text
 * positions, filled or stroked paths and images become shapes through their builders; link
 * annotations become hidden hotspots. As the tree's root, it also serves its children the current
 * text rendering mode, cached font lookup and named-destination lookup, and the last needs pdf
 * open while pages convert.
 */
package ralleza.office.io.ofd;

import app.office.FontConfig;
import ralleza.office.color.Units;
import app.office.PdfUtil;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.ContentListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDSimpleFont;
import org.apache.pdfbox.pdmodel.graphics.PDGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.util.TextPosition;

/**
 * PDF到OFD的转换入口：用PDFBox逐页解释内容流，把文字、路径和图像交给
 * TextObjectBuilder、PathObjectBuilder、ImageObjectBuilder生成对象，加到新页面的图层中。
 */
public class DocumentObjectMaker extends BaseConverter {

	private final Document2 document;

	private final File source;

	/**
	 * Passed to each FontEmbedder through setEmbed; true unless setConvertFonts changes it.
	 */
	private boolean convertFonts = true;

	private String fileBase;

	/**
	 * Rendering mode of the last text position drawn. Drawer.processTextPosition writes it, and
	 * child converters read it through getTextMode.
	 */
	private int textMode = 0;

	/** PDF字体到字体配置 */
	private final Map fontCache = new HashMap();

	/** 转换中的PDF，链接的命名目标在它的目录中查找 */
	private PDDocument pdf;

	public DocumentObjectMaker(Document2 document, File source) {
		// A null parent makes this the root that ActionConverter climbs to for findDestination.
		super(null);
		this.document = document;
		this.source = source;
	}

	public DocumentObjectMaker(Document2 document, String source) {
		this(document, new File(source));
	}

	/** 是否嵌入PDF中的字体数据 */
	public void setConvertFonts(boolean convertFonts) {
		this.convertFonts = convertFonts;
	}

	public void setProgressWatcher(ContentListener watcher) {
		setContent(watcher);
	}

	/** 源文档的地址(网页转换时)，仅作记录 */
	public void setFileBase(String fileBase) {
		this.fileBase = fileBase;
	}

	public String getFileBase() {
		return fileBase;
	}

	@Override
	public int getTextMode() {
		return textMode;
	}

	/**
	 * 转换整个PDF文档，页面依次追加到文档末尾。
	 * @return 成功时为true；PDF无法读取时为false
	 */
	public boolean convertDocument() {
		try {
			// Kept in the field so findDestination can read the catalog while links are converted.
			pdf = PDDocument.load(source);
			List pages = pdf.getDocumentCatalog().getAllPages();
			// The pages join the document once all are converted: a jump's target is its index in
			// the PDF after the document's pages before it (DestinationMapper adds getContext).
			List converted = new java.util.ArrayList();
			for (int i = 0; i < pages.size(); i++) {
				converted.add(convertPage((PDPage) pages.get(i), pages));
			}
			// the PDF's outline joins the document's, before its pages do, as the links above
			if (pdf.getDocumentCatalog().getDocumentOutline() != null) {
				OutlineBuilder outline = new OutlineBuilder(this, document, pdf.getDocumentCatalog().getDocumentOutline());
				outline.setPdDocument(pdf);
				outline.build(pages);
			}
			// Pages are appended in PDF order, after the outline.
			for (int i = 0; i < converted.size(); i++) {
				document.addSection((Page) converted.get(i));
			}
			return true;
		} catch (IOException e) {
			LOG.error("PDF转换失败:" + source, e);
			return false;
		} finally {
			// Closes the PDF on success and on failure; an error while closing is ignored.
			if (pdf != null) {
				try {
					pdf.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	private Page convertPage(PDPage pdPage, List pages) throws IOException {
		PDRectangle box = pdPage.findCropBox();
		// A page without a crop box is sized by its media box.
		if (box == null) {
			box = pdPage.findMediaBox();
		}
		Dimension size = box.createDimension();
		// 点到文档单位，与各对象生成器的GraphicsContext.getUnitScale相同
		float ptToUnit = Units.scaleFor(3, document.getUnitType());
		Page page = new Page();
		// Page size in document units: a 595 by 842 point box becomes 595·ptToUnit by
		// 842·ptToUnit.
		page.getStyle().setPageWidth(box.getWidth() * ptToUnit);
		page.getStyle().setPageHeight(box.getHeight() * ptToUnit);
		Layer layer = new Layer();
		page.appendChild(layer);

		// PageDrawer needs a Graphics2D. A 1×1 canvas is enough because the overridden draw
		// methods build objects from its paint and stroke instead of painting pixels.
		BufferedImage canvas = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = canvas.createGraphics();
		try {
			new Drawer(layer).drawPage(g, pdPage, size);
		} finally {
			// Disposed even when drawing fails; the exception still reaches convertDocument.
			g.dispose();
		}
		// 链接注释成为注释层中的热区, 网页转换时相对地址按fileBase补全
		List annots = PdfUtil.filterLinks(pdPage.getAnnotations(), fileBase);
		// A null annotation list is skipped, and annotations that are not links are ignored.
		for (int i = 0; annots != null && i < annots.size(); i++) {
			if (annots.get(i) instanceof PDAnnotationLink) {
				addLink(page, (PDAnnotationLink) annots.get(i), box, ptToUnit, pages);
			}
		}
		return page;
	}

	/**
	 * 把一个PDF链接注释转为注释层中带动作的矩形
	 */
	private void addLink(Page page, PDAnnotationLink annot, PDRectangle box, float ptToUnit, List pages) throws IOException {
		PDAction action = annot.getAction();
		if (action == null) {
			// a link that gives its target as /Dest, not as an action, jumps as a GoTo to it would
			action = new PDActionGoTo();
			((PDActionGoTo) action).setDestination(annot.getDestination());
		}
		// Created with this as parent so buildAction can reach findDestination.
		ActionConverter converter = new ActionConverter(this, action);
		converter.setDocument(document);
		Hyperlink link = converter.buildAction(pages);
		// An action that cannot be converted adds no hotspot.
		if (link == null) {
			return;
		}
		PDRectangle r = annot.getRectangle();
		// Link size scales like the page: a 100 by 20 point rectangle becomes 100·ptToUnit by
		// 20·ptToUnit.
		float w = r.getWidth() * ptToUnit;
		float h = r.getHeight() * ptToUnit;
		CompositeShape data = new CompositeShape();
		// The path data is a rectangle at the origin; the shape's X and Y place it on the page.
		data.addElement(new ralleza.office.dom.shape2.PathShape(new GeneralPath(new Rectangle2D.Float(0, 0, w, h))));
		document.addPathData(data);
		PathShape area = new PathShape();
		// X is measured from the crop box's left edge. Y is flipped because PDF y grows upward:
		// with the box top at 842 and the link top at 800, Y is 42·ptToUnit.
		area.setX((r.getLowerLeftX() - box.getLowerLeftX()) * ptToUnit);
		area.setY((box.getUpperRightY() - r.getUpperRightY()) * ptToUnit);
		area.setWidth(w);
		area.setHeight(h);
		area.setPathData(data);
		area.setName(document.generateName(area));
		// Neither shown nor printed; the area serves only as a clickable region.
		area.getProperties().setVisible(false);
		area.getProperties().setPrintable(false);
		// A new DocumentProperties labelled "Link", with a generated name, the current user and
		// the present time, becomes the area's hyperlink info and points back to the area.
		DocumentProperties info = new DocumentProperties();
		info.setLabel("Link");
		info.setName(document.generateName(info));
		info.setOwner(document.getCurrentUser());
		info.setDate(new java.util.Date());
		area.setHyperlink(info);
		info.setParent(area);
		area.addParagraph(link);
		Page.getOrCreateLayer5(page).addChild(area);
	}

	/**
	 * 命名目标按名称在PDF目录的Dests名称树中查找(同OutlineBuilder)；其余目标原样返回，找不到时为null。
	 */
	PDDestination findDestination(PDDestination dest) throws IOException {
		// Without a loaded PDF, or without a names dictionary, dest is returned unchanged.
		PDDocumentNameDictionary names = pdf == null ? null : pdf.getDocumentCatalog().getNames();
		if (dest instanceof PDNamedDestination && names != null && names.getDests() != null) {
			return (PDDestination) names.getDests().getValue(((PDNamedDestination) dest).getNamedDestination());
		}
		return dest;
	}

	/**
	 * 取PDF字体对应的字体配置；简单字体由FontEmbedder生成(按需嵌入)，其余按字体名查找。
	 */
	public FontConfig convertFont(PDFont font, String character) {
		// The cache is keyed by the PDFont object, so later text in the same font reuses one
		// config and embeds nothing again.
		FontConfig fc = (FontConfig) fontCache.get(font);
		if (fc != null) {
			return fc;
		}
		// Simple fonts are built by FontEmbedder, then registered as a reference and appended to
		// the document's fonts.
		if (font instanceof PDSimpleFont) {
			FontEmbedder embedder = new FontEmbedder(this, document, (PDSimpleFont) font);
			embedder.setEmbed(convertFonts);
			embedder.buildFontInfo();
			fc = embedder.getFontInfo();
			fc.setFontId(document.addReference(fc));
			document.appendFont(fc);
		}
		// Other fonts are found by base name after the last '+': "AAAAAA+Arial" looks up "Arial",
		// and a name without '+' is used whole (lastIndexOf gives -1). A font with no name maps to
		// "SimSun".
		if (fc == null) {
			String name = font.getBaseFont();
			fc = document.getFontConfig(name == null ? "SimSun" : name.substring(name.lastIndexOf('+') + 1));
		}
		fontCache.put(font, fc);
		return fc;
	}

	/**
	 * A builder that produces no shape adds nothing to the layer.
	 */
	private void addShape(Layer layer, GraphicsContext builder) {
		BaseShape shape = builder.createShape();
		if (shape != null) {
			layer.addChild(shape);
		}
	}

	/**
	 * 解释一页内容流：PageDrawer维护图形状态和路径，画的动作改为生成对象。
	 */
	private class Drawer extends PageDrawer {

		private final Layer layer;

		Drawer(Layer layer) throws IOException {
			super();
			this.layer = layer;
		}

		@Override
		protected void processTextPosition(TextPosition text) {
			try {
				PDGraphicsState gs = getGraphicsState();
				// Records the mode on the root so every child converter's getTextMode sees it.
				textMode = gs.getTextState().getRenderingMode();
				Graphics2D g = getGraphics();
				// text only stroked (render mode 1) shows its stroking colour, other text its fill colour
				g.setPaint((textMode == 1 ? gs.getStrokingColor() : gs.getNonStrokingColor()).getJavaColor());
				TextObjectBuilder builder = new TextObjectBuilder(DocumentObjectMaker.this, document);
				builder.setPrecision(document.getUnitType());
				builder.setGraphics(g);
				builder.setMatrix(text.getTextPos());
				builder.setTextPosition(text);
				// The builder receives the crop box height, the page height in points.
				builder.setPageHeight(getPage().findCropBox().getHeight());
				builder.setRenderMode(textMode);
				// The bounds' top is the baseline minus the height: with YDirAdj 100 and height
				// 12, the box spans y 88 to 100.
				builder.setBounds(new Rectangle2D.Float(text.getXDirAdj(), text.getYDirAdj() - text.getHeightDir(),
						text.getWidthDirAdj(), text.getHeightDir()));
				builder.build();
				addShape(layer, builder);
			} catch (IOException e) {
				LOG.warn("文字转换失败", e);
			}
		}

		@Override
		public void fillPath(int windingRule) throws IOException {
			// A fill takes the non-stroking colour and a stroke the stroking colour, each passed
			// on through the Graphics paint.
			Color color = getGraphicsState().getNonStrokingColor().getJavaColor();
			buildPath(color, true, false);
		}

		@Override
		public void strokePath() throws IOException {
			Color color = getGraphicsState().getStrokingColor().getJavaColor();
			buildPath(color, false, true);
		}

		private void buildPath(Color color, boolean fill, boolean stroke) {
			GeneralPath path = getLinePath();
			// A path with no current point builds nothing, but it is still reset below.
			if (path.getCurrentPoint() != null) {
				Graphics2D g = getGraphics();
				g.setPaint(color);
				// without a line width set PageDrawer has no stroke: the PDF default, width 1
				BasicStroke line = getStroke() != null ? getStroke() : new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
				// its width and dashes are in user space: the CTM scales them as it scales the path
				// (as PageDrawer's own strokePath does)
				float k = Math.abs(getGraphicsState().getCurrentTransformationMatrix().getXScale());
				float[] dash = line.getDashArray();
				for (int i = 0; dash != null && i < dash.length; i++)
					dash[i] *= k;
				g.setStroke(k > 0 ? new BasicStroke(line.getLineWidth() * k, line.getEndCap(), line.getLineJoin(),
						line.getMiterLimit(), dash, line.getDashPhase() * k) : line);
				PathObjectBuilder builder = new PathObjectBuilder(DocumentObjectMaker.this, document);
				builder.setPrecision(document.getUnitType());
				builder.setGraphics(g);
				// Cloned because the shared path is reset right after, which would otherwise empty
				// the builder's copy.
				builder.setPath((GeneralPath) path.clone());
				builder.setFill(fill);
				builder.setStroke(stroke);
				builder.build();
				addShape(layer, builder);
			}
			// Each fill or stroke consumes the path, so the next painting operator starts from an
			// empty one.
			path.reset();
		}

		@Override
		public void drawImage(Image awtImage, AffineTransform at) {
			ImageObjectBuilder builder = new ImageObjectBuilder(DocumentObjectMaker.this, document);
			builder.setPrecision(document.getUnitType());
			builder.setGraphics(getGraphics());
			builder.setImage(awtImage);
			builder.setSuffix("png");
			// PageDrawer's transform places the image's pixels; the builder takes the image's CTM,
			// which places its unit square
			AffineTransform ctm = new AffineTransform(at);
			// Scaling by the pixel size turns a pixel-space transform into a unit-square
			// transform: for a 200 by 100 image, the unit square then covers the same area the 200
			// by 100 pixels did.
			ctm.scale(awtImage.getWidth(null), awtImage.getHeight(null));
			builder.setTransform(ctm);
			builder.build();
			addShape(layer, builder);
		}
	}
}
