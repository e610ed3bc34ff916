/*
 * Deletes species from the example matrix through the Delete Species dialog. It checks that the
 * species table and the matrix lose only the chosen entry, that the rest keep their data and
 * order, and that Cancel deletes nothing.
 */
package ch.dradenix.chemeql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DeleteSpeciesTest {

    private static String[] speciesShown(ChemEQL3 main) {
        JTable table = main.fileInfoWindow.speciesTable;
        String[] names = new String[table.getRowCount()];
        for (int row = 0; row < names.length; row++) names[row] = (String) table.getValueAt(row, 0);
        return names;
    }

    private static void delete(ChemEQL3 main, int index) throws Exception {
        DeleteSpeciesDialog d = Gui.open(main.deleteSpeciesCmd, DeleteSpeciesDialog.class);
        JComboBox<?> list = Gui.find(d, JComboBox.class).get(0);
        // The combo box lists every species of the matrix.
        assertEquals(main.matrix.species.size(), list.getItemCount());
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
        assertNull(Gui.press(d.proceedButton));
    }

    @Test
    public void deletesThePickedSpeciesOnly() throws Exception {
        ChemEQL3 main = Gui.withExample();
        delete(main, 6);
        assertArrayEquals(new String[] {"CO3-2", "Calcite", "=FeOH", "H+", "Ca2+", "OH-", "H2CO3", "CaHCO3+", "=FeOH2+", "=FeO-"},
            speciesShown(main));
        // Species after the deleted one move up a place, so index 6 now holds H2CO3 with its data
        // intact.
        Matrix.Species h2co3 = main.matrix.species.get(6);
        assertArrayEquals(new double[] {1, 0, 0, 2}, h2co3.coefficients, 0);
        assertEquals(16.68, h2co3.logK, 0);
        // Index 4 lies before the deleted place and is unchanged.
        assertEquals(-8.48, main.matrix.species.get(4).logK, 0);

        delete(main, 1);
        assertArrayEquals(new String[] {"CO3-2", "=FeOH", "H+", "Ca2+", "OH-", "H2CO3", "CaHCO3+", "=FeOH2+", "=FeO-"},
            speciesShown(main));

        DeleteSpeciesDialog d = Gui.open(main.deleteSpeciesCmd, DeleteSpeciesDialog.class);
        assertNull(Gui.press(d.cancelButton));
        // Cancel leaves the nine species left by the second deletion.
        assertEquals(9, speciesShown(main).length);
    }
}
