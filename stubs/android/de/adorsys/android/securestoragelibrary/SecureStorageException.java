// Stand-in for de.adorsys' secure storage library, which no registry here serves. See README.md.
package de.adorsys.android.securestoragelibrary;

public class SecureStorageException extends Exception {

    public SecureStorageException(String message) {
        super(message);
    }
}
