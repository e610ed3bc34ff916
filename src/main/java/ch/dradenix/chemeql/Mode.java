package ch.dradenix.chemeql;

/**
 * How a component's concentration in the matrix is meant.
 */
enum Mode {
    /**
     * These are parsed case-insensitively from the second field of a components line.
     */
    TOTAL, FREE, SOLID_PHASE, ADSORBENT
}
