/*
 * Refers to a resource by a path string and opens it from the owning document's data source on
 * request; it draws nothing, has no location or hit-test result, reports hit code 0 and ignores
 * scaling.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.io.DataSource;
import ralleza.office.render.RenderOptions;

import java.io.IOException;
import java.io.InputStream;

public class ObjectSvgRef extends BaseShape
{
	private String path = null;

	/**
	 * @return Returns the path.
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @param path
	 *            The path to set.
	 */
	public void setPath(String path)
	{
		this.path = path;
	}
	

	@Override
	public int getKind()
	{
		return 4;
	}

	/**
	 * @return
	 */
	public InputStream getInputStream()
	{
		// Returns null when the document has no data source or opening fails; the exception is
		// printed, not rethrown.
		DataSource ds = this.getDocument().getDataSource();
		if (ds == null) return null;

		try
		{
			return ds.open(path);
		} catch (Exception ioex)
		{
			ioex.printStackTrace();
		}

		return null;

	}

	@Override
	public String toString()
	{
		return "ObjectSVGRef[path:" + path + ";Source:" + this.getDocument().getDataSource() + "]";
	}

	@Override
	public IRectangle locate(Measurement ctx)
	{
		return null;
	}

	@Override
	public Measurement hitTest(IRectangle ref)
	{
		return null;
	}

	@Override
	public int hitCode(float x, float y)
	{
		return 0;
	}

	@Override
	public void draw(AbstractGraphics g, IRectangle bounds,RenderOptions options) {
		
	}

	@Override
	public void setScale(double ratio)
	{

	}
}
