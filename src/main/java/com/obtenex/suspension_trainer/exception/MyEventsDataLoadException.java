/*
 * Unchecked exception that only wraps a cause for rethrowing.
 */
package com.obtenex.suspension_trainer.exception;

@SuppressWarnings("serial")
public class MyEventsDataLoadException extends RuntimeException {
    public MyEventsDataLoadException(Throwable cause) {
        super(cause);
    }
}
