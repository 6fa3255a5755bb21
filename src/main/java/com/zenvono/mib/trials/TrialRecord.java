/*
 * Collects what happens during a trial, as sequence records that each hold word-pair records, and
 * writes it all to a per-trial output directory. Calls must follow the trial's order: newSequence
 * opens a sequence, newWordPair appends to the latest sequence, and wordSelectionStarted/Completed
 * stamp timings on that sequence's latest pair. save then writes an XML summary, an ini file of
 * timing and output settings, a combined results.csv, and, for each sequence, a folder holding a
 * copy of its word file and its own results.csv.
 */
package com.zenvono.mib.trials;

import com.zenvono.game.tools.StringUtils;
import com.zenvono.mib.resources.properties.GameProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class TrialRecord
{
	public final String name;
	public final String randomType;
	public final long seed;

	private class SequenceRecord
	{
		public final String type;
		public final int length;
		public final float testProp;
		public final String wordfile;
		public final int trainingSubset;
		/**
		 * Pairs in the order newWordPair was called; save writes the CSV rows in this order.
		 */
		public ArrayList<WordPairRecord> pairs;

		public SequenceRecord(String type, int length, float testProp, String wordfile, int trainingSubset)
		{
			this.type=type;
			this.length=length;
			this.testProp=testProp;
			this.wordfile=wordfile;
			this.trainingSubset = trainingSubset;
			pairs = new ArrayList<WordPairRecord >();
		}
	}

	private class WordPairRecord
	{
		public final String emotionalWord;
		public final String neutralWord;
		public final String emotionalType;
		public final boolean isEmotionalWordSelected;
		public final int probeType;
		public final boolean isTest;
		public final boolean isEmotionallyChargedWordInPosition1;
		/**
		 * Filled in after construction. Values never set stay 0, so such a pair is saved with 0
		 * elapsed time.
		 */
		public long selectionStartMS;
		public long selectionStartNano;
		public long selectionFinishMS;
		public long selectionFinishNano;

		public WordPairRecord(String emotionalWord, String neutralWord, String emotionalType, boolean emotionalWordSelected, int probeType, boolean isEmotionallyChargedWordInPosition1, boolean isTest)
		{
			this.emotionalWord = emotionalWord;
			this.neutralWord = neutralWord;
			this.emotionalType = emotionalType;
			this.isEmotionalWordSelected = emotionalWordSelected;
			this.probeType = probeType;
			this.isTest = isTest;
			this.isEmotionallyChargedWordInPosition1 = isEmotionallyChargedWordInPosition1;
		}
	}

	/**
	 * The last element is the sequence that newWordPair and the timing methods act on.
	 */
	private ArrayList<SequenceRecord> sequences;

	public TrialRecord(String name, String randomType, long seed)
	{
		this.name = name;
		this.randomType = randomType;
		this.seed = seed;
		sequences = new ArrayList<SequenceRecord >();
	}

	public void newSequence(String type, int length, float testProp, String wordfile, int trainingSubset)
	{
		sequences.add(new SequenceRecord(type, length, testProp, wordfile,trainingSubset));
	}

	public void newWordPair(WordPair pair, boolean isTest)
	{
		// newSequence must have been called first; otherwise currentSequence() calls get(-1) and
		// throws IndexOutOfBoundsException.
		currentSequence().pairs.add(new WordPairRecord(pair.emotionallyChargedWord, pair.neutralWord, pair.emotionalType.str, pair.isEmotionallyChargedWordSelected(), pair.probe.type, pair.isEmotionallyChargedWordInPosition1(), isTest));
	}

	private SequenceRecord currentSequence()
	{
		return sequences.get(sequences.size() - 1);
	}


	private WordPairRecord currentWordPair()
	{
		// Needs at least one pair in the latest sequence; otherwise get(-1) throws.
		return currentSequence().pairs.get(currentSequence().pairs.size() - 1);
	}

	public void wordSelectionStarted(long nano, long millis)
	{
		// Both clocks are kept, and save subtracts start from finish separately in each unit.
		currentWordPair().selectionStartNano = nano;
		currentWordPair().selectionStartMS = millis;
	}

	public void wordSelectionCompleted(long nano, long millis)
	{
		currentWordPair().selectionFinishNano = nano;
		currentWordPair().selectionFinishMS = millis;
	}

	/**
	 * @return the text with the characters that XML gives a meaning escaped
	 */
	private static String xml(String text)
	{
		// String.valueOf turns null into "null". "&" is replaced first so that the ampersands
		// added by the later replacements are not escaped again; "a<b" becomes "a&lt;b".
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void save() throws IOException
	{
		// Falls back to the placeholder when the identifier is null or empty.
		String participant = (GameProperties.get().getParticipantIdentifier() != null && !GameProperties.get().getParticipantIdentifier().isEmpty() ? GameProperties.get().getParticipantIdentifier() : "[UNKNOWN_PARTICIPANT]");
		// One directory per save, named from the trial name, participant and the current time
		// formatted with the configured date format.
		File trialDirectory = new File(GameProperties.get().getTestOutputFolder(), name + "_" + participant + "_" + GameProperties.get().getTestDateFormat().format(Calendar.getInstance().getTime()));
		if (!trialDirectory.isDirectory())
		{
			trialDirectory.mkdirs();
		}
		BufferedWriter writer = null;
		BufferedWriter csvwriter = null;
		BufferedReader reader = null;
		try
		{
			File schemaFile = new File(trialDirectory, "schema.xml");
			//Output an xml file that represents the trial.
			//HOWEVER:
			//This XML file does not represent the trial correctly compared to the schema files for a trial.
			//It is just a record of sorts and is not designed to be able to recreate a trial with exactly the same word pairs and so on.
			writer = new BufferedWriter(new FileWriter(schemaFile));
			// Only name and word file paths go through xml(); randomType and seq.type are written
			// as they are.
			writer.append("<trial name=\"").append(xml(name)).append("\" random=\"").append(randomType).append("\" seed=\"").append(Long.toString(seed)).append("\" >").append(StringUtils.nl);
			for (SequenceRecord seq : sequences)
			{
				writer.append("\t").append("<sequence type=\"").append(seq.type).append("\" >").append(StringUtils.nl);
				writer.append("\t").append("\t").append("<length>").append(Integer.toString(seq.length)).append("</length>").append(StringUtils.nl);
				writer.append("\t").append("\t").append("<testproportion>").append(Float.toString(seq.testProp)).append("</testproportion>").append(StringUtils.nl);
				writer.append("\t").append("\t").append("<wordfile>").append(xml(seq.wordfile)).append("</wordfile>").append(StringUtils.nl);
				writer.append("\t").append("\t").append("<trainingsubset>").append(Integer.toString(seq.trainingSubset)).append("</trainingsubset>").append(StringUtils.nl);
				writer.append("\t").append("</sequence>").append(StringUtils.nl);
			}
			writer.append("</trial>");
			// Each file is closed before the writer variable is reused for the next one. The
			// finally block only sees the last object each variable held.
			writer.close();
			//Output ini settings used in the trial.
			File iniFile = new File(trialDirectory, "settings.ini");
			writer = new BufferedWriter(new FileWriter(iniFile));
			writer.append("//Auto Generated ini file for Trial ").append(name).append(StringUtils.nl);
			// Each configured time is divided by 1,000,000 before it is written; 500000000 becomes
			// 500.
			writer.append("time.centering=").append(Long.toString(GameProperties.get().getTimeCentering() / 1000000l)).append(StringUtils.nl);
			writer.append("time.worddisplay=").append(Long.toString(GameProperties.get().getTimeWordDisplay() / 1000000l)).append(StringUtils.nl);
			writer.append("time.capture=").append(Long.toString(GameProperties.get().getTimeCapture() / 1000000l)).append(StringUtils.nl);
			writer.append("time.scoredisplay=").append(Long.toString(GameProperties.get().getTimeScoreDisplay() / 1000000l)).append(StringUtils.nl);
			writer.append("test.ouputfolder=").append(GameProperties.get().getTestOutputFolder().getAbsolutePath()).append(StringUtils.nl);
			writer.append("test.dateformat=").append(GameProperties.get().getTestDateFormat().toPattern()).append(StringUtils.nl);
			writer.close();
			//Output main results csv file that has the results of all the sequences.
			File maincsv = new File(trialDirectory, "results.csv");
			csvwriter = new BufferedWriter(new FileWriter(maincsv));
			csvwriter.append("\"Participant\",\"Sequence\",\"SequenceType\",\"isTest\",\"EmotionalWord\",\"NeutralWord\",\"EmotionalType\",\"isEmotionalWordSelected\",\"isEmotionalWordInPosition1\",\"ProbeType\",\"TimeTakenMS\",\"TimeTakenNano\"").append(StringUtils.nl);
			// Sequences are numbered from 1, giving the folder names sequence_1, sequence_2 and
			// the Sequence column of the combined CSV.
			int s = 1;
			for (SequenceRecord seq : sequences)
			{
				//For each sequence recorded, make a folder in the trial directory.
				//This in turn has a words file that contains the word pairs used in the trial.
				File sequenceDir = new File(trialDirectory, "sequence_" + s);
				if (!sequenceDir.isDirectory())
				{
					sequenceDir.mkdirs();
				}
				//Copy the words txt file into the folder.
				File wordFile = new File(sequenceDir, "words.txt");
				writer = new BufferedWriter(new FileWriter(wordFile));
				// The recorded word file path is opened relative to the process's working
				// directory unless it is absolute, and is copied line by line.
				reader = new BufferedReader(new FileReader(new File(seq.wordfile)));
				String line;
				while ((line = reader.readLine()) != null)
				{
					writer.append(line).append(StringUtils.nl);
				}
				reader.close();
				writer.close();
				//Summarise the results into a csv file for this sequence.
				File sequenceResults = new File(sequenceDir, "results.csv");
				writer = new BufferedWriter(new FileWriter(sequenceResults));
				writer.append("\"Participant\",\"isTest\",\"EmotionalWord\",\"NeutralWord\",\"EmotionalType\",\"isEmotionalWordSelected\",\"isEmotionalWordInPosition1\",\"ProbeType\",\"TimeTakenMS\",\"TimeTakenNano\"").append(StringUtils.nl);
				for (WordPairRecord wp : seq.pairs)
				{
					StringBuilder resultLine = new StringBuilder("");
					// One row body is shared by both CSVs. Elapsed time is finish minus start, so
					// a start of 1000 and a finish of 1450 give 450. Text fields are wrapped in
					// quotes, and probe type and times are written bare.
					resultLine.append(wp.isTest ? "\"y\"" : "\"n\"").append(",").append("\"").append(wp.emotionalWord).append("\"").append(",").append("\"").append(wp.neutralWord).append("\"").append(",").append("\"").append(wp.emotionalType).append("\"").append(",").append("\"").append(wp.isEmotionalWordSelected ? "y" : "n").append("\"").append(",").append("\"").append(wp.isEmotionallyChargedWordInPosition1 ? "y" : "n").append("\"").append(",").append(Integer.toString(wp.probeType)).append(",").append(Long.toString(wp.selectionFinishMS - wp.selectionStartMS)).append(",").append(Long.toString(wp.selectionFinishNano - wp.selectionStartNano));
					writer.append("\"").append(participant).append("\",").append(resultLine).append(StringUtils.nl);
					// The combined file adds the sequence number and type columns ahead of the
					// shared row body, matching its longer header.
					csvwriter.append("\"").append(participant).append("\",").append(Integer.toString(s)).append(",").append("\"").append(seq.type).append("\"").append(",");
					csvwriter.append(resultLine).append(StringUtils.nl);
				}
				writer.close();
				s++;
			}
			//We are done, close the writers.
			writer.close();
			// The writer closed just before this has already been closed at the end of the last
			// sequence, or after the ini file if there are no sequences; closing a closed
			// BufferedWriter again has no effect.
			csvwriter.close();
		}
		finally
		{
			//Close Quietly, each one even when another fails to close.
			for (Closeable closeable : new Closeable[] { writer, csvwriter, reader })
			{
				// Errors from closing are ignored so they cannot hide an exception from the try
				// block, which still propagates afterwards.
				try
				{
					// reader stays null if no sequence was written, and the writers are null if
					// the error came before they were opened.
					if (closeable != null)
					{
						closeable.close();
					}
				}
				catch (IOException ex)
				{
					//Swallow, closing quietly.
				}
			}
		}
	}
}
