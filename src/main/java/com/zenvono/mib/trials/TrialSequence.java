/*
 * Builds and steps through a fixed-length run of word-pair trials, each marked as either test or
 * training. The constructor stores its settings and loads the word pairs. In demo mode these are a
 * built-in set; otherwise they are parsed from a file of whitespace-separated columns. It then
 * draws one value per trial from the RandomSequence to mark each trial as test or training. Each
 * next() call moves a phase index forward and takes the next pair from the test or training array,
 * which loops back to its start. It then sets the pair's word position and selection, and records
 * the pair unless in demo mode. The Trial singleton's seeded random is shared by probe choice,
 * shuffling and next(), so the order of calls changes what every later draw returns.
 */
package com.zenvono.mib.trials;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import com.zenvono.mib.trials.WordPair.EmotionalType;
import com.zenvono.mib.trials.WordPair.ProbeType;

public class TrialSequence {

	/**
	 * @return the wordfile
	 */
	public String getWordfile() {
		return wordfile;
	}

	/**
	 * @return the sequenceLength
	 */
	public int getSequenceLength() {
		return sequenceLength;
	}

	/**
	 * @return the type
	 */
	public TrialType getType() {
		return type;
	}

	/**
	 * @return the trainingsubset
	 */
	public int getTrainingSubset() {
		return trainingSubset;
	}

	/**
	 * @return the proportionOfTrialAsTests
	 */
	public float getProportionOfTrialAsTests() {
		return proportionOfTrialAsTests;
	}

	/**
	 * Label of each kind: EMOTIONAL always selects the charged word, NEUTRAL never does, and
	 * UNBIASED picks at random in next().
	 */
	public static enum TrialType {
		EMOTIONAL("emotional"), NEUTRAL("neutral"), UNBIASED("unbiased");

		public final String str;

		private TrialType(final String str) {
			this.str = str;
		}

		/**
		 * Matches ignoring case, so "Neutral" gives NEUTRAL; unknown text gives null, and a null
		 * argument throws NullPointerException.
		 */
		public static TrialType getFromStr(final String text) {
			for (final TrialType t : TrialType.values()) {
				if (text.equalsIgnoreCase(t.str)) {
					return t;
				}
			}
			return null;
		}
	}

	/**
	 * Only element 0 of each draw is used, once per trial, in the constructor.
	 */
	private RandomSequence sequence;

	// whether a word pair is for training or for testing
	private boolean[] trialOrdering;

	/**
	 * Test and training pairs are walked by separate indexes, so each array cycles at its own
	 * pace.
	 */
	private WordPair[] testWords;
	private WordPair[] trainingWords;

	/**
	 * Starts at -1 so the first increment lands on element 0.
	 */
	private int testWordsIndex = -1;
	private int trainingWordsIndex = -1;

	// the length of the sequence
	private final int sequenceLength;

	/**
	 * Index into trialOrdering of the current trial; -1 before the first next().
	 */
	private int phaseIndex;

	/**
	 * Column of the word file used for training; the test column is 1 when this is 0, else 0.
	 */
	private final int trainingSubset;

	private final TrialType type;

	private final String wordfile;

	private final float proportionOfTrialAsTests;

	/**
	 * Last pair handed out by next(); null until next() is first called.
	 */
	private WordPair current;

	public TrialSequence(final int sequenceLength, final String wordfileLocation, final int trainingSubset,
			final TrialType type, final float pctTrialAsTests,
			final RandomSequence sequence) throws IOException, LoadWordPairException {
		this.sequenceLength = sequenceLength;
		this.type = type;

		this.wordfile = wordfileLocation;

		this.sequence = sequence;

		// decide which trials are training and which are test: how long is the sequence
		this.trialOrdering = new boolean[this.sequenceLength];
		this.trainingSubset = trainingSubset;

		// trainingSubset must already be set here, since loadWordList reads it to pick the
		// columns.
		loadWordList(wordfileLocation);
		this.proportionOfTrialAsTests = pctTrialAsTests;
		// With pctTrialAsTests 0.25, a draw of 0.1 makes a test trial and 0.6 a training trial, so
		// the count of tests is random, not fixed.
		for (int i = 0; i < trialOrdering.length; i++) {
			// if the next number is at most the proportion of tests necessary, then make it a test
			trialOrdering[i] = sequence.next()[0] <= pctTrialAsTests;
		}

		// Set after the draws so that the first next() moves to trial 0.
		this.phaseIndex = -1;
	}

	/**
	 * Are there any more word pairs to be returned?
	 * @return True if there is another word pair available; false otherwise.
	 */
	public boolean hasNext() {
		// Demo mode never runs out; next() wraps the index instead.
		if (Trial.get().isDemo()) {
			return true;
		} else {
			// For a length of 3, phaseIndex 2 gives 3 < 3, so the third trial is the last.
			return (phaseIndex + 1) < getSequenceLength();
		}
	}

	/**
	 * Advance to the next word pair and get it. Access the same word using current();
	 * @return The next word pair.
	 */
	public WordPair next() {
		if (!hasNext()) {
			throw new IndexOutOfBoundsException("There are no more tests for this sequence");
		}

		// Resetting to -1 makes the increment below restart at trial 0, reusing the same
		// test/training pattern.
		if (Trial.get().isDemo() && phaseIndex + 1 >= sequenceLength) {
			phaseIndex = -1;
		}

		phaseIndex++;

		boolean isTest = trialOrdering[phaseIndex];
		if (isTest) {
			current = nextTestWordPair();
		} else {
			current = nextTrainingWordPair();
		}

		// Any type other than EMOTIONAL or NEUTRAL, null included, takes the random branch.
		boolean emotionalSelected;
		if (this.getType() == TrialType.EMOTIONAL) {
			emotionalSelected = true;
		} else if (this.getType() == TrialType.NEUTRAL) {
			emotionalSelected = false;
		} else {
			emotionalSelected = Trial.get().getSeededRandom().nextBoolean();
		}

		// For UNBIASED the selection draw comes first, so the position here takes a different
		// value from the seeded stream than for the other types.
		current.setEmotionallyChargedWordInPosition1(Trial.get().getSeededRandom().nextBoolean());
		current.setEmotionallyChargedWordSelected(emotionalSelected);

		// isTest tells the record whether this pair came from the test or training list.
		if (!Trial.get().isDemo()) {
			Trial.get().getRecord().newWordPair(current, isTest);
		}
		return current;
	}

	/**
	 * Get the current word pair without advancing. To advance use next();
	 * @return The current word pair.
	 */
	public WordPair current() {
		return current;
	}

	/**
	 * Cycles through testWords: with 5 pairs, index 4 is followed by index 0.
	 */
	private WordPair nextTestWordPair() {
		testWordsIndex++;
		if (testWordsIndex >= testWords.length) {
			testWordsIndex = 0;
		}

		return testWords[testWordsIndex];
	}

	/**
	 * Same looping as nextTestWordPair, over the training array.
	 */
	private WordPair nextTrainingWordPair() {
		trainingWordsIndex++;
		if (trainingWordsIndex >= trainingWords.length) {
			trainingWordsIndex = 0;
		}

		return trainingWords[trainingWordsIndex];
	}

	private void loadWordList(final String fileloc) throws IOException, LoadWordPairException {
		if (Trial.get().isDemo()) {
			ArrayList<WordPair> testWordsList = new ArrayList<WordPair>();
			ArrayList<WordPair> trainingWordsList = new ArrayList<WordPair>();
			// nextInt(2) + 1 yields 1 or 2, which getFromInt maps to ONE or TWO.
			ProbeType probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			testWordsList.add(new WordPair("All", "Along", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			testWordsList.add(new WordPair("The", "Watchtower", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			testWordsList.add(new WordPair("Princes", "Kept", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			testWordsList.add(new WordPair("The", "View", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			testWordsList.add(new WordPair("While", "All", probeType));

			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			trainingWordsList.add(new WordPair("The", "Women", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			trainingWordsList.add(new WordPair("Came", "And", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			trainingWordsList.add(new WordPair("Went", "Barefoot", probeType));
			probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
			trainingWordsList.add(new WordPair("Servants", "Too", probeType));

			// Shuffling with the seeded random keeps the demo order repeatable for a given seed
			// and prior draws.
			Collections.shuffle(trainingWordsList, Trial.get().getSeededRandom());
			Collections.shuffle(testWordsList, Trial.get().getSeededRandom());

			this.testWords = testWordsList.toArray(new WordPair[testWordsList.size()]);
			this.trainingWords = trainingWordsList.toArray(new WordPair[trainingWordsList.size()]);
			return;
		}

		BufferedReader in = null;

		File file = new File(fileloc);
		try {
			// A path holding ".jar!" is read as a URL inside a jar by prefixing "jar:"; other
			// paths open as plain files.
			if (file.getPath().matches(".*\\.jar!.*")) {
				URL url = new URL("jar:" + file.getPath());
				in = new BufferedReader(new InputStreamReader(url.openStream()));
			} else {
				in = new BufferedReader(new FileReader(file));
			}

			String line = in.readLine();

			int subsetslength = 0;
			ArrayList<WordPair>[] pairs = null;
			boolean first = true;

			while (line != null) {

				line = line.trim();

				// After trimming, blank lines and lines starting with # are skipped.
				if (line.isEmpty() || line.matches("^\\#.*")) {
					line = in.readLine();
					continue;
				}
				// Splitting on runs of whitespace makes each token one column, so "a-b   c-d"
				// gives two columns.
				final String[] subsets = line.split("\\s\\s*");

				// The first data line fixes the column count; a generic array must be built by
				// reflection.
				if (first) {
					subsetslength = subsets.length;
					@SuppressWarnings({ "unchecked", "rawtypes" })
					ArrayList<WordPair>[] ps = (ArrayList<WordPair>[]) Array.newInstance((new ArrayList()).getClass(), subsetslength);
					pairs = ps;

					for (int i = 0; i < subsetslength; i++) {
						pairs[i] = new ArrayList<WordPair>();
					}

					first = false;
				}

				// Every later line must have exactly as many columns as the first.
				if (subsets.length != subsetslength) {
					throw new LoadWordPairException("This line '" + line + "' has the wrong number of subsets, should be " + subsetslength);
				}

				for (int i = 0; i < subsetslength; i++) {
					// "hurt-table" splits into 2 parts and "hurt-table-n" into 3; a word with its
					// own hyphen adds a part and is rejected below.
					final String[] parts = subsets[i].split("\\-");

					WordPair pair;

					// a pair is either "charged-neutral" or "charged-neutral-emotionaltype"
					if (parts.length == 2) {
						// The three-argument WordPair constructor makes the pair NEGATIVE.
						ProbeType probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
						pair = new WordPair(parts[0], parts[1], probeType);
					} else if (parts.length == 3) {
						// Accepts "p" or "n" in either case.
						EmotionalType emotype = EmotionalType.getFromStr(parts[2]);
						if (emotype == null) {
							throw new LoadWordPairException("Error in file '" + fileloc + "': I do not understand emotional type '" + parts[2]
									+ "', it should be 'p' or 'n'.");
						}
						ProbeType probeType = ProbeType.getFromInt(Trial.get().getSeededRandom().nextInt(ProbeType.values().length) + 1);
						pair = new WordPair(parts[0], parts[1], probeType, emotype);
					} else {
						throw new LoadWordPairException("Error in file '" + fileloc + "': I can not read pair '" + subsets[i]
								+ "', it is the wrong length, should be either 2 or 3 but is " + parts.length + ".");
					}

					pairs[i].add(pair);
				}

				line = in.readLine();
			}

			// Reached when the file held only blank or comment lines.
			if (pairs == null) {
				throw new LoadWordPairException("Error in file '" + fileloc + "': it holds no word pairs.");
			}

			// shuffle all the word lists
			for (int i = 0; i < pairs.length; i++) {
				Collections.shuffle(pairs[i], Trial.get().getSeededRandom());
			}

			// For trainingSubset 2, tests come from column 0 and training from column 2.
			this.testWords = pairs[this.getTrainingSubset() == 0 ? 1 : 0].toArray(new WordPair[pairs[this.getTrainingSubset() == 0 ? 1 : 0].size()]);
			this.trainingWords = pairs[this.getTrainingSubset()].toArray(new WordPair[pairs[this.getTrainingSubset()].size()]);

		} finally {
			// in stays null if opening failed, so only an opened reader is closed.
			if (in != null) {
				in.close();
			}
		}
	}

}
