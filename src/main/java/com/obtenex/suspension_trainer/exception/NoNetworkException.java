package com.obtenex.suspension_trainer.exception;

/**
 * Unchecked exception with no message or cause; its type alone signals.
 */
@SuppressWarnings("serial")
public class NoNetworkException extends RuntimeException {
}
