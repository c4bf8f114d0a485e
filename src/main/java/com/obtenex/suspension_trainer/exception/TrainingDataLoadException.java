package com.obtenex.suspension_trainer.exception;

/**
 * Unchecked exception that only wraps a cause for rethrowing.
 */
@SuppressWarnings("serial")
public class TrainingDataLoadException extends RuntimeException {
    public TrainingDataLoadException(Throwable cause) {
        super(cause);
    }
}
