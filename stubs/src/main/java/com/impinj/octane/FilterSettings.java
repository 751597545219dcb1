// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class FilterSettings {
    private final TagFilter tagFilter1 = new TagFilter();
    private TagFilterMode mode = TagFilterMode.None;

    public TagFilter getTagFilter1() { return tagFilter1; }

    public void setMode(TagFilterMode mode) { this.mode = mode; }
    public TagFilterMode getMode() { return mode; }
}
