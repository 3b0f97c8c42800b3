package ralleza.office.search;

import java.util.EventListener;
import java.util.List;

/**
 * 定义不同事件下的监听接口
 * 一般要注意的是：监听实现并不一定都在swing AWT线程内调用
 */
public interface SearchListener extends EventListener {

    /**
     * found a matching string from the searched matter 
     * @param match search results
     */
    public void onMatch(SearchMatch match);

    /**
     * search completed and list all matches 
     * @param matches list of all matches
     */
    public void onFinished(List matches);

    /**
     * called when the search is reset
     */
    public void onReset();

}
