package ralleza.office.search;

/**
 * encapsulation  for search entity class 
 */
public class SearchMatch {

	 private SearchOptions  options;
	 //页码
	 private  int start;
	 //页内命中位置
	 private  int end;
	 /**
	  all positions are relative to the original text
	  */
	 private  int offset;
	 /**
	  context near offset
	  */
	 private  String context;

	 /**
	  * The options object is shared, not copied; setText changes the keyword for every match and
	  * for the searcher that use these options.
	  */
	 public SearchMatch(SearchOptions options) {
	  this.options = options;
	 }

	 /**
	  * keyword of the search options
	  */
	 public String getText() {
	  return options.getKeyword();
	 }

	 public void setText(String text){
		 options.setKeyword(text);
	 }
	 

	 public void setStart(int start) {
	  this.start = start;
	 }

	 public int getStart() {
	  return start;
	 }

	 public void setContext(String context) {
	  this.context = context;
	 }

	 public void setEnd(int end) {
	  this.end = end;
	 }

	 public int getEnd() {
	  return end;
	 }

	 public void setOffset(int offset) {
	  this.offset = offset;
	 }

	 public int getOffset() {
	  return offset;
	 }

	 public String getContext() {
	  return context;
	 }

}
