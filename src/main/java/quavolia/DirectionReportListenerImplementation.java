package quavolia;

import com.impinj.octane.DirectionReport;
import com.impinj.octane.DirectionReportListener;
import com.impinj.octane.ImpinjReader;

/**
 * Stores each direction report for main's loop; the report itself goes last, since main waits on
 * it and then reads the time and type.
 */
public class DirectionReportListenerImplementation implements DirectionReportListener {
    @Override
    public void onDirectionReported(ImpinjReader reader, DirectionReport report) {
        ReportDirection.setLastSeenTime(String.valueOf(report.getLastSeenTime()));
        ReportDirection.setReportType(report.getReportType().name());
        ReportDirection.setReportDirection(report);
    }
}
