/*
 * Collects a start, end and step for the particulate concentration in g/l. Once they pass
 * validation, it stores them on the matrix and switches the main window into adsorption-range
 * mode. A single shared instance is built through getInstance, and each time it is shown its
 * fields are cleared and Proceed is disabled. Every key press in any of the three fields reruns
 * checkInputs, which parses all three and enables Proceed only when every field holds a number.
 * doProceed then checks the range and doCancel turns the mode off, and the two toggle the same
 * menu commands in opposite directions.
 */
package ch.dradenix.chemeql;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class AdsorptionRangeDialog extends ProceedCancelDialog {

    /**
     * Lazily created instance shared by all callers of getInstance, so the dialog is reused rather
     * than rebuilt.
     */
    private static AdsorptionRangeDialog INSTANCE = null;

    /**
     * Last values parsed by checkInputs; when a parse fails they keep whatever parsed before, but
     * Proceed is then disabled.
     */
    private double currentStart;
    private double currentEnd;
    private double currentStep;

    private JTextField startTF, endTF, stepTF;

    /**
     * Only the first call passes parent to the constructor; later calls return the existing dialog
     * and ignore their argument.
     */
    static AdsorptionRangeDialog getInstance(ChemEQL3 parent) {
        if (INSTANCE == null) {
            INSTANCE = new AdsorptionRangeDialog(parent);
        }
        return INSTANCE;
    }

    /**
     * Builds only the controls, without a parent, the fixed location or the clearing listener that
     * the private constructor adds.
     */
    public AdsorptionRangeDialog() {
        initComponents();
    }

    private AdsorptionRangeDialog(ChemEQL3 parent) {
        super(parent);
        initComponents();
        setLocation(300, 250);
        // Clearing on every show means each use starts empty, and Proceed stays off until
        // checkInputs sees three numbers.
        addComponentListener(new ComponentAdapter() {
           public void componentShown(ComponentEvent event) {
               startTF.setText("");
               endTF.setText("");
               stepTF.setText("");
               proceedButton.setEnabled(false);
           }
        });
    }

    private void initComponents() {
        JLabel rangeLabel = new JLabel();
        JTextArea infoTA = new JTextArea();
        infoTA.setFont(rangeLabel.getFont());
        JPanel rangePanel = new JPanel();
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

        setTitle("Adsorption range");

        rangeLabel.setText("Give the range of the particulate concentration in [g/l] :");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 8, 0);
        getControls().add(rangeLabel, gridBagConstraints);

        infoTA.setEditable(false);
        infoTA.setLineWrap(true);
        infoTA.setRows(4);
        infoTA.setText("In case of several adsorbents, only the amount of the first adsorbent can be varied. Total solid concentration in [g/l] will be printed in the first column of the output.\n");
        infoTA.setWrapStyleWord(true);
        infoTA.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0; gridBagConstraints.weighty = 1.0;
        getControls().add(infoTA, gridBagConstraints);

        rangePanel.setLayout(new GridBagLayout());

        fromLabel.setText("from:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 4);
        rangePanel.add(fromLabel, gridBagConstraints);
        startTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        rangePanel.add(startTF, gridBagConstraints);
        toLabel.setText("to:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 4);
        rangePanel.add(toLabel, gridBagConstraints);
        endTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        rangePanel.add(endTF, gridBagConstraints);
        stepLabel.setText("step:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 4);
        rangePanel.add(stepLabel, gridBagConstraints);
        stepTF.setColumns(5);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        rangePanel.add(stepTF, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getControls().add(rangePanel, gridBagConstraints);

        pack();
    }

    /**
     * Parses all three fields together so Proceed reflects the whole form; for example "0.1", "1"
     * and "" fails on the empty step and disables it.
     */
    private void checkInputs() {
        try {
            currentStart = Double.parseDouble(startTF.getText());
            currentEnd = Double.parseDouble(endTF.getText());
            currentStep = Double.parseDouble(stepTF.getText());
            proceedButton.setEnabled(true);
        }
        catch (NumberFormatException e) {
            proceedButton.setEnabled(false);
        }
    }

    /**
     * Leaves adsorption-range mode: output goes back to regular, the graph command and format menu
     * are switched off, and the pH and component range commands become available again.
     */
    protected void doCancel() {
        main.adsRange = false;
        main.outputFormat = OutputFormat.REGULAR;
        main.graphCmd.setEnabled(false);
        main.formatMenu.setEnabled(false);
        main.pHrangeCmd.setEnabled(true);
        main.compRangeCmd.setEnabled(true);
        super.doCancel();
    }

    protected void doProceed() {
        // A zero start is rejected before the order checks; 1e-20 is written into the start field
        // as a near-zero suggestion, and super.doProceed is not called.
        if (currentStart == 0.0) {
            MyTools.showError("Error in concentration range: Start concentration can`t be zero! Try a very small number.");
            startTF.setText("1e-20");
        }
        else if ((currentStart >= currentEnd) || (currentStep <= 0.0) || (currentStep >= (currentEnd - currentStart))) {
            MyTools.showError("Start concentration must be smaller than end concentration and step must be smaller than difference between start and end!");
        }
        else {
            // Accepted values go to the matrix, interval output is chosen, and the pH and
            // component range commands are disabled so only this range mode is active.
            main.matrix.adsRangeStart = currentStart;
            main.matrix.adsRangeEnd = currentEnd;
            main.matrix.adsRangeStep = currentStep;
            main.adsRange = true;
            main.outputFormat = OutputFormat.INTERVAL;
            main.graphCmd.setEnabled(true);
            main.formatMenu.setEnabled(true);
            main.pHrangeCmd.setEnabled(false);
            main.compRangeCmd.setEnabled(false);
            super.doProceed();
        }
    }

}
