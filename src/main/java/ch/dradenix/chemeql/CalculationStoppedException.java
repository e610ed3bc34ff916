/*
 * Unchecked exception type with no fields and no message.
 */
package ch.dradenix.chemeql;

class CalculationStoppedException extends RuntimeException { }
