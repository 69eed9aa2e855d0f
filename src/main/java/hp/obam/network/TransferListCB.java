package hp.obam.network;

/**
 * The callback server of a transfer list.
 */
public interface TransferListCB extends CBServer
{
}
