/*
 * Keeps ContentListener registrations and broadcasts part and range events to them. Each fire
 * method takes the current listener array and calls listeners from the last added to the first.
 * The methods after the fire group are other names for those fire methods: most report a part end
 * or a range start with a node.
 */
package ralleza.office.io;

import ralleza.office.dom.document.UofDocument;

import javax.swing.event.EventListenerList;

/**
 * 支持不同粒度内容构建监听器的容器
 */
public abstract class ListenerSupport {
	
	/**
	 * Created on the first addListener, so a support with no listeners allocates none.
	 */
	private EventListenerList listeners = null;
	
	public ListenerSupport(){
		
	}
	
	/**
	 * EventListenerList ignores a null listener and does not reject duplicates, so a listener
	 * added twice is notified twice.
	 */
	public void addListener(ContentListener listener){
		
		if(listeners == null){
			listeners = new EventListenerList();
		}
		listeners.add(ContentListener.class, listener);
	}
	
	public void removeListener(ContentListener listener){
		if(listener == null){
			return ;
		}
		if(listeners != null){
			listeners.remove(ContentListener.class, listener);
		}
	}
	
	/**
	 * Returns an empty array when nothing was ever added, so the fire loops do nothing.
	 */
	protected ContentListener[] getListeners(){
		
		if(listeners == null){
			return new ContentListener[0];
		}
		return listeners.getListeners(ContentListener.class);
	}
	
	
	public void fireRangeStart(int startOffset, int endOffset, String zzName){
		
        ContentListener[] ar = getListeners();
        // With A added before B, B receives the event first.
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
        	ar[i].onRangeStart(startOffset, endOffset, zzName);
        }
	}
	
	public void fireRangeStartWithNode(int startOffset, int endOffset, String zzName, UofDocument node){
		
        ContentListener[] ar = getListeners();
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
        	ar[i].onRangeStartWithNode(startOffset, endOffset, zzName, node);
        }
	}
	
	
	public void firePartStart(String part){
		
		ContentListener[] ar = getListeners();
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
        	ar[i].onPartStart(part);
        }
	}
	

    public void firePartStartWithNode(String part, UofDocument node){
        
        ContentListener[] ar = getListeners();
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
            ar[i].onPartStartWithNode(part, node);
        }
    }	
	

	
    public void firePartEnd(String part){
        
        ContentListener[] ar = getListeners();
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
            ar[i].onPartEnd(part);
        }
    } 
	

    public void firePartEndWithNode(String part, UofDocument node){
        
        ContentListener[] ar = getListeners();
        for (int i = ar.length - 1; i >= 0; i--) {  // 注意：这里是倒序通知
            ar[i].onPartEndWithNode(part, node);
        }
     }   

    // 其他写法：进度与日志通知，转到上面的通知方法

    public void reportProgress(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    /**
     * The four-argument reportProgress, logRange, update and addRecord raise onRangeStartWithNode;
     * the three-argument reportProgress raises onRangeStart.
     */
    public void reportProgress(int startOffset, int endOffset, String zzName, UofDocument node){
        fireRangeStartWithNode(startOffset, endOffset, zzName, node);
    }

    public void reportProgress(int startOffset, int endOffset, String zzName){
        fireRangeStart(startOffset, endOffset, zzName);
    }

    public void logRange(int startOffset, int endOffset, String zzName, UofDocument node){
        fireRangeStartWithNode(startOffset, endOffset, zzName, node);
    }

    public void logMessage(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    public void logEvent(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    public void log(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    public void fireEvent(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    /**
     * The only alias that raises a part start.
     */
    public void begin(String part, UofDocument node){
        firePartStartWithNode(part, node);
    }

    public void finish(String part, UofDocument node){
        firePartEndWithNode(part, node);
    }

    public void update(int startOffset, int endOffset, String zzName, UofDocument node){
        fireRangeStartWithNode(startOffset, endOffset, zzName, node);
    }

    public void addRecord(int startOffset, int endOffset, String zzName, UofDocument node){
        fireRangeStartWithNode(startOffset, endOffset, zzName, node);
    }
}
