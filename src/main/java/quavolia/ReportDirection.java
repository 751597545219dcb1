package quavolia;

import com.impinj.octane.DirectionReport;

/**
 * State shared between the reader's listeners, which fill it on the reader's thread, and main's
 * loop, which waits on it and clears it after each pass.
 */
public class ReportDirection {
    // Nombre del Spot o descripcion fisica
    private static volatile String name;
    // USER memory en palabras hex; main espera mientras esta vacio
    private static volatile String vin = "";
    private static volatile String epc = "";
    // main espera el reporte de direccion mientras es null
    private static volatile DirectionReport reportDirection = null;
    private static volatile String direccion;
    // Microsegundos como texto numerico: va sin comillas en el JSON
    private static volatile String lastSeenTime;
    private static volatile String reportType;

    public static String getName() { return name; }
    public static void setName(String name) { ReportDirection.name = name; }

    public static String getVin() { return vin; }
    public static void setVin(String vin) { ReportDirection.vin = vin; }

    public static String getEpc() { return epc; }
    public static void setEpc(String epc) { ReportDirection.epc = epc; }

    public static DirectionReport getReportDirection() { return reportDirection; }
    public static void setReportDirection(DirectionReport reportDirection) { ReportDirection.reportDirection = reportDirection; }

    public static String getDireccion() { return direccion; }
    public static void setDireccion(String direccion) { ReportDirection.direccion = direccion; }

    public static String getLastSeenTime() { return lastSeenTime; }
    public static void setLastSeenTime(String lastSeenTime) { ReportDirection.lastSeenTime = lastSeenTime; }

    public static String getReportType() { return reportType; }
    public static void setReportType(String reportType) { ReportDirection.reportType = reportType; }
}
