/*
 * Builds the main window's menus and holds the loaded Matrix together with the flags and pH range
 * that the Matrix dialogs read and change. Open Matrix goes through openMatrix, which replaces the
 * matrix, resets every setting and enables only the commands the new matrix supports. Until a file
 * has loaded, Open is the only usable command. Each other Matrix command opens its dialog through
 * showDialog, which refreshes the file info window once the dialog has closed.
 */
package ch.dradenix.chemeql;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 * The main window: opens a matrix file and holds the settings that the dialogs change.
 */
public class ChemEQL3 extends JFrame implements ActionListener {

    Matrix matrix;
    /**
     * pHfix is taken from the matrix on each open; the other four start false and are changed by
     * the range dialogs.
     */
    boolean pHfix, pHrange, compRange, adsRange, compRangeIsLog;
    /**
     * In pH units; after an open all three equal the pH of the last component, so a concentration
     * of 1e-7 gives 7.
     */
    double pHrangeStart, pHrangeEnd, pHrangeStep;
    OutputFormat outputFormat = OutputFormat.REGULAR;

    JMenuItem openCmd, pHconstCmd, pHrangeCmd, compRangeCmd, adsRangeCmd, deleteSpeciesCmd, graphCmd;
    JMenu formatMenu;
    NumFormatGroup numFormat = new NumFormatGroup();
    SettingsDialog settingsDialog = new SettingsDialog();
    FileInfoWindow fileInfoWindow;

    /**
     * The radio items of the Format menu, one for each NumFormatEnum, added in its order.
     */
    static class NumFormatGroup extends ButtonGroup {
        /**
         * Indexes ButtonGroup's button list by the enum's ordinal, so it holds only while the menu
         * items are added in NumFormatEnum order: LINEAR picks the first item, "Linear".
         */
        void setSelected(NumFormatEnum format, boolean b) {
            setSelected(buttons.get(format.ordinal()).getModel(), b);
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new ChemEQL3().setVisible(true);
            }
        });
    }

    ChemEQL3() {
        super("Chemical equilibria");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        openCmd = addCmd(fileMenu, "Open Matrix...");
        // Added without this listener, so a click on Graph reaches no branch of actionPerformed.
        graphCmd = fileMenu.add("Graph");
        menuBar.add(fileMenu);
        JMenu matrixMenu = new JMenu("Matrix");
        pHconstCmd = addCmd(matrixMenu, "Change pH...");
        pHrangeCmd = addCmd(matrixMenu, "pH range...");
        compRangeCmd = addCmd(matrixMenu, "Component range...");
        adsRangeCmd = addCmd(matrixMenu, "Adsorption range...");
        deleteSpeciesCmd = addCmd(matrixMenu, "Delete Species...");
        menuBar.add(matrixMenu);
        formatMenu = new JMenu("Format");
        for (String text : new String[] {"Linear", "Logarithmic"}) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(text);
            numFormat.add(item);
            formatMenu.add(item);
        }
        numFormat.setSelected(NumFormatEnum.LINEAR, true);
        menuBar.add(formatMenu);
        setJMenuBar(menuBar);
        // A JMenu is a JMenuItem, so the Format menu is disabled along with the commands;
        // openMatrix later enables what the loaded matrix allows.
        for (JMenuItem item : new JMenuItem[] {pHconstCmd, pHrangeCmd, compRangeCmd, adsRangeCmd, deleteSpeciesCmd, graphCmd, formatMenu}) {
            item.setEnabled(false);
        }
        fileInfoWindow = new FileInfoWindow(this);
        setSize(520, 120);
        setLocation(40, 20);
    }

    private JMenuItem addCmd(JMenu menu, String text) {
        JMenuItem item = menu.add(text);
        item.addActionListener(this);
        return item;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == openCmd) {
            JFileChooser chooser = new JFileChooser(new File("."));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                openMatrix(chooser.getSelectedFile());
            }
        }
        else if (source == pHconstCmd) {showDialog(PHConstDialog.getInstance(this));}
        else if (source == pHrangeCmd) {showDialog(PHRangeDialog.getInstance(this));}
        else if (source == compRangeCmd) {showDialog(ComponentRangeDialog.getInstance(this));}
        else if (source == adsRangeCmd) {showDialog(AdsorptionRangeDialog.getInstance(this));}
        else if (source == deleteSpeciesCmd) {showDialog(DeleteSpeciesDialog.getInstance(this));}
    }

    /**
     * Shows a modal dialog and, once it is closed, what it has set.
     */
    private void showDialog(JDialog dialog) {
        // For a modal dialog setVisible blocks until it closes, so the update below sees the
        // dialog's changes.
        dialog.setVisible(true);
        fileInfoWindow.update();
    }

    /**
     * Reads a matrix file; the settings start afresh. A file that can't be read is reported and
     * the matrix loaded before stays.
     */
    void openMatrix(File file) {
        // try-with-resources closes the file whether or not Matrix accepts it; a format error from
        // Matrix is caught below too.
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            matrix = new Matrix(in);
        }
        catch (IOException e) {
            MyTools.showError(file.getName() + ": " + e.getMessage());
            // Returning before the resets keeps the earlier matrix, its settings and its menu
            // states.
            return;
        }
        pHfix = matrix.isHorHplusAndFree();
        pHrange = false;
        compRange = false;
        adsRange = false;
        compRangeIsLog = false;
        // pH is -log10 of the last component's concentration: 1e-7 gives 7.
        pHrangeStart = -MyTools.myLog(matrix.getMultiConcForLast());
        pHrangeEnd = pHrangeStart;
        pHrangeStep = pHrangeStart;
        outputFormat = OutputFormat.REGULAR;
        numFormat.setSelected(NumFormatEnum.LINEAR, true);
        // pH can be changed or ranged only when the last component is H or H+ in mode free.
        pHconstCmd.setEnabled(pHfix);
        pHrangeCmd.setEnabled(pHfix);
        compRangeCmd.setEnabled(true);
        deleteSpeciesCmd.setEnabled(true);
        // Enabled only when some component has mode ADSORBENT.
        adsRangeCmd.setEnabled(matrix.adsorption());
        graphCmd.setEnabled(false);
        formatMenu.setEnabled(false);
        setTitle("Chemical equilibria - " + file.getName());
        fileInfoWindow.update();
    }
}
