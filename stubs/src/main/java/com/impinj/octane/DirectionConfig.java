// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the direction-mode settings; only the exit-report flag is read back, by ImpinjReader's
 * report, which sends an exit report only while that flag is enabled.
 */
public class DirectionConfig {
    private DirectionMode mode;
    private final List<Short> enabledSectorIds = new ArrayList<>();
    private boolean entryReportEnabled;
    private boolean updateReportEnabled;
    private boolean exitReportEnabled;
    private double txPowerinDbm;
    private DirectionFieldOfView fieldOfView;
    private short updateIntervalSeconds;
    private short tagAgeIntervalSeconds;
    private short userTagPopulationLimit;

    public void setMode(DirectionMode mode) { this.mode = mode; }

    public void enableSector(short sectorId) { enabledSectorIds.add(sectorId); }

    public void setEntryReportEnabled(boolean entryReportEnabled) { this.entryReportEnabled = entryReportEnabled; }

    public void setUpdateReportEnabled(boolean updateReportEnabled) { this.updateReportEnabled = updateReportEnabled; }

    public void setExitReportEnabled(boolean exitReportEnabled) { this.exitReportEnabled = exitReportEnabled; }
    public boolean getExitReportEnabled() { return exitReportEnabled; }

    public void setTxPowerinDbm(double txPowerinDbm) { this.txPowerinDbm = txPowerinDbm; }

    public void setFieldOfView(DirectionFieldOfView fieldOfView) { this.fieldOfView = fieldOfView; }

    public void setUpdateIntervalSeconds(short updateIntervalSeconds) { this.updateIntervalSeconds = updateIntervalSeconds; }

    public void setTagAgeIntervalSeconds(short tagAgeIntervalSeconds) { this.tagAgeIntervalSeconds = tagAgeIntervalSeconds; }

    public void setUserTagPopulationLimit(short userTagPopulationLimit) { this.userTagPopulationLimit = userTagPopulationLimit; }
}
