package ch.dradenix.chemeql;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the one main window that all tests share (the dialogs keep the first one) on the event
 * thread, as a user would.
 */
class Gui {

    /**
     * All tests share this window, since the dialogs keep the first main window.
     */
    private static ChemEQL3 main;

    /** The main window with the example matrix freshly opened, as File > Open Matrix does. */
    static ChemEQL3 withExample() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Every call reopens the example, so each test starts with fresh settings. The path is
            // relative to the working directory.
            if (main == null) main = new ChemEQL3();
            main.openMatrix(new File("examples/example.txt"));
        });
        return main;
    }

    /** Clicks a menu command and returns the modal dialog it opened. */
    static <T extends JDialog> T open(JMenuItem command, Class<T> type) throws Exception {
        // invokeLater is used because the click opens a modal dialog, which holds its event until
        // the dialog closes; invokeAndWait would hang here.
        SwingUtilities.invokeLater(command::doClick);
        // This polls for about 5 seconds.
        for (int i = 0; i < 500; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    // the first flush runs once showing has posted componentShown, the second after it
                    SwingUtilities.invokeAndWait(() -> { });
                    SwingUtilities.invokeAndWait(() -> { });
                    return type.cast(w);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /**
     * The search is depth first in container order, so list indexes follow the layout.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }

    /** Fills the dialog's number fields in their order. */
    static void type(JDialog dialog, String... texts) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<KeyListeningTextField> fields = find(dialog, KeyListeningTextField.class);
            // Fields beyond the given texts keep their text. setText fires the dialog's check just
            // as typing would.
            for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        });
    }

    /**
     * Clicks a dialog's button. Returns the error message it showed, after closing it, or null
     * when the dialog closed without one.
     */
    static String press(JButton button) throws Exception {
        // The dialog counts as busy while the button's window is still showing.
        return run(button::doClick, SwingUtilities.getWindowAncestor(button)::isShowing);
    }

    /** Runs an action on the event thread; returns the error message it showed, or null once it is no longer busy. */
    static String run(Runnable action, BooleanSupplier busy) throws Exception {
        // invokeLater is used because the action may block in a modal dialog or an error pane.
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 500; i++) {
            for (Window w : Window.getWindows()) {
                // A showing window that holds a JOptionPane is an error message.
                List<JOptionPane> panes = find(w, JOptionPane.class);
                if (w.isShowing() && !panes.isEmpty()) {
                    // Closing the pane lets showError return, and the empty flush lets the action
                    // finish.
                    SwingUtilities.invokeAndWait(w::dispose);
                    SwingUtilities.invokeAndWait(() -> { });
                    return (String) panes.get(0).getMessage();
                }
            }
            if (!busy.getAsBoolean()) {
                SwingUtilities.invokeAndWait(() -> { }); // lets the menu command finish
                return null;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message shown and still busy");
    }
}
