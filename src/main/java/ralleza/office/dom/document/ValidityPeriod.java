/*
 * Describes a date range with display text: a start date set by the constructor and an optional
 * end. Operands' source dates are checked against this range one at a time, as a filtered list, or
 * as a three-state summary.
 */
package ralleza.office.dom.document;

import java.util.Date;

public class ValidityPeriod extends pdf.resource.AbstractResource {
	public static final int RESULT_NONE =-1;
	public static final int RESULT_FALSE =0;
	public static final int RESULT_TRUE =1;
	private String text=null;    
    private Date startDate;
    private Date endDate;
    
    public ValidityPeriod(){
    	try {
			startDate=ralleza.util.StringTool.getDateFromString("1900-1-1T01:01:01");
		} catch (Exception e) {			
		}
    }
    
    /**
     * The start is inclusive and the end exclusive: a date equal to the start passes and one equal
     * to the end fails. With no end date, anything not before the start passes.
     */
    public boolean isValidAt(Operand o){
    	if(o==null){
    		return false;
    	}    	
    	if(o.getSourceDate().before(startDate)){
    		return false;
    	}
    	if(endDate==null){
    		//没有结束日期限定就里面向无穷大
    		return true;
    	}    	
    	return o.getSourceDate().before(getEndDate());
    }
    
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}   
    
	/**
	 * An empty list gives RESULT_NONE. The first operand inside the range, or any operand when no
	 * end is set, returns RESULT_FALSE at once. Otherwise the result is RESULT_TRUE only if no
	 * operand fell before the end date.
	 */
	public int validateAll(OperandList os){
		if(os.size()<=0){
			return RESULT_NONE;
		}
		boolean allTrue=true;
		for(int i=0;i<os.size();i++){
			Operand o=os.getOperand(i);
			if(isValidAt(o)||getEndDate()==null){
				//在有效期内或者没有限定结束期限
				return RESULT_FALSE;
			}else{
				if(o.getSourceDate().before(getEndDate())){
					//	在有效期结束日期之前
					allTrue=false;
				}
			}						
		}
		if(allTrue){
			return RESULT_TRUE;
		}
		return RESULT_NONE;
	}
	
	public OperandList filterValid(OperandList os){
		OperandList re=new OperandList();
		if(os.size()<=0){
			return re;
		}
		for(int i=0;i<os.size();i++){
			Operand o=os.getOperand(i);
			if(isValidAt(o)){
				//在有效期内则加入结果
				re.addOperand(o);
			}						
		}
		return re;
	}

	@Override
	public String toString() {
		return getText();
	}

	@Override
    public int getType() {
	    return 17;
    }
    
}
