// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

import java.util.ArrayList;
import java.util.List;

public class TagOpReport {
    private final List<TagOpResult> results = new ArrayList<>();

    public List<TagOpResult> getResults() { return results; }
}
