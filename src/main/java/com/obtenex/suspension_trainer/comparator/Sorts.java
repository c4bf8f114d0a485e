/*
 * Keys a comparator can sort by; one value is defined.
 */
package com.obtenex.suspension_trainer.comparator;

public enum Sorts {
    EVENT_OCCURRENCE_START;
}
