package ch.dradenix.chemeql;

/**
 * Regular output for one equilibrium, interval output for a range.
 */
enum OutputFormat {
    /**
     * Range dialogs set INTERVAL; opening a matrix resets it to REGULAR.
     */
    REGULAR, INTERVAL
}
