package ch.dradenix.chemeql;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
Das Template für modale Dialoge mit Cancel- und Proceed-Button.

<p>Vorgehen bei Verwendung für einen konkreten Dialog:
<br>- diese Klasse erweitern (z.B. <code>MyDialog</code>)
<br>- UI-Komponenten in <code>MyDialog.initComponents()</code> hinzufügen
<br>- Überschreiben von <code>doProceed()</code>, <code>doCancel()</code>
<br>- eigenen Konstruktor <code>MyDialog.MyDialog(ChemEQL3 main)</code> hinzufügen:
		<div class="fragment" style="margin-left: 24px;">
		<pre>MyDialog(ChemEQL3 main)
{
	super(main);
	initComponents();
	setLocation(300, 250);
		// ev. weitere Aktionen...
}</pre>
		</div>
*/
public class ProceedCancelDialog extends JDialog
{
	/**
	Bezug auf die aufrufende Hauptinstanz.
	*/
	protected ChemEQL3 main;

	/**
	Konstruktor; <code>parent</code> ist die <code>main</code>-Instanz,
	zu der der Dialog gehört.
	*/
	public ProceedCancelDialog()
	{
		// Leaves main null; subclasses that read main need the ChemEQL3 constructor.
		this(null);
	}
	protected ProceedCancelDialog(ChemEQL3 parent)
	{
		super(parent);
		main = parent;
		// With checking off, add and setLayout called on the dialog itself are not forwarded to
		// the content pane; this class always uses getContentPane() explicitly.
		setRootPaneCheckingEnabled(false);
		// Must run before setDefaultButton, because proceedButton is created in initComponents.
		initComponents();
		// Enter triggers OK, but only while the button is enabled.
		getRootPane().setDefaultButton(proceedButton);
	}

	/**
	Titel des 'OK'-Buttons (Property).
	*/
	public void setProceedButtonText(String s)
	{
		proceedButton.setText(s);
	}
	public String getProceedButtonText()
	{
		return proceedButton.getText();
	}

	/**
	Titel des 'Cancel'-Buttons (Property).
	*/
	public void setCancelButtonText(String s)
	{
		cancelButton.setText(s);
	}
	public String getCancelButtonText()
	{
		return cancelButton.getText();
	}

	/**
	Panel, das von Unterklassen mit Controls gefuellt wird.
	*/
	public JPanel getControls()
	{
		// Subclasses add their controls here; the default layout is GridBagLayout, which a
		// subclass may replace.
		return controlsPanel;
	}

	/**
	Definiert das Layout des Dialogs.
	*/
	private void initComponents()
	{
		controlsPanel = new JPanel();
		buttonPanel = new JPanel();
		cancelButton = new JButton();
		proceedButton = new JButton();

		// The window close box does nothing, so the dialog is left only through OK or Cancel and
		// their state changes always run.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("");
		// Being modal, setVisible(true) blocks the caller until OK or Cancel hides the dialog.
		setModal(true);
		setResizable(false);

		controlsPanel.setLayout(new GridBagLayout());
		controlsPanel.setBorder(new EmptyBorder(new Insets(8, 8, 4, 8)));
		getContentPane().add(controlsPanel, BorderLayout.CENTER);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 16, 8));

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		buttonPanel.add(cancelButton);

		proceedButton.setText("OK");
		proceedButton.setActionCommand("Ok");
		proceedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				proceedButtonActionPerformed(evt);
			}
		});
		buttonPanel.add(proceedButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
	}

	/**
	Der Action-Listener des 'OK'-Buttons.

	@param evt Das Ereignis
	*/
	private void proceedButtonActionPerformed(ActionEvent evt)
	{
		doProceed();
	}

	/**
	Der Action-Listener des 'Cancel'-Buttons.

	@param evt Das Ereignis
	*/
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		doCancel();
	}

	/**
	Beim 'OK' ausgeführte Aktion; Property 'ProceedButtonText' definiert allf.,
	wie der Button beschriftet ist.
	*/
	protected void doProceed()
	{
		// Hidden, not disposed, so a cached instance can be shown again.
		setVisible(false);
	}

	/**
	Beim 'Cancel' ausgeführte Aktion.
	*/
	protected void doCancel()
	{
		setVisible(false);
	}

	private JPanel buttonPanel;
	protected JButton cancelButton;
	private JPanel controlsPanel;
	protected JButton proceedButton;
}
