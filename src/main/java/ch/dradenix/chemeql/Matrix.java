package ch.dradenix.chemeql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The loaded system: its components (name, mode, concentration) and its species (name, one
 * stoichiometric coefficient per component, log K), read from a matrix file:
 * <pre>
 * components
 * name mode concentration      (mode: total, free, solid_phase or adsorbent)
 * species
 * name coefficient... logK     (one coefficient per component, in component order)
 * </pre>
 * Fields are separated by blanks or tabs; blank lines are skipped.
 */
class Matrix {

    static class Component {
        String name;
        Mode mode;
    }

    static class Species {
        String name;
        double[] coefficients;
        double logK;

        /**
         * The species combo box shows this name.
         */
        public String toString() {
            return name;
        }
    }

    Component[] components;
    int totComp;
    /** log10 of each component's concentration. */
    double[] concEstim;
    /** Row 0 holds each component's concentration. */
    double[][] multiConcMatrix;
    /**
     * Delete Species removes entries from this list; its order is the row order of the species
     * table.
     */
    List<Species> species = new ArrayList<Species>();

    /**
     * The range dialogs set these; compNo is the index of the chosen component.
     */
    double compRangeStart, compRangeEnd, compRangeStep;
    int compNo;
    double adsRangeStart, adsRangeEnd, adsRangeStep;

    Matrix(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        List<Component> comps = new ArrayList<Component>();
        List<Double> concs = new ArrayList<Double>();
        String section = null;
        String line;
        // no counts every line, blank ones included, so the messages point at the right line.
        for (int no = 1; (line = in.readLine()) != null; no++) {
            // The line is trimmed first so that leading blanks do not yield an empty first field.
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] fields = line.split("\\s+");
            if (section == null) {
                // The first non-blank line must be exactly "components".
                if (!line.equals("components")) {
                    throw new DataFormatException("line " + no + ": the file must start with \"components\"");
                }
                section = line;
            }
            else if (section.equals("components") && line.equals("species")) {
                section = line;
            }
            else if (section.equals("components")) {
                checkFieldCount(fields, 3, no);
                Component c = new Component();
                c.name = fields[0];
                try {
                    // The mode is case-insensitive, so "free" and "Solid_Phase" both parse.
                    // Locale.ROOT keeps the upper-casing the same in every locale.
                    c.mode = Mode.valueOf(fields[1].toUpperCase(Locale.ROOT));
                }
                catch (IllegalArgumentException e) {
                    throw new DataFormatException("line " + no + ": unknown mode \"" + fields[1] + "\" (total, free, solid_phase or adsorbent)");
                }
                comps.add(c);
                concs.add(number(fields[2], no));
            }
            else {
                // A species line holds the name, one coefficient per component, then log K. With 4
                // components that is 6 fields.
                checkFieldCount(fields, comps.size() + 2, no);
                Species s = new Species();
                s.name = fields[0];
                // No component can follow "species", so this length matches the final component
                // count.
                s.coefficients = new double[comps.size()];
                for (int i = 0; i < comps.size(); i++) {
                    s.coefficients[i] = number(fields[i + 1], no);
                }
                s.logK = number(fields[fields.length - 1], no);
                species.add(s);
            }
        }
        // An empty species section is allowed; an empty component section is not.
        if (comps.isEmpty()) {
            throw new DataFormatException("the file holds no components");
        }
        totComp = comps.size();
        components = comps.toArray(new Component[totComp]);
        concEstim = new double[totComp];
        multiConcMatrix = new double[1][totComp];
        for (int i = 0; i < totComp; i++) {
            multiConcMatrix[0][i] = concs.get(i);
            // A concentration of 1e-7 gives -7; a zero concentration gives negative infinity.
            concEstim[i] = MyTools.myLog(concs.get(i));
        }
    }

    private static void checkFieldCount(String[] fields, int count, int no) throws DataFormatException {
        if (fields.length != count) {
            throw new DataFormatException("line " + no + ": " + count + " fields expected, " + fields.length + " found");
        }
    }

    private static double number(String field, int no) throws DataFormatException {
        try {
            return Double.parseDouble(field);
        }
        catch (NumberFormatException e) {
            throw new DataFormatException("line " + no + ": \"" + field + "\" is not a number");
        }
    }

    /** The concentration of the last component, which is H+ where pH matters. */
    double getMultiConcForLast() {
        // totComp is at least 1 once the constructor has returned.
        return multiConcMatrix[0][totComp - 1];
    }

    /** The last component is H or H+ in mode free, so pH is constant. */
    boolean isHorHplusAndFree() {
        Component last = components[totComp - 1];
        // The name must match exactly, including case.
        return (last.name.equals("H") || last.name.equals("H+")) && last.mode == Mode.FREE;
    }

    /** The matrix has an adsorbent component. */
    boolean adsorption() {
        for (Component c : components) {
            if (c.mode == Mode.ADSORBENT) {
                return true;
            }
        }
        return false;
    }

    /** The component names in matrix order, so the combo index is the component index. */
    ComboBoxModel createComponentsCBModel() {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
        for (Component c : components) {
            model.addElement(c.name);
        }
        return model;
    }

    SpeciesNamesModel createSpeciesNamesModel() {
        return new SpeciesNamesModel();
    }

    /**
     * The species in matrix order, the first selected.
     */
    class SpeciesNamesModel extends DefaultComboBoxModel<Species> {

        SpeciesNamesModel() {
            // The model copies the list at creation, so later deletions do not change the items it
            // shows.
            super(species.toArray(new Species[0]));
        }

        void deleteSelectedSpecies() {
            // Species does not override equals, so this removes by identity; a null selection
            // removes nothing.
            species.remove(getSelectedItem());
        }
    }
}
