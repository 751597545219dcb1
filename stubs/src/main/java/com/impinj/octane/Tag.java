// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class Tag {
    private final TagData epc;

    Tag(TagData epc) { this.epc = epc; }

    public TagData getEpc() { return epc; }
}
