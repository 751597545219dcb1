/*
 * Runs the tag-reading loop of the program. First it checks a license against the host's hardware
 * addresses, unless byPassLic is set. Then it connects to an RFID reader and repeats one pass
 * after another. Each pass starts ReadEPC and waits for a VIN in ReportDirection, stops the reader
 * and converts the VIN from hex. It then starts ReadDireccion filtered on the EPC and waits up to
 * TimeoutDireccion ms for a direction report. The result is posted through Utils.sendPostRequest
 * when URL is set, or printed otherwise. Main shares state with other code only through
 * ReportDirection's static values, and it clears them at the end of each pass.
 */
package quavolia;

import com.impinj.octane.ImpinjReader;
import com.impinj.octane.OctaneSdkException;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;

public class QuavoLia {
    public static void main(String[] args) {

        System.out.println("Version 1.6");
        // Becomes true only when one hardware address equals the decrypted license text.
        boolean validLic = false;
        String decryptedData = "";

        // Holds the TimeoutDireccion property, 20000 ms by default; it is parsed again on each
        // pass.
        String TIMEOUT_DIRECCION;

        /****************************************************************************************/
        /*                        Obtener parámetros de las properties                          */
        /****************************************************************************************/
        String debug = System.getProperty("debug");
        // Boolean.valueOf(null) is false, so a missing property means the mode is off.
        boolean debugMode = Boolean.valueOf(debug);
        String ByPassLic = System.getProperty("byPassLic");
        // When true, the whole license block is skipped, including the address lookup and the
        // list-and-exit mode.
        boolean ByPassMode = Boolean.valueOf(ByPassLic);
        ArrayList<String> macs = new ArrayList<String>();

        // Para mostrar o no el cuerpo de la respuesta del POST Request
        boolean httpResponse = Boolean.parseBoolean(System.getProperty(SampleProperties.httpResponse, "false"));
        System.out.println("Debug:" + debug);
        System.out.println("httpResponse:" + httpResponse);


        
        try {

            /****************************************************************************************/
            /*                             Generamos los macs para mandar al usuario                */
            /****************************************************************************************/
            Boolean listMacs = Boolean.valueOf(System.getProperty(SampleProperties.list));
            String lic = System.getProperty(SampleProperties.lic);

            if ( !ByPassMode ) {
                // Utils.serialNumber formats each address as uppercase hex bytes joined by
                // hyphens, e.g. "0A-1B-2C-3D-4E-5F".
                macs = Utils.serialNumber(listMacs);
                // List mode prints the addresses and exits with status 0 before a license is
                // needed.
                if ( listMacs ) {
                    System.out.println("EN modo listar macs: " + macs);
                    System.exit(0);
                }


                // With no license, the addresses are printed so the user can request one; the exit
                // status is 0.
                if ( lic == null ) {
                    System.out.println(macs);
                    System.out.print("License requiered, contact support with these infomation\n");
                    System.exit(0);
                }
                
                // obtener la llave de cifrado
                String path = System.getProperty("user.dir");
                // The key file is read from the working directory, so the program must be started
                // from the folder that holds publicKey.pem.
                PublicKey publicKey = getPublicKey(path + "/publicKey.pem");
                // Try to decrypt the data
                try {
                    // decrypt turns every failure into InvalidLicenseException, and that exits
                    // with status 1.
                    decryptedData = decrypt(lic, publicKey);
                    if (debugMode) {System.out.println("Decrypted Data: " + decryptedData);}
                    

                } catch (InvalidLicenseException e) {
                    System.out.println(e.getMessage());
                    System.exit(1);
                }
                String listaMacs  = "";
                int i = 0;
                // The comparison is exact and case-sensitive. listaMacs collects addresses only up
                // to a match, so on failure it holds all of them for the error message.
                while (i < macs.size()) {
                        String element = macs.get(i);
                        listaMacs += element + "  ";
                        if (element.equals(decryptedData)) {
                        validLic = true;
                        if (debugMode) {System.out.println("Licencia valida");}
                        break;
                    }
                    i++;
                }
                // This exception reaches the generic catch at the end, which prints the message
                // and ends main.
                if (validLic == false) { throw new Exception("Licencia no valida: " + listaMacs); }
            
            } else { System.out.println("ByPassMode"); }
            System.out.println("******************"); 
            String hostname = System.getProperty(SampleProperties.hostname);
            // hostname, name, PotenciaEPC and PotenciaDireccion are required. URL is optional and
            // chooses between posting and printing.
            if (hostname == null) {throw new Exception("Must specify the '" + SampleProperties.hostname + "' property");}

            
            // Nombre del Spot o descripcion fisica
            String name = System.getProperty(SampleProperties.name);
            if (name == null) {throw new Exception("Must specify the '" + SampleProperties.name + "' property");}

            System.out.println("Name= " + name);

            // url del endpoint
            String url = System.getProperty(SampleProperties.URL);
            System.out.println("URL= " + url);
     
            // Pontencia a leer EPC/USER
            String PotenciaEPC = System.getProperty(SampleProperties.PotenciaEPC);
            if (PotenciaEPC == null) {throw new Exception("Must specify the '" + SampleProperties.PotenciaEPC + "' property");}
            System.out.println("PotenciaEPC= " + PotenciaEPC);

            //Potencia a leer Direccion
            String PotenciaDirecion = System.getProperty(SampleProperties.PotenciaDireccion);
            if (PotenciaDirecion == null) {throw new Exception("Must specify the '" + SampleProperties.PotenciaDireccion + "' property");}
            System.out.println("PotenciaDirecion= " + PotenciaDirecion);

            //Timeout Direccion
            TIMEOUT_DIRECCION = System.getProperty(SampleProperties.TimeoutDireccion, "20000");


            // The name is set before the keep-alive starts, so every keep-alive post carries this
            // location.
            ReportDirection.setName(name);

            /****************************************************************************************/
            //                          Vamos a Crear el Reader  
            
            ImpinjReader reader = new ImpinjReader();

            // A failed first connection throws OctaneSdkException, which is caught at the bottom
            // and ends the program.
            connectReader(reader, hostname);
            if (url != null) {
                KeepAlivePost.startPostingKeepAlive();
            }
            /****************************************************************************************/
            
            System.out.println("******************"); 
            String vin = "";
            // The loop has no normal exit; only an exception that escapes a pass ends it, through
            // the outer catches.
            while ( true ) {
          
                // When the reader is not connected, the else branch reconnects; if that fails, the
                // exception leaves the loop and main ends.
                if ( reader.isConnected() ) {
                    /****************************************************************************************/
                    //                          Lecutra de EPC/USER MEMORY  
                    //Empezamos con la lectura EPC/USER
                    boolean VIN_OK = false;

                    try {
                        // The constructed object is not kept; only its effect on the reader
                        // matters.
                        new ReadEPC(reader,false, Double.parseDouble(PotenciaEPC));
                    } catch (Exception e) {
                        System.out.println("Error en la lectura en EPC/USER: " + e.getMessage());
                        disconnectReader(reader);
                        // Sin lectura no llega VIN: se vuelve a conectar en la siguiente vuelta.
                        continue;
                    }

                    // Esperamos a que lleguen los resultados de la lectura USERMEMORY
                    while ( ReportDirection.getVin().equals("")) { 
                        // Esperar 100 milisegundos antes de volver a verificar
                        Thread.sleep(100);
                    }

                    // Reading stops once a VIN is present, before ReadDireccion applies its own
                    // settings and starts again.
                    reader.stop();
                    /****************************************************************************************/
                    //                          FIN Lectura USER MEMORY   
                    System.out.println("--------------------------------------------------");
                    LocalDateTime fechaHoraActual = LocalDateTime.now();
                    DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd-MM-yyy HH:mm:ss");
                    String fechaHoraFormateada = fechaHoraActual.format(formato);

                    // Spaces are removed so the hex digits pair up, e.g. "31 32" becomes "3132",
                    // which converts to "12".
                    String vinHEX = ReportDirection.getVin().replace(" ", "");

                    try {
                        System.out.println(fechaHoraFormateada +  "  VIN( HEX Antes de conversion a ASCII)= " + vinHEX + "     Tamaño: " + vinHEX.length()); 
                        // convertHexToAscii accepts only digits, letters and spaces. Any other
                        // byte throws, VIN_OK stays false and the direction read is skipped for
                        // this pass.
                        vin = Utils.convertHexToAscii(vinHEX); 
                        System.out.println("VIN( ASCII antes del post)= " +  vin + "     Tamaño: " + vin.length());
                        // The shortened VIN is only printed; the posts below cut the VIN to 17
                        // characters on their own.
                        if (vin.length() > 17) { String vinShort = vin.substring(0, 17);
                        System.out.println("Los primeros 17 caracteres del VIN son: " + vinShort); }
                        VIN_OK = true; 
                    } catch (Exception e) { System.out.println("Error en la conversion: " + e.getMessage()); }
                        
                    if (  VIN_OK && reader.isConnected()) {
                        try {
                            new ReadDireccion(reader, false, Double.parseDouble(PotenciaDirecion), ReportDirection.getEpc() );
                        } catch (Exception e) {
                            System.out.println("Error en la lectura en Direccion: " + e.getMessage());
                            // After this failure the wait below still runs its full timeout and
                            // posts a timeout report. The next pass then reconnects because
                            // isConnected is false.
                            disconnectReader(reader);
                        }
                        
                        long startTime = System.currentTimeMillis(); // Marcar el tiempo de inicio
                        // The loop polls every 100 ms, so with the default 20000 ms the real wait
                        // can exceed the limit by up to about 100 ms.
                        long timeout =  Long.parseLong(TIMEOUT_DIRECCION); // Máximo tiempo de espera en milisegundos
        
                        while (ReportDirection.getReportDirection() == null) {
                            if (System.currentTimeMillis() - startTime > timeout) {
                                System.out.println("Exedio el tiempo de espera para reportar dirección");
                                // noDirection true makes sendPostRequest post a "NO MOVMENT" event
                                // with error "timeoutError". Math.min keeps at most 17 characters:
                                // a 20-character VIN sends its first 17, a 10-character VIN sends
                                // all 10.
                                Utils.sendPostRequest(vin.substring(0, Math.min(17, vin.length())),true);
                                break;
                            }
                            // Esperar 100 milisegundos antes de volver a verificar o romper el bucle si se cumple el timeout
                            Thread.sleep(100); 
                        }
                        if (ReportDirection.getReportDirection() != null ) {
                            // ReadDireccion enables sectors 2 and 6, or 2 and 3 on xSpan readers.
                            // Sector 6 or 3 therefore maps to Salida, and sector 2 to Entrada.
                            int lastReadSector = ReportDirection.getReportDirection().getLastReadSector();

                            // OJO si leyo el sector 6/3 es salida sino es entrada
                            ReportDirection.setDireccion((lastReadSector == 6 || lastReadSector == 3) ? "Salida" : "Entrada");
                            System.out.println("Last Sector: " + lastReadSector );
                            System.out.println("Direccion : " + ReportDirection.getDireccion());
                            // Without a URL the same fields are only printed, and nothing is sent.
                            if  ( url != null) {
                                Utils.sendPostRequest(vin.substring(0, Math.min(17, vin.length())), false);
                            } else  {
                                String lastReadTimestamp = ReportDirection.getLastSeenTime();
                                String type = ReportDirection.getReportType();
                                String event = ReportDirection.getDireccion();
                                String location = ReportDirection.getName();
                                System.out.println("VIN= " + vin);
                                System.out.println("LastReadTimestamp= " + lastReadTimestamp);
                                System.out.println("Location= " + location);
                                System.out.println("Type= " + type);
                                System.out.println("Event= " + event);
                            }
                        }
                    }

                    // Clearing these makes the next pass's VIN wait and direction wait block until
                    // new values arrive. Without it the loop would reuse the old VIN at once.
                    ReportDirection.setVin("");
                    ReportDirection.setEpc("");
                    ReportDirection.setReportDirection(null);
                } else { connectReader(reader, hostname); }
            }
            
        } catch (OctaneSdkException ex) { System.out.println(ex.getMessage());
        } catch (Exception ex) { System.out.println("Debug: "+ ex.getMessage());
            if (debugMode) { ex.printStackTrace(System.out); } }
    }
    /**
     * Throws on failure and does not retry; the caller's catch decides what happens next.
     */
    private static void connectReader(ImpinjReader reader, String hostname) throws OctaneSdkException {
        System.out.println("Conectando a " + hostname);
        reader.connect(hostname);
        System.out.println("Conexión exitosa.");
    }

    /**
     * Does nothing when the reader is null or already disconnected, so calling it twice is
     * harmless.
     */
    private static void disconnectReader(ImpinjReader reader) {
        if (reader != null && reader.isConnected()) {
            reader.disconnect();
            System.out.println("Desconectado del lector RFID.");
        }
    }

    /**
     * The whole file content goes to the basic Base64 decoder, so the file must hold only Base64
     * text of an X.509-encoded RSA key. Header lines or line breaks make the decode throw.
     */
    private static PublicKey getPublicKey(String filename) throws Exception {
        // Read the public key from the file
        byte[] encodedPublicKey = Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get(filename))));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Decrypting with the public key means the license must have been encrypted with the matching
     * private key. Bad Base64, a wrong key or bad padding all become the same
     * InvalidLicenseException. The bytes are turned into text with the platform default charset.
     */
    public static String decrypt(String data, PublicKey publicKey) throws InvalidLicenseException {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryptedData = cipher.doFinal(java.util.Base64.getDecoder().decode(data));
            return new String(decryptedData);
        } catch (Exception e) {
           throw new InvalidLicenseException("Licencia invalida");
        }
    }
}
