/*
 * Converts the Res element between XML and the in-memory ItemRegistry, using one collection
 * element per kind of resource. parseResources walks the children of Res and picks the collection
 * by its name. For each matching child it creates a fresh model object, lets the matching handler
 * fill it, and adds it to the registry; fonts and images are also registered with the document.
 * buildResources reads the same registry lists back in a fixed order and rebuilds each collection
 * through the same handler classes. Both methods read getDocument and getBase at call time, so
 * these must be set first.
 */
package ralleza.office.io.edf.element;

import app.office.FontConfig;
import ralleza.office.color.ColorSpace2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.layout.BaseElement;
import ralleza.office.dom.layout.BoxMetrics;
import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.GroupShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.Paragraph2;
import ralleza.office.dom.layout.PathShape;
import ralleza.office.dom.layout.PictureShape;
import ralleza.office.dom.layout.ShapeStyle;
import ralleza.office.dom.layout.StyledBox;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.DateUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 资源序列化的类
 *
 */
public class ResourcesSerializer extends EdfBaseParser
{
	/**
	 * Res元素的ID 属性名。
	 */
	public static final String idAttr = "ID";
	/**
	 * 资源（res）元素名。
	 */
	private static final String resTag = "Res";
	/**
	 * 资源路径（BaseLoc）属性名
	 */
	private static final String baseLocAttr = "BaseLoc";
	/**
	 * 颜色空间集合（ColorSpaces）元素名
	 */
	private static final String colorSpacesTag = "ColorSpaces";
	/**
	 * 绘制参数集合（DrawParams）元素名
	 */
	private static final String drawParamsTag = "DrawParams";
	/**
	 * 字体集合（Fonts）元素名
	 */
	private static final String fontsTag = "Fonts";
	/**
	 * 文本集合（Texts）元素名
	 */
	private static final String textsTag = "Texts";
	/**
	 * 路径对象集合（Paths）元素名
	 */
	private static final String pathsTag = "Paths";
	/**
	 * 图片对象（Images ）元素名
	 */
	private static final String imagesTag = "Images";
	/**
	 * 渐变对象（Shadings）元素名
	 */
	private static final String shadingsTag = "Shadings";
	/**
	 * 填充对象（Patterns）元素名
	 */
	private static final String patternsTag = "Patterns";
	/**
	 * 组合图形（CompositeGraphicUnits）元素名
	 */
	private static final String compositeGraphicUnitsTag = "CompositeGraphicUnits";
	/**
	 * 文档资源对象
	 */
	private ItemRegistry resources;


	/**
	 * 构造函数
	 * @param resources 文档资源对象
	 * @param typ DataSourceType
	 */
	public ResourcesSerializer(ItemRegistry resources, DataSource typ) {
		// The registry is filled by parseResources and read by buildResources; the data source
		// goes to the base parser and reaches the font and image handlers through getSource.
		super(typ);
		this.resources = resources;
	}

	/**
	 * 解析Res元素。
	 * @param p_ResElement 指定的DOM节点
	 */
	public void parseResources(Element p_ResElement){
		// Unlike the collection and item names below, Res itself is matched case-sensitively; any
		// other name leaves the registry untouched.
		if (!resTag.equals(p_ResElement.getNodeName()))
			return;

		// 设定BaseLoc
		String tempBase = resolvePath(p_ResElement.getAttribute(baseLocAttr));
		//获取资源节点
		for(Node node = p_ResElement.getFirstChild(); node!=null; node = node.getNextSibling()){
			//如果node类型不为元素类型即继续无视处理节点内容
			if(node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			//每次node都指向结构体,例如：如果是<Texts></Texts>结构则此处指定指向该结构
			Element xmlObjectsElement = (Element)node;

			// 颜色空间资源集合处理，解析后的颜色空间存储在resources中

			if(colorSpacesTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
			{
				// Only ColorSpace children are counted; the count is printed when
				// RootElement.debugTiming is on and has no other effect. Each color space goes to
				// the list that buildResources writes back under ColorSpaces.
				int colorSpaceNum = 0;
				//遍历<ColorSpaces>下的所有节点（每个节点就是<ColorSpace></ColorSpace>)
				for(Node childNode = xmlObjectsElement.getFirstChild();
				     childNode != null; childNode = childNode.getNextSibling()){
					//排除非元素类型的节点
					if(childNode.getNodeType() != Node.ELEMENT_NODE)
						continue;
					//指向ColorSpace颜色空间元素
					Element colorSpaceElement = (Element)childNode;

					//处理ColorSpace元素，这里只是做一个对象(xml)到实体的转化
					if("ColorSpace".equalsIgnoreCase(colorSpaceElement.getNodeName())){
						//新建一个ColorSpace2颜色空间对象
						ColorSpace2 colorSpace = new ColorSpace2();

						//-----加载颜色空间,注意这里把<ColorSpace>节点对象转换成ColorSpace2颜色空间对象
						ColorSpaceHandler colorSpaceSer = new ColorSpaceHandler(colorSpace);
						// Every item gets a fresh handler, and the document and base path are set
						// on it before it reads, as in each branch below.
						colorSpaceSer.setDocument(getDocument());
						//当前文件路径
						colorSpaceSer.setBasePath(getBase());
						//初始化颜色对象（resource)
						colorSpaceSer.readElement(colorSpaceElement);
						//-----

						//在resources中加入颜色空间
						resources.addColor(colorSpace);
						colorSpaceNum++;
					}
				}
				if(RootElement.debugTiming) {
					System.out.println(getClass().getSimpleName()+"---资源中共有" + colorSpaceNum + "个颜色空间");
				}

			}else
				// 绘制参数Draw Param
				if(drawParamsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
				{
					//获取<DrawParams>下的节点
					int drawParamNum = 0;
					for(Node childNode = xmlObjectsElement.getFirstChild();
					     childNode != null; childNode = childNode.getNextSibling()){
						//判断是否为元素类型节点
						if(childNode.getNodeType() != Node.ELEMENT_NODE)
							continue;
						//对象化  <DrawParam></DrawParam>
						Element drawParamElement = (Element)childNode;
						// Each DrawParam becomes a ShapeStyle stored with addBookmark; its handler
						// also receives the registry, and buildResources reads these back through
						// getBookmarks.
						if("DrawParam".equalsIgnoreCase(drawParamElement.getNodeName())){
							//创建一个ShapeStyle CG风格对象
							ShapeStyle bookmark = new ShapeStyle();
							DrawParamHandler drawParamSer = new DrawParamHandler(bookmark, resources);
							//设置基本路径
							drawParamSer.setBasePath(getBase());
							//设置dom
							drawParamSer.setDocument(getDocument());
							//解析节点内容
							drawParamSer.parse(drawParamElement);
							//添加到资源中
							resources.addBookmark(bookmark);
							drawParamNum++;
						}
					}
					if(RootElement.debugTiming) {
						System.out.println(getClass().getSimpleName()+"---资源中共有" + drawParamNum + "个绘制参数");
					}



				}else
					//字体处理
					if(fontsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
					{
						//获取<Fonts><Font>
						int fontNum = 0;
						for(Node childNode = xmlObjectsElement.getFirstChild();
						     childNode != null; childNode = childNode.getNextSibling()){
							//判断对象是否为元素类型节点
							if(childNode.getNodeType() != Node.ELEMENT_NODE)
								continue;
							Element fontElement = (Element)childNode;
							// The font handler starts with no FontConfig and the parsed one is
							// taken from getFont after parse. It is stored with addSection and
							// also appended to the document's fonts, so it appears in both places.
							if("Font".equalsIgnoreCase(fontElement.getNodeName())){
								//指向具体<Font></Font>结构
								FontHandler fontHandler = new FontHandler((FontConfig)null,getSource());
								// Fonts, like images, are resolved against the directory from
								// BaseLoc, while every other handler gets getBase.
								fontHandler.setBasePath(tempBase);
								fontHandler.setDocument(getDocument());
								fontHandler.parse(fontElement);
								//得到FontConfig对象  实现方法在FontHandler中
								FontConfig font = fontHandler.getFont();
								//加入资源中
								resources.addSection(font);
								//同时也加入到文档中
								getDocument().appendFont(font);
								fontNum++;
							}
						}
						if(RootElement.debugTiming) {
							System.out.println(getClass().getSimpleName()+"---资源中共有" + fontNum + "个字体定义");
						}
					}else
						//文本对象的加载
						if(textsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
						{
							//获取<Texts><Text></Text></Texts>结构中信息
							int textNum = 0;
							for(Node childNode = xmlObjectsElement.getFirstChild();
							     childNode != null;childNode = childNode.getNextSibling()){
								//判断对象是否为元素类型节点
								if(childNode.getNodeType() != Node.ELEMENT_NODE)
									continue;
								Element textElement = (Element)childNode;
								if("Text".equalsIgnoreCase(textElement.getNodeName())){
									// Each Text becomes a new Paragraph2 read by TextElement and
									// stored with addParagraph; buildResources writes
									// getParagraphs back through the same class.
									Paragraph2 paragraph = new Paragraph2();
									TextElement textEle = new TextElement(paragraph);
									textEle.setBasePath(getBase());
									textEle.setDocument(getDocument());
									//加载Text节点
									textEle.readElement(textElement);
									//加入到资源中
									resources.addParagraph(paragraph);
									textNum++;
								}
							}
							if(RootElement.debugTiming) {
								System.out.println(getClass().getSimpleName()+"---资源中共有" + textNum + "个文本对象");
							}
						}else
							//路径对象
							if(pathsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
							{
								//指向<Paths></Paths>结构
								int pathNum = 0;
								// Each Path child becomes a PathShape stored with addFrame, and
								// buildResources later casts every entry of getFrames back to
								// PathShape.
								for(Node childNode = xmlObjectsElement.getFirstChild();
								     childNode != null; childNode = childNode.getNextSibling()){
									//判断类型是否为元素
									if(childNode.getNodeType() != Node.ELEMENT_NODE)
										continue;
									//指向<Path></Path>结构
									Element pathElement = (Element)childNode;
									//判断是否指向路径多边形对象
									if("Path".equalsIgnoreCase(pathElement.getNodeName())){
										//初始化一个PathShape(CG上下文对象多边形)
										PathShape polygon = new PathShape();
										//设置Path Xml DOM 转化为 实体
										PathSerializer pathSer = new PathSerializer(polygon);
										pathSer.setDocument(getDocument());
										pathSer.setBasePath(getBase());
										//解析path节点
										pathSer.parse(pathElement);
										//添加到资源中
										resources.addFrame(polygon);
										pathNum++;
									}
								}
								if(RootElement.debugTiming) {
									System.out.println(getClass().getSimpleName()+"---资源中共有" + pathNum + "个路径对象");
								}
							}else
								//图片对象
								if(imagesTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
								{
									// Image loading is bracketed by timestamps printed only under
									// debugTiming; the printed number is how many Image children
									// were read.
									int imageNum = 0;
									//指向<Images></Images>结构
									if(RootElement.debugTiming) {
										System.out.println("diaaResources加载图片开始时间----"+DateUtil.currentDateTime());
									}
									for(Node childNode = xmlObjectsElement.getFirstChild();
									     childNode != null; childNode = childNode.getNextSibling()){
										//判断是否为元素
										if(childNode.getNodeType() != Node.ELEMENT_NODE)
											continue;
										//具体图片对象
										Element imageElement = (Element)childNode;
										if("Image".equalsIgnoreCase(imageElement.getNodeName())){
											//新建一个PictureShape（CG上下文对象图片）
											PictureShape picture = new PictureShape();
											// The image handler receives the data source and, at
											// the next step, the BaseLoc directory as its base
											// path.
											ImageElement image = new ImageElement(picture, getSource());
											//设置basePath
											image.setBasePath(tempBase);
											//设置Dom
											image.setDocument(getDocument());
											//Xml实例化
											image.parseXml(imageElement);
											//Picture放入到资源中
											resources.addImage(picture);
											
											// Besides the registry entry, each image is recorded
											// in the document as an EmbeddedImage. Its id is the
											// picture's name and its file path is the picture's
											// caption, both as filled in by ImageElement.
											EmbeddedImage imageInf = new EmbeddedImage();
											getDocument().addImage(imageInf);
											//文件名字
											imageInf.setId(picture.getName());
											//文件路径
											imageInf.setFilePath(picture.getCaption());
											imageNum++;
										}
									}
									if(RootElement.debugTiming) {
										System.out.println("diaaResources加载图片结束时间----"+DateUtil.currentDateTime());
									}
									if(RootElement.debugTiming) {
										System.out.println(getClass().getSimpleName()+"---资源中第" + imageNum + "个图片对象");
									}
								}else
									//渐变对象
									if(shadingsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
									{
										//指向<Shadings></Shadings>
										int shadingNum = 0;
										for(Node childNode = xmlObjectsElement.getFirstChild();
										     childNode != null; childNode = childNode.getNextSibling()){
											//判断是否为元素
											if(childNode.getNodeType() != Node.ELEMENT_NODE)
												continue;
											// Axial shadings are read into a StyledBox and radial
											// ones into a BoxMetrics, yet both go to the single
											// shapes list. Children with any other name are
											// skipped and not counted.
											Element shadingElement = (Element)childNode;
											//判断是否为轴向渐变或者是径向渐变
											if("AxialShd".equalsIgnoreCase(shadingElement.getNodeName())){
												
												StyledBox styledBox =new StyledBox();
												ShadingElement shadingBox = new ShadingElement(styledBox,resources);
												shadingBox.setBasePath(getBase());
												shadingBox.setDocument(getDocument());
												shadingBox.readElement(shadingElement);
												resources.addShape(styledBox);												
												shadingNum++;
											}else
												if("RadialShd".equalsIgnoreCase(shadingElement.getNodeName()))
												{
													//创建径向渐变对象
													BoxMetrics radialShading =new BoxMetrics();
													ShadingElement shadingBox = new ShadingElement(radialShading,resources);
													shadingBox.setBasePath(getBase());
													shadingBox.setDocument(getDocument());
													shadingBox.readElement(shadingElement);
													resources.addShape( radialShading);
													
													shadingNum++;
												}
												
										}
										if(RootElement.debugTiming) {
											System.out.println(getClass().getSimpleName()+"---资源中共有" + shadingNum + "个渐变对象");
										}
									}else
										//Pattern填充单元
										if(patternsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
										{
											//指向<Patterns></Patterns>
											int c = 0;
											// Each Pattern child becomes a ConnectorShape filled
											// by PatternSerializer and stored with addGraphic; the
											// registry is passed on to its cell content handler.
											for(Node childNode = xmlObjectsElement.getFirstChild();
											     childNode != null; childNode = childNode.getNextSibling()){
												//元素判断
												if(childNode.getNodeType() != Node.ELEMENT_NODE)
													continue;
												Element patternElement = (Element)childNode;
												//<Pattern></Pattern>结构
												if("Pattern".equalsIgnoreCase(patternElement.getNodeName())){
													//新建一个ConnectorShape 填充图形
													ConnectorShape pattern = new ConnectorShape();
													//form XML与resources的关联
													PatternSerializer patSer = new PatternSerializer(pattern, resources);
													patSer.setBasePath(getBase());
													patSer.setDocument(getDocument());
													//具体节点内容
													patSer.parsePattern(patternElement);
													//添加到图形对象中
													resources.addGraphic(pattern);
													c++;
												}
											}
											if(RootElement.debugTiming) {
												System.out.println(getClass().getSimpleName()+"---资源中共有" + c + "个填充对象");
											}
										}else
											 if(compositeGraphicUnitsTag.equalsIgnoreCase(xmlObjectsElement.getNodeName()))
											{
												//组合图形对象<CompositeGraphicUnit></CompositeGraphicUnit>
												int u = 0;
												// Each CompositeGraphicUnit becomes a GroupShape,
												// read with the registry at hand and stored with
												// addTable.
												for(Node childNode = xmlObjectsElement.getFirstChild();
												     childNode != null; childNode = childNode.getNextSibling()){
													//判断是否为元素对象
													if(childNode.getNodeType() != Node.ELEMENT_NODE)
														continue;
													Element comUnitElem = (Element)childNode;
													//<CompositeGraphicUnit></CompositeGraphicUnit>
													if("CompositeGraphicUnit".equalsIgnoreCase(comUnitElem.getNodeName())){
														//新建一个CompositeGraphicUnit
														GroupShape compositeGraphicUnit = new GroupShape();
														//Xml转化为实体
														CompositeGraphicUnitHandler comUnitHandler = new CompositeGraphicUnitHandler(compositeGraphicUnit, resources);
														comUnitHandler.setBasePath(getBase());
														comUnitHandler.setDocument(getDocument());
														comUnitHandler.readElement(comUnitElem);
														//添加到组合对象中
														resources.addTable(compositeGraphicUnit);
														u++;
													}
												}
												if(RootElement.debugTiming) {
													System.out.println(getClass().getSimpleName()+"---资源中共有" + u + "个组合对象");
												}
											}
		}
	}

	/**
	* 构造Res元素及其下的各资源集合元素。
	* @param docBuilder Xml文档
	* @return 组建好的Xml结点
	*/
	public Element buildResources(Document docBuilder){
		// The output is always a Res element whose BaseLoc is "./Res" when the inherited enabled
		// flag is set and "Res" otherwise.
		Element resE = docBuilder.createElement(resTag);
		if(enabled)
		{
			resE.setAttribute(baseLocAttr, "./Res");
		}else
		{
			resE.setAttribute(baseLocAttr, "Res");
		}
		// 颜色空间
		List<ColorSpace2> tem = resources.getColors();
		if(tem!=null) {
			Element colorSpaces = docBuilder.createElement(colorSpacesTag);
			for(int i = 0; i < tem.size(); i++) {
				ColorSpace2 colorSpace = tem.get(i);
				// Items are written in list order, each by a fresh handler whose element is
				// appended to the collection.
				ColorSpaceHandler colorSpaceSer = new ColorSpaceHandler(colorSpace);
				colorSpaceSer.setBasePath(getBase());
				colorSpaceSer.setDocument(getDocument());
				colorSpaces.appendChild(colorSpaceSer.writeElement(docBuilder));
			}
			resE.appendChild(colorSpaces);
		}

		// 绘制参数对象项
		List<ShapeStyle> l = resources.getBookmarks();
		if(l!=null) {
			Element drawParams = docBuilder.createElement(drawParamsTag);
			for(int i = 0; i < l.size(); i++) {
				ShapeStyle bk = l.get(i);
				// As in parsing, the DrawParam handler also receives the registry.
				DrawParamHandler drawParamSer =new DrawParamHandler(bk, resources);
				drawParamSer.setDocument(getDocument());
				drawParamSer.setBasePath(getBase());
				Element e = drawParamSer.build(docBuilder);
				drawParams.appendChild(e);
			}
			resE.appendChild(drawParams);
		}

		// 字体定义对象项
		List<FontConfig> fonts = resources.getSections();
		if(fonts!=null) {
			Element fontsE = docBuilder.createElement(fontsTag);
			for(int i = 0; i < fonts.size(); i++) {
				// 用于实时反映进度
				if(this.source2 != null) {
					source2.reportProgress(i + 1, fonts.size(), "正在提取第" + (i + 1) + "/" + fonts.size() + "个字体数据...");
				}
				FontConfig f = fonts.get(i);
				FontHandler fontSer = new FontHandler(f,getSource());
				// Font and image data are written against the Res path resolved here, not against
				// the base used by the other handlers.
				fontSer.setBasePath(resolvePath("Res"));
				fontSer.setDocument(getDocument());
				Element e = fontSer.build(docBuilder);
				fontsE.appendChild(e);
				// 用于实时反映进度
				if(this.source2 != null) {
					source2.reportProgress(i + 1, fonts.size(), "第" + (i + 1) + "/" + fonts.size() + "个字体数据提取完毕");
				}
			}
			resE.appendChild(fontsE);
		}

		// 文本对象项
		List<Paragraph2> paras = resources.getParagraphs();
		if(paras!=null) {
			Element textsE = docBuilder.createElement(textsTag);
			for(int i = 0; i < paras.size(); i++) {
				Paragraph2 p = paras.get(i);
				TextElement textElement = new TextElement(p);
				textElement.setBasePath(getBase());
				textElement.setDocument(getDocument());
				Element e = textElement.writeElement(docBuilder);
				textsE.appendChild(e);
			}
			resE.appendChild(textsE);
		}
		// 路径对象项
		List<?> fra = resources.getFrames();
		if(fra!=null) {
			Element pathsE = docBuilder.createElement(pathsTag);
			for(int i = 0; i < fra.size(); i++) {
				// Every entry of getFrames is cast to PathShape; an entry of another type throws
				// ClassCastException.
				PathShape frame = (PathShape)fra.get(i);
				PathSerializer pathSer = new PathSerializer(frame);
				pathSer.setDocument(getDocument());
				pathSer.setBasePath(getBase());
				pathsE.appendChild(pathSer.serialize(docBuilder));
			}
			resE.appendChild(pathsE);
		}
		// 图片对象项
		List<PictureShape> imgs = resources.getImages();
		if(imgs!=null) {
			Element imagesE = docBuilder.createElement(imagesTag);
			for(int i = 0; i < imgs.size(); i++) {
				PictureShape picture = imgs.get(i);
				// The image writer gets the data source, as the image reader does.
				ImageElement imageElement = new ImageElement(picture, getSource());
				imageElement.setBasePath(resolvePath("Res"));
				imageElement.setDocument(getDocument());
				imagesE.appendChild(imageElement.toXml(docBuilder));
			}
			resE.appendChild(imagesE);
		}
		// 渐变对象项
		List<BaseElement> mainShapesList = resources.getShapes();
		if(mainShapesList!=null) {
			// Axial and radial shadings share one list, so they come out in that list's order;
			// ShadingElement receives each entry as a BaseElement.
			Element shapesE = docBuilder.createElement(shadingsTag);
			for(int i = 0; i < mainShapesList.size(); i++) {
				BaseElement grah = mainShapesList.get(i);
				ShadingElement shadingSer = new ShadingElement(grah,resources);
				shadingSer.setBasePath(getBase());
				shadingSer.setDocument(getDocument());
				shapesE.appendChild(shadingSer.writeElement(docBuilder));
			}
			resE.appendChild(shapesE);
		}
		// 填充对象项
		List<ConnectorShape> patterss = resources.getGraphics();
		if(patterss!=null) {
			Element patternsE = docBuilder.createElement(patternsTag);
			for(int i = 0; i < patterss.size(); i++) {
				ConnectorShape p = patterss.get(i);
				// buildPattern creates its own Pattern element, so only the Patterns wrapper is
				// created here.
				PatternSerializer patSer = new PatternSerializer(p, resources);
				patSer.setDocument(getDocument());
				patSer.setBasePath(getBase());
				Element patternE = patSer.buildPattern(docBuilder);
				patternsE.appendChild(patternE);
			}
			resE.appendChild(patternsE);
		}
		// 组合图形
		List<GroupShape> units = resources.getTables();
		if(units!=null) {
			Element compositeElement = docBuilder.createElement(compositeGraphicUnitsTag);
			for(int i = 0; i < units.size(); i++) {
				GroupShape u = units.get(i);
				CompositeGraphicUnitHandler comUnitH = new CompositeGraphicUnitHandler(u,resources);
				comUnitH.setBasePath(getBase());
				comUnitH.setDocument(getDocument());
				compositeElement.appendChild(comUnitH.writeElement(docBuilder));
			}
			resE.appendChild(compositeElement);
		}
		// The Res element is created by docBuilder but not appended to it here.
		return resE;
	}
}
