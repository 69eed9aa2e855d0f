package hp.obam.network.LogfileMonitorCBPackage;

/**
 * The proxy data of a logfile monitor.
 */
public final class LMInfo implements java.io.Serializable
{
    public String path;
    public int updateInterval;

    public LMInfo()
    {
    }

    public LMInfo(String path, int updateInterval)
    {
        this.path = path;
        this.updateInterval = updateInterval;
    }
}
