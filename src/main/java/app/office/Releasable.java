/*
 * Package-private contract: release frees whatever resources the implementing object holds.
 */
package app.office;

interface Releasable
{
  public abstract void release();
}
