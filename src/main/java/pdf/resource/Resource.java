/*
 * Contract for named document resources that record references to them, plus the byte codes
 * getType reports; the codes are not in numeric order and ANNOTATION_ALIAS equals ANNOTATION.
 * Extending Cloneable lets implementations use Object.clone.
 */
package pdf.resource;

public interface Resource extends Cloneable
{
	static final byte FONT	   			= 1;
	static final byte BOOKMARK 			= 2;
	static final byte COLORSPACE 		= 3;
	static final byte GRAPH 			= 4;
	static final byte FORMULA 			= 5;
	static final byte OLE     			= 6;
	static final byte IMAGE   			= 7;
	static final byte VECTOR_GRAPH 		= 14;
	static final byte MULTIMEDIA 		= 13;
	static final byte STYLE   			= 8;
	static final byte SUPERLINK 		= 9;
	static final byte CUSTOM_DATA 		= 10;
	static final byte SIGNATURE 		= 11;
	static final byte EXTENSION 		= 12;
	static final byte AUTHOR 			= 15;
	static final byte EDIT			    = 16;
	static final byte VERSION	        = 17;
	static final byte TEMPLATE          = 18;
	static final byte ANNOTATION        = 19;
	static final byte ANNOTATION_ALIAS  = 19;
	static final byte FORM_FIELD 		= 20;

	
	
	public String getName();

	public void setName(String indirectNo) ;
	
	public int getType();
	
	public String getTypeName();
	
	public int getReferenceCount() ;
	
	public void addReference(Object ref);
	
	/**
	 * Unlike addReference, which creates storage on first use, this only adds where storage
	 * exists, as AbstractResource shows.
	 */
	public void addReferenceIfPresent(Object ref) ;

	public String getReferenceIds();

}
