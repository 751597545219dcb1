// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

/** Fresh settings: inventory mode, no filter, antenna 1. */
public class Settings {
    private final SpatialConfig spatialConfig = new SpatialConfig();
    private final FilterSettings filters = new FilterSettings();
    private final ReportConfig report = new ReportConfig();
    private final AntennaConfigGroup antennas = new AntennaConfigGroup();
    private int rfMode;
    private int session;
    private SearchMode searchMode = SearchMode.ReaderSelected;

    public SpatialConfig getSpatialConfig() { return spatialConfig; }

    public FilterSettings getFilters() { return filters; }

    public ReportConfig getReport() { return report; }

    public AntennaConfigGroup getAntennas() { return antennas; }

    public void setRfMode(int rfMode) { this.rfMode = rfMode; }

    public void setSession(int session) { this.session = session; }

    public void setSearchMode(SearchMode searchMode) { this.searchMode = searchMode; }
}
