package app.office.dom;

public class GraphicTool {
}
