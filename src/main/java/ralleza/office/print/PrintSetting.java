/*
 * Holds the options for one print run and converts them to and from a DOM element. The constructor
 * and setPrinterName map to the default PrintService, and findPrintService matches the stored name
 * against installed services; PrintJob uses it to pick the printer and isPrinterAvailable uses it
 * to test for one. toXml writes every field except the page size as a child element, with the
 * three option flags as attributes of one nested element. readXml accepts those children in any
 * order.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;
import office.util.DataUtil;
import office.util.XmlUtil;

import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PrintSetting {
    // 页面类型的取值.
    public static final int PAGE_TYPE_DEFAULT = 3;
    public static final int PAGE_TYPE_FIRST = 1;
    public static final int PAGE_TYPE_SECOND = 2;
    // 页数.
    private int totalPages = 0;
    private boolean selection = false;

    // 当前选中的页.
    private int[] selectedPages = null;
    // 文档的名称.
    private String documentName = "CPC Document";
    // 打印机的名称.
    private String printerName = "无打印机";
    private boolean duplexByHand = false;
    private boolean printToFile = false;
    /**
     * Holds page numbers as Integers; readXml appends to this list rather than replacing it, and
     * getPages returns the list itself.
     */
    private List pages = new ArrayList();
    /**
     * Starts at PAGE_TYPE_DEFAULT, 3; readXml stores whatever integer selectpagetype holds without
     * checking it against the PAGE_TYPE constants.
     */
    private int pageType = PAGE_TYPE_DEFAULT;
    private boolean collate = false;
    // 打印份数.
    private int copies = 1;
    private int publishNum = 1;
    private String letterName = "A4";
    private boolean selectSelection = false;
    /**
     * The constructor sets this to the default PageModel; toXml and readXml skip it, so a setting
     * read from XML keeps that default.
     */
    private PageModel pageSize;
    
    /**
     * These three flags are stored as attributes of the PrintOptionSetting element, not as child
     * elements.
     */
    private boolean pageFace;
    private boolean pageBack;
    private boolean printArray;
    
    /**
     * Not final: reassigning either tag changes both the root name readXml accepts and the names
     * toXml writes.
     */
    public static String SETTING_TAG = "PrintSetting";
    public static String OPTION_TAG = "PrintOptionSetting";
    
    public static PrintSetting create() {
    	return new PrintSetting();
    }
    
    public PrintSetting() {
        setDocumentName("CPC Document");
        // With no default print service, printerName keeps its initial placeholder, and
        // findPrintService then returns null unless a service has exactly that name.
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service != null)
            printerName = service.getName();
        setPageSize(PageModel.createDefault());
    }
    
    public void setPageFace(boolean b) {
    	pageFace = b;
    }
    
    public boolean isPageFace() {
    	return pageFace;
    }
    
    public void setPageBack(boolean b) {
    	pageBack = b;
    }
    
    public boolean isPageBack() {
    	return pageBack;
    }
    
    public void setPrintArray(boolean isArray) {
    	printArray = isArray;
    }
    
    public boolean isPrintArray() {
    	return printArray;
    }

    public boolean isPrintToFile() {
        return printToFile;
    }

    public void setPrintToFile(boolean printToFile) {
        this.printToFile = printToFile;
    }

    public void setPageSize(PageModel pm) {
        pageSize = pm;
    }

    public PageModel getPageSize() {
        return pageSize;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @Override
    protected Object clone() {
        return new PrintSetting();
    }

    public boolean isPrinterAvailable() {
        // Each call queries the installed print services again through findPrintService.
        return findPrintService() != null;
    }

    public List getPages() {
        return pages;
    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public boolean isDuplexByHand() {
        return duplexByHand;
    }

    public void setDuplexByHand(boolean duplexByHand) {
        this.duplexByHand = duplexByHand;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        // The word default, in any letter case, is replaced by the current default service's name;
        // if there is none, the previous name stays, so this method never stores the literal
        // default.
        if ("default".equalsIgnoreCase(printerName)) {
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();
            if (service != null)
                this.printerName = service.getName();
        } else
            this.printerName = printerName;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int[] getSelectedPages() {
        return selectedPages;
    }

    public void setSelectedPages(int[] selectedPages) {
        this.selectedPages = selectedPages;
    }

    public String getLetterName() {
        return letterName;
    }

    public void setLetterName(String letterName) {
        this.letterName = letterName;
    }

    public PrintService findPrintService() {
        if ("default".equalsIgnoreCase(printerName))
            return PrintServiceLookup.lookupDefaultPrintService();
        // Names are compared with equals, so the match is exact and case-sensitive; the first
        // matching service is returned, and null means no installed service has that name.
        PrintService pss[] = PrinterJob.lookupPrintServices();
        for (int i = 0; i < pss.length; i++) {
            if (pss[i].getName().equals(printerName))
                return pss[i];
        }
        return null;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(int publishNum) {
        this.publishNum = publishNum;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Replaces the list outright; storing null makes toXml leave out the pages element.
     */
    public void setPages(ArrayList pages) {
        this.pages = pages;
    }

    public boolean isSelectSelection() {
        return selectSelection;
    }

    public void setSelectSelection(boolean selectSelection) {
        this.selectSelection = selectSelection;
    }

    public void readXml(Element element) {
        // An element with any other name is ignored completely, and every field keeps its value.
        if (!element.getNodeName().equals(SETTING_TAG)) {
            return;
        }

        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            // 1 is Node.ELEMENT_NODE, so whitespace text between children is skipped; unknown
            // element names fall through every branch and are ignored.
            if(node.getNodeType() == 1)     //处理元素节点。过滤掉文本节点的解析
			{
				if ("printname".equals(node.getNodeName())) {
	                // This goes through setPrinterName, so a stored default is resolved to the
	                // current default printer's name when read.
	                setPrinterName(node.getTextContent());

	            } else if ("doucmentname".equals(node.getNodeName())) {
	                setDocumentName(node.getTextContent());

	            } else if ("lettername".equals(node.getNodeName())) {
	                setLetterName(node.getTextContent());

	            } else if ("totalpages".equals(node.getNodeName())) {
	                // Integer.parseInt throws NumberFormatException on non-numeric text, which
	                // ends the read with earlier children already applied; selectpagetype, copies
	                // and publishnum behave the same way.
	                setTotalPages(Integer.parseInt(node.getTextContent()));

	            } else if ("duplexbyhand".equals(node.getNodeName())) {
	            	// Boolean fields accept true in any letter case and read any other text as
	            	// false.
	            	setDuplexByHand(Boolean.parseBoolean(node.getTextContent()));

	            } else if ("isprinttofile".equals(node.getNodeName())) {
	            	setPrintToFile(Boolean.parseBoolean(node.getTextContent()));

	            } else if ("selectpagetype".equals(node.getNodeName())) {
	                setPageType(Integer.parseInt(node.getTextContent()));

	            } else if ("collate".equals(node.getNodeName())) {
	                setCollate(Boolean.parseBoolean(node.getTextContent()));

	            } else if ("copies".equals(node.getNodeName())) {
	                setCopies(Integer.parseInt(node.getTextContent()));

	            } else if ("publishnum".equals(node.getNodeName())) {
	                setPublishNum(Integer.parseInt(node.getTextContent()));

	            } else if ("selectselection".equals(node.getNodeName())) {
	                setSelectSelection(Boolean.parseBoolean(node.getTextContent()));

	            } else if ("isselection".equals(node.getNodeName())) {
	                setSelection(Boolean.parseBoolean(node.getTextContent()));

	            } else if ("curpages".equals(node.getNodeName())) {
            		// The isselection element written by toXml is read by the branch above, so selection is
            		// restored.
            		selectedPages = DataUtil.parseRanges(node.getTextContent());

	            } else if ("pages".equals(node.getNodeName())) {
	                
	                // split drops trailing empty strings, so the text 0,2, written by toXml yields
	                // 0 and 2; a non-numeric item makes Integer.valueOf throw.
	                String[] pages2 = (node.getTextContent()).split(",");
	                for (int j = 0; j < pages2.length; j++) {
	                    // 空的页列表写出为空文本，跳过空项
	                    if (pages2[j].length() > 0) {
	                        pages.add(Integer.valueOf(pages2[j]));
	                    }
	                }
	                
	            } else if(OPTION_TAG.equals(node.getNodeName())) {
                	Element ele = (Element)node;
                	// Any attribute value other than true, in any case, reads as false, and so
                	// does a missing attribute.
                	setPageFace(Boolean.parseBoolean(ele.getAttribute("pageface")));
                	setPageBack(Boolean.parseBoolean(ele.getAttribute("pageback")));
                	setPrintArray(Boolean.parseBoolean(ele.getAttribute("printarray")));
				}
			}
        }
    }

    public Element toXml() {
    	Element element = null;
    	
    	try {

            // The returned element belongs to the document created here, so a caller placing it in
            // another document must import or adopt it first.
            Document document = XmlUtil.newDocument2();
            element = document.createElement(SETTING_TAG);

            //使用文本节点存存储打印机名字字符串
            Element printerNameNode = document.createElement("printname");
            element.appendChild(printerNameNode);
            printerNameNode.setTextContent(getPrinterName());

            //使用文本节点存储页数整数
            Element totalPageNode = document.createElement("totalpages");
            totalPageNode.setTextContent(getTotalPages() + "");
            element.appendChild(totalPageNode);

            //使用文本节点存储布尔型字符串
            Element selectionNode = document.createElement("isselection");
            selectionNode.setTextContent(selection + "");
            element.appendChild(selectionNode);

            //使用文本节点存储文档名称
            Element documentNameNode = document.createElement("doucmentname");
            documentNameNode.setTextContent(getDocumentName());
            element.appendChild(documentNameNode);

            //使用文本节点存储布尔型字符串
            Element duplexbyhandNode = document.createElement("duplexbyhand");
            duplexbyhandNode.setTextContent(isDuplexByHand() + "");
            element.appendChild(duplexbyhandNode);

            //使用文本节点存储布尔型字符串
            Element isPrinttofileNode = document.createElement("isprinttofile");
            isPrinttofileNode.setTextContent(isPrintToFile() + "");
            element.appendChild(isPrinttofileNode);

            //使用文本节点存储整数字符串
            Element selectPagetypeNode = document.createElement("selectpagetype");
            selectPagetypeNode.setTextContent(getPageType() + "");
            element.appendChild(selectPagetypeNode);

            //使用文本节点存储布尔型字符串
            Element collateNode = document.createElement("collate");
            collateNode.setTextContent(isCollate() + "");
            element.appendChild(collateNode);

            //使用文本节点存储整数字符串
            Element copiesNode = document.createElement("copies");
            copiesNode.setTextContent(getCopies() + "");
            element.appendChild(copiesNode);

            //使用文本节点存储整数字符串
            Element publishnumNode = document.createElement("publishnum");
            publishnumNode.setTextContent(getPublishNum() + "");
            element.appendChild(publishnumNode);

            //使用文本节点存储信纸名称字符串
            Element lettenameNode = document.createElement("lettername");
            lettenameNode.setTextContent(getLetterName() + "");
            element.appendChild(lettenameNode);

            //使用文本节点存储布尔型字符串
            Element selectSelectionNode = document.createElement("selectselection");
            selectSelectionNode.setTextContent(isSelectSelection() + "");
            element.appendChild(selectSelectionNode);

            // curpages is optional; when it is absent, readXml leaves selectedPages as it was.
            if (selectedPages != null) {
                Element currentpagesNode = document.createElement("curpages");
                currentpagesNode.setTextContent(DataUtil.formatRanges(selectedPages));
                element.appendChild(currentpagesNode);
            }
            //存储页
            if (pages != null) {
                Element pagesNode = document.createElement("pages");
                // Every item is followed by a comma, so pages 0 and 2 give 0,2, and an empty list
                // gives empty text.
                String tempString = "";
                for (int i = 0; i < pages.size(); i++) {
                    tempString += pages.get(i) + ",";
                }
                pagesNode.setTextContent(tempString);
                element.appendChild(pagesNode);
            }

            //使用属性存储打印机选项页内容
            Element printerOptionNode = document.createElement(OPTION_TAG);
            printerOptionNode.setAttribute("pageface", String.valueOf(isPageFace()));
            printerOptionNode.setAttribute("pageback", String.valueOf(isPageBack()));
            printerOptionNode.setAttribute("printarray", String.valueOf(isPrintArray()));
            element.appendChild(printerOptionNode);

    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    	}
    	// This is null when XmlUtil.newDocument2 throws ParserConfigurationException, after the
    	// stack trace has been printed.
    	return element;
    }

	@Override
	public String toString()
	{
		// Only the document name, printer name and copy count are included.
		StringBuilder buf  =new StringBuilder();
		buf.append("文档名称:[").append(getDocumentName()).append("]");
		buf.append(" 打印机名称:[").append(getPrinterName()).append("] ");
		buf.append("打印份数为:").append(getCopies());
		return buf.toString();
	}
}
