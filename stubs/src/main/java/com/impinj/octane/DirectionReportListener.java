// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public interface DirectionReportListener {
    void onDirectionReported(ImpinjReader reader, DirectionReport report);
}
