package hp.obam.network;

/**
 * Thrown by Proxy.UISendData; Uilib reads the description.
 */
public final class UIException extends Exception
{
    public String description = "";

    public UIException()
    {
    }

    public UIException(String description)
    {
        super(description);
        this.description = description;
    }
}
