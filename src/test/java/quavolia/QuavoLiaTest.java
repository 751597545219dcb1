/*
 * Runs QuavoLia's main in a separate JVM to check its console output in list mode and without a
 * licence, and calls decrypt directly with text that is not a licence.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class QuavoLiaTest {
    private static String ejecutar(String propiedad) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // This needs compiled classes under target/classes, relative to the working directory; the
        // -D option goes before the class name so that it becomes a system property.
        Process proceso = new ProcessBuilder(java, "-cp", "target/classes", propiedad, "quavolia.QuavoLia")
                .redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe can't stall the child; a nonzero exit
        // fails with that output as the message.
        String salida = new String(proceso.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, proceso.waitFor(), salida);
        return salida;
    }

    @Test
    void listaMacsYPideLicencia() throws Exception {
        String macs = Utils.serialNumber(false).toString();
        assertTrue(ejecutar("-Dlist=true").contains("EN modo listar macs: " + macs));
        String sinLicencia = ejecutar("-Dname=Portal1");
        assertTrue(sinLicencia.contains(macs + "\nLicense requiered"), sinLicencia);
    }

    @Test
    void rechazaLicenciaInvalida() {
        InvalidLicenseException e = assertThrows(InvalidLicenseException.class,
                () -> QuavoLia.decrypt("no es una licencia", null));
        assertEquals("Licencia invalida", e.getMessage());
    }
}
