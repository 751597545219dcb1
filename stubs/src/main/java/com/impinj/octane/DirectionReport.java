// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class DirectionReport {
    private final DirectionReportType reportType;
    private final int lastReadSector;
    private final long lastSeenTime;

    DirectionReport(DirectionReportType reportType, int lastReadSector, long lastSeenTime) {
        this.reportType = reportType;
        this.lastReadSector = lastReadSector;
        this.lastSeenTime = lastSeenTime;
    }

    public DirectionReportType getReportType() { return reportType; }

    public int getLastReadSector() { return lastReadSector; }

    /** Microseconds since the epoch. */
    public long getLastSeenTime() { return lastSeenTime; }
}
