/*
 * Adds string properties and a settable name to the Sheet contract.
 */
package app.office;

public interface PropertyHolder extends Sheet {
    String getProperty(String displayName);

    void setProperty(String displayName, String infoedFlag);

    String getName();

    void setName(String name);
}
