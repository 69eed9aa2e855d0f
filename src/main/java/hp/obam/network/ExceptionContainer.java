package hp.obam.network;

/**
 * Carries an exception across the wire: bytes holds a Throwable serialized by
 * ObamDataHelper.getBytes.
 */
public final class ExceptionContainer extends Exception
{
    public byte[] bytes;

    public ExceptionContainer()
    {
    }

    public ExceptionContainer(byte[] bytes)
    {
        this.bytes = bytes;
    }
}
