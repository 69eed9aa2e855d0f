/*
 * Logfile monitor callback server. Its calls close the monitor, read its FileStats, fetch lines by
 * first line number and count, and set a new file with an update interval.
 */
package hp.obam.network;

import hp.obam.network.LogfileMonitorCBPackage.FileStats;

import java.rmi.RemoteException;

/**
 * The callback server of a logfile monitor.
 */
public interface LogfileMonitorCB extends CBServer
{
    void close(int handle) throws ExceptionContainer, RemoteException;

    FileStats getFileStats(int handle) throws ExceptionContainer, RemoteException;

    String[] getLines(int handle, int firstLineNumber, int numLines) throws ExceptionContainer, RemoteException;

    void setFile(int handle, String fileName, int updateInterval) throws ExceptionContainer, RemoteException;
}
