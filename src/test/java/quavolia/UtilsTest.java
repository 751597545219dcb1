/*
 * Checks that each MAC from Utils.serialNumber(false) is in uppercase hex pairs joined by hyphens,
 * and how convertHexToAscii handles valid and rejected hex.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilsTest {
    @Test
    void macsEnFormaDeLicencia() throws Exception {
        for (String mac : Utils.serialNumber(false)) {
            // An empty list passes, since the loop then asserts nothing.
            assertTrue(mac.matches("([0-9A-F]{2}-)*[0-9A-F]{2}"), mac);
        }
    }

    @Test
    void hexAVin() {
        // Pares hex decodificados, espacios descartados
        assertEquals("1HGCM82633A004352", Utils.convertHexToAscii("314847434D38323633334130303433353220"));
        // Un byte que no es letra, digito ni espacio rechaza todo
        assertThrows(IllegalArgumentException.class, () -> Utils.convertHexToAscii("314800"));
        // Both failing inputs share their first two pairs, so only the last pair decides the
        // failure.
        assertThrows(IllegalArgumentException.class, () -> Utils.convertHexToAscii("31482D"));
    }
}
