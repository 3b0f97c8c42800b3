/*
 * Titled, named store of string values looked up by string key.
 */
package app.office;

public abstract interface StringMapping extends Titled
{
  public abstract void putValue(String key, String value);

  public abstract String getValue(String key);

  public abstract String getName();
}
