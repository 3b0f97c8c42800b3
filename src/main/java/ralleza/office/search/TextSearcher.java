package ralleza.office.search;

import ralleza.util.StringTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * TextSearcher Utility of Text Search
 */
public class TextSearcher implements Runnable {
  private  SearchOptions options;
  private  TextSource textSource;
  private  int pageIndex;
  private  String currentText;
  /**
  查找的起点
  */
  private  int cursor; 
  /**
  限定查找的范围的结束点
  */
  private  int limit;
  /**
  相对于全文的起点位置
  */
  private  int offset;
  /**
  如果为true，则一直查找到结束
  */  
  private  boolean continuous = false;
  private  boolean finished = false;

  /**
   * searched result arraylist
   */
  private ArrayList matches = null;
  StringBuffer accumulated = new StringBuffer();


  private Vector listeners;

  /**
   * Matches accumulate in one list for the searcher's lifetime; only startSearch with a changed
   * direction or reset clears it.
   */
  public TextSearcher(boolean continuous) {
      this.continuous = continuous;      
      matches= new ArrayList();
       
  }

  public void setTextSource(TextSource textSource) {
    this.textSource = textSource;
  }

 
  /**
   * search keyword from all pages
   */
  public void searchAll() {
    if(textSource==null) return;
    if(options==null) return;
    if(options.getKeyword()==null) return;
    if(options.getKeyword().length()==0) return;
    // In continuous mode this loops until fireFinished sets finished; otherwise one call reports
    // at most one match.
    if (continuous) {
       // until all finished
    	while (!finished) 
    		findNextMatch();
    } else {
    		findNextMatch();
    }
  }

  public void startSearch(SearchOptions options) {
    // Repeating the same query keeps the cursor, so the next match comes from searchAll rather
    // than a restart.
    if (options.isSameQuery(this.options)) {
    		return;
    }        
	  //if it is not the same search direction    
    if (this.options == null || this.options.isForward() != options.isForward()) {
    	this.options = options;     
        if (options.isForward()) {
        		pageIndex = 0;
        } else {
        		pageIndex = textSource.getPageCount() - 1;
        }
        currentText = textSource.getPage(this.options, pageIndex);
        matches.clear();
        offset = 0;
        // Cursor -1 marks "nothing consumed on this page yet" and makes the first indexOf scan
        // from the start.
        cursor = -1;  // -1 means be smaller than limit
        limit = currentText.length();
        accumulated.setLength(0);
        accumulated.append(currentText);
    } else {
		this.options = options; 
        currentText = textSource.getPage(this.options, pageIndex);        
    }
    // Accumulated is rebuilt only when the search restarts from its first page.
    finished = false;
    
    String s=this.options.getKeyword();
    try {
       // If conversion fails, the keyword stays as given and is still stored back into the
       // options.
       s=StringTool.toRawText(s,options.isWrap(),options.isMatchCase());      
    }
    catch(UnsupportedEncodingException ex) {
       ex.printStackTrace();
    }
    this.options.setKeyword(s);

    
  }

  public void reset() {
      matches.clear();
  	pageIndex = options.isForward() ? 0 : textSource.getPageCount() - 1;
	currentText = textSource.getPage(options, pageIndex);
    cursor = -1;
    limit = currentText.length();
    offset = 0;
    finished = false;
    accumulated.setLength(0);
    accumulated.append(currentText);
  }



  private void findNextMatch() {
    String keyword = options.getKeyword();
    if (!options.isForward()) {
      while (cursor < limit) {       
        // Backward search looks for the last occurrence ending at or before limit, so after a hit
        // (limit just before it) the next one does not overlap it, as forward matches do not.
        int index = currentText.lastIndexOf(keyword, limit - keyword.length() + 1);
        if (index < 0||index>=currentText.length()){    		  
			if (limit == currentText.length()) {
				offset += currentText.length();
			} else {
					offset += limit + 1;
			}
			cursor = limit;
            limit = cursor;
        } else {
          SearchMatch match = new SearchMatch(options);
          match.setStart(pageIndex);
          match.setEnd(index);
          // Offset counts characters consumed from the end. A fresh page's limit is its length,
          // one past the last start; after a hit it is the hit's index less one. Example: limit
          // 10, index 4 on a fresh last page gives offset 6, stored as -6.
          if (limit == currentText.length()) {
            offset--;
          }
          offset += limit - index + 1;
          match.setOffset(0 - offset);
          fireMatch(match);
          // The next backward scan must start before this hit, so it cannot find the same one
          // again.
          limit = index - 1;
          return;
        }
      }
    } else {
      while (cursor < limit) {
        int index = currentText.indexOf(keyword, cursor);
        if (index < 0 || index>=currentText.length()) {      		
			if (cursor == -1) {
				offset += currentText.length();
			} else {
					offset += currentText.length() - cursor;
			}
			// the cursor stays where the text not yet matched starts, which the tail carried on is taken from
			break;
        } else {
          SearchMatch match = new SearchMatch(options);
          match.setStart(pageIndex);
          match.setEnd(index);
          if (cursor >= 0) {
        	  // Offset advances by the skipped text plus the keyword. Example: cursor 3, index 7,
        	  // keyword length 2 adds 6.
        	  offset += index - cursor + keyword.length();
          } else {
        	  offset += index + keyword.length();
          }
          // The reported offset points at the keyword's first character, not just past it.
          match.setOffset(offset - keyword.length());
          fireMatch(match);
          cursor = index + keyword.length();
          return;
        }
      }
    }
    // The tail (forward) or head (backward) of this page that begins the keyword is carried onto
    // the next page, so a keyword split by a page break is still found; only text not matched yet
    // (after the cursor, or up to the limit) is carried.
    if (cursor<=limit && hasMorePages()) {
      String src = "";
      String tgt;
      if (options.isForward()) {
        tgt = StringTool.isFrontPartOf(keyword, currentText.substring(Math.max(cursor, 0)));
      } else {
        tgt = StringTool.isBackPartOf(keyword, currentText.substring(0, Math.min(limit + 1, currentText.length())));
      }
      if (!tgt.equals("")) {
        // The carried characters were already counted in offset, so they are taken off before
        // being counted again on the next page.
        offset -= tgt.length();
      }
      if (options.isForward()) {
        pageIndex++;
      } else {
        pageIndex--;
      }
      currentText = textSource.getPage(options, pageIndex);
      if (options.isForward()) {
        accumulated.append(currentText);
        currentText = tgt + currentText;
      } else {
        accumulated.insert(0, currentText);
        currentText = currentText + tgt;
      }
      cursor = -1;
      limit = currentText.length();
      // Recursion depth grows with the number of pages that have no match.
      findNextMatch();
    } else {
      fireFinished();
    }
  }

  private boolean hasMorePages() {
    if (options.isForward()) {
      return pageIndex < (textSource.getPageCount() - 1);
    } else {
      return pageIndex > 0;
    }
  }

  /**
   * add event listeners
   */
  public void addSearchListener(SearchListener l) {  	
    // Null listeners are rejected and duplicates are ignored, so each listener is notified only
    // once per event.
    if(l==null)                 throw  new NullPointerException();
    if (listeners == null) {
      listeners = new Vector(1);
    }
     //whether it is already there
    if (!listeners.contains(l))listeners.addElement(l);
     
  }

  /**
   * remove event listeners
   */
  public void removeSearchListener(SearchListener l) {
    // Calling this before any listener is added throws, because the vector is created lazily.
    listeners.removeElement(l); 
  }

  private void fireMatch(SearchMatch match) {
    matches.add(match);
    if (listeners == null) {
      return;
    }
    String text = accumulated.toString();
    int offset = match.getOffset();
    if (offset < 0) {
      // A negative offset counts from the end of the accumulated text, which is how backward
      // matches are stored.
      offset += text.length();
    }
    // Context is cut from two characters before to six after the offset, clamped to the text.
    int fromIndex = offset - 2;
    if (fromIndex < 0) {
      fromIndex = 0;
    }
    int toIndex = offset + 6;
    if (toIndex >= text.length()) {
      toIndex = text.length();
    }
    match.setContext(text.substring(fromIndex, toIndex));
    Object[] keyValue;
    // Listeners are copied under the lock, so callbacks run without holding it; they are called in
    // reverse order of registration.
    synchronized (this) {
      keyValue = listeners.toArray();
    }
    if (keyValue.length > 0) {
      for (int i = keyValue.length - 1; i >= 0; i--) 
    	  ((SearchListener) keyValue[i]).onMatch(match);
    }
  }

  private void fireFinished() {
    finished = true;
    if (listeners == null) {
       return;
    }    
    Object[] keyValue;
    synchronized (this) {
      keyValue = listeners.toArray();
    }
    if (keyValue.length > 0) {
      for (int i = keyValue.length - 1; i >= 0; i--) {
    	  ((SearchListener) keyValue[i]).onFinished(matches);
      }
    }
  }

  public void run() {
    searchAll();
  }



}
