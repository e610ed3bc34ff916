/*
 * Shows the loaded matrix in two read-only tables, components above species, with a one-line
 * summary of the current settings beneath. update rebuilds both table models from main.matrix, and
 * the summary from the main window's settings fields, each time it is called, so it must run only
 * once a matrix is loaded. The concentration column gets its own renderer after every rebuild.
 */
package ch.dradenix.chemeql;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the loaded matrix: its components, its species and what the range dialogs have set.
 */
class FileInfoWindow extends JDialog {

    private ChemEQL3 main;
    JTable componentsTable = new JTable();
    JTable speciesTable = new JTable();
    JLabel settingsLabel = new JLabel();
    private CustomConcentrationsRenderer concentrationsRenderer;

    FileInfoWindow(ChemEQL3 mainref) {
        super(mainref, "File info");
        main = mainref;
        componentsTable.setDefaultRenderer(Object.class, new CustomRenderer(componentsTable.getFont(), SwingConstants.LEFT));
        concentrationsRenderer = new CustomConcentrationsRenderer(componentsTable.getFont(), SwingConstants.RIGHT, main);
        // DefaultTableModel reports every column as Object, so with no editor for Object no cell
        // can be edited.
        componentsTable.setDefaultEditor(Object.class, null);
        speciesTable.setDefaultEditor(Object.class, null);
        JPanel tables = new JPanel(new GridLayout(2, 1, 0, 8));
        tables.add(new JScrollPane(componentsTable));
        tables.add(new JScrollPane(speciesTable));
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(settingsLabel, BorderLayout.SOUTH);
        setSize(640, 480);
        setLocation(40, 160);
    }

    /**
     * Refreshes both tables and the settings line from the matrix, and shows the window.
     */
    void update() {
        Matrix matrix = main.matrix;
        // With no matrix loaded, main.matrix is null and this line throws NullPointerException.
        Object[][] comps = new Object[matrix.totComp][];
        // Species, one column per component, then log K: four components give six columns.
        String[] speciesHeader = new String[matrix.totComp + 2];
        speciesHeader[0] = "Species";
        for (int i = 0; i < matrix.totComp; i++) {
            // The concentration comes from row 0 of multiConcMatrix, so a value a dialog has
            // changed, such as 1e-8 after pH 8, shows at once.
            comps[i] = new Object[] {matrix.components[i].name, matrix.components[i].mode, matrix.multiConcMatrix[0][i]};
            speciesHeader[i + 1] = matrix.components[i].name;
        }
        speciesHeader[matrix.totComp + 1] = "log K";
        componentsTable.setModel(new DefaultTableModel(comps, new String[] {"Component", "Mode", "Concentration"}));
        // setModel rebuilds the columns and drops any renderer set on the old ones, so this must
        // follow it.
        componentsTable.getColumnModel().getColumn(2).setCellRenderer(concentrationsRenderer);

        Object[][] species = new Object[matrix.species.size()][matrix.totComp + 2];
        for (int s = 0; s < species.length; s++) {
            Matrix.Species sp = matrix.species.get(s);
            species[s][0] = sp.name;
            for (int i = 0; i < matrix.totComp; i++) {
                species[s][i + 1] = sp.coefficients[i];
            }
            species[s][matrix.totComp + 1] = sp.logK;
        }
        speciesTable.setModel(new DefaultTableModel(species, speciesHeader));

        settingsLabel.setText(settingsText());
        setVisible(true);
    }

    private String settingsText() {
        Matrix matrix = main.matrix;
        String s = "";
        // After Change pH, pHrange is true but start is not below end, so the constant-pH text is
        // used instead, e.g. "constant pH 8.000".
        if (main.pHrange && main.pHrangeStart < main.pHrangeEnd) {
            s += "pH range " + main.pHrangeStart + " to " + main.pHrangeEnd + " step " + main.pHrangeStep + "; ";
        }
        else if (main.pHfix) {
            s += "constant pH " + MyTools.EXACT_3_DIGITS.format(-MyTools.myLog(matrix.getMultiConcForLast())) + "; ";
        }
        if (main.compRange) {
            // Range values print with Double.toString, so -8 appears as -8.0.
            s += "range of " + matrix.components[matrix.compNo].name + " " + matrix.compRangeStart + " to " + matrix.compRangeEnd
                + " step " + matrix.compRangeStep + (main.compRangeIsLog ? " (logarithmic)" : " (linear)") + "; ";
        }
        if (main.adsRange) {
            s += "adsorbent range " + matrix.adsRangeStart + " to " + matrix.adsRangeEnd + " step " + matrix.adsRangeStep + " g/l; ";
        }
        // Starts with a space and always ends with the output format, e.g. " constant pH 7.000;
        // regular output".
        return " " + s + (main.outputFormat == OutputFormat.INTERVAL ? "interval output" : "regular output");
    }
}
