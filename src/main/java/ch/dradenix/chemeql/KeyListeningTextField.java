package ch.dradenix.chemeql;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that calls keyPressedActivity() on every change of its text, typed or set by code.
 */
class KeyListeningTextField extends JTextField {

    KeyListeningTextField() {
        // A document listener sees setText as well as typing. Replacing non-empty text fires a
        // removal and an insertion, so the method is called twice.
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent event) {keyPressedActivity();}
            public void removeUpdate(DocumentEvent event) {keyPressedActivity();}
            public void changedUpdate(DocumentEvent event) {keyPressedActivity();}
        });
    }

    /**
     * Overridden by the dialogs to check their input.
     */
    void keyPressedActivity() {
    }
}
