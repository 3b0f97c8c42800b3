/*
 * Holds one data-validation rule: type and operator bytes, up to two formula strings, blank and
 * dropdown flags, and an optional input message and error alert. Target cells arrive either as
 * Range objects through addRange or as text references through addRangeRef. getRanges resolves
 * queued references against the owner workbook, so setOwner must come before the first getRanges
 * when references were queued. copy builds an independent rule that shares the Range objects and
 * clones the message and alert.
 */
package ralleza.office.dom.cell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 数据有效性定义
 */
public class DataValidation
{
	/**
	 * Used only by getRanges to look up sheets by name; copy passes it on only when references are
	 * still unresolved.
	 */
	private Workbook owner;

	/**
	 * Null until addRange is called or getRanges resolves queued references.
	 */
	private List ranges;

	/**
	 * Text references waiting to be resolved; set to null once getRanges has turned them into
	 * ranges.
	 */
	private List rangeRefs;

	/** 数据类型 */
	private byte type;

	/** 操作符 */
	private byte operator;

	/** 表达式 */
	private String formula1, formula2;

	/** 空白标志 */
	private boolean allowBlank;

	/** 下拉标志	 */
	private boolean showDropdown;

	/** 输入提示 */
	private InputMessage inputMessage;
	/** 错误提示 */
	private ErrorAlert errorAlert;
	
	public void setOwner(Workbook doc){
		this.owner = doc;
	}
	
	/**
	 * An attached message that is not marked shown counts as absent here, and so does a null one.
	 */
	public boolean hasInputMessage(){
		return (this.inputMessage!=null&&this.inputMessage.isShown());
	}
	
	public boolean hasErrorAlert(){
		return (this.errorAlert!=null&&this.errorAlert.isShown());
	}

	/**
	 * References are only queued here; they are not parsed or checked against the workbook until
	 * getRanges runs.
	 */
	public void addRangeRef(String rangeRef){
		if (this.rangeRefs==null)
			this.rangeRefs=new ArrayList();
		this.rangeRefs.add(rangeRef);
	}

	/** 首次调用时把记下的区域引用解析为区域 */
	public List getRanges(){
		// Resolution runs only while no range list exists, so if addRange or clearRanges has
		// already produced a list, queued references are left unresolved and that list is
		// returned.
		if (ranges==null&&rangeRefs!=null){
			ranges=new ArrayList();
			for (Iterator it = rangeRefs.iterator(); it.hasNext();) {
				String rangeRef = (String) it.next();;
				RangeReference ref=new RangeReference(rangeRef);
				ReferencePart start=ref.getStart();
				ReferencePart end=ref.getEnd();
				String sn=start.getSheetName();
				// Both addresses take the index of the start part's sheet; for example, a start on
				// a sheet with index 2 gives sheet index 2 to both corners.
				Sheet sh=owner.getSheetByName(sn);
				CellAddress sa=new CellAddress(sh.getIndex(),start.getRow(),start.getColumn());
				CellAddress ea=new CellAddress(sh.getIndex(),end.getRow(),end.getColumn());
				Range r=new Range(sa,ea,sh);
				ranges.add(r);				
			}
            // Dropping the queue makes resolution happen once; later calls return the cached list
            // without parsing again.
            rangeRefs.clear();
            rangeRefs=null;
		}
		// Null when neither addRange nor addRangeRef was ever called.
		return ranges;
	}

	public void addRange(Range range){
		if (ranges==null)
			ranges=new ArrayList();
		ranges.add(range);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
	public byte getOperator() {
		return operator;
	}

	public void setOperator(byte operator) {
		this.operator = operator;
	}

	public String getFormula1() {
		return formula1;
	}

	public void setFormula1(String formula1) {
		this.formula1 = formula1;
	}

	public String getFormula2() {
		return formula2;
	}

	public void setFormula2(String formula2) {
		this.formula2 = formula2;
	}

	public boolean isAllowBlank() {
		return allowBlank;
	}

	public void setAllowBlank(boolean allowBlank) {
		this.allowBlank = allowBlank;
	}

	public boolean isShowDropdown() {
		return showDropdown;
	}

	public void setShowDropdown(boolean showDropdown) {
		this.showDropdown = showDropdown;
	}

	public InputMessage getInputMessage() {
		return inputMessage;
	}

	public void setInputMessage(InputMessage inputMessage) {
		this.inputMessage = inputMessage;
	}

	public ErrorAlert getErrorAlert() {
		return errorAlert;
	}

	public void setErrorAlert(ErrorAlert errorAlert) {
		this.errorAlert = errorAlert;
	}
	
	/**
	 * The list stays non-null after this, so any queued references will no longer be resolved by
	 * getRanges.
	 */
	public void clearRanges(){
		if (this.ranges!=null)
			ranges.clear();
	}

	/**
	 * Scalars and formula strings are assigned directly; if a clone throws
	 * CloneNotSupportedException, the trace is printed and that part of the copy stays null.
	 */
	public DataValidation copy(){
		DataValidation cpy=new DataValidation();
		cpy.setAllowBlank(this.allowBlank);
		if (this.errorAlert!=null){
			try {
				cpy.setErrorAlert((ErrorAlert)this.errorAlert.clone());
			} catch (CloneNotSupportedException e) {				 
				e.printStackTrace();
			}
		}
		cpy.setFormula1(this.formula1);
		if (this.inputMessage!=null){
			try {
				cpy.setInputMessage((InputMessage)this.inputMessage.clone());
			} catch (CloneNotSupportedException e) {				 
				e.printStackTrace();
			}
		}
		cpy.setOperator(this.operator);
		if (this.ranges!=null)
			for (Iterator it = ranges.iterator(); it.hasNext();) {
				Range r = (Range) it.next();;
				// The Range objects themselves are shared with the copy, not duplicated; the copy
				// gets this owner only when it has range references to resolve.
				cpy.addRange(r);
			}
		if (this.rangeRefs!=null){
			for (Iterator it = rangeRefs.iterator(); it.hasNext();)
				cpy.addRangeRef((String) it.next());
			cpy.setOwner(this.owner);
		}
		cpy.setFormula2(this.formula2);
		cpy.setShowDropdown(this.showDropdown);
		cpy.setType(this.type);
		return cpy;
	}
}
