/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package com.lanrozo.z_common.MyException;

public class QuitExceptionHandler extends RuntimeException {
    public QuitExceptionHandler(String message) {
        super(message);
    }
}
