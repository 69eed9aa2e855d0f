package hp.obam.network.LogfileMonitorCBPackage;

/**
 * The size of a monitored file.
 */
public final class FileStats implements java.io.Serializable
{
    public int numLines;
    public int lengthOfLongestLine;
    public String path;   // "" when the monitor has no file name

    public FileStats()
    {
    }

    public FileStats(int numLines, int lengthOfLongestLine, String path)
    {
        this.numLines = numLines;
        this.lengthOfLongestLine = lengthOfLongestLine;
        this.path = path;
    }
}
