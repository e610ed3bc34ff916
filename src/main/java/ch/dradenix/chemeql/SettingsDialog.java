package ch.dradenix.chemeql;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The program's settings; so far only the number format of concentrations.
 */
class SettingsDialog {

    /**
     * Three decimals with a decimal point in every locale: 1e-4 shows as 1.000E-4.
     */
    DecimalFormat concentrationFormat = new DecimalFormat("0.000E0", DecimalFormatSymbols.getInstance(Locale.US));
}
