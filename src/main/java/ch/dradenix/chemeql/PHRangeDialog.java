/*
 * Collects a pH interval (start, end, step) in a modal dialog and, on confirmation, writes it into
 * the main ChemEQL3 instance and switches its menus to interval mode. Each keystroke in any of the
 * three fields runs checkInputs, which parses all three and enables OK only when every one is a
 * number. doProceed then checks the parsed values against each other before storing them. Each
 * showing clears the fields and disables OK, so values from an earlier run cannot be confirmed
 * unchanged.
 */
package ch.dradenix.chemeql;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
Dialog eines pH-Bereiches.
*/
class PHRangeDialog extends ProceedCancelDialog
{
	private static PHRangeDialog INSTANCE;

	static PHRangeDialog getInstance(ChemEQL3 main)
	{
		// The parent is used only on the first call; later calls return the existing dialog bound
		// to that first main instance.
		if(INSTANCE == null) INSTANCE = new PHRangeDialog(main);
		return INSTANCE;
	}

	/**
	 * Leaves main null, so doProceed and doCancel, which reach through main, need the private
	 * constructor.
	 */
	public PHRangeDialog()
	{
		initComponents();
	}

	/**
	Konstruktor.
	*/
	private PHRangeDialog(ChemEQL3 main)
	{
		// The base constructor must run first because it creates the controls panel and
		// proceedButton that initComponents and the listener use.
		super(main);
		initComponents();
		setLocation(300, 250);
		addComponentListener(new ComponentAdapter() {
			// Runs on every showing, not only the first.
			public void componentShown(ComponentEvent ev) {
				// Anfangswerte setzen:
				startTF.setText("");
				endTF.setText("");
				stepTF.setText("");

				// Focus auf erstes TF setzen:
				startTF.requestFocusInWindow();

				// 'OK' anfangs nicht klickbar:
				proceedButton.setEnabled(false);
			}
		});
	}

	/**
	Erstes Zahlenfeld.
	*/
	private JTextField startTF;

	/**
	Zweites Zahlenfeld.
	*/
	private JTextField endTF;

	/**
	Drittes Zahlenfeld.
	*/
	private JTextField stepTF;

	/**
	Startwert (User-Input).
	*/
	private double currentStart;

	/**
	Endwert (User-Input).
	*/
	private double currentEnd;

	/**
	Stepweite (User-Input).
	*/
	private double currentStep;

	/**
	Initialisiert die UI-Komponenten.
	*/
	private void initComponents()
	{
		JLabel intervalLabel = new JLabel();
		JLabel fromLabel = new JLabel();
		// All three fields share checkInputs, so editing one field re-parses the other two as
		// well.
		startTF = new KeyListeningTextField() {
			void keyPressedActivity() {
				checkInputs();
			}
		};
		JLabel toLabel = new JLabel();
		endTF = new KeyListeningTextField() {
			void keyPressedActivity() {
				checkInputs();
			}
		};
		JLabel stepLabel = new JLabel();
		stepTF = new KeyListeningTextField() {
			void keyPressedActivity() {
				checkInputs();
			}
		};
		GridBagConstraints gridBagConstraints;

		setTitle("pH range");

		intervalLabel.setText("Give pH-interval:");
		gridBagConstraints = new GridBagConstraints();
		// The header spans six columns, one for each label and field placed on row 1.
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 12, 0);
		getControls().add(intervalLabel, gridBagConstraints);

		fromLabel.setText("from:");
		gridBagConstraints = new GridBagConstraints();
		// With gridx left at its default, each component on row 1 goes to the right of the one
		// added before it.
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 16, 0, 4);
		getControls().add(fromLabel, gridBagConstraints);

		startTF.setColumns(4);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		getControls().add(startTF, gridBagConstraints);

		toLabel.setText("to:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 16, 0, 4);
		getControls().add(toLabel, gridBagConstraints);

		endTF.setColumns(4);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		getControls().add(endTF, gridBagConstraints);

		stepLabel.setText("step:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 16, 0, 4);
		getControls().add(stepLabel, gridBagConstraints);

		stepTF.setColumns(4);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		getControls().add(stepTF, gridBagConstraints);

		pack();
	}

	/**
	Beim Aendern der Eingaben im Dialog aufgerufene User-Aktion.
	*/
	private void checkInputs()
	{
		// A parse failure in any field resets all three values to NaN, e.g. "4", "" and "0.5"
		// leave OK disabled.
		try {
			currentStart = Double.parseDouble(startTF.getText());
			currentEnd = Double.parseDouble(endTF.getText());
			currentStep = Double.parseDouble(stepTF.getText());
			proceedButton.setEnabled(true);
		} catch(NumberFormatException ex) {
			currentStart = Double.NaN;
			currentEnd = Double.NaN;
			currentStep = Double.NaN;
			proceedButton.setEnabled(false);
		}
	}

	/**
	User-Aktion bei 'Cancel'.
	*/
	protected void doCancel()
	{
		main.pHrange = false;
		main.outputFormat = OutputFormat.REGULAR;
		main.graphCmd.setEnabled(false);
		main.formatMenu.setEnabled(false);
		main.pHconstCmd.setEnabled(true);
		main.compRangeCmd.setEnabled(true);
		// The adsorption range command is re-enabled only when the matrix has adsorption.
		if(main.matrix.adsorption()) main.adsRangeCmd.setEnabled(true);

		// Fenster schliessen:
		super.doCancel();
	}

	/**
	User-Aktion bei 'Continue'.
	*/
	protected void doProceed()
	{
		// Example: start 4, end 10, step 0.5 passes; start 4, end 4.3, step 0.5 fails because 0.3
		// < 0.5; step 0 fails. On either error the dialog stays open, since super.doProceed is
		// reached only in the last branch.
		if(currentStart >= currentEnd) {
			MyTools.showError("Start value must be smaller than end value!");
		}
		else if(currentEnd - currentStart < currentStep || currentStep <= 0.0) {  // => reicht fuer mind. 1 Run
			MyTools.showError("Range too small or step to large!");
		}
		else {
			// pH-Parameter setzen:
			main.pHrangeStart = currentStart;
			main.pHrangeEnd = currentEnd;
			main.pHrangeStep = currentStep;

			// Flag 'pH-range' setzen:
			main.pHrange = true;

			main.outputFormat = OutputFormat.INTERVAL;

			// Menu-State aendern:
			main.graphCmd.setEnabled(true);
			main.formatMenu.setEnabled(true);
			// The pH-constant, component-range and adsorption-range commands stay disabled while
			// this range is set; doCancel re-enables the first two.
			main.pHconstCmd.setEnabled(false);
			main.compRangeCmd.setEnabled(false);
			main.adsRangeCmd.setEnabled(false);

			// Fenster schliessen:
			super.doProceed();
		}
	}
}
