package ch.dradenix.chemeql;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Small helpers shared by the dialogs.
 */
class MyTools {

    /**
     * Three decimals with a decimal point in every locale, so Double.parseDouble reads it back.
     */
    static final DecimalFormat EXACT_3_DIGITS = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * With a null parent, the message is centered on the screen and blocks until it is closed.
     */
    static void showError(String message) {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    static double myLog(double x) {
        // The log is base 10: 1e-7 gives -7, and 0 gives negative infinity.
        return Math.log10(x);
    }

    static double expo(double base, double exponent) {
        // For example, expo(10, -8) is 1e-8.
        return Math.pow(base, exponent);
    }
}
