/*
 * Checked exception, a subtype of IOException, that carries only a message.
 */
package ch.dradenix.chemeql;

import java.io.IOException;

class DataFormatException extends IOException {
    DataFormatException(String msg) {
        super(msg);
    }
}
