/*
 * Queues the body of each request in a local HTTP server that SampleProperties.URL points at, then
 * checks the exact JSON sent by Utils.sendPostRequest and KeepAlivePost. It also checks that both
 * carry on when the server accepts connections but never answers. Location comes from the name set
 * on ReportDirection.
 */
package quavolia;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportesTest {
    private final BlockingQueue<String> recibidos = new LinkedBlockingQueue<>();
    private HttpServer servidor;

    @BeforeEach
    void iniciarServidor() throws Exception {
        // Port 0 picks a free port, which is read back below for the URL; a backlog of 0 uses the
        // system default.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", intercambio -> {
            String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            intercambio.sendResponseHeaders(200, -1);
            intercambio.close();
            recibidos.add(cuerpo);
        });
        servidor.start();
        System.setProperty(SampleProperties.URL, "http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
        ReportDirection.setName("Portal1");
    }

    @AfterEach
    void detenerServidor() {
        servidor.stop(0);
        System.clearProperty(SampleProperties.URL);
    }

    private String recibido() throws InterruptedException {
        // null means that no request arrived within 5 s.
        String cuerpo = recibidos.poll(5, TimeUnit.SECONDS);
        assertTrue(cuerpo != null);
        return cuerpo;
    }

    @Test
    void reportaPasoYSinMovimiento() throws Exception {
        ReportDirection.setLastSeenTime("1765900000000000");
        ReportDirection.setReportType("EXIT_REPORT");
        ReportDirection.setDireccion("Salida");
        Utils.sendPostRequest("1HGCM82633A004352", false);
        String paso = recibido();
        // matches needs the whole body to fit, so the key order, the spacing and the unquoted
        // numeric timestamp are all fixed.
        assertTrue(paso.matches("\\{\"VIN\": \"1HGCM82633A004352\", \"LastReadTimestamp\": 1765900000000000, "
                + "\"Location\": \"Portal1\", \"Type\": \"EXIT_REPORT\", \"Event\": \"Salida\"}"), paso);

        // With true, Type and Event are fixed values instead of the stored ones, and the timestamp
        // is only checked to be digits.
        Utils.sendPostRequest("1HGCM82633A004352", true);
        String sinMovimiento = recibido();
        assertTrue(sinMovimiento.matches("\\{\"VIN\": \"1HGCM82633A004352\", \"LastReadTimestamp\": \\d+, "
                + "\"Location\": \"Portal1\", \"Type\": \"READ_VIN\", \"Event\": \"NO MOVMENT\", \"Error\": \"timeoutError\"}"),
                sinMovimiento);
    }

    @Test
    void enviaKeepAlive() throws Exception {
        KeepAlivePost.startPostingKeepAlive();
        String keepAlive = recibido();
        assertTrue(keepAlive.matches("\\{\"Timestamp\": \\d+, \"Location\": \"Portal1\", \"Type\": \"KEEP_ALIVE\", \"Event\": \"KeepAlive\"}"),
                keepAlive);
    }

    @Test
    void sigueSiElServidorNoResponde() throws Exception {
        // The OS completes connections into the backlog of 50 without accept being called, so
        // clients connect and then wait for a reply that never comes.
        try (ServerSocket mudo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(SampleProperties.URL, "http://127.0.0.1:" + mudo.getLocalPort() + "/");
            System.setProperty(SampleProperties.httpTimeout, "200");
            // The call runs on another thread and fails after 5 s, so a request stuck on the
            // silent socket fails the test instead of hanging it.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> Utils.sendPostRequest("1HGCM82633A004352", false));

            KeepAlivePost.startPostingKeepAlive();
            // Each accept waits at most 5 s; a missing connection throws SocketTimeoutException
            // and fails the test.
            mudo.setSoTimeout(5000);
            // La conexion del reporte y dos keep-alives: el segundo llega solo si el primero expira.
            for (int i = 0; i < 3; i++) { mudo.accept(); }
        } finally {
            // Sin URL la siguiente tarea falla y su Timer termina antes de la prueba siguiente.
            System.clearProperty(SampleProperties.URL);
            System.clearProperty(SampleProperties.httpTimeout);
            Thread.sleep(1000);
        }
    }
}
