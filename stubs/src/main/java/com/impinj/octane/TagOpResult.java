// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class TagOpResult {
    private final Tag tag;

    TagOpResult(Tag tag) { this.tag = tag; }

    public Tag getTag() { return tag; }
}
