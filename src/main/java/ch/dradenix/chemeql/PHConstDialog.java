package ch.dradenix.chemeql;

import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
Dialog eines fixen pH-Wertes.
*/
class PHConstDialog extends ProceedCancelDialog
{
	private static PHConstDialog INSTANCE;

	static PHConstDialog getInstance(ChemEQL3 parent)
	{
		// The instance is created on the first call and reused; a parent passed on later calls is
		// ignored.
		if(INSTANCE == null) INSTANCE = new PHConstDialog(parent);
		return INSTANCE;
	}

	/**
	 * The inherited no-arg constructor passes null, so main stays null here and only the layout is
	 * built.
	 */
	public PHConstDialog()
	{
		initComponents();
	}

	/**
	Konstruktor.
	*/
	private PHConstDialog(ChemEQL3 parent)
	{
		super(parent);
		initComponents();
		setLocation(300, 250);
		addComponentListener(new ComponentAdapter() {
			// Runs on every show, so the field always starts from the current H+ concentration as
			// pH (-log).
			public void componentShown(ComponentEvent ev) {
				// Anfangswert einsetzen:
				pHTF.setText(MyTools.EXACT_3_DIGITS.format(
					-MyTools.myLog(main.matrix.getMultiConcForLast())
				));
				// Selected so that typing replaces the proposed value.
				pHTF.selectAll();
			}
		});
	}

	/**
	pH-Wert.
	*/
	private JTextField pHTF;

	/**
	Aktueller pH-Wert (User-Input).
	*/
	private double currentPHInput;

	/**
	Initialisiert die UI-Komponenten.
	*/
	private void initComponents()
	{
		JLabel label = new JLabel();
		pHTF = new KeyListeningTextField() {
			void keyPressedActivity() {
				pHValueChanged();
			}
		};

		getControls().setLayout(new FlowLayout(FlowLayout.CENTER, 6, 0));

		setTitle("Change pH");

		label.setText("pH value:");
		getControls().add(label);

		pHTF.setColumns(5);
		getControls().add(pHTF);

		pack();
	}

	private void pHValueChanged()
	{
		try {
			// A failed parse stores NaN and disables OK, so OK cannot store an unparsable value.
			currentPHInput = Double.parseDouble(pHTF.getText());
			proceedButton.setEnabled(true);
		} catch(NumberFormatException ex) {
			currentPHInput = Double.NaN;
			proceedButton.setEnabled(false);
		}
	}

	/**
	User-Aktion bei 'Cancel'.
	*/
	protected void doCancel()
	{
		main.pHrangeStart = -MyTools.myLog(main.matrix.getMultiConcForLast());
		main.pHrangeEnd = main.pHrangeStart;
		// A fixed pH is kept as a range whose start, end and step all hold one value.
		main.pHrangeStep = main.pHrangeStart;
		main.pHrangeCmd.setEnabled(true);
		main.formatMenu.setEnabled(true);
		main.fileInfoWindow.update();

		// Fenster schliessen:
		super.doCancel();
	}

	/**
	User-Aktion bei 'Continue'.
	*/
	protected void doProceed()
	{
		// pH-Parameter setzen:
		main.pHrangeStart = currentPHInput;
		main.pHrangeEnd = currentPHInput;
		main.pHrangeStep = currentPHInput;

		// Konz. vom H+ auf den Start-pH-Wert setzen:
			// ([H+] ist die letzte Komponente)

			// Konz. im 'estim'-Array:
		int lastIdx = main.matrix.totComp-1;
		// H+ is the last component; the estimate is stored on the log scale and the matrix as a
		// concentration, e.g. pH 7 gives -7 here and 1e-7 in row 0.
		main.matrix.concEstim[lastIdx] = -main.pHrangeStart;

			// Konz. in der 'multiConc'-Matrix laut pH-Wert setzen:
		main.matrix.multiConcMatrix[0][lastIdx] = MyTools.expo(10.0, -main.pHrangeStart);

		// Falls kein Adsorptions-Bereich gesetzt ist
		// => Format automatisch wieder auf 'Regular' zurueckstellen:
		if(!main.adsRange) {
			main.outputFormat = OutputFormat.REGULAR;
		}

		// Flags 'pH fixed' und 'pH range' setzen:
		main.pHfix = true;
		// Both flags are set, so the fixed pH also counts as a pH range.
		main.pHrange = true;

		// Menu-State aendern:
		main.pHrangeCmd.setEnabled(false);
		// These stay disabled until Cancel in this dialog enables them again.
		main.formatMenu.setEnabled(false);

		main.fileInfoWindow.update();

		// Fenster schliessen:
		super.doProceed();
	}
}
