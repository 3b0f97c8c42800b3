/*
 * Models one spreadsheet action with its hot zones. The type code, target index, hot-zone spacing
 * and a list of GeneralPath hot zones are held in plain fields. The remaining settings live in an
 * AttributeMap that is created on first use, and their typed getters fall back to fixed defaults
 * when a key is absent. putValue and getValue implement StringMapping: keys "type" and "id" go to
 * the type code and the name, and any other key is stored as raw text. This is why the numeric and
 * boolean getters parse the stored value's text instead of casting it.
 */
package ralleza.office.dom.model;

import app.office.StringMapping;
import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * 指定电子表格中动作的设置类。
 */
public class Hyperlink
    extends ralleza.office.dom.document.IdentifiedElement  implements StringMapping
{
    private static final String START_INDEX_KEY = "StartIndex";
    private static final String LINK_LENGTH_KEY = "LinkLength";
    private static final String NEW_WINDOW_KEY = "NewWindow";
   private static final String FILE_KEY = "File";
   private static final String OS_TYPE_KEY = "OSType";
   private static final String PARAMETERS_KEY = "Parameters";

   /**
    * 动作类型。
    */
   private int type = 0;

   /**
    * 目标的索引。
    */
   private int targetIndex = 0;

   /**
    * 热区的伸缩尺寸。
    */
   private int spacing = 10;

   /**
    * 超链接热区。
    */
   private List paths = null;

   /**
    * Stays null until the first putAttribute, so until then getAttribute returns null and every
    * typed getter returns its default.
    */
   private DomNode attributes;

   public Hyperlink()
   {
   }


   public int getTargetIndex()
   {
      return this.targetIndex;
   }

   public void setTargetIndex(int targetIndex)
   {
      this.targetIndex = targetIndex;
   }

   public int getType()
   {
      return this.type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

   public int getSpacing()
   {
      return this.spacing;
   }

   public void setSpacing(int spacing)
   {
      this.spacing = spacing;
   }


   public List getPaths()
   {
      return this.paths;
   }

   public void setPaths(List paths)
   {
      this.paths = paths;
   }
   /**
    * 添加一个超链接热区。
    */
   public void addPath(GeneralPath path)
   {
      // The list is created on the first add, so getPaths returns null until addPath or setPaths
      // is called.
      if (paths == null)
      {
         paths = new ArrayList();
      }

      paths.add(path);
   }

   /**
    * 获取动作类型的名称。
    */
   @Override
   public String getTypeName()
   {
      // AttributeConverter maps the code to its name; getValue("type") returns this same text.
      return AttributeConverter.formatActionType(type);
   }

   public int getLinkLength()
   {
      Object o = getAttribute(LINK_LENGTH_KEY);
      if (o != null)
      {
         // The stored value is an Integer from setLinkLength or a String from putValue.
         return Integer.parseInt(o.toString());
      }
      else
      {
         return 1;
      }
   }

   public void setLinkLength(int length)
   {
      putAttribute(LINK_LENGTH_KEY, length);
   }


   public int getStartIndex()
   {
	   // Parsing the text accepts both an Integer from setStartIndex and a String such as "5" from
	   // putValue.
	   Object o = getAttribute(START_INDEX_KEY);
      if (o != null)
      {
         return Integer.parseInt(o.toString());
      }
      else
      {
         return 0;
      }
   }

   public void setStartIndex(int startIndex)
   {
      putAttribute(START_INDEX_KEY, startIndex);
   }

   public boolean isNewWindow()
   {
	   Object o = getAttribute(NEW_WINDOW_KEY);
      if (o != null)
      {
         // Boolean.parseBoolean is true only for "true", ignoring case, so stored text like "yes"
         // reads as false while an absent key reads as true.
         return Boolean.parseBoolean(o.toString());
      }
      else
      {
         return true;
      }
   }

   public void setNewWindow(boolean newWindow)
   {
	   putAttribute(NEW_WINDOW_KEY, Boolean.valueOf(newWindow));
   }

   public String getFile()
   {
      Object o = getAttribute(FILE_KEY);
      if (o != null)
      {
         // The cast holds for values from setFile or putValue, which both store a String.
         return ((String) o);
      }
      else
      {
         return null;
      }
   }

   public void setFile(String file)
   {
      this.putAttribute(FILE_KEY, file);
   }

   public String getOsType()
   {
      Object o = getAttribute(OS_TYPE_KEY);
      if (o != null)
      {
         return ((String) o);
      }
      else
      {
         return "win";
      }
   }

   public void setOsType(String osType)
   {
      this.putAttribute(OS_TYPE_KEY, osType);
   }

   public String getParameters()
   {
      Object o = getAttribute(PARAMETERS_KEY);
      if (o != null)
      {
         return ((String) o);
      }
      else
      {
         return null;
      }
   }

   public void setParameters(String parameters)
   {
      this.putAttribute(PARAMETERS_KEY, parameters);
   }

   public void putAttribute(Object key, Object value)
   {
      // A null value is ignored, so an earlier entry under the same key stays in place.
      if (key == null || value == null)
      {
         return;
      }

      if (attributes == null)
      {
         attributes = new AttributeMap();
      }

      attributes.set(key, value);
   }

   public Object getAttribute(Object key)
   {
      if (key == null || attributes == null)
      {
         return null;
      }

      return attributes.get(key);
   }

   @Override
   public void putValue(String key, String value)
   {
      // Keys are compared case-insensitively, so "TYPE" is parsed by
      // AttributeConverter.parseActionType and "Id" becomes the name.
      if (key == null)
      {
         return;
      }

      if ("type".equalsIgnoreCase(key))
      {
         setType(AttributeConverter.parseActionType(value));
      }
      else if ("id".equalsIgnoreCase(key))
      {
         setName(value);
      }
      else
      {
         // Other keys are stored as text, e.g. putValue("LinkLength", "3") makes getLinkLength
         // parse "3" to 3.
         this.putAttribute(key, value);
      }
   }


   @Override
   public String getValue(String key)
   {
      // With a null key both comparisons are false and getAttribute(null) returns null, so the
      // result is null.
      if ("type".equalsIgnoreCase(key))
      {
         return this.getTypeName();
      }
      else if ("id".equalsIgnoreCase(key))
      {
         return this.getName();
      }

      // Values written by the typed setters are Integer or Boolean and are returned as text.
      Object o = this.getAttribute(key);
      return o != null ? o.toString() : null;
   }
}
