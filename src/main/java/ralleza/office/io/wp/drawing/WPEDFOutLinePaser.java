/*
 * Builds the document's outline tree from the text document's paragraphs and links each entry to
 * where its text appears on the laid-out pages. buildOutline reads each paragraph's outline level
 * and makes a TreeNode2 through createOutline. It attaches the node under the nearest shallower
 * node still recorded in lastAtLevel, or at the root, and then records it there. createOutline
 * sets the node's name and font and calls fillOutline, which registers a Hyperlink whose target
 * rectangle createPosition takes from the run view at the text's start. Positions need the view
 * given to the first constructor.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.color.Units;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.ListenerSupport;
import office.util.DebugFlags;
import ralleza.office.view.ContainerView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.WpPageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WPEDFOutLinePaser extends ListenerSupport {

	private Document2 outline;//结构化大纲信息
	private Map styleMap = getStyleMap();
	private TextDocument doc;

	private ContainerView view;
	private static final Log logger = LogFactory.getLog(WPEDFOutLinePaser.class);


	/**
	 * Holds the most recent node at each outline level, indexed by level. buildOutline allocates
	 * 10 slots, so levels must lie in 0 to 9 or the array accesses throw.
	 */
	private TreeNode2 lastAtLevel[] = null;
	/**
	 * Null only until the first node is placed, which is how findParentLevel sends the first
	 * paragraph to the root.
	 */
	private TreeNode2 previous = null;


	public WPEDFOutLinePaser(ContainerView view, TextDocument parsedDoc,
			Document2 docModel) {
		this.view = view;
		this.doc = parsedDoc;
		this.outline = docModel;
	}

	public WPEDFOutLinePaser(TextDocument parsedDoc, Document2 doc2) {
		this.doc = parsedDoc;
		this.outline = doc2;
	}

	private Map getStyleMap() {
		if (styleMap == null) {
			styleMap = new HashMap();
		}
		return styleMap;
	}

	public void buildOutline() {
		lastAtLevel = new TreeNode2[10];
		List children = doc.getParagraphs();
		TreeNode2 outlineNode = null;
		int level;
		int parentLevel;
		for (int i = 0; i < children.size(); i++) {
			Paragraph2 paragraph = (Paragraph2) children.get(i); 
			byte outlineLevel = paragraph.getProperties().getOutlineLevel();
			level = (int) outlineLevel;
			outlineNode = createOutline(paragraph);//创建大纲对象
			//构建树形结构
			//如果不能查找到有效父亲,则放在根节点下
			parentLevel = findParentLevel(level);
			lastAtLevel[level] = outlineNode;
			if(lastAtLevel[parentLevel]!=null){
				lastAtLevel[parentLevel].addChild(outlineNode);
			}else{
				outline.addNode(outlineNode);//否则添加在根目录下面
			}
			previous = outlineNode;
			// Clearing the levels deeper than the node's own stops later deeper nodes from attaching
			// to an older branch. For levels 1, 3, 2 the 2 attaches to 1, since the 3 is cleared as 2
			// is set.
			Arrays.fill(lastAtLevel, level + 1, lastAtLevel.length, null);
		}
		
		if(DebugFlags.PRINT_OUTLINE){
			printOutlines();
		}
	}
	
	/**
	 * Scans from level - 1 down to 1 for the nearest recorded node; slot 0 is never scanned, and 0
	 * is returned when none is found. For levels 1, 2, 2, the first node gets 0 and goes to the
	 * root, and both level-2 nodes get 1 and become children of the level-1 node.
	 */
	private int findParentLevel(int level){
		int parentLevel=0;
		if(previous==null){//第一个大纲节点放置在根节点下
			return parentLevel;
		}
		for(int i=level-1;i>0;i--){
			if(lastAtLevel[i]!=null){
				parentLevel = i;
				break;
			}
		}
		return parentLevel;
	}

	private TreeNode2 createOutline(Paragraph2 paragraph) {
		String outlineName = paragraph.getPlainText();
		TreeNode2 outlineNode = new TreeNode2(outline);
		outlineNode.setName4(outlineName);
		// The document's own font of that name, as FrameConverter gives the texts theirs: the
		// word-processing document's font and its ID are not the document's.
		outlineNode.setFont(outline.findFont(paragraph.getFontProps().getFont().getFontName()));
		
		fillOutline(outlineNode, paragraph);

		return outlineNode;
	}

	/**
	 * 为大纲节点创建链接信息
	 * 
	 * @param outlineNode
	 * @param paragraph
	 */
	private void fillOutline(TreeNode2 outlineNode, Paragraph2 paragraph) {

		// A link is made only when the paragraph's first child of the wanted type has a TextString
		// as its own first child; otherwise the node gets no owner.
		UofNode markedRun = paragraph.getFirstChildOfType();

 
		if (markedRun != null) {
			Sentence sentence = (Sentence) markedRun;
			if (markedRun.getFirstChild2() instanceof TextString) {

				ShapeRef ref = createPosition(paragraph, sentence);
				Hyperlink link = new Hyperlink();
				link.setRef(ref);
				outline.addLink(link);
				// the outline's writers refer to the link by its name, as the maker's entries do
				link.setName(link.getId());
				
				outlineNode.setOwner(link);

			}

		}
	}

	/**
	 * 根据视图计算句子所在位置,生成链接的目标区域
	 * 
	 * @param paragraph
	 * @param sentence
	 * @return
	 */
	private ShapeRef createPosition(Paragraph2 paragraph, Sentence sentence) {
		ShapeRef result = null;
		// 从view中找到这个paragraph对应的paragraphView,取对应字符视图的坐标信息作为链接的目标区域

		WPPosition startPos = new WPPosition(sentence.getStartOffset(), false);

		// The constructor without a view leaves view null; then no position is computed.
		if (view != null && view.findChildAt(startPos) instanceof WpPageView) {

			WpPageView pageView = ((WpPageView) view.findChildAt(startPos));

			if (pageView == null) {
				return null;
			}

			CharSpanRun run;

			// 优先按段落位置查找段落视图,找不到时按句子位置查找
			WPPosition paragraphStartPos = new WPPosition(paragraph
					.getStartOffset(), false);
			// When no fragment is found at the paragraph start, the sentence start is used for
			// both the fragment and the run lookup.
			ParagraphView pv = pageView.getFragmentAt(paragraphStartPos);

			if (pv == null) {
				pv = pageView.getFragmentAt(startPos);
			} else {
				startPos = paragraphStartPos;
			}


			run = ((LineView) pv.findChildAt(startPos)).findRunAt(startPos);

 
			// Every run coordinate and size is multiplied by this one factor, so the rectangle
			// keeps the run's proportions.
			float rate = Units.convert(2, 9);

			float x = run.getX() * rate;
			float y = run.getY() * rate;
			float width = run.getWidth() * rate;
			float height = run.getHeight() * rate;

			// The page's index in the document: its pages follow those appended before them.
			result = new ShapeRef(outline.getChildCount() - view.getChildCount() + pageView.getIndex());
			result.setPrecision(5);
			result.setLeft(x);
			result.setTop(y);
			result.setRight(x + width);
			result.setBottom(y + height);
			 
			result.setScale(1);
			
			// The rectangle is registered with the document before fillOutline sets it as the
			// link's target. When no page view is found, null is returned and the link gets no
			// target.
			outline.registerShape(result);
		}

		return result;
	}

	/**
	 * 打印当前文档的大纲信息
	 */
	public void printOutlines() {

		if (outline.getSheetCount2() == 0) {
			logger.info("当前文档不存在大纲信息！");
			return;
		}

		logger.info("－－－－当前文档的大纲信息：－－－－");
		for (int index = 0; index < outline.getSheetCount2(); index++) {
			printOutline(outline.getSheet2(index), 0);
		}

	}

	/**
	 * Logs the node's name indented by one "-- " per depth, then recurses into each child at depth
	 * plus one.
	 */
	private void printOutline(TreeNode2 outline, int level) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++) {
			sb.append("-- ");
		}
		logger.info(sb + outline.getName4());

		for (int i = 0; i < outline.getChildCount(); i++) {
			printOutline((TreeNode2) outline.getChildren().get(i),
					level + 1);
		}
	}

	public static void main(String[] args) {
	}

	
}
