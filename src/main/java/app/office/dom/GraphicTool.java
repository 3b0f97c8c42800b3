package app.office.dom;

public class GraphicTool {
	public Object formatLineCap(int arg0) {
		return null;
	}

}
