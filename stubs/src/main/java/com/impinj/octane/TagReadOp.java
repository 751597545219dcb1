// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

public class TagReadOp {
    private MemoryBank memoryBank;
    private short wordPointer;
    private short wordCount;

    public void setMemoryBank(MemoryBank memoryBank) { this.memoryBank = memoryBank; }
    public MemoryBank getMemoryBank() { return memoryBank; }

    public void setWordPointer(short wordPointer) { this.wordPointer = wordPointer; }
    public short getWordPointer() { return wordPointer; }

    public void setWordCount(short wordCount) { this.wordCount = wordCount; }
    public short getWordCount() { return wordCount; }
}
