/*
 * Table cell renderer that shows strings as given and formats numeric concentrations, writing
 * exact 0 and 1 as fixed text.
 */
package ch.dradenix.chemeql;

import java.awt.Font;

class CustomConcentrationsRenderer extends CustomRenderer {
    private ChemEQL3 main;

    CustomConcentrationsRenderer(Font font, int alignment, ChemEQL3 mainref) {
        super(font, alignment);
        main = mainref;
    }

    /**
     * Non-String values are cast to Double. Other numbers use the settings dialog's
     * concentrationFormat, which is read at each call so a changed format applies on the next
     * repaint.
     */
    protected void setValue(Object value) {
        String s = "";
        if (value instanceof String) {
            s = (String)value;
        }
        else {
            setFont(myFont);
            if (((Double)value).doubleValue() == 0.0) {
                s = "0.0";
            }
            else if (((Double)value).doubleValue() == 1.0) {
                s = "1.0";
            }
            else { // use general number format
                s = main.settingsDialog.concentrationFormat.format(value);
            }
        }
        this.setText(s);
    }

}
