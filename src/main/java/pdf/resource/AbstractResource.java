/*
 * Base for named resources that record what refers to them: a reference list is created on the
 * first addReference, grows with each later reference, and is copied along with the name when the
 * resource is copied or cloned. Subclasses supply only getType, whose code getTypeName turns into
 * a short label.
 */
package pdf.resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractResource implements Resource
{
	private String name = null;
	
	/**
	 * Null until the first addReference; addReferenceIfPresent only appends once this list exists.
	 */
	private List references = null;
	
	public AbstractResource()
	{
		
	}

	/* (non-Javadoc)
	 * @see pdf.resource.Resource#getName()
	 */
	public String getName()
	{
		return name;
	}

	/* (non-Javadoc)
	 * @see pdf.resource.Resource#setName(java.lang.String)
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	abstract public int getType();

	/* (non-Javadoc)
	 * @see pdf.resource.Resource#getTypeName()
	 */
	public String getTypeName()
	{
		// ANNOTATION_ALIAS has the same value as ANNOTATION, so the one case serves both; codes
		// with no case give unknown.
		switch (getType())
		{
			case FONT:			return "font";
			case IMAGE:			return "image";
			case TEMPLATE:		return "template";
			case FORM_FIELD:	return "formfield";
			case ANNOTATION:	return "annotaion";
			case BOOKMARK:		return "bmark";
			case COLORSPACE:	return "colorspace";
			case CUSTOM_DATA:	return "customdata";
			case EDIT:			return "edit";
			case VERSION:		return "version";
			case STYLE:			return "style";
			case EXTENSION:		return "extion";
			case FORMULA:		return "formula";
			case GRAPH:			return "graph";
			case MULTIMEDIA:	return "multimedia";
			case OLE:			return "ole";
			case SUPERLINK:		return "superlink";
			case AUTHOR:		return "author";
			case SIGNATURE:		return "signature";
			case VECTOR_GRAPH:	return "vectorgraph";
			
			default:			return "unknown";
		}
	}
	
	public int getReferenceCount() 
	{
		if(references == null)
		{
			return 0;
		}
		else
		{
			return references.size();
		}
	}

	/* (non-Javadoc)
	 * @see pdf.resource.Resource#addReference(java.lang.Object)
	 */
	public void addReference(Object ref)
	{
		if(references == null)
		{
			references = new ArrayList();
		}
		references.add(ref);
	}
	
	/* (non-Javadoc)
	 * @see pdf.resource.Resource#addReferenceIfPresent(java.lang.Object)
	 */
	public void addReferenceIfPresent(Object ref) 
	{
		if(references == null)
		{
			return;
		}
		references.add(ref);
	}
	
	/* (non-Javadoc)
	 * @see pdf.resource.Resource#getReferenceIds()
	 */
	public String getReferenceIds() 
	{
		String ids;
		
		if(getReferenceCount() < 1)
		{
			return "not been referenced!";
		}
		else
		{
			StringBuilder buf = new StringBuilder();
			for(Iterator it = references.iterator();it.hasNext();)
			{
				Object ref = it.next();
				buf.append(ref.hashCode() + ", ");
			}
			
			ids = buf.toString();
			
			// Drops the trailing separator: references hashing to 11 and 42 build "11, 42, " and
			// return "11, 42".
			return ids.substring(0, ids.length() - 2 );
		}
	}
	
	public AbstractResource copy()
	{
		try 
		{
			// Object.clone makes a shallow copy, so the references list is copied separately and
			// later additions to one don't show up in the other. The name line after it only
			// repeats what clone already copied.
			AbstractResource r = (AbstractResource)super.clone();
			r.name = this.name;
			if(this.references != null)
			{
				r.references = new ArrayList(this.references);
			}
			
			return r;
		} 
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
		}
		
		// Resource extends Cloneable, so super.clone does not throw for subclasses and they never
		// get this null.
		return null;
	}
	
	@Override
	public Object clone()
	{
		return copy();
	}
}
