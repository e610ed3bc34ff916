/*
 * Table cell renderer that applies a given font and alignment and paints without its own
 * background.
 */
package ch.dradenix.chemeql;

import java.awt.Font;

import javax.swing.table.DefaultTableCellRenderer;

class CustomRenderer extends DefaultTableCellRenderer {
    
    Font myFont;

    CustomRenderer(Font font, int alignment) {
        myFont = font;
        super.setHorizontalAlignment(alignment);
    }

    CustomRenderer(Font font) {
        myFont = font;
    }

    CustomRenderer() {
    }

    public boolean isOpaque() {
        return false;
    }

    /**
     * The font is set before every value because one renderer component is reused for all cells.
     */
    protected void setValue(Object value) {
        setFont(myFont);
        super.setValue(value);
    }
}
