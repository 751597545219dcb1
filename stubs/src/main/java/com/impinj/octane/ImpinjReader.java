// Stand-in for the Impinj Octane SDK and the reader device (not served by any registry): only the members this project calls.
package com.impinj.octane;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The vehicles passing the portal come from the text file named by -DreaderField (unset: nothing
 * passes), one a line: "EPC USER SECTOR", EPC and USER memory in hex and the sector the vehicle is
 * last read in as it leaves, or "-" if it doesn't move. Each inventory start takes the next line.
 */
public class ImpinjReader {
    private boolean connected;
    private List<String[]> field;
    private int nextVehicle;
    private String[] vehicle;
    private Settings settings = new Settings();
    private int starts;
    private TagOpCompleteListener tagOpCompleteListener;
    private DirectionReportListener directionReportListener;

    public void connect(String hostname) throws OctaneSdkException {
        try {
            InetAddress.getByName(hostname);
        } catch (UnknownHostException e) {
            throw new OctaneSdkException("Unable to connect to " + hostname + ": " + e.getMessage());
        }
        if (field == null) {
            field = new ArrayList<>();
            String file = System.getProperty("readerField");
            try {
                for (String line : file == null ? List.<String>of() : Files.readAllLines(Paths.get(file))) {
                    if (!line.isBlank()) { field.add(line.trim().split("\\s+")); }
                }
            } catch (IOException e) {
                throw new OctaneSdkException("Unable to read the reader field " + file + ": " + e);
            }
        }
        connected = true;
    }

    public boolean isConnected() { return connected; }

    public void disconnect() { connected = false; }

    public boolean isXSpan() { return false; }

    public void setTagOpCompleteListener(TagOpCompleteListener listener) { tagOpCompleteListener = listener; }

    public void setDirectionReportListener(DirectionReportListener listener) { directionReportListener = listener; }

    public Settings queryDefaultSettings() throws OctaneSdkException {
        checkConnected();
        return new Settings();
    }

    public void applySettings(Settings settings) throws OctaneSdkException {
        checkConnected();
        this.settings = settings;
    }

    /** Reports on its own thread what the applied settings ask of the field's current vehicle. */
    public synchronized void start() throws OctaneSdkException {
        checkConnected();
        int start = ++starts;
        Settings applied = settings;
        if (applied.getSpatialConfig().getMode() == SpatialMode.Inventory) {
            vehicle = nextVehicle < field.size() ? field.get(nextVehicle++) : null;
        }
        String[] passing = vehicle;
        if (passing == null) { return; }
        Thread reports = new Thread(() -> report(start, applied, passing));
        reports.setDaemon(true);
        reports.start();
    }

    /** Ends the reports of the last start. */
    public synchronized void stop() throws OctaneSdkException {
        checkConnected();
        starts++;
    }

    private synchronized void report(int start, Settings applied, String[] passing) {
        if (start != starts) { return; }
        Tag tag = new Tag(new TagData(passing[0]));
        if (applied.getSpatialConfig().getMode() == SpatialMode.Inventory) {
            TagOpReport opReport = new TagOpReport();
            for (TagReadOp op : applied.getReport().getOptimizedReadOps()) {
                String memory = op.getMemoryBank() == MemoryBank.User ? passing[1] : passing[0];
                int from = Math.min(op.getWordPointer() * 4, memory.length());
                int to = Math.min((op.getWordPointer() + op.getWordCount()) * 4, memory.length());
                opReport.getResults().add(new TagReadOpResult(tag, new TagData(memory.substring(from, to))));
            }
            if (tagOpCompleteListener != null && !opReport.getResults().isEmpty()) {
                tagOpCompleteListener.onTagOpComplete(this, opReport);
            }
        } else if (applied.getSpatialConfig().getDirection().getExitReportEnabled() && !passing[2].equals("-")
                && matchesFilter1(applied.getFilters(), passing) && directionReportListener != null) {
            DirectionReport exit = new DirectionReport(DirectionReportType.EXIT_REPORT,
                    Integer.parseInt(passing[2]), System.currentTimeMillis() * 1000);
            directionReportListener.onDirectionReported(this, exit);
        }
    }

    /** Filter 1 compares its mask with the tag's memory from the bit pointer, for bit count bits. */
    private static boolean matchesFilter1(FilterSettings filters, String[] passing) {
        if (filters.getMode() != TagFilterMode.OnlyFilter1) { return true; }
        TagFilter filter = filters.getTagFilter1();
        // EPC memory holds a 16-bit CRC and a 16-bit PC word before the EPC itself
        boolean user = filter.getMemoryBank() == MemoryBank.User;
        String memory = bits(user ? passing[1] : passing[0]);
        int from = filter.getBitPointer() - (user ? 0 : 32);
        int to = from + filter.getBitCount();
        String mask = bits(filter.getTagMask());
        return from >= 0 && to <= memory.length() && filter.getBitCount() <= mask.length()
                && memory.substring(from, to).equals(mask.substring(0, filter.getBitCount()));
    }

    private static String bits(String hex) {
        StringBuilder bits = new StringBuilder();
        for (char digit : hex.toCharArray()) {
            String nibble = Integer.toBinaryString(Character.digit(digit, 16));
            bits.append("0000".substring(nibble.length())).append(nibble);
        }
        return bits.toString();
    }

    private void checkConnected() throws OctaneSdkException {
        if (!connected) { throw new OctaneSdkException("Reader not connected"); }
    }
}
