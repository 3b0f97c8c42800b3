/*
 * Holds one query's settings: keyword, direction, case matching and wrap, plus position, offset
 * and remainder values that the caller tracks. TextSearcher passes its current options to
 * isSameQuery on a new options object, so it can skip restarting an identical search.
 */
package ralleza.office.search;

/**
 * Find settings, search term, search direction and so on.
 */
public class SearchOptions {

  private  String keyword;
  private  String remainder;
  private  int offset = 0;
  /**
  true表示正向查找
  */
  private  boolean forward = true;
  /**
   * true表示和原始的大小写匹配
  */  
  private  boolean matchCase =false;
  private  boolean wrap;
  private  int position;

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public boolean isForwardSearch() {
    return forward;
  }

  public void setForward(boolean forward) {
    this.forward = forward;
  }

  public boolean isMatchCase() {
    return matchCase;
  }

  public void setMatchCase(boolean matchCase) {
    this.matchCase=matchCase;
  }

  public boolean isWrap() {
    return wrap;
  }

  public void setWrap(boolean wrap) {
    this.wrap = wrap;
  }

  /**
   * judge if this is the same query as other one.(compare keyword,matchcase,direction,wrap)
   */
  public boolean isSameQuery(SearchOptions other) {
    if(other==null)return  false; // not the same
     
    if(other.forward!=this.forward)return  false;
    if(other.matchCase!=this.matchCase)return  false;
    if(other.wrap!=this.wrap)return  false;
    // Returns true only when the other keyword is non-null and equal to this one, so two null
    // keywords count as different queries. Position, offset and remainder are never compared.
    if(other.keyword!=null&&other.keyword.equals(this.keyword))return  true;
    return  false;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
  public boolean isForward() {
    return forward;
  }

  public String substringFrom(int position){
	  // Stores and returns the keyword from the given position on. The position must lie between 0
	  // and the keyword length, and a null keyword throws.
	  return remainder=keyword.substring(position);
  }

  public String getRemainder() {
    return remainder;
  }

  public void setRemainder(String remainder) {
    this.remainder=remainder;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset=offset;
  }



}
