// Stand-in for ML Kit (com.google.mlkit), which no registry here serves. See README.md.
package com.google.mlkit.common;

public class MlKitException extends Exception {

    public MlKitException(String message) {
        super(message);
    }
}
