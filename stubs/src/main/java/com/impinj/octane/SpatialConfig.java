// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class SpatialConfig {
    private SpatialMode mode = SpatialMode.Inventory;
    private final DirectionConfig direction = new DirectionConfig();

    public void setMode(SpatialMode mode) { this.mode = mode; }
    public SpatialMode getMode() { return mode; }

    public DirectionConfig getDirection() { return direction; }
}
