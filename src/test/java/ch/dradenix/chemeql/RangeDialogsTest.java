/*
 * Exercises the four Matrix dialogs on the example matrix through Gui, much as a user would: type
 * into the number fields, press OK or Cancel, and read what was stored. Valid input must set the
 * values, flags, menu states and info line. A mistake must show an error, keep the dialog open and
 * store nothing. Cancel must undo a component range. Each test reopens the example, which resets
 * all settings first.
 */
package ch.dradenix.chemeql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;

import org.junit.Test;

public class RangeDialogsTest {

    private static String infoLine(ChemEQL3 main) {
        return main.fileInfoWindow.settingsLabel.getText();
    }

    private static boolean logarithmicSelected(ChemEQL3 main) {
        // Item 1 of the Format menu is Logarithmic, added after Linear.
        return ((JRadioButtonMenuItem) main.formatMenu.getItem(1)).isSelected();
    }

    /** Opens Component range and selects a component and the scale. */
    private static ComponentRangeDialog openComponentRange(ChemEQL3 main, int component, boolean log) throws Exception {
        ComponentRangeDialog d = Gui.open(main.compRangeCmd, ComponentRangeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            Gui.find(d, JComboBox.class).get(0).setSelectedIndex(component);
            // The second check box when log is wanted, else the first.
            Gui.find(d, JCheckBox.class).get(log ? 1 : 0).setSelected(true);
        });
        return d;
    }

    @Test
    public void changePHSetsTheHplusConcentration() throws Exception {
        ChemEQL3 main = Gui.withExample();
        PHConstDialog d = Gui.open(main.pHconstCmd, PHConstDialog.class);
        // The field proposes the current pH, 7 from 1e-7, with three decimals.
        assertEquals("7.000", Gui.find(d, KeyListeningTextField.class).get(0).getText());
        Gui.type(d, "8");
        assertNull(Gui.press(d.proceedButton));
        // pH 8 means an H+ concentration of 1e-8, and -8 as its log10 in concEstim.
        assertEquals(1e-8, main.matrix.multiConcMatrix[0][3], 1e-22);
        assertEquals(-8, main.matrix.concEstim[3], 0);
        // A constant pH also sets pHrange, yet the info line below still says constant pH.
        assertTrue(main.pHfix && main.pHrange);
        assertFalse(main.pHrangeCmd.isEnabled() || main.formatMenu.isEnabled());
        assertEquals(" constant pH 8.000; regular output", infoLine(main));
        // The table shows the new concentration, since update reads multiConcMatrix.
        assertEquals(1e-8, main.fileInfoWindow.componentsTable.getValueAt(3, 2));

        // the proposed pH is taken without typing
        d = Gui.open(main.pHconstCmd, PHConstDialog.class);
        // OK on the unchanged proposal "8.000" keeps pH 8.
        assertNull(Gui.press(d.proceedButton));
        assertEquals(8, main.pHrangeStart, 1e-12);
    }

    @Test
    public void changePHRefusesANonNumberAndCancelKeepsTheConcentration() throws Exception {
        ChemEQL3 main = Gui.withExample();
        PHConstDialog d = Gui.open(main.pHconstCmd, PHConstDialog.class);
        Gui.type(d, "8x");
        // A field that is not a number disables OK at once.
        assertFalse(d.proceedButton.isEnabled());
        KeyListeningTextField field = Gui.find(d, KeyListeningTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> field.setCaretPosition(2));
        // Runs the field's backspace action at the caret after "8x", as a key press would.
        SwingUtilities.invokeAndWait(() -> field.getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(null));
        assertTrue(d.proceedButton.isEnabled()); // backspace left "8"
        // Cancel stores nothing: H+ stays at 1e-7 and both range bounds at pH 7.
        assertNull(Gui.press(d.cancelButton));
        assertEquals(1e-7, main.matrix.getMultiConcForLast(), 0);
        assertEquals(7, main.pHrangeStart, 1e-12);
        assertEquals(7, main.pHrangeEnd, 1e-12);
    }

    @Test
    public void pHRangeIsStored() throws Exception {
        ChemEQL3 main = Gui.withExample();
        PHRangeDialog d = Gui.open(main.pHrangeCmd, PHRangeDialog.class);
        Gui.type(d, "4", "10", "0.5");
        assertNull(Gui.press(d.proceedButton));
        assertEquals(4, main.pHrangeStart, 0);
        assertEquals(10, main.pHrangeEnd, 0);
        assertEquals(0.5, main.pHrangeStep, 0);
        assertTrue(main.pHrange && main.graphCmd.isEnabled() && main.formatMenu.isEnabled());
        // With a pH range set, the other range commands and Change pH are turned off.
        assertFalse(main.pHconstCmd.isEnabled() || main.compRangeCmd.isEnabled() || main.adsRangeCmd.isEnabled());
        // Values print via Double.toString, so 4 shows as 4.0, and a range gives interval output.
        assertEquals(" pH range 4.0 to 10.0 step 0.5; interval output", infoLine(main));
    }

    @Test
    public void pHRangeMistakesAreShownAndNothingStored() throws Exception {
        ChemEQL3 main = Gui.withExample();
        PHRangeDialog d = Gui.open(main.pHrangeCmd, PHRangeDialog.class);
        Gui.type(d, "10", "4", "1");
        assertEquals("Start value must be smaller than end value!", Gui.press(d.proceedButton));
        // A range of 1 cannot hold a step of 2.
        Gui.type(d, "4", "5", "2");
        assertEquals("Range too small or step to large!", Gui.press(d.proceedButton));
        // A zero step gets the same message as a step that is too large.
        Gui.type(d, "4", "10", "0");
        assertEquals("Range too small or step to large!", Gui.press(d.proceedButton));
        // After each error the dialog is still open and the stored pH range is still the one from
        // opening.
        assertTrue(d.isShowing());
        assertFalse(main.pHrange);
        assertEquals(7, main.pHrangeStart, 1e-12);
        assertNull(Gui.press(d.cancelButton));
        // Cancel leaves the other range commands enabled.
        assertTrue(main.compRangeCmd.isEnabled() && main.adsRangeCmd.isEnabled());
    }

    @Test
    public void componentRangeIsStoredAndCancelGoesBackToLinear() throws Exception {
        ChemEQL3 main = Gui.withExample();
        ComponentRangeDialog d = openComponentRange(main, 0, true);
        assertEquals(4, Gui.find(d, JComboBox.class).get(0).getItemCount());
        // Components are listed in matrix order, CO3-2 first.
        assertEquals("CO3-2", Gui.find(d, JComboBox.class).get(0).getItemAt(0));
        // The example holds pH constant, which the dialog's first text field notes.
        assertTrue(Gui.find(d, javax.swing.JTextField.class).get(0).getText().contains("pH is constant"));
        // Negative bounds are accepted on the logarithmic scale, unlike the linear case below.
        Gui.type(d, "-8", "-2", "0.5");
        assertNull(Gui.press(d.proceedButton));
        assertEquals(-8, main.matrix.compRangeStart, 0);
        assertEquals(-2, main.matrix.compRangeEnd, 0);
        assertEquals(0.5, main.matrix.compRangeStep, 0);
        assertEquals(0, main.matrix.compNo);
        // The log check box also selects Logarithmic in the Format menu.
        assertTrue(main.compRange && main.compRangeIsLog && logarithmicSelected(main));
        assertTrue(main.graphCmd.isEnabled() && main.formatMenu.isEnabled());
        assertFalse(main.pHrangeCmd.isEnabled() || main.adsRangeCmd.isEnabled());
        assertSame(OutputFormat.INTERVAL, main.outputFormat);
        // pH stays constant here, so the info line names it before the component range.
        assertEquals(" constant pH 7.000; range of CO3-2 -8.0 to -2.0 step 0.5 (logarithmic); interval output", infoLine(main));

        d = Gui.open(main.compRangeCmd, ComponentRangeDialog.class);
        // Cancel clears the component range, and with it the log scale and interval output.
        assertNull(Gui.press(d.cancelButton));
        assertFalse(main.compRange || main.compRangeIsLog || logarithmicSelected(main));
        assertSame(OutputFormat.REGULAR, main.outputFormat);
        assertTrue(main.pHrangeCmd.isEnabled() && main.adsRangeCmd.isEnabled());
    }

    @Test
    public void componentRangeMistakesAreShownAndNothingStored() throws Exception {
        ChemEQL3 main = Gui.withExample();
        // Each row gives the component index, log scale, start, end, step and the start of the
        // error; the linear 1e-3 to 1e-2 range is 9e-3 wide, smaller than a step of 1e-2.
        Object[][] cases = {
            {0, true, "-2", "-8", "0.5", "Start concentration must be smaller than end concentration! Give step"},
            {0, true, "-8", "-2", "0", "Start concentration must be smaller than end concentration! Give step"},
            {0, false, "1e-3", "1e-2", "1e-2", "Start concentration must be smaller than end concentration and step"},
            {0, false, "1e-3", "1e-2", "-1e-3", "Start concentration must be smaller than end concentration and step"},
            {0, false, "-1", "1", "0.5", "Negative concentrations are not sensible!"},
            {1, false, "1e-3", "1e-2", "1e-3", "Your matrix says this component is a solid phase."},
            {3, false, "1e-3", "1e-2", "1e-3", "Your matrix says this component is the pH which is held constant."},
        };
        for (Object[] c : cases) {
            ComponentRangeDialog d = openComponentRange(main, (Integer) c[0], (Boolean) c[1]);
            Gui.type(d, (String) c[2], (String) c[3], (String) c[4]);
            String message = Gui.press(d.proceedButton);
            assertTrue(message, message.startsWith((String) c[5]));
            // Every mistake keeps the dialog open and stores no range.
            assertTrue(d.isShowing());
            assertFalse(main.compRange);
            // Cancel closes it so the next case can open it again.
            assertNull(Gui.press(d.cancelButton));
        }

        // a zero start is refilled with 1e-20, which the next OK takes
        ComponentRangeDialog d = openComponentRange(main, 2, false);
        Gui.type(d, "0", "1e-3", "1e-4");
        assertTrue(Gui.press(d.proceedButton).startsWith("Error in concentration range: Start concentration can`t be zero!"));
        assertFalse(main.compRange);
        // Nothing is typed before this OK; compNo shows component 2 was stored.
        assertNull(Gui.press(d.proceedButton));
        assertEquals(1e-20, main.matrix.compRangeStart, 0);
        assertEquals(2, main.matrix.compNo);
    }

    @Test
    public void adsorptionRangeIsStored() throws Exception {
        ChemEQL3 main = Gui.withExample();
        AdsorptionRangeDialog d = Gui.open(main.adsRangeCmd, AdsorptionRangeDialog.class);
        // Start, end and step of the adsorbent in g/l.
        Gui.type(d, "0.1", "2", "0.1");
        assertNull(Gui.press(d.proceedButton));
        assertEquals(0.1, main.matrix.adsRangeStart, 0);
        assertEquals(2, main.matrix.adsRangeEnd, 0);
        assertEquals(0.1, main.matrix.adsRangeStep, 0);
        assertTrue(main.adsRange && main.graphCmd.isEnabled() && main.formatMenu.isEnabled());
        assertFalse(main.pHrangeCmd.isEnabled() || main.compRangeCmd.isEnabled());
        assertEquals(" constant pH 7.000; adsorbent range 0.1 to 2.0 step 0.1 g/l; interval output", infoLine(main));
    }

    @Test
    public void adsorptionRangeMistakesAreShownAndNothingStored() throws Exception {
        ChemEQL3 main = Gui.withExample();
        AdsorptionRangeDialog d = Gui.open(main.adsRangeCmd, AdsorptionRangeDialog.class);
        // Start above end, then a zero step, then a zero start.
        Gui.type(d, "2", "0.1", "0.1");
        assertTrue(Gui.press(d.proceedButton).startsWith("Start concentration must be smaller than end concentration and step"));
        Gui.type(d, "0.1", "2", "0");
        assertTrue(Gui.press(d.proceedButton).startsWith("Start concentration must be smaller than end concentration and step"));
        Gui.type(d, "0", "2", "0.1");
        assertTrue(Gui.press(d.proceedButton).startsWith("Error in concentration range: Start concentration can`t be zero!"));
        assertTrue(d.isShowing());
        assertFalse(main.adsRange);
        assertNull(Gui.press(d.proceedButton));
        // As with the component range, a zero start is refilled with 1e-20 and taken by the next
        // OK.
        assertEquals(1e-20, main.matrix.adsRangeStart, 0);
    }
}
