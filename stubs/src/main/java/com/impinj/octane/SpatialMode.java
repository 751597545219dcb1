// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public enum SpatialMode {
    Inventory, Direction
}
