/*
 * Lets the user pick one matrix component and a from/to/step range for it, in linear or
 * logarithmic units, and on acceptance puts the main window into component-range mode. The single
 * instance comes from getInstance. Each time it is shown, it refills the component list from the
 * current matrix, recomputes whether pH is held constant, resets to linear and clears the range
 * fields. Key presses in the range fields call checkInputs, which gates the Proceed button.
 * doProceed runs a chain of checks and, only if all of them pass, writes the range and component
 * index to the matrix and updates flags and menu commands on the main window; doCancel restores
 * the regular, non-range state.
 */
package ch.dradenix.chemeql;

import java.awt.GridBagConstraints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class ComponentRangeDialog extends ProceedCancelDialog {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ComponentRangeDialog INSTANCE = null;

    /**
     * Values parsed by checkInputs, reset to NaN when any field fails to parse.
     */
    private double currentStart;
    private double currentEnd;
    private double currentStep;

    private JComboBox componentsCB;
    private JTextField startTF, endTF, stepTF;
    /**
     * Both checkboxes belong to numFormatButtons, so selecting one deselects the other.
     */
    private JCheckBox logChecker, linChecker;
    /**
     * Read-only, borderless line that reports whether pH is constant for the current matrix.
     */
    private JTextField infoTF;
    private ButtonGroup numFormatButtons;

    /**
     * Only the first call uses parent; later calls return the same dialog.
     */
    static ComponentRangeDialog getInstance(ChemEQL3 parent) {
        if (INSTANCE == null) {
            INSTANCE = new ComponentRangeDialog(parent);
        }
        return INSTANCE;
    }

    /**
     * Builds the controls only, without the parent, location and show listener that the private
     * constructor sets up.
     */
    public ComponentRangeDialog() {
        initComponents();
    }

    private ComponentRangeDialog(ChemEQL3 parent) {
        super(parent);
        initComponents();
        setLocation(300, 250);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent event) {
                // fill the ComboBox from available components:
                componentsCB.setModel(main.matrix.createComponentsCBModel());
                // The model is rebuilt on every show, so components added or removed since the
                // last use appear, and the first one is preselected.
                componentsCB.setSelectedIndex(0);
                // analyze whether total com. is a pH 'sink':
                main.pHfix = main.matrix.isHorHplusAndFree();
                // main.pHfix is refreshed from isHorHplusAndFree before the text is built, so the
                // message matches the matrix at show time; doProceed repeats the same test.
                infoTF.setText("* * *  pH is" + (main.pHfix?" ":" not ") + "constant  * * *");
                // select linear num. format by default:
                linChecker.setSelected(true);
                // clear the 'from - to - step' fields:
                startTF.setText(""); endTF.setText(""); stepTF.setText("");
                // Focus and selection go to the start field so typing can begin at once, and
                // Proceed stays off until all three fields parse.
                startTF.requestFocusInWindow(); startTF.selectAll();
                proceedButton.setEnabled(false);
           }
        });
    }

    private void initComponents() {
        numFormatButtons = new ButtonGroup();
        JLabel selectLabel = new JLabel();
        componentsCB = new JComboBox();
        linChecker = new JCheckBox();
        logChecker = new JCheckBox();
        infoTF = new JTextField();
        JLabel fromLabel = new JLabel();
        startTF = new KeyListeningTextField() {
            void keyPressedActivity() {checkInputs();}
        };
        JLabel toLabel = new JLabel();
        endTF = new KeyListeningTextField() {
            void keyPressedActivity() {checkInputs();}
        };
        JLabel stepLabel = new JLabel();
        stepTF = new KeyListeningTextField() {
            void keyPressedActivity() {checkInputs();}
        };

        setTitle("Component range");
        selectLabel.setText("select:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        getControls().add(selectLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getControls().add(componentsCB, gridBagConstraints);

        numFormatButtons.add(linChecker);
        linChecker.setText("linear");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 0);
        getControls().add(linChecker, gridBagConstraints);

        numFormatButtons.add(logChecker);
        logChecker.setText("logarithmic");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 8, 0);
        getControls().add(logChecker, gridBagConstraints);

        infoTF.setEditable(false);
        infoTF.setBorder(null);
        infoTF.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        getControls().add(infoTF, gridBagConstraints);

        fromLabel.setText("from:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 4);
        getControls().add(fromLabel, gridBagConstraints);

        startTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        getControls().add(startTF, gridBagConstraints);

        toLabel.setText("to:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 4);
        getControls().add(toLabel, gridBagConstraints);

        endTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        getControls().add(endTF, gridBagConstraints);

        stepLabel.setText("step:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 4);
        getControls().add(stepLabel, gridBagConstraints);

        stepTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        getControls().add(stepTF, gridBagConstraints);

        pack();
    }

    /**
     * Runs on every key press in any range field; all three must parse as doubles, so one empty or
     * malformed field disables Proceed.
     */
    private void checkInputs() {
        try {
            currentStart = Double.parseDouble(startTF.getText());
            currentEnd = Double.parseDouble(endTF.getText());
            currentStep = Double.parseDouble(stepTF.getText());
            proceedButton.setEnabled(true);
        }
        catch (NumberFormatException e) {
            // NaN replaces the earlier values so no stale numbers from a previous valid entry
            // survive while the input is incomplete.
            currentStart = Double.NaN; currentEnd = Double.NaN; currentStep = Double.NaN;
            proceedButton.setEnabled(false);
        }
    }

    /**
     * Returns to the regular state. pH range mode comes back only when isHorHplusAndFree holds,
     * the number format reverts to linear, and the adsorption range command is re-enabled only for
     * a matrix with adsorption.
     */
    protected void doCancel() {
        main.compRange = false;
        if (main.matrix.isHorHplusAndFree()) {main.pHrange = true;}
        main.outputFormat = OutputFormat.REGULAR;
        main.compRangeIsLog = false;
        main.numFormat.setSelected(NumFormatEnum.LINEAR, true);
        main.formatMenu.setEnabled(false);
        main.graphCmd.setEnabled(false);
        main.pHrangeCmd.setEnabled(true);
        if (main.matrix.adsorption()) {main.adsRangeCmd.setEnabled(true);}
        super.doCancel();
    }

    protected void doProceed() {
        // Applies in both modes: a zero start is refused, 1e-20 is offered in the start field, and
        // nothing is stored.
        if (currentStart == 0.0) {
            MyTools.showError("Error in concentration range: Start concentration can`t be zero! Try a very small number.");
            startTF.setText("1e-20");
        }
        else {
            // In log mode the values are log units, so negatives are allowed; the example -8 to -2
            // step 0.5 passes because -8 < -2, 0.5 > 0 and 0.5 < 6.
            if (logChecker.isSelected() &&
                ((currentStart >= currentEnd) || (currentStep <= 0.0) || (currentStep >= (currentEnd - currentStart)))) {
                MyTools.showError("Start concentration must be smaller than end concentration! Give step in log units, e.g. from \"-8\" to \"-2\" step \"0.5\"");
            }
            else {
                // Linear mode requires start below end and a positive step below end - start.
                if (linChecker.isSelected() &&
                    ((currentStart >= currentEnd) || (currentStep <= 0.0) || (currentStep >= (currentEnd - currentStart)))) {
                    // Example: from 1 to 2 step 1 fails because the step equals end minus start.
                    MyTools.showError("Start concentration must be smaller than end concentration and step must be smaller than range between start and end!");
                }
                else {
                    // Only linear mode rejects negative concentrations; negative values that reach
                    // this point in log mode are accepted.
                    if (linChecker.isSelected() && (currentStart < 0.0 || currentEnd < 0.0)) {
                        MyTools.showError("Negative concentrations are not sensible!");
                    }
                    else {
                        // The selected list index is used directly as an index into
                        // main.matrix.components, so this relies on the list order matching the
                        // matrix order.
                        if (main.matrix.components[componentsCB.getSelectedIndex()].mode == Mode.SOLID_PHASE) {
                            MyTools.showError("Your matrix says this component is a solid phase.");
                        }
                        else {
                            // The last component (index totComp - 1, e.g. 3 when totComp is 4) is
                            // refused when isHorHplusAndFree reports true, and the user is pointed
                            // to the pH range command instead.
                            if ((componentsCB.getSelectedIndex() == (main.matrix.totComp - 1)) && (main.matrix.isHorHplusAndFree())) {
                                MyTools.showError("Your matrix says this component is the pH which is held constant. Choose command \"pH range ...\"!");
                            }
                            else {
                                // All checks passed, so the range and the chosen component index
                                // are stored on the matrix.
                                main.matrix.compRangeStart = currentStart;
                                main.matrix.compRangeEnd = currentEnd;
                                main.matrix.compRangeStep = currentStep;
                                main.matrix.compNo = componentsCB.getSelectedIndex();
                                // compRangeIsLog and the main number format follow the selected
                                // checkbox.
                                if (logChecker.isSelected()) {
                                    main.compRangeIsLog = true;
                                    main.numFormat.setSelected(NumFormatEnum.LOGARITHMIC, true);
                                }
                                else {
                                    main.compRangeIsLog = false;
                                    main.numFormat.setSelected(NumFormatEnum.LINEAR, true);
                                }
                                // Component-range mode replaces pH range mode and switches output
                                // to intervals. It also disables the pH and adsorption range
                                // commands so only this range is active.
                                main.compRange = true;
                                main.pHrange = false;
                                main.outputFormat = OutputFormat.INTERVAL;
                                main.formatMenu.setEnabled(true);
                                main.graphCmd.setEnabled(true);
                                main.pHrangeCmd.setEnabled(false);
                                main.adsRangeCmd.setEnabled(false);
                                super.doProceed();
                            }
                        }
                    }
                }
            }
        }
    }
}
