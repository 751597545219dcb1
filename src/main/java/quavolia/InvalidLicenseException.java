package quavolia;

/**
 * Thrown by QuavoLia.decrypt when the licence can't be decrypted with the public key.
 */
public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
