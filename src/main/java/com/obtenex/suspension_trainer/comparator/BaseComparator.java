/*
 * Holds the sort key and a logger for comparators; subclasses set the key and branch on it in
 * compare.
 */
package com.obtenex.suspension_trainer.comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseComparator {

    private Sorts sortBy;
    protected final Logger mLogger;

    public BaseComparator() {
        // Named after the base class, so subclass messages log under that name.
        mLogger = LoggerFactory.getLogger(BaseComparator.class.getSimpleName());
    }

    public Sorts getSortBy() {
        return sortBy;
    }

    public void setSortBy(Sorts sortBy) {
        this.sortBy = sortBy;
    }
}
