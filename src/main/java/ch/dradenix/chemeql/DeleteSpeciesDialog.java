/*
 * Shows the matrix's species names in a drop-down and, on Proceed, deletes the selected species
 * through the list model. One shared instance comes from getInstance, and its list is refilled
 * from the matrix each time it is shown.
 */
package ch.dradenix.chemeql;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;

class DeleteSpeciesDialog extends ProceedCancelDialog {
    
    private static DeleteSpeciesDialog INSTANCE = null;

    private JLabel label;
    private JComboBox speciesList;
    
    static DeleteSpeciesDialog getInstance(ChemEQL3 parent) {
        if (INSTANCE == null) {
            INSTANCE = new DeleteSpeciesDialog(parent);
        }
        return INSTANCE;
    }

    private DeleteSpeciesDialog(ChemEQL3 parent) {
        super(parent);
        initComponents();
        setLocation(600, 150);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent event) {
                // A fresh model on each show keeps the list in step with deletions and any other
                // changes since the last use.
                speciesList.setModel(main.matrix.createSpeciesNamesModel());
            }
        });
    }

    private void initComponents() {
        label = new JLabel();
        speciesList = new JComboBox();

        getControls().setLayout(new FlowLayout());

        setTitle("Delete Species");
        label.setText("Delete: ");
        getControls().add(label);
        speciesList.setMaximumRowCount(12);
        speciesList.setMinimumSize(new Dimension(100, 25));
        speciesList.setPreferredSize(new Dimension(150, 25));
        getControls().add(speciesList);
        pack();
    }

    /**
     * The model itself does the deletion; the cast assumes the model installed at show time is a
     * Matrix.SpeciesNamesModel.
     */
    protected void doProceed() {
        // delete the species selected in the list:
        ((Matrix.SpeciesNamesModel)speciesList.getModel()).deleteSelectedSpecies();
        super.doProceed();
    }

}
