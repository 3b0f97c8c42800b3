/*
 * Handles any element that has no registered handler, so that the element and everything nested
 * inside it are skipped while the handler stack stays balanced.
 */
package ccit.security;

import java.io.CharArrayWriter;
import java.util.Stack;

import org.xml.sax.Attributes;

// ==============================================================================
//  未注册的XML元素的处理器，忽略该元素及其所有子元素。
// ==============================================================================
class IgnoreHandler extends XmlElementHandler {
	//===========================================================================
	//  覆盖的基类函数
	//===========================================================================

	// ==========================================================================
	//  处理“启动一个子元素”事件
	//  参数：uri 节点的命名空间的URI，如果没有则为""
	//  参数：localName 没有命名空间的节点原名称
	//	参数：qName 节点的原名称
	//  参数：attributes 节点中包含的属性
	//	参数：procQueue 处理器队列，用来压入和弹出处理器
	// ==========================================================================
	@Override
	public void startChild(String uri, String localName, String qName, Attributes attributes, Stack procQueue) {
		// Pushes itself once for each nested start tag. Example: for an unknown <X><Y/></X>, the
		// parent pushes this handler for X and this method pushes it again for Y; the two end tags
		// then pop both, leaving the parent on top.
		procQueue.push(this);
	}

	// ==========================================================================
	//  处理“结束一个子元素”事件
	//  参数：uri 节点的命名空间的URI，如果没有则为""
	//  参数：localName 没有命名空间的节点原名称
	//	参数：qName 节点的原名称
	//  参数：textBuffer 文本缓冲区
	//	参数：procQueue 处理器队列，用来压入和弹出处理器
	// ==========================================================================
	@Override
	public void endChild(String uri, String localName, String qName, CharArrayWriter textBuffer, Stack procQueue) {
		// Pops without calling onEnd, so the text of skipped elements is dropped.
		procQueue.pop();
	}
}
