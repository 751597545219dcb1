// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class TagReadOpResult extends TagOpResult {
    private final TagData data;

    TagReadOpResult(Tag tag, TagData data) {
        super(tag);
        this.data = data;
    }

    public TagData getData() { return data; }
}
