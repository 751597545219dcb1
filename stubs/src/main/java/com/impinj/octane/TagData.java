// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class TagData {
    private final String hex;

    TagData(String hex) { this.hex = hex.toUpperCase(); }

    public String toHexString() { return hex; }

    /** The data as 16-bit words, e.g. "3148 4743". */
    public String toHexWordString() { return String.join(" ", hex.split("(?<=\\G.{4})")); }
}
