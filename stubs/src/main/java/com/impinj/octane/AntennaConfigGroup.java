// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

/** The transmit power of the enabled antennas (antenna 1 by default). */
public class AntennaConfigGroup {
    private boolean maxTxPower = true;
    private double txPowerinDbm;

    public void setIsMaxTxPower(boolean maxTxPower) { this.maxTxPower = maxTxPower; }

    public void setTxPowerinDbm(double txPowerinDbm) { this.txPowerinDbm = txPowerinDbm; }
}
