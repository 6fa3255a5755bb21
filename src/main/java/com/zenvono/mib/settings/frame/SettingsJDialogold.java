/*
 * Modal Swing dialog that collects the settings for a run: two text files and how likely each is
 * to be picked (one slider sets both), a random seed, five timings in milliseconds, an output
 * directory, an output name and a date pattern. initComponents builds a three-tab form. The
 * constructor then adds the behaviour: digit-only key filters, live labels that show each timing
 * in seconds, a preview of the date pattern applied to the current time, and a clickable
 * documentation label. Because the dialog is modal, setVisible(true) blocks until Accept, Cancel
 * or the close button disposes it. After that, isAccept reports which one was used and the getters
 * return the values. Files and the directory are kept in fields and copied into read-only text
 * fields. Every other value is read back from its widget on each getter call, and numbers are
 * parsed by SettingsJDialog.parseNumber.
 */
package com.zenvono.mib.settings.frame;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SettingsJDialogold extends javax.swing.JDialog {
    /**
     * Chosen through the browse buttons or the setters. Each starts null and stays null until set.
     * Each setter also writes the file's absolute path into the matching read-only text field.
     */
    private File firstTextFile, secondTextFile, outputDirectory;
    /**
     * Outcome flag read through isAccept. Only the Accept button handler sets it to true; Cancel
     * and the window close button leave it false.
     */
    private boolean accept;

    public SettingsJDialogold() {
        super();
        // Modality makes setVisible(true) block the caller until dispose runs, so code after that
        // call sees the final accept flag and the final field values.
        setModal(true);
        try {
            // Changes the look and feel for the whole Swing process, not just this dialog. It runs
            // before initComponents so the new components pick up the system look. Every failure
            // is swallowed, so the current look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException ex) {
        } catch (ClassNotFoundException ex) {} catch (InstantiationException ex) {} catch (IllegalAccessException ex) {}
        
        // Every widget field is null until this returns, so all the listener wiring below has to
        // come after it.
        initComponents();
        
        // Tick labels keyed by slider value. Both ends read 100% because at -50 the first file
        // gets 100% and at 50 the second file does; the centre, 0, is an even 50% split.
        Hashtable<Integer, JLabel> sliderLabelTable = new Hashtable<Integer, JLabel>();
        sliderLabelTable.put(new Integer(0), new JLabel("50%"));
        sliderLabelTable.put(new Integer(-50), new JLabel("100%"));
        sliderLabelTable.put(new Integer(50), new JLabel("100%"));
        fileLikelihoodSlider.setLabelTable(sliderLabelTable);
        // Keeps the two percentage labels in step with the slider. The formulas match
        // getFirstTextLikelihood and getSecondTextLikelihood, so the labels show exactly what
        // those getters return, times 100. The listener also fires when setFirstTextLikelihood
        // moves the slider.
        fileLikelihoodSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                int val = fileLikelihoodSlider.getValue();
                // The value lies in -50..50, so val - 50 lies in -100..0 and its absolute value
                // equals 50 - val. For example, val = -20 gives 70% for the first file and 30% for
                // the second; the two figures always add up to 100.
                int percentFile1 = Math.abs(val - 50);
                int percentFile2 = 50 + val;

                textFile1LikelihoodLabel.setText("First Text File: " + (percentFile1) + "%");
                textFile2LikelihoodLabel.setText("Second Text File: " + (percentFile2) + "%");
            }
        });
        fileLikelihoodSlider.setPaintLabels(true);
        
        // Shared key filter for the numeric fields. It drops any typed character that is neither a
        // digit nor an ISO control character, so Backspace and Delete still work but minus signs,
        // spaces and decimal points cannot be typed. Only keyTyped events are filtered; text
        // placed with setText, as the setters do, is not checked here.
        KeyListener integerValOnly = new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                if(!Character.isDigit(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar())) e.consume();
            } public void keyPressed(KeyEvent e) {} public void keyReleased(KeyEvent e) {}};
        // Starting folder for the shared chooser the first time any browse button opens it. Later
        // openings start wherever the chooser was last left, unless a browse handler points it
        // elsewhere.
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
        // The default seed is the current time in milliseconds, so each new dialog proposes a
        // different seed until setSeed replaces it.
        long seed = System.currentTimeMillis();
        seedTextField.setText("" + seed);
        seedTextField.addKeyListener(integerValOnly);
        
        gameTimeTextField.addKeyListener(integerValOnly);
        // Each timing field gets a document listener that rewrites its unit label on every insert,
        // removal or attribute change. The seconds figure therefore follows the text whether it
        // changes by typing or through a setter. These listeners are added after initComponents
        // has built the fields, so the labels read plain "milliseconds" until the first change.
        gameTimeTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                // Converts the parsed milliseconds to seconds rounded to three decimals. For 1500:
                // 1500 × 10^-3 = 1.5, × 1000 = 1500, rounded to 1500, divided by 1000f gives "(1.5
                // secs)". The rounding absorbs the floating-point error left by multiplying by
                // 10^-3. An empty field reads as 0 through getGameTime and shows "(0.0 secs)".
                gameTimeLabel.setText("milliseconds ("+ Math.round(1000 * (getGameTime() * Math.pow(10, -3)))/1000f + " secs)");
            }
        });
        
        centeringTimeTextField.addKeyListener(integerValOnly);
        centeringTimeTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                // Same seconds conversion as the game time label, fed by getCenteringTime. For
                // example, 750 shows "(0.75 secs)".
                centeringTimeLabel.setText("milliseconds ("+ Math.round(1000 * (getCenteringTime()* Math.pow(10, -3)))/1000f + " secs)");
            }
        });
        
        wordDisplayTimeTextField.addKeyListener(integerValOnly);
        wordDisplayTimeTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                // Same seconds conversion, fed by getWordDisplayTime. For example, 250 becomes
                // "(0.25 secs)".
                wordDisplayTimeLabel.setText("milliseconds ("+ Math.round(1000 * (getWordDisplayTime()* Math.pow(10, -3)))/1000f + " secs)");
            }
        });
        
        
        captureTimeTextField.addKeyListener(integerValOnly);
        captureTimeTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                // Same seconds conversion, fed by getCaptureTime.
                captureTimeLabel.setText("milliseconds ("+ Math.round(1000 * (getCaptureTime()* Math.pow(10, -3)))/1000f + " secs)");
            }
        });
        
        
        scoreDisplayTimeTextField.addKeyListener(integerValOnly);
        scoreDisplayTimeTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                // Same seconds conversion, fed by getScoreDisplayTime.
                scoreDisplayTimeLabel.setText("milliseconds ("+ Math.round(1000 * (getScoreDisplayTime() * Math.pow(10, -3)))/1000f + " secs)");
            }
        });

        // Live preview of the pattern. Each edit builds a new SimpleDateFormat from the field text
        // and formats the current time with it.
        dateFormatTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setLabel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setLabel();
            }

            public void setLabel() {
                try {
                    // The preview uses the default locale, but getDateFormat builds its formatter
                    // with Locale.UK. Month and day names can therefore differ between this
                    // preview and the formatter callers receive.
                    dateFormatLabel.setText("Date Format: "+ new SimpleDateFormat(dateFormatTextField.getText()).format(Calendar.getInstance().getTime()) + "");
                } catch (Exception ex) {
                    // The SimpleDateFormat constructor throws IllegalArgumentException for a
                    // pattern it cannot parse, such as one containing an unquoted letter it does
                    // not define. Catching any exception keeps the preview working and shows
                    // UNRECOGNISED instead.
                    dateFormatLabel.setText("Date Format: " + "UNRECOGNISED");}}});
        
        // Blocks typing slash, backslash, colon, single quote and double quote in the pattern
        // field, the same set listed by dateFormatIllegalCharactersLabel. Like the numeric filter,
        // it acts only on typed characters, so setDateFormat can still place any of them.
        dateFormatTextField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                if((e.getKeyChar() == '/' || e.getKeyChar() == '\\' || e.getKeyChar() ==  ':' ||  e.getKeyChar() == '\''||  e.getKeyChar() == '"')) {
                    e.consume();
                }
            } public void keyPressed(KeyEvent e) {} public void keyReleased(KeyEvent e) {}});
        
        // The hand cursor plus the blue foreground set in initComponents make this plain label
        // look like a link. Of the mouse callbacks, only mouseClicked does anything.
        dateFormatLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        dateFormatLink.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // Desktop.getDesktop throws UnsupportedOperationException on platforms without
                    // desktop support, and browse throws IOException when no browser can be
                    // started. The catch turns any such failure, or a bad URI, into an error
                    // message box with no parent window.
                    Desktop desktop = Desktop.getDesktop();
                    URI uri = new URI("http://docs.oracle.com/javase/6/docs/api/java/text/SimpleDateFormat.html");
                    desktop.browse(uri);
                } catch(Exception use) {
                    JOptionPane.showMessageDialog(null, "Sorry, a problem occurred while trying to open this link in your system's standard browser.", "A problem occured", JOptionPane.ERROR_MESSAGE);} }
            public void mousePressed(MouseEvent e) {} public void mouseReleased(MouseEvent e) {} public void mouseEntered(MouseEvent e) {} public void mouseExited(MouseEvent e) {}});

        // Resets the outcome before the dialog is first shown, so every new dialog starts as not
        // accepted.
        this.accept = false;
        // Fixes the preferred, maximum and minimum sizes at 450×300 after initComponents has
        // already packed, replacing the 400×300 minimum set there. Resizing is then turned off.
        Dimension dim = new Dimension(450, 300);
        setPreferredSize(dim);
        setMaximumSize(dim);
        setMinimumSize(dim);
        setResizable(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // A single chooser is shared by all three browse handlers, so each handler resets the
        // title and selection mode before showing it.
        fileChooser = new javax.swing.JFileChooser();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        textFilesPanel = new javax.swing.JPanel();
        textFile1Panel = new javax.swing.JPanel();
        firstTextFileTextField = new javax.swing.JTextField();
        firstTextFileBrowseButton = new javax.swing.JButton();
        textFile2Panel = new javax.swing.JPanel();
        secondTextFileTextField = new javax.swing.JTextField();
        secondTextFileBrowseButton = new javax.swing.JButton();
        textFilePercetangesPanel = new javax.swing.JPanel();
        textFile1LikelihoodLabel = new javax.swing.JLabel();
        fileLikelihoodSlider = new javax.swing.JSlider();
        textFile2LikelihoodLabel = new javax.swing.JLabel();
        seedPanel = new javax.swing.JPanel();
        seedTextField = new javax.swing.JTextField();
        timingsPanel = new javax.swing.JPanel();
        totalGameTimePanel = new javax.swing.JPanel();
        gameTimeTextField = new javax.swing.JTextField();
        gameTimeLabel = new javax.swing.JLabel();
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
        outputNamePanel = new javax.swing.JPanel();
        outputNameTextField = new javax.swing.JTextField();
        outputNameLabel = new javax.swing.JLabel();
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

        fileChooser.setDialogTitle("Select File");

        // Closing the window disposes it without touching accept, so for isAccept a close counts
        // the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(400, 300));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        textFilesPanel.setLayout(new java.awt.GridBagLayout());

        textFile1Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("First Text File"));
        textFile1Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The path fields are read-only and unfocusable. Their text changes only through the
        // browse handlers and the file setters, which keeps it matching the File fields.
        firstTextFileTextField.setEditable(false);
        firstTextFileTextField.setFocusable(false);
        firstTextFileTextField.setMaximumSize(new java.awt.Dimension(250, 20));
        firstTextFileTextField.setPreferredSize(new java.awt.Dimension(250, 20));
        textFile1Panel.add(firstTextFileTextField);

        firstTextFileBrowseButton.setText("Browse");
        firstTextFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstTextFileBrowseButtonActionPerformed(evt);
            }
        });
        textFile1Panel.add(firstTextFileBrowseButton);

        // A fresh constraints object is created before each add, so no setting carries over from
        // the previous component.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        textFilesPanel.add(textFile1Panel, gridBagConstraints);

        textFile2Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Second Text File"));
        textFile2Panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        secondTextFileTextField.setEditable(false);
        secondTextFileTextField.setFocusable(false);
        secondTextFileTextField.setMaximumSize(new java.awt.Dimension(250, 20));
        secondTextFileTextField.setPreferredSize(new java.awt.Dimension(250, 20));
        textFile2Panel.add(secondTextFileTextField);

        secondTextFileBrowseButton.setText("Browse");
        secondTextFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                secondTextFileBrowseButtonActionPerformed(evt);
            }
        });
        textFile2Panel.add(secondTextFileBrowseButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        textFilesPanel.add(textFile2Panel, gridBagConstraints);

        textFilePercetangesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Likelihood of Being Selected"));
        textFilePercetangesPanel.setLayout(new java.awt.GridBagLayout());

        textFile1LikelihoodLabel.setText("First Text File: 50%");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        textFilePercetangesPanel.add(textFile1LikelihoodLabel, gridBagConstraints);

        // Range -50..50 centred on 0. Negative values favour the first file, positive values
        // favour the second, and 0 splits evenly, matching the 50% label texts set here.
        fileLikelihoodSlider.setMaximum(50);
        fileLikelihoodSlider.setMinimum(-50);
        fileLikelihoodSlider.setPaintLabels(true);
        fileLikelihoodSlider.setSnapToTicks(true);
        fileLikelihoodSlider.setValue(0);
        fileLikelihoodSlider.setMaximumSize(new java.awt.Dimension(200, 40));
        fileLikelihoodSlider.setMinimumSize(new java.awt.Dimension(200, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        textFilePercetangesPanel.add(fileLikelihoodSlider, gridBagConstraints);

        textFile2LikelihoodLabel.setText("Second Text File: 50%");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        textFilePercetangesPanel.add(textFile2LikelihoodLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        textFilesPanel.add(textFilePercetangesPanel, gridBagConstraints);

        seedPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Random Seed"));
        // The seed text starts as the current time here, and the constructor writes a newer
        // current time once this method returns.
        seedTextField.setText(""+System.currentTimeMillis());

        // GroupLayout centres the seed field in its panel at the field's preferred size, with
        // stretchable gaps on every side.
        javax.swing.GroupLayout seedPanelLayout = new javax.swing.GroupLayout(seedPanel);
        seedPanel.setLayout(seedPanelLayout);
        seedPanelLayout.setHorizontalGroup(
            seedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 99, Short.MAX_VALUE)
            .addGroup(seedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(seedPanelLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(seedTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        seedPanelLayout.setVerticalGroup(
            seedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 212, Short.MAX_VALUE)
            .addGroup(seedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(seedPanelLayout.createSequentialGroup()
                    .addGap(0, 92, Short.MAX_VALUE)
                    .addComponent(seedTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 93, Short.MAX_VALUE)))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        textFilesPanel.add(seedPanel, gridBagConstraints);

        jTabbedPane1.addTab("Text Files", textFilesPanel);

        // One row per timing. Each row is a titled panel holding a text field and its unit label.
        timingsPanel.setLayout(new java.awt.GridLayout(5, 1));

        totalGameTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Game Time"));
        totalGameTimePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        gameTimeTextField.setMaximumSize(new java.awt.Dimension(250, 20));
        gameTimeTextField.setMinimumSize(new java.awt.Dimension(250, 20));
        gameTimeTextField.setPreferredSize(new java.awt.Dimension(250, 20));
        totalGameTimePanel.add(gameTimeTextField);

        // Plain unit text until the constructor's document listener first fires.
        gameTimeLabel.setText("milliseconds");
        totalGameTimePanel.add(gameTimeLabel);

        timingsPanel.add(totalGameTimePanel);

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

        // Three stacked rows: output directory, output name, and the date format group.
        testOutputPanel.setLayout(new java.awt.GridLayout(3, 1));

        outputDirectoryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Directory"));
        outputDirectoryPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        outputDirectoryTextField.setEditable(false);
        outputDirectoryTextField.setFocusable(false);
        outputDirectoryTextField.setMaximumSize(new java.awt.Dimension(250, 20));
        outputDirectoryTextField.setPreferredSize(new java.awt.Dimension(250, 20));
        outputDirectoryPanel.add(outputDirectoryTextField);

        outputDirectoryFileBrowseButton.setText("Browse");
        outputDirectoryFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputDirectoryFileBrowseButtonActionPerformed(evt);
            }
        });
        outputDirectoryPanel.add(outputDirectoryFileBrowseButton);

        testOutputPanel.add(outputDirectoryPanel);

        outputNamePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Name"));
        outputNamePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        outputNameTextField.setMaximumSize(new java.awt.Dimension(250, 20));
        outputNameTextField.setMinimumSize(new java.awt.Dimension(250, 20));
        outputNameTextField.setPreferredSize(new java.awt.Dimension(250, 20));
        outputNamePanel.add(outputNameTextField);

        outputNameLabel.setText("Output Name");
        outputNamePanel.add(outputNameLabel);

        testOutputPanel.add(outputNamePanel);

        outputDateFormatPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Date Format"));
        // Three rows inside the date group: the pattern field with its preview, the documentation
        // link, and the list of blocked characters.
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

        // Blue text styling for the link label. Its click handler and hand cursor are attached in
        // the constructor.
        dateFormatLink.setForeground(new java.awt.Color(0, 26, 255));
        dateFormatLink.setText("SimpleDateFormat");
        dateFormatLinkPanel.add(dateFormatLink);

        outputDateFormatPanel.add(dateFormatLinkPanel);

        dateFormatIllegalCharsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Lists the same characters that the constructor's key filter consumes.
        dateFormatIllegalCharactersLabel.setText("Cannot use characters in set: <', \", /, \\, :>");
        dateFormatIllegalCharsPanel.add(dateFormatIllegalCharactersLabel);

        outputDateFormatPanel.add(dateFormatIllegalCharsPanel);

        testOutputPanel.add(outputDateFormatPanel);

        jTabbedPane1.addTab("Test Output", testOutputPanel);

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

        // An empty spacer with weightx 1.0 in column 0 takes up all spare width, pushing Cancel
        // and Accept to the right edge.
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
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        acceptPanel.add(cancelButton, gridBagConstraints);

        acceptButton.setText("Accept");
        acceptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                acceptButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        acceptPanel.add(acceptButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(acceptPanel, gridBagConstraints);

        // Sizes the window from its components' preferred sizes; the constructor then fixes the
        // size afterwards.
        pack();
    }// </editor-fold>

    /**
     * @return the firstTextFile
     */
    public File getFirstTextFile() {
        return firstTextFile;
    }

    /**
     * @param firstTextFile the firstTextFile to set
     */
    public void setFirstTextFile(File firstTextFile) {
        // The field is assigned before the path is read. A null argument therefore leaves the
        // field null and then throws NullPointerException at getAbsolutePath.
        this.firstTextFile = firstTextFile;
        firstTextFileTextField.setText(firstTextFile.getAbsolutePath());
    }

    /**
     * @return the secondTextFile
     */
    public File getSecondTextFile() {
        return secondTextFile;
    }

    /**
     * Reads the slider on each call rather than a stored value. With val in -50..50 the result is
     * (50 - val) / 100, running from 1.0 at -50 down to 0.0 at 50. For example, val 10 gives 0.40
     * here and 0.60 from getSecondTextLikelihood; the two numerators always add up to 100.
     */
    public float getFirstTextLikelihood() {
        int val = fileLikelihoodSlider.getValue();
        return Math.abs(val - 50) / 100f;
    }

    public void setFirstTextLikelihood(float likelihood) {
        // Inverse of getFirstTextLikelihood: 0.75 gives 50 - 75 = -25, which reads back as |-25 -
        // 50| / 100 = 0.75. The int cast truncates toward zero, so 0.333 gives 16.7, stored as 16,
        // which reads back as 0.34. Values outside 0..1 land outside -50..50 and are clamped by
        // the slider's range model. Moving the slider also fires its change listener, so the
        // labels update.
        fileLikelihoodSlider.setValue((int) ((50) - (likelihood * 100f)));
    }

    public float getSecondTextLikelihood() {
        int val = fileLikelihoodSlider.getValue();
        // (50 + val) / 100, giving 0.0 at -50, 0.5 at 0 and 1.0 at 50.
        return (50 + val) / 100f;
    }

    public long getSeed() {
        // Empty text yields 0. Otherwise parsing goes to the static SettingsJDialog.parseNumber,
        // which the five timing getters also use.
        return seedTextField.getText() != null && seedTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(seedTextField.getText()) : 0;
    }

    /**
     * @param seed the seed to set
     */
    public void setSeed(long seed) {
        // Goes through setText, which the digit key filter does not see.
        this.seedTextField.setText("" + seed);
    }

    /**
     * @param secondTextFile the secondTextFile to set
     */
    public void setSecondTextFile(File secondTextFile) {
        this.secondTextFile = secondTextFile;
        // Same order as setFirstTextFile: the field is assigned first, then a null argument throws
        // at getAbsolutePath.
        secondTextFileTextField.setText(secondTextFile.getAbsolutePath());
    }

    /**
     * The chooser is shared, so its title and file-only mode are reset each time. The start folder
     * moves to the current first file's parent only if that file and its parent exist as objects
     * and the parent is readable; otherwise the chooser stays where it was last left. Approval
     * goes through setFirstTextFile, which stores the file and updates the path field.
     */
    private void firstTextFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fileChooser.setDialogTitle("Select First Text File");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (this.getFirstTextFile() != null && this.getFirstTextFile().getParentFile() != null && this.getFirstTextFile().getParentFile().canRead()) {
            fileChooser.setCurrentDirectory(this.getFirstTextFile().getParentFile());
        }
        if (fileChooser.showDialog(this, "Use as First Text File") == JFileChooser.APPROVE_OPTION) {
            this.setFirstTextFile(fileChooser.getSelectedFile());
            firstTextFileTextField.setText(this.getFirstTextFile().getAbsolutePath());
        }
    }

    /**
     * Mirror of the first-file handler, acting on the second file and its own field.
     */
    private void secondTextFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fileChooser.setDialogTitle("Select Second Text File");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (this.getSecondTextFile() != null && this.getSecondTextFile().getParentFile() != null && this.getSecondTextFile().getParentFile().canRead()) {
            fileChooser.setCurrentDirectory(this.getSecondTextFile().getParentFile());
        }
        if (fileChooser.showDialog(this, "Use as Second Text File") == JFileChooser.APPROVE_OPTION) {
            this.setSecondTextFile(fileChooser.getSelectedFile());
            secondTextFileTextField.setText(this.getSecondTextFile().getAbsolutePath());
        }
    }

    public boolean isAccept() {
        return accept;
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The flag is set before dispose, so the caller blocked in setVisible sees the outcome as
        // soon as that call returns.
        this.accept = false;
        this.dispose();
    }

    private void acceptButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same ordering as Cancel: accept becomes true before dispose releases the modal block.
        this.accept = true;
        this.dispose();
    }

    /**
     * Unlike the file handlers, this starts the chooser inside the current output directory itself
     * rather than in its parent. Directories-only mode lets a folder be approved.
     */
    private void outputDirectoryFileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fileChooser.setDialogTitle("Select Output Directory");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (this.getOutputDirectory() != null && this.getOutputDirectory().canRead()) {
            fileChooser.setCurrentDirectory(this.getOutputDirectory());
        }
        if (fileChooser.showDialog(this, "Use as Output Directory") == JFileChooser.APPROVE_OPTION) {
            this.setOutputDirectory(fileChooser.getSelectedFile());
            outputDirectoryTextField.setText(this.getOutputDirectory().getAbsolutePath());
        }
    }

    /**
     * Builds a new formatter from the field text with Locale.UK on each call. An unparsable
     * pattern makes the constructor throw and the method return null, so callers must be ready for
     * null.
     */
    public SimpleDateFormat getDateFormat() {
        try {
            return new SimpleDateFormat(dateFormatTextField.getText(), Locale.UK);
        } catch (Exception e) {return null;
        }
    }

    public String getOutputName() {
        // Returns the raw text, which may be empty; no key filter is attached to this field.
        return outputNameTextField.getText();
    }

    /**
     * @param name the name to set
     */
    public void setOutputName(String name) {
        this.outputNameTextField.setText(name);
    }

    /**
     * @param f the dateFormat to set
     */
    public void setDateFormat(SimpleDateFormat f) {
        // toPattern rebuilds the pattern string, and setting the text fires the preview listener.
        // A null argument throws NullPointerException before the field changes.
        this.dateFormatTextField.setText("" + f.toPattern());
    }

    
    // <editor-fold defaultstate="collapsed" desc="Variables">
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
     * The one chooser shared by the file and directory browse handlers. Its title, mode and start
     * folder change with every use.
     */
    private javax.swing.JFileChooser fileChooser;
    /**
     * A single slider encodes both likelihoods; see getFirstTextLikelihood for the mapping.
     */
    private javax.swing.JSlider fileLikelihoodSlider;
    private javax.swing.JButton firstTextFileBrowseButton;
    private javax.swing.JTextField firstTextFileTextField;
    private javax.swing.JLabel gameTimeLabel;
    private javax.swing.JTextField gameTimeTextField;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel outputDateFormatFieldPanel;
    private javax.swing.JPanel outputDateFormatPanel;
    private javax.swing.JButton outputDirectoryFileBrowseButton;
    private javax.swing.JPanel outputDirectoryPanel;
    private javax.swing.JTextField outputDirectoryTextField;
    private javax.swing.JLabel outputNameLabel;
    private javax.swing.JPanel outputNamePanel;
    private javax.swing.JTextField outputNameTextField;
    private javax.swing.JLabel scoreDisplayTimeLabel;
    private javax.swing.JPanel scoreDisplayTimePanel;
    private javax.swing.JTextField scoreDisplayTimeTextField;
    private javax.swing.JButton secondTextFileBrowseButton;
    private javax.swing.JTextField secondTextFileTextField;
    private javax.swing.JPanel seedPanel;
    /**
     * Holds the seed as digits only when typed, because of the key filter. getSeed parses it on
     * each call.
     */
    private javax.swing.JTextField seedTextField;
    private javax.swing.JPanel testOutputPanel;
    private javax.swing.JLabel textFile1LikelihoodLabel;
    private javax.swing.JPanel textFile1Panel;
    private javax.swing.JLabel textFile2LikelihoodLabel;
    private javax.swing.JPanel textFile2Panel;
    private javax.swing.JPanel textFilePercetangesPanel;
    private javax.swing.JPanel textFilesPanel;
    private javax.swing.JPanel timingsPanel;
    private javax.swing.JPanel totalGameTimePanel;
    private javax.swing.JLabel wordDisplayTimeLabel;
    private javax.swing.JPanel wordDisplayTimePanel;
    private javax.swing.JTextField wordDisplayTimeTextField;
    // </editor-fold>                            

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the dialog on the event dispatch thread, where Swing components are
        // meant to be built. The dialog has no owner window.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new SettingsJDialogold().setVisible(true);}});
    }

    /**
     * @return the captureTime
     */
    public long getCaptureTime() {
        // Same empty-to-zero rule as getSeed. The capture time document listener calls this on
        // every edit, so parsing runs on each keystroke.
        return captureTimeTextField.getText() != null && captureTimeTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(captureTimeTextField.getText()) : 0;
    }

    /**
     * @param captureTime the captureTime to set
     */
    public void setCaptureTime(long captureTime) {
        // The text change fires the document listener, so the seconds label updates straight away.
        captureTimeTextField.setText("" + captureTime);
    }

    /**
     * @return the centeringTime
     */
    public long getCenteringTime() {
        // Empty text gives 0; otherwise the text is parsed by SettingsJDialog.parseNumber, as for
        // the other timings.
        return centeringTimeTextField.getText() != null && centeringTimeTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(centeringTimeTextField.getText()) : 0;
    }

    /**
     * @param centeringTime the centeringTime to set
     */
    public void setCenteringTime(long centeringTime) {
        // Updates the centering seconds label through the document listener.
        centeringTimeTextField.setText("" + centeringTime);
    }

    /**
     * @return the gameTime
     */
    public long getGameTime() {
        // Empty text gives 0. The game time label listener calls this each time the field changes.
        return gameTimeTextField.getText() != null && gameTimeTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(gameTimeTextField.getText()) : 0;
    }

    /**
     * @param gameTime the gameTime to set
     */
    public void setGameTime(long gameTime) {
        // Updates the game time seconds label through the document listener.
        this.gameTimeTextField.setText("" + gameTime);
    }

    /**
     * @return the scoreDisplayTime
     */
    public long getScoreDisplayTime() {
        // Empty text gives 0; otherwise the text goes to the shared parser.
        return scoreDisplayTimeTextField.getText() != null && scoreDisplayTimeTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(scoreDisplayTimeTextField.getText()) : 0;
    }

    /**
     * @param scoreDisplayTime the scoreDisplayTime to set
     */
    public void setScoreDisplayTime(long scoreDisplayTime) {
        // Updates the score display seconds label through the document listener.
        this.scoreDisplayTimeTextField.setText("" + scoreDisplayTime);
    }

    /**
     * @return the wordDisplayTime
     */
    public long getWordDisplayTime() {
        // Empty text gives 0; otherwise the text goes to the shared parser.
        return wordDisplayTimeTextField.getText() != null && wordDisplayTimeTextField.getText().length() != 0 ? SettingsJDialog.parseNumber(wordDisplayTimeTextField.getText()) : 0;
    }

    /**
     * @param wordDisplayTime the wordDisplayTime to set
     */
    public void setWordDisplayTime(long wordDisplayTime) {
        // Updates the word display seconds label through the document listener.
        this.wordDisplayTimeTextField.setText("" + wordDisplayTime);
    }

    /**
     * @return the outputDirectory
     */
    public File getOutputDirectory() {
        return outputDirectory;
    }

    /**
     * @param outputDirectory the outputDirectory to set
     */
    public void setOutputDirectory(File outputDirectory) {
        // The field is assigned first and its path is then read back from the field, so a null
        // argument leaves the field null and throws NullPointerException.
        this.outputDirectory = outputDirectory;
        this.outputDirectoryTextField.setText(this.outputDirectory.getAbsolutePath());
    }
}
