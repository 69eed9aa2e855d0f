/*
 * Proxy for a TransferList component that reads and writes the list's label through a UI server.
 * The UI server is fetched from the context with type code 17, the same code passed to the
 * Selector constructor. Both methods send the handle kept by Selector. An ExceptionContainer from
 * the UI server becomes an IllegalStateException carrying the stack trace decoded from its bytes,
 * and any other Throwable becomes one carrying its toString().
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.TransferListUI;

/**
 * The TransferList proxy
 *
 */
public class TransferList extends Selector
{
    private TransferListUI uiServer;

    public TransferList(AppContext context, String name, int handle)
    {
        super(context, name, 17, handle);
        // The cast requires the context to return a TransferListUI for code 17.
        uiServer = (TransferListUI) context.getUIServer(17);
    }

    public void setLabel(String label)
    {
        try
        {
            uiServer.setLabel(getHandle(), label);
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    public String getLabel()
    {
        try
        {
            return uiServer.getLabel(getHandle());
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
