// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class TagFilter {
    private MemoryBank memoryBank = MemoryBank.Epc;
    private int bitPointer;
    private String tagMask = "";
    private TagFilterOp filterOp = TagFilterOp.Match;
    private int bitCount;

    public void setMemoryBank(MemoryBank memoryBank) { this.memoryBank = memoryBank; }
    public MemoryBank getMemoryBank() { return memoryBank; }

    public void setBitPointer(int bitPointer) { this.bitPointer = bitPointer; }
    public int getBitPointer() { return bitPointer; }

    public void setTagMask(String tagMask) { this.tagMask = tagMask; }
    public String getTagMask() { return tagMask; }

    public void setFilterOp(TagFilterOp filterOp) { this.filterOp = filterOp; }

    public void setBitCount(int bitCount) { this.bitCount = bitCount; }
    public int getBitCount() { return bitCount; }
}
