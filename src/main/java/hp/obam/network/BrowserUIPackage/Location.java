/*
 * Serializable position of a browser, returned by BrowserUI.getCurrentLocation: subarea, level, an
 * attribute value and a pointer flag, all public fields.
 */
package hp.obam.network.BrowserUIPackage;

/**
 * Where a browser stands.
 */
public final class Location implements java.io.Serializable
{
    public String subareaName;
    public String levelName;
    public String attributeValue;
    public boolean isPointer;

    public Location()
    {
    }

    public Location(String subareaName, String levelName, String attributeValue, boolean isPointer)
    {
        this.subareaName = subareaName;
        this.levelName = levelName;
        this.attributeValue = attributeValue;
        this.isPointer = isPointer;
    }
}
