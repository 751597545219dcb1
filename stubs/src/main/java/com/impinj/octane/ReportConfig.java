// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

import java.util.ArrayList;

public class ReportConfig {
    private final ArrayList<TagReadOp> optimizedReadOps = new ArrayList<>();

    public ArrayList<TagReadOp> getOptimizedReadOps() { return optimizedReadOps; }
}
