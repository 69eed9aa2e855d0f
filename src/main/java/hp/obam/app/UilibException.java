package hp.obam.app;

/**
 * This exceptiion is thrown when a UI-related error occurs in the uilib
 */
public class UilibException extends Exception
{
    public final static int FAILURE = -1;
    public int code;
    
    public UilibException()
    {
    }
    
    public UilibException(String s)
    {
        super(s);
        code = FAILURE;
    }
    
    public UilibException(int code)
    {
        this.code = code;
    }
}
