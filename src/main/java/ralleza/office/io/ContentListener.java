/*
 * Callback contract for parsing progress: the start and end of a part by name, and ranges given as
 * start and end offsets, each also in a form that carries the UofDocument.
 */
package ralleza.office.io;

import ralleza.office.dom.document.UofDocument;

import java.util.EventListener;

/**
 * 监听内容解析过程的监听器接口
 */
public interface ContentListener extends EventListener{
	
    public void onPartStart(String pzName);
    
    public void onPartStartWithNode(String pzName, UofDocument document);
    
    public void onRangeStart(int startOffset, int endOffset, String pzName);
    
    public void onRangeStartWithNode(int startOffset, int endOffset, String pzName, UofDocument document);

    public void onPartEnd(String pzName);
    
    public void onPartEndWithNode(String pzName, UofDocument document);
    
}
