/*
 * Checks opening the example matrix: the parsed components and species, the fresh settings and
 * menu states, and the tables of the info window. It also checks the parse errors that Matrix
 * reports for malformed text. Further tests check that a bad file leaves the loaded matrix in
 * place, and how the concentration column renders exact 0 and 1.
 */
package ch.dradenix.chemeql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OpenMatrixTest {

    @Test
    public void opensTheExampleWithFreshSettings() throws Exception {
        ChemEQL3 main = Gui.withExample();
        Matrix m = main.matrix;
        assertEquals(4, m.totComp);
        assertEquals("Calcite", m.components[1].name);
        assertSame(Mode.SOLID_PHASE, m.components[1].mode);
        assertEquals(1e-7, m.getMultiConcForLast(), 0);
        // concEstim holds log10 of each concentration, so 1e-7 gives -7.
        assertEquals(-7, m.concEstim[3], 1e-12);
        assertEquals(11, m.species.size());
        assertEquals("Ca2+", m.species.get(4).name);
        assertEquals(-1, m.species.get(4).coefficients[0], 0);
        assertEquals(-8.48, m.species.get(4).logK, 0);
        // The example's last component is H or H+ in mode free, and it has an adsorbent, so every
        // Matrix command is enabled.
        assertTrue(m.isHorHplusAndFree() && main.pHfix && m.adsorption());
        assertTrue(main.pHconstCmd.isEnabled() && main.pHrangeCmd.isEnabled() && main.compRangeCmd.isEnabled()
            && main.adsRangeCmd.isEnabled() && main.deleteSpeciesCmd.isEnabled());
        assertFalse(main.graphCmd.isEnabled() || main.formatMenu.isEnabled() || main.pHrange);
        assertEquals(4, main.fileInfoWindow.componentsTable.getRowCount());
        assertEquals(11, main.fileInfoWindow.speciesTable.getRowCount());
    }

    @Test
    public void malformedMatrixIsReportedWithWhatIsWrong() {
        // Each case pairs input with the start of its message. The third needs 1 + 2 fields for
        // one component but finds two. In the last case the blank line is skipped, leaving no
        // components.
        String[][] cases = {
            {"components\nH+ liquid 1e-7\n", "line 2: unknown mode \"liquid\""},
            {"components\nH+ free x\n", "line 2: \"x\" is not a number"},
            {"components\nH+ free 1e-7\nspecies\nOH- -1\n", "line 4: 3 fields expected, 2 found"},
            {"H+ free 1e-7\n", "line 1: the file must start with \"components\""},
            {"components\n\n", "the file holds no components"},
        };
        for (String[] c : cases) {
            DataFormatException e = assertThrows(DataFormatException.class, () -> new Matrix(new StringReader(c[0])));
            assertTrue(e.getMessage(), e.getMessage().startsWith(c[1]));
        }
    }

    @Test
    public void openingAMalformedFileKeepsTheMatrixLoaded() throws Exception {
        ChemEQL3 main = Gui.withExample();
        Matrix loaded = main.matrix;
        File bad = File.createTempFile("bad", ".txt");
        bad.deleteOnExit();
        Files.writeString(bad.toPath(), "components\nH+ free\n");
        // Busy is always true, so run returns only when an error box appears, which it also
        // closes.
        String message = Gui.run(() -> main.openMatrix(bad), () -> true);
        // The message starts with the file name, hence endsWith.
        assertTrue(message, message.endsWith("line 2: 3 fields expected, 2 found"));
        assertSame(loaded, main.matrix);
        assertTrue(main.compRangeCmd.isEnabled());
    }

    @Test
    public void concentrationCellsShowExactZeroAndOneAsFixedText() throws Exception {
        ChemEQL3 main = Gui.withExample();
        // Component 0 is set to an exact zero; row 1, Calcite, already holds exactly 1.
        main.matrix.multiConcMatrix[0][0] = 0.0;
        String[] texts = new String[4];
        SwingUtilities.invokeAndWait(() -> {
            main.fileInfoWindow.update();
            JTable table = main.fileInfoWindow.componentsTable;
            for (int row = 0; row < 4; row++) {
                // prepareRenderer fills the cell's renderer with that row's value.
                texts[row] = ((CustomRenderer) table.prepareRenderer(table.getCellRenderer(row, 2), row, 2)).getText();
            }
        });
        assertEquals("0.0", texts[0]);
        assertEquals("1.0", texts[1]);
        assertEquals("1.000E-4", texts[2]);
        assertEquals("1.000E-7", texts[3]);
    }
}
