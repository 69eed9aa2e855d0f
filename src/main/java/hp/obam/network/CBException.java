package hp.obam.network;

/**
 * Thrown by a callback server when a call cannot be carried out.
 */
public final class CBException extends Exception
{
    public CBException()
    {
    }

    public CBException(String reason)
    {
        super(reason);
    }
}
