/*
 * Skeleton for a singleton proceed/cancel dialog: getInstance creates it once, every showing
 * disables OK, and any item event from a component this dialog is registered on enables OK again.
 * doProceed and doCancel only pass on to the base class, which hides the dialog.
 */
package ch.dradenix.chemeql;

import java.awt.GridBagLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
Vorlage für Dialog-Erstellung.
*/
class ProceedCancelTemplate extends ProceedCancelDialog implements ItemListener
{
	private static ProceedCancelTemplate INSTANCE;

	static ProceedCancelTemplate getInstance(ChemEQL3 main)
	{
		if(INSTANCE == null) INSTANCE = new ProceedCancelTemplate(main);
		return INSTANCE;
	}

	public ProceedCancelTemplate()
	{
		initComponents();
	}

	/**
	Konstruktor.
	*/
	private ProceedCancelTemplate(ChemEQL3 main)
	{
		super(main);
		initComponents();
		setLocation(300, 250);
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent ev) {
				// 'OK' nicht klickbar am Anfang:
				proceedButton.setEnabled(false);
			}
		});
	}

	/**
	Initialisiert die UI-Komponenten.
	*/
	private void initComponents()
	{
		getControls().setLayout(new GridBagLayout());
		pack();
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Enables OK on both selection and deselection, without looking at the new state.
		proceedButton.setEnabled(true);
	}

	/**
	User-Aktion bei 'Cancel'.
	*/
	protected void doCancel()
	{
		super.doCancel();
	}

	/**
	User-Aktion bei 'Continue'.
	*/
	protected void doProceed()
	{
		super.doProceed();
	}
}
