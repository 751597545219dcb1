/*
 * Holds the names of the system properties the program reads, and each value equals its field
 * name. Callers pass for example SampleProperties.URL to System.getProperty instead of repeating
 * the literal. The fields are public and not final, so assigning one would change the key that
 * every later lookup uses.
 */
package quavolia;

public class SampleProperties {
    public static String hostname = "hostname";
    public static String targetTag = "targetTag";
    public static String sensitivityDbm = "sensitivityDbm";
    public static String targetUser = "targetUser";

    /**********************************************************************************/
    // Paramtros propios del script
    public static String name = "name";
    /**
     * Milliseconds; it serves both as the keep-alive period and as each HTTP request timeout,
     * 60000 wherever it is missing.
     */
    public static String httpTimeout = "httpTimeout";
    public static String URL = "URL";
    public static String PotenciaEPC = "PotenciaEPC";
    public static String PotenciaDireccion = "PotenciaDireccion";
    /**
     * Milliseconds to wait for a direction report; QuavoLia uses 20000 when it is missing.
     */
    public static String TimeoutDireccion = "TimeoutDireccion";
    public static String list = "list";
    public static String lic = "lic";
    public static String debug = "debug";
    public static String byPassLic = "byPassLic";
    public static String rfModeEPC = "rfModeEPC";
    public static String sessionEPC = "sessionEPC";
    public static String searchModeEPC = "searchModeEPC";
    public static String httpResponse  = "httpResponse";
}
