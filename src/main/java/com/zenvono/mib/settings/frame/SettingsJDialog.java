/*
 * Modal Swing dialog that lets a user edit a run's settings and reports whether they were
 * accepted. These settings are a participant identifier, a schema file whose text is loaded and
 * shown read-only, four times in milliseconds, an output directory and a date-format pattern. A
 * caller fills the fields through the setters, calls setVisible(true), which blocks because the
 * dialog is modal, and after it returns reads isAccept() and the getters. Key and document
 * listeners filter typing and keep each field's label in step with its text, including changes
 * made by the setters. The two Browse actions share one JFileChooser, so each sets its own title
 * and selection mode before showing it.
 */
package com.zenvono.mib.settings.frame;

import com.zenvono.game.engine.Engine;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class SettingsJDialog extends javax.swing.JDialog
{
	/**
	 * Creates new form SettingsJDialog
	 */
	public SettingsJDialog()
	{
		// Modal so that setVisible(true) blocks the caller until Accept, Cancel or the window
		// close disposes the dialog, after which isAccept() is meaningful.
		setModal(true);
		try
		{
            // Set before initComponents so the components built there take the platform look and
            // feel; each failure is ignored and the default look and feel stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (javax.swing.UnsupportedLookAndFeelException ulfe)
		{
		}
		catch (java.lang.ClassNotFoundException cn)
		{
		}
		catch (java.lang.InstantiationException is)
		{
		}
		catch (java.lang.IllegalAccessException ia)
		{
		}
		// Must run before any listener wiring below, because every component field is null until
		// it is created here.
		initComponents();
		// Shared by the four timing fields: a typed character that is neither a digit nor a
		// control key (backspace, delete) is consumed and never reaches the field. Pasted text
		// does not pass through keyTyped, which is why the getters fall back to parseNumber
		// returning 0.
		KeyListener integerValOnly=new KeyListener()
		{
			
			@Override
			public void keyTyped(KeyEvent e)
			{
				if (!Character.isDigit(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar()))
				{
					e.consume();
				}
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
			}
			
			@Override
			public void keyReleased(KeyEvent e)
			{
			}
		};
		// Placed after initComponents because fileChooser is created there; it is the starting
		// folder until a browse action moves it to the current schema's folder or the output
		// directory.
		fileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
		centeringTimeTextField.addKeyListener(integerValOnly);
		// Document events fire for typing and for setText from setCenteringTime alike, so the
		// seconds label stays current whichever way the text changes.
		centeringTimeTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			public void setLabel()
			{
				// Converts milliseconds to seconds, then rounds to three decimals to hide floating
				// error from multiplying by 10^-3. For example, "1500" gives 1500 * 0.001 = 1.5,
				// round(1500.0) = 1500, 1500 / 1000F = 1.5, so the label reads "milliseconds (1.5
				// secs)"; an empty field gives "0.0 secs".
				centeringTimeLabel.setText("milliseconds (" + (Math.round((getCenteringTime() * Math.pow(10, -3F)) * 1000) / 1000F) + " secs)");
				
			}
		});
		// Same digit filter and seconds label as the centering field, driven by
		// getWordDisplayTime.
		wordDisplayTimeTextField.addKeyListener(integerValOnly);
		wordDisplayTimeTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			public void setLabel()
			{
				wordDisplayTimeLabel.setText("milliseconds (" + (Math.round((getWordDisplayTime() * Math.pow(10, -3F)) * 1000) / 1000F) + " secs)");
				
			}
		});
		// Same digit filter and seconds label, driven by getCaptureTime.
		captureTimeTextField.addKeyListener(integerValOnly);
		captureTimeTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			public void setLabel()
			{
				captureTimeLabel.setText("milliseconds (" + (Math.round((getCaptureTime() * Math.pow(10, -3F)) * 1000) / 1000F) + " secs)");
				
			}
		});
		// Same digit filter and seconds label, driven by getScoreDisplayTime.
		scoreDisplayTimeTextField.addKeyListener(integerValOnly);
		scoreDisplayTimeTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			public void setLabel()
			{
				scoreDisplayTimeLabel.setText("milliseconds (" + (Math.round((getScoreDisplayTime() * Math.pow(10, -3F)) * 1000) / 1000F) + " secs)");
				
			}
		});
		// The date field gets no digit filter; instead its label previews the pattern on every
		// edit.
		dateFormatTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setLabel();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setLabel();
				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setLabel();
				
			}
			
			public void setLabel()
			{
				try
				{
					// Formats the current time with the typed pattern using the default locale, so
					// the user sees a sample such as "Date Format: 2024" for pattern "yyyy";
					// getDateFormat instead builds with Locale.UK, so locale-dependent text such
					// as month names can read differently in the preview.
					dateFormatLabel.setText("Date Format: " + new SimpleDateFormat(dateFormatTextField.getText()).format(Calendar.getInstance().getTime()) + "");
					
				}
				catch (Exception ex)
				{
					// SimpleDateFormat throws IllegalArgumentException for a pattern with an
					// unknown letter, so an unparsable pattern shows this text instead of a
					// sample.
					dateFormatLabel.setText("Date Format: UNRECOGNISED");
				}
				
			}
		});
		// Blocks typing of the characters listed in dateFormatIllegalCharactersLabel; as with the
		// digit filter, pasted text is not checked here.
		dateFormatTextField.addKeyListener(new KeyListener()
		{
			
			@Override
			public void keyTyped(KeyEvent e)
			{
				// The five consumed characters match those named on the label built in
				// initComponents, so changing one set means changing the other.
				if (e.getKeyChar() == '/' || e.getKeyChar() == '\\' || e.getKeyChar() == ':' || e.getKeyChar() == '\'' || e.getKeyChar() == '"')
				{
					e.consume();
				}
				
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				
			}
			
			@Override
			public void keyReleased(KeyEvent e)
			{
				
			}
		});
		// The hand cursor and the blue text set in initComponents make this plain JLabel look like
		// a link; only mouseClicked does anything.
		dateFormatLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
		dateFormatLink.addMouseListener(new MouseListener()
		{
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				try
				{
					// Desktop.getDesktop throws when desktop actions are unsupported and browse
					// throws when no browser can be launched; the catch below covers both with one
					// message.
					Desktop desktop = java.awt.Desktop.getDesktop();
					URI uri;
					uri = new URI("http://docs.oracle.com/javase/6/docs/api/java/text/SimpleDateFormat.html");
					desktop.browse(uri);
				}
				catch (Exception use)
				{
					// A null parent centres the message on the screen rather than over this
					// dialog.
					JOptionPane.showMessageDialog(null, "Sorry, a problem occurred while trying to open this link in your system's standard browser.", "A problem occured", JOptionPane.ERROR_MESSAGE);
				}
				
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
				
			}
		});
		// Starts false so that closing the window with its close button, which only disposes,
		// reads as a cancel.
		accept = false;
		// A fixed 450 by 300 size replaces the 400 by 300 minimum set in initComponents, and
		// resizing is turned off so the tabs keep this size.
		Dimension dim = new Dimension(450, 300);
		
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
		setResizable(false);
		
	}
	
	/**
	 * Path of the last schema passed to setSchemaLocation; stays null until a non-null path is
	 * set, and seeds the schema chooser's starting folder.
	 */
	private String schemaLocation;
	
	/**
	 * Null until setOutputDirectory is called, either by the caller or by the output Browse
	 * action.
	 */
	private File outputDirectory;
	/**
	 * Result read by the caller through isAccept() after the modal dialog closes: true only when
	 * the Accept button closed it.
	 */
	private boolean accept;
	
	public String getSchemaLocation()
	{
		return schemaLocation;
	}
	
	/**
	 * Returns the text exactly as typed; an empty field yields an empty string.
	 */
	public String getParticipantIdentifier()
	{
		return participantTextField.getText();
	}
	
	public void setParticipantIdentifier(String participantIdentifier)
	{
		participantTextField.setText(participantIdentifier);
	}
	
	public void setSchemaLocation(String schemaLocation)
	{
		// A null path leaves the stored path, the path field and the shown schema text all
		// unchanged.
		if (schemaLocation == null)
		{
			return;
		}
		BufferedReader reader = null;
		try
		{
			// The path is stored and shown before the file is opened, so it is kept even when
			// reading fails below.
			this.schemaLocation = schemaLocation;
			schemaLocationTextField.setText(schemaLocation);
			File f = new File(schemaLocation);
			// FileReader throws before the pane is cleared, so for a missing file the pane keeps
			// whatever it showed before while the path field already shows the new path.
			reader = new BufferedReader(new FileReader(f));
			String line;
			Document doc = schemaTextPane.getDocument();
			// Clears the previous schema text so the new file replaces it rather than being
			// appended.
			doc.remove(0, doc.getLength());
			while ((line = reader.readLine()) != null)
			{
				// readLine strips line endings, so a newline is added back after each line; a file
				// whose last line has no newline still gets one here.
				doc.insertString(doc.getLength(), line + '\n', null);
			}
		}
		catch (FileNotFoundException ex)
		{
			// All three failures are passed to the engine's shared exception handler instead of
			// being shown by this dialog.
			Engine.get().exceptionThrown(ex);
		}
		catch (BadLocationException ex)
		{
			Engine.get().exceptionThrown(ex);
		}
		catch (IOException ex)
		{
			Engine.get().exceptionThrown(ex);
		}
		finally
		{
			try
			{
				// Null when the FileReader constructor threw, so there is nothing to close; an
				// error while closing is ignored.
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (IOException ex)
			{
			}
		}
		
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		// Builds the whole component tree: a tabbed pane with Trial, Timings and Output Details
		// tabs in row 0 of the content pane, and a row of Cancel and Accept buttons in row 1.
		fileChooser = new JFileChooser();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		trialPanel = new javax.swing.JPanel();
		participantPanel = new javax.swing.JPanel();
		participantTextField = new javax.swing.JTextField();
		schemaLocationPanel = new javax.swing.JPanel();
		schemaLocationTextField = new javax.swing.JTextField();
		schemaLocationBrowseButton = new javax.swing.JButton();
		loadedSchemaDisplayPanel = new javax.swing.JPanel();
		schemaScrollPane = new javax.swing.JScrollPane();
		schemaTextPane = new javax.swing.JTextPane();
		timingsPanel = new javax.swing.JPanel();
		centeringTimePanel = new javax.swing.JPanel();
		centeringTimeTextField = new javax.swing.JTextField();
		centeringTimeLabel = new javax.swing.JLabel();
		wordDisplayTimePanel = new javax.swing.JPanel();
		wordDisplayTimeTextField = new javax.swing.JTextField();
		wordDisplayTimeLabel = new javax.swing.JLabel();
		captureTimePanel = new javax.swing.JPanel();
		captureTimeTextField = new javax.swing.JTextField();
		captureTimeLabel = new javax.swing.JLabel();
		scoreDisplayTimePanel = new javax.swing.JPanel();
		scoreDisplayTimeTextField = new javax.swing.JTextField();
		scoreDisplayTimeLabel = new javax.swing.JLabel();
		testOutputPanel = new javax.swing.JPanel();
		outputDirectoryPanel = new javax.swing.JPanel();
		outputDirectoryTextField = new javax.swing.JTextField();
		outputDirectoryFileBrowseButton = new javax.swing.JButton();
		outputDateFormatPanel = new javax.swing.JPanel();
		outputDateFormatFieldPanel = new javax.swing.JPanel();
		dateFormatTextField = new javax.swing.JTextField();
		dateFormatLabel = new javax.swing.JLabel();
		dateFormatLinkPanel = new javax.swing.JPanel();
		dateFormatLinkLabel = new javax.swing.JLabel();
		dateFormatLink = new javax.swing.JLabel();
		dateFormatIllegalCharsPanel = new javax.swing.JPanel();
		dateFormatIllegalCharactersLabel = new javax.swing.JLabel();
		acceptPanel = new javax.swing.JPanel();
		acceptSpacerPanel = new javax.swing.JPanel();
		cancelButton = new javax.swing.JButton();
		acceptButton = new javax.swing.JButton();
		
		// A default title; each browse action overwrites it before showing the chooser.
		fileChooser.setDialogTitle("Select File");
		
		// Disposing rather than hiding ends the modal wait in the caller, and because accept is
		// false until Accept is pressed, closing the window counts as a cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(400, 300));
		getContentPane().setLayout(new java.awt.GridBagLayout());
		
		trialPanel.setLayout(new java.awt.GridBagLayout());
		
		participantPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Participant Identifier"));
		participantPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		// Participant and schema panels each span the full width and grow only horizontally, while
		// the schema text area in row 2 takes all the extra height.
		participantTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		participantPanel.add(participantTextField);
		
		// GridBagConstraints are reused by creating a fresh instance for each component, so no
		// setting leaks from one added component to the next.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		trialPanel.add(participantPanel, gridBagConstraints);
		
		schemaLocationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Schema Location"));
		schemaLocationPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		// The path field is display-only: it changes only through setSchemaLocation, normally via
		// the Browse button.
		schemaLocationTextField.setEditable(false);
		schemaLocationTextField.setFocusable(false);
		schemaLocationTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		schemaLocationTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		schemaLocationPanel.add(schemaLocationTextField);
		
		schemaLocationBrowseButton.setText("Browse");
		schemaLocationBrowseButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				schemaLocationBrowseButtonActionPerformed(evt);
			}
		});
		schemaLocationPanel.add(schemaLocationBrowseButton);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		trialPanel.add(schemaLocationPanel, gridBagConstraints);
		
		loadedSchemaDisplayPanel.setLayout(new java.awt.BorderLayout());
		
		// The pane is read-only and filled only by setSchemaLocation.
		schemaTextPane.setContentType("text/xml");
		schemaTextPane.setEditable(false);
		schemaScrollPane.setViewportView(schemaTextPane);
		
		loadedSchemaDisplayPanel.add(schemaScrollPane, java.awt.BorderLayout.CENTER);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		trialPanel.add(loadedSchemaDisplayPanel, gridBagConstraints);
		
		jTabbedPane1.addTab("Trial", trialPanel);
		
		// One row per timing panel, each a titled border holding a field and its seconds label.
		timingsPanel.setLayout(new java.awt.GridLayout(5, 1));
		
		centeringTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Centering Time"));
		centeringTimePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		centeringTimeTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		centeringTimeTextField.setMinimumSize(new java.awt.Dimension(250, 20));
		centeringTimeTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		centeringTimePanel.add(centeringTimeTextField);
		
		centeringTimeLabel.setText("milliseconds");
		centeringTimePanel.add(centeringTimeLabel);
		
		timingsPanel.add(centeringTimePanel);
		
		wordDisplayTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Word Display Time"));
		wordDisplayTimePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		wordDisplayTimeTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		wordDisplayTimeTextField.setMinimumSize(new java.awt.Dimension(250, 20));
		wordDisplayTimeTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		wordDisplayTimePanel.add(wordDisplayTimeTextField);
		
		wordDisplayTimeLabel.setText("milliseconds");
		wordDisplayTimePanel.add(wordDisplayTimeLabel);
		
		timingsPanel.add(wordDisplayTimePanel);
		
		captureTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Capture Time"));
		captureTimePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		captureTimeTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		captureTimeTextField.setMinimumSize(new java.awt.Dimension(250, 20));
		captureTimeTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		captureTimePanel.add(captureTimeTextField);
		
		captureTimeLabel.setText("milliseconds");
		captureTimePanel.add(captureTimeLabel);
		
		timingsPanel.add(captureTimePanel);
		
		scoreDisplayTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Score Display Time"));
		scoreDisplayTimePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		scoreDisplayTimeTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		scoreDisplayTimeTextField.setMinimumSize(new java.awt.Dimension(250, 20));
		scoreDisplayTimeTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		scoreDisplayTimePanel.add(scoreDisplayTimeTextField);
		
		scoreDisplayTimeLabel.setText("milliseconds");
		scoreDisplayTimePanel.add(scoreDisplayTimeLabel);
		
		timingsPanel.add(scoreDisplayTimePanel);
		
		jTabbedPane1.addTab("Timings", timingsPanel);
		
		testOutputPanel.setLayout(new java.awt.GridLayout(3, 1));
		
		outputDirectoryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Directory"));
		outputDirectoryPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		// Display-only, like the schema path; it is filled by setOutputDirectory.
		outputDirectoryTextField.setEditable(false);
		outputDirectoryTextField.setFocusable(false);
		outputDirectoryTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		outputDirectoryTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		outputDirectoryPanel.add(outputDirectoryTextField);
		
		outputDirectoryFileBrowseButton.setText("Browse");
		outputDirectoryFileBrowseButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				outputDirectoryFileBrowseButtonActionPerformed(evt);
			}
		});
		outputDirectoryPanel.add(outputDirectoryFileBrowseButton);
		
		testOutputPanel.add(outputDirectoryPanel);
		
		outputDateFormatPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Date Format"));
		outputDateFormatPanel.setLayout(new java.awt.GridLayout(3, 1));
		
		outputDateFormatFieldPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		dateFormatTextField.setMaximumSize(new java.awt.Dimension(250, 20));
		dateFormatTextField.setMinimumSize(new java.awt.Dimension(250, 20));
		dateFormatTextField.setPreferredSize(new java.awt.Dimension(250, 20));
		outputDateFormatFieldPanel.add(dateFormatTextField);
		
		dateFormatLabel.setText("Date Format");
		outputDateFormatFieldPanel.add(dateFormatLabel);
		
		outputDateFormatPanel.add(outputDateFormatFieldPanel);
		
		dateFormatLinkPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		dateFormatLinkLabel.setText("An explanation of the date format can be found here:");
		dateFormatLinkPanel.add(dateFormatLinkLabel);
		
		// Blue text on a label is the only visual cue that this label is clickable; the click
		// handler is added in the constructor.
		dateFormatLink.setForeground(new java.awt.Color(0, 26, 255));
		dateFormatLink.setText("SimpleDateFormat");
		dateFormatLinkPanel.add(dateFormatLink);
		
		outputDateFormatPanel.add(dateFormatLinkPanel);
		
		dateFormatIllegalCharsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		// Shows the user the characters that the key filter on dateFormatTextField consumes.
		dateFormatIllegalCharactersLabel.setText("Cannot use characters in set: <', \", /, \\, :>");
		dateFormatIllegalCharsPanel.add(dateFormatIllegalCharactersLabel);
		
		outputDateFormatPanel.add(dateFormatIllegalCharsPanel);
		
		testOutputPanel.add(outputDateFormatPanel);
		
		jTabbedPane1.addTab("Output Details", testOutputPanel);
		
		// Weight 1.0 in both directions gives the tabbed pane all spare space, keeping the button
		// row at its own height at the bottom.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jTabbedPane1, gridBagConstraints);
		
		acceptPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		acceptPanel.setLayout(new java.awt.GridBagLayout());
		
		// An empty panel whose width can stretch from 0 upward; with weightx 1.0 it absorbs the
		// spare width and pushes Cancel and Accept to the right edge.
		javax.swing.GroupLayout acceptSpacerPanelLayout = new javax.swing.GroupLayout(acceptSpacerPanel);
		acceptSpacerPanel.setLayout(acceptSpacerPanelLayout);
		acceptSpacerPanelLayout.setHorizontalGroup(
			acceptSpacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 452, Short.MAX_VALUE)
		);
		acceptSpacerPanelLayout.setVerticalGroup(
			acceptSpacerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 29, Short.MAX_VALUE)
		);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		acceptPanel.add(acceptSpacerPanel, gridBagConstraints);
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		// Columns 1 and 2 order the buttons Cancel then Accept, left to right.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		acceptPanel.add(cancelButton, gridBagConstraints);
		
		acceptButton.setText("Accept");
		acceptButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				acceptButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		acceptPanel.add(acceptButton, gridBagConstraints);
		
		// Horizontal fill only, so the button row never grows taller when the dialog does.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(acceptPanel, gridBagConstraints);
		
		// Sizes the dialog to its contents; the constructor then fixes the size afterwards.
		pack();
	}
	
	private void schemaLocationBrowseButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The chooser is shared with the output-directory action, so title, filter and selection
		// mode are set here each time.
		fileChooser.setDialogTitle("Select Schema Location");
		// Saved so the temporary XML filter can be put back after the chooser closes, leaving the
		// output-directory browse unfiltered.
		javax.swing.filechooser.FileFilter origfilter = fileChooser.getFileFilter();
		fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter()
		{
			
			@Override
			public boolean accept(File f)
			{
				if (f.isDirectory())
				{
					return true;
				}
				// Accepts any name ending in ".xml" in any letter case, such as "trial.XML";
				// directories pass above so the user can still navigate into folders.
				return f.getName().matches("^.*\\.[xX][mM][lL]$");
			}
			
			@Override
			public String getDescription()
			{
				return "xml schema files.";
			}
		});
		// Resets the mode because the output-directory action leaves the shared chooser in
		// DIRECTORIES_ONLY.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// Opens in the folder of the current schema when it has a parent that is readable;
		// otherwise the chooser keeps its last folder.
		if (schemaLocation != null && new File(schemaLocation).getParentFile() != null && new File(schemaLocation).getParentFile().canRead())
		{
			fileChooser.setCurrentDirectory(new File(schemaLocation).getParentFile());
		}
		
		// Only an approved choice loads the file; cancelling leaves the schema unchanged.
		if (fileChooser.showDialog(this, "Use as trial schema") == JFileChooser.APPROVE_OPTION)
		{
			this.setSchemaLocation(fileChooser.getSelectedFile().getAbsolutePath());
			schemaLocationTextField.setText(schemaLocation);
		}
		// Runs whether or not a file was chosen, so the XML filter never carries over to the next
		// use of the chooser.
		fileChooser.setFileFilter(origfilter);
	}
	
	/**
	 * Meaningful only after the modal dialog has closed; before that it is false.
	 */
	public boolean isAccept()
	{
		return accept;
	}
	
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Clearing the flag then disposing ends the modal wait in the caller.
		accept = false;
		this.dispose();
	}
	
	private void acceptButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Only this button sets the flag to true; dispose then returns control to the caller of
		// setVisible.
		accept = true;
		this.dispose();
	}
	
	private void outputDirectoryFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		fileChooser.setDialogTitle("Select Output Directory");
		// Directory mode lasts until the schema action switches the shared chooser back to files.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		// Starts in the current output directory when one is set and readable; otherwise the
		// chooser keeps its last folder.
		if (getOutputDirectory() != null && getOutputDirectory().canRead())
		{
			fileChooser.setCurrentDirectory(getOutputDirectory());
		}
		
		if (fileChooser.showDialog(this, "Use as Output Directory") == JFileChooser.APPROVE_OPTION)
		{
			// setOutputDirectory already writes the path into the text field, so the next line
			// sets it to the same value.
			setOutputDirectory(fileChooser.getSelectedFile());
			outputDirectoryTextField.setText(getOutputDirectory().getAbsolutePath());
		}
	}
	
	/**
	 * Builds a new formatter from the current text each call; it returns null when the pattern is
	 * rejected, so callers must handle null.
	 */
	public SimpleDateFormat getDateFormat()
	{
		try
		{
			// Locale.UK fixes the language of names such as months and weekdays in the formatted
			// output, whatever the platform default.
			return new SimpleDateFormat(dateFormatTextField.getText(), Locale.UK);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Only the pattern is kept, shown through toPattern; the formatter's locale and other settings
	 * are not stored. The argument must be non-null.
	 */
	public void setDateFormat(SimpleDateFormat f)
	{
		dateFormatTextField.setText("" + f.toPattern());
	}
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[])
	{
		// Builds and shows the dialog on the event dispatch thread for standalone viewing; nothing
		// is preloaded, so every field starts empty.
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new SettingsJDialog().setVisible(true);
			}
		});
	}
	
	/**
	 * @return the number in the text, or 0 for text that is not one (pasted letters, too many digits)
	 */
	static long parseNumber(String text)
	{
		try
		{
			return Long.parseLong(text);
		}
		catch (NumberFormatException e)
		{
			return 0L;
		}
	}
	
	/**
	 * Empty text yields 0 without parsing; other text goes through parseNumber. For example "250"
	 * gives 250, while a pasted "2.5" or a number too large for a long gives 0.
	 */
	public long getCaptureTime()
	{
		// The same empty-or-parse rule appears in all four timing getters, so they treat a cleared
		// field and a bad value the same way.
		return captureTimeTextField.getText() == null || captureTimeTextField.getText().length() == 0 ? 0L : parseNumber(captureTimeTextField.getText());
	}
	
	/**
	 * Writes the decimal form of the value, which fires the document listener and refreshes the
	 * seconds label.
	 */
	public void setCaptureTime(long captureTime)
	{
		captureTimeTextField.setText("" + captureTime);
	}
	
	public long getCenteringTime()
	{
		return centeringTimeTextField.getText() == null || centeringTimeTextField.getText().length() == 0 ? 0L : parseNumber(centeringTimeTextField.getText());
	}
	
	public void setCenteringTime(long centeringTime)
	{
		centeringTimeTextField.setText("" + centeringTime);
	}
	
	public long getScoreDisplayTime()
	{
		return scoreDisplayTimeTextField.getText() == null || scoreDisplayTimeTextField.getText().length() == 0 ? 0L : parseNumber(scoreDisplayTimeTextField.getText());
	}
	
	public void setScoreDisplayTime(long scoreDisplayTime)
	{
		scoreDisplayTimeTextField.setText("" + scoreDisplayTime);
	}
	
	public long getWordDisplayTime()
	{
		return wordDisplayTimeTextField.getText() == null || wordDisplayTimeTextField.getText().length() == 0 ? 0L : parseNumber(wordDisplayTimeTextField.getText());
	}
	
	public void setWordDisplayTime(long wordDisplayTime)
	{
		wordDisplayTimeTextField.setText("" + wordDisplayTime);
	}
	
	/**
	 * Returns the stored File, or null when none has been set yet.
	 */
	public File getOutputDirectory()
	{
		return outputDirectory;
	}
	
	/**
	 * The argument must be non-null, since its absolute path is read at once for display.
	 */
	public void setOutputDirectory(File outputDirectory)
	{
		this.outputDirectory = outputDirectory;
		// Keeps the read-only field in step with the stored directory, so every path into this
		// setter updates what the user sees.
		outputDirectoryTextField.setText(outputDirectory.getAbsolutePath());
	}
	
	// Variables declaration
	private javax.swing.JButton acceptButton;
	private javax.swing.JPanel acceptPanel;
	private javax.swing.JPanel acceptSpacerPanel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel captureTimeLabel;
	private javax.swing.JPanel captureTimePanel;
	private javax.swing.JTextField captureTimeTextField;
	private javax.swing.JLabel centeringTimeLabel;
	private javax.swing.JPanel centeringTimePanel;
	private javax.swing.JTextField centeringTimeTextField;
	private javax.swing.JLabel dateFormatIllegalCharactersLabel;
	private javax.swing.JPanel dateFormatIllegalCharsPanel;
	private javax.swing.JLabel dateFormatLabel;
	private javax.swing.JLabel dateFormatLink;
	private javax.swing.JLabel dateFormatLinkLabel;
	private javax.swing.JPanel dateFormatLinkPanel;
	private javax.swing.JTextField dateFormatTextField;
	/**
	 * The one chooser shared by both Browse actions; each action sets title and selection mode
	 * first, since they carry over between uses.
	 */
	private javax.swing.JFileChooser fileChooser;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JPanel loadedSchemaDisplayPanel;
	private javax.swing.JPanel outputDateFormatFieldPanel;
	private javax.swing.JPanel outputDateFormatPanel;
	private javax.swing.JButton outputDirectoryFileBrowseButton;
	private javax.swing.JPanel outputDirectoryPanel;
	private javax.swing.JTextField outputDirectoryTextField;
	private javax.swing.JPanel participantPanel;
	private javax.swing.JTextField participantTextField;
	private javax.swing.JButton schemaLocationBrowseButton;
	private javax.swing.JTextField schemaLocationTextField;
	private javax.swing.JScrollPane schemaScrollPane;
	private javax.swing.JTextPane schemaTextPane;
	private javax.swing.JLabel scoreDisplayTimeLabel;
	private javax.swing.JPanel scoreDisplayTimePanel;
	private javax.swing.JTextField scoreDisplayTimeTextField;
	private javax.swing.JPanel testOutputPanel;
	private javax.swing.JPanel schemaLocationPanel;
	private javax.swing.JPanel trialPanel;
	private javax.swing.JPanel timingsPanel;
	private javax.swing.JLabel wordDisplayTimeLabel;
	private javax.swing.JPanel wordDisplayTimePanel;
	private javax.swing.JTextField wordDisplayTimeTextField;
	// End of variables declaration
}
