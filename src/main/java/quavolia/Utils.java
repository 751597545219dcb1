package quavolia;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Enumeration;

public class Utils {
    // Función para convertir una cadena hexadecimal a una cadena ASCII
    public static String convertHexToAscii(String hex) throws IllegalArgumentException {
        StringBuilder asciiString = new StringBuilder();
        // Reads two hex digits at a time, e.g. "3141" gives "1A"; an odd length throws
        // StringIndexOutOfBoundsException at the last pair, and non-hex digits throw
        // NumberFormatException.
        for (int i = 0; i < hex.length(); i += 2) {
            String str = hex.substring(i, i + 2);
            int charCode = Integer.parseInt(str, 16);
            char asciiChar = (char) charCode;
            
             // Verificar si el carácter está entre 0 y 9, A y Z, o a y z
            if ((asciiChar < '0' || asciiChar > '9') && // Números 0-9
                (asciiChar < 'A' || asciiChar > 'Z') && // Letras A-Z
                (asciiChar < 'a' || asciiChar > 'z') &&  // Letras a-z
                (asciiChar != ' ')                      // Espacio
            ) {
                // Any byte outside digits, letters and space rejects the whole input, so padding
                // bytes such as 0x00 fail conversion.
                throw new IllegalArgumentException("Input contains non-ASCII letters/numbers.");
            }
            asciiString.append(asciiChar);
        }
        // Spaces are accepted above only to be dropped here; an empty input returns "".
        return asciiString.toString().replaceAll("\\s", "");
    }

     // Función para verificar si el primer carácter de una cadena es '3'
    public static boolean isFirstCharacterThree(String inputString) {
        // False for an empty string; a null input throws.
        return !inputString.isEmpty() && inputString.charAt(0) == '3';
    }   

    public static void sendPostRequest( String vin, Boolean noDirection ) {
        // Obtiene el valor de un url del endpoit de los properties
        String url = System.getProperty(SampleProperties.URL);

        // Para mostrar o no el cuerpo de la respuesta del POST Request
        boolean httpResponse = Boolean.parseBoolean(System.getProperty(SampleProperties.httpResponse, "false"));

        // captura el timestamp de la última lectura
        String lastReadTimestamp = ReportDirection.getLastSeenTime();
        System.out.println("Last Read Timestamp en post= " + lastReadTimestamp);

        String type = ReportDirection.getReportType();
        String location  = ReportDirection.getName();
        
            // Capture current time
         long currentTimeMillis = System.currentTimeMillis();
         // Milliseconds to microseconds, matching the keep-alive timestamp.
         long timestamp = currentTimeMillis * 1000;
        String event = ReportDirection.getDireccion();

        String error = null;

        // Timeout reports use NO MOVMENT, type READ_VIN, a timeoutError field and the current time
        // instead of the last read time.
        if ( noDirection) { 
            event = null;
            error = "timeoutError";
        }
        // Create the JSON body
        
         String jsonInputString;

         // LastReadTimestamp is inserted unquoted, so it must be numeric text for the body to stay
         // valid JSON.
         if (error == null) { jsonInputString = String.format("{\"VIN\": \"%s\", \"LastReadTimestamp\": %s, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"%s\"}",
         vin, lastReadTimestamp, location, type, event);  } 
         else { jsonInputString = String.format("{\"VIN\": \"%s\", \"LastReadTimestamp\": %s, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"NO MOVMENT\", \"Error\": \"%s\"}",
         vin, timestamp, location, "READ_VIN", error);    }   
 

         if (!noDirection) {System.out.println("Sending Report to the server: " + jsonInputString);}
         else { System.out.println("Sending NO-Direction Report  to the server: " + jsonInputString);}
        
         HttpClient client = HttpClient.newHttpClient();
         HttpRequest request = HttpRequest.newBuilder()
                 .uri(URI.create(url))
                 .header("Content-Type", "application/json")
                 .POST(HttpRequest.BodyPublishers.ofString(jsonInputString))
                 // Sin respuesta en httpTimeout ms (60000 si falta) el envío falla y el bucle sigue.
                 .timeout(Duration.ofMillis(Long.parseLong(System.getProperty(SampleProperties.httpTimeout, "60000"))))
                 .build();
 
         try {
             HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            System.out.println("Response status code: " + response.statusCode());
            // Conditionally print the response body
            if (httpResponse) {System.out.println("Response body: " + response.body());}
         } catch (IOException | InterruptedException e) {
             System.out.println("Error during the HTTP POST request: " + e.toString());
             if (e instanceof InterruptedException) { Thread.currentThread().interrupt(); }
         }
    }


    /**
     * Collects hyphen-separated uppercase MACs of every interface that has one; list=true also
     * prints each with its interface name.
     */
    public static ArrayList<String> serialNumber(Boolean list) throws IOException {
        ArrayList<String> macs = new ArrayList<String>();
        try {
            // Obtiene todas las interfaces de red
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            // Itera sobre cada interfaz de red
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                // Obtiene la dirección MAC
                byte[] macAddressBytes = networkInterface.getHardwareAddress();

                // Si la dirección MAC no es null (puede ser null si la interfaz no tiene una MAC)
                if (macAddressBytes != null) {
                    // Convierte la dirección MAC en una cadena legible
                    StringBuilder macAddressBuilder = new StringBuilder();
                    for (int i = 0; i < macAddressBytes.length; i++) {
                        // %02X on a Byte prints negative values as unsigned, e.g. (byte)0xAB gives
                        // "AB", not "FFFFFFAB".
                        macAddressBuilder.append(String.format("%02X%s", macAddressBytes[i], (i < macAddressBytes.length - 1) ? "-" : ""));
                    }
                    String macAddress = macAddressBuilder.toString();
                    if ( list  ) {System.out.println("Interface " + networkInterface.getName() + ": " + macAddress);}
                    macs.add(macAddress);
                }
            }
        } catch (SocketException e) {
            // On SocketException the MACs collected so far are returned, possibly none, and then
            // no licence matches.
            e.printStackTrace();
        }
        return macs;
    }
}
