/*
 * Drives ReadEPC and ReadDireccion against the stub reader and checks what the listeners leave in
 * ReportDirection's static state. Each test connects a fresh reader that loads two vehicles from a
 * temporary field file, and each inventory start takes the next vehicle in order.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.impinj.octane.ImpinjReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LectorTest {
    private static final String EPC1 = "E28011606000020A1B2C3D01";
    private static final String EPC2 = "E28011606000020A1B2C3D02";

    private ImpinjReader reader;

    @BeforeEach
    void conectar(@TempDir Path dir) throws Exception {
        Path campo = dir.resolve("field.txt");
        // Each line holds the EPC, the USER memory in hex and the exit sector; each USER value has
        // 36 hex digits, the 9 words that ReadEPC reads, and "-" gives that vehicle no direction
        // report.
        Files.writeString(campo, EPC1 + " 314847434D38323633334130303433353220 6\n"
                + EPC2 + " 335657464532314330344D30303030303120 -\n");
        System.setProperty("readerField", campo.toString());
        System.setProperty(SampleProperties.PotenciaDireccion, "20");
        reader = new ImpinjReader();
        reader.connect("localhost");
    }

    @AfterEach
    void limpiar() {
        System.clearProperty("readerField");
        System.clearProperty(SampleProperties.PotenciaDireccion);
        // The static state outlives each test, and the tag-op listener ignores reads while the VIN
        // is set, so a leftover VIN would block the next test.
        ReportDirection.setVin("");
        ReportDirection.setEpc("");
        ReportDirection.setReportDirection(null);
    }

    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // This polls at most 50 times at 100 ms, about 5 s.
        for (int i = 0; i < 50 && !condicion.getAsBoolean(); i++) { Thread.sleep(100); }
        assertTrue(condicion.getAsBoolean());
    }

    // Como el loop de main: lee EPC/USER, espera el VIN, detiene el lector y lo convierte
    private String leerVin() throws Exception {
        new ReadEPC(reader, false, 30);
        esperar(() -> !ReportDirection.getVin().equals(""));
        // stop ends the reports of this start; the word string has a space after every four hex
        // digits, which must go before conversion.
        reader.stop();
        return Utils.convertHexToAscii(ReportDirection.getVin().replace(" ", ""));
    }

    @Test
    void leeVinDeCadaVehiculo() throws Exception {
        assertEquals("1HGCM82633A004352", leerVin());
        assertEquals(EPC1, ReportDirection.getEpc());
        // Clearing the VIN lets the listener take the next read, which comes from the second field
        // line.
        ReportDirection.setVin("");
        assertEquals("3VWFE21C04M000001", leerVin());
        assertEquals(EPC2, ReportDirection.getEpc());
    }

    @Test
    void direccionDelEpcFiltrado() throws Exception {
        leerVin();
        // The stub moves to a new line only on inventory starts, so the vehicle is still EPC1's
        // and a request for EPC2 must leave the report null.
        new ReadDireccion(reader, false, 20.0, EPC2);
        Thread.sleep(500);
        assertNull(ReportDirection.getReportDirection());

        new ReadDireccion(reader, false, 20.0, ReportDirection.getEpc());
        esperar(() -> ReportDirection.getReportDirection() != null);
        // 6 is EPC1's exit sector in the field file.
        assertEquals(6, ReportDirection.getReportDirection().getLastReadSector());
        assertTrue(ReportDirection.getLastSeenTime().matches("\\d+"));
        assertEquals("EXIT_REPORT", ReportDirection.getReportType());
    }
}
