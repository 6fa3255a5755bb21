/*
 * Writes trial schemas and word files into a temporary folder and loads them into a Trial. It
 * checks three things: bad input raises a SAXException whose message gives the reason, each
 * sequence type decides whether the charged word is selected, and saving writes the results,
 * per-sequence copies, the schema and the settings. Every call to the trial helper overwrites the
 * same two files, so one test can try several schemas. The save test sets the output folder and
 * participant on the shared GameProperties instance.
 */
package com.zenvono.mib.trials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.mib.resources.properties.GameProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

/** Reading a trial schema and its word files, and what a trial records. */
class TrialTest {

	@TempDir
	Path dir;

	/**
	 * A header line starting with '#', then rows of two tab-separated pairs, one per subset; a
	 * pair is two words plus an optional 'p' or 'n', and an upper-case 'P' is accepted too.
	 */
	private static final String WORDS = "# subset 0, subset 1\nfear-desk\tjoy-lamp-p\nloss-door-n\thope-cup-P\n";

	private Trial trial(String words, String trialAttributes, String... sequences) throws Exception {
		Path wordfile = Files.writeString(dir.resolve("words.txt"), words);
		// Seed 5 is written into every schema; the extra attributes go in exactly as given.
		StringBuilder xml = new StringBuilder("<trial name=\"t\" seed=\"5\" " + trialAttributes + ">");
		for (String s : sequences) {
			// The WORDS placeholder in each sequence becomes the path of the word file just
			// written.
			xml.append(s.replace("WORDS", wordfile.toString()));
		}
		Path schema = Files.writeString(dir.resolve("schema.xml"), xml.append("</trial>").toString());
		return new Trial(schema.toString());
	}

	private static String sequence(String type, int length, float testProportion, int subset) {
		return "<sequence type=\"" + type + "\"><length>" + length + "</length><testproportion>" + testProportion
				+ "</testproportion><wordfile>WORDS</wordfile><subset>" + subset + "</subset></sequence>";
	}

	private String error(String words, String trialAttributes, String sequence) {
		return assertThrows(SAXException.class, () -> trial(words, trialAttributes, sequence)).getMessage();
	}

	@Test
	void aSchemaOrWordFileThatCannotBeReadIsRefusedWithItsReason() {
		String fine = sequence("emotional", 2, 0.5f, 0);
		assertEquals("I don't know what the random type: 'quantum' is", error(WORDS, "random=\"quantum\"", fine));
		assertEquals("Failed to parse xml schema correctly.", error(WORDS, "", fine.replace("<length>2</length>", "")));
		assertTrue(error(WORDS + "a-b\n", "", fine).contains("This line 'a-b' has the wrong number of subsets, should be 2"));
		// The third part of a pair must be 'p' or 'n'; here it is 'x'.
		assertTrue(error(WORDS + "a-b-x c-d\n", "", fine).contains("I do not understand emotional type 'x', it should be 'p' or 'n'."));
		assertTrue(error(WORDS + "a-b c-d-n-e\n", "", fine).contains("I can not read pair 'c-d-n-e', it is the wrong length, should be either 2 or 3 but is 4."));
	}

	@Test
	void emotionalSequencesSelectTheChargedWordNeutralOnesNeverAndUnbiasedOnesEither() throws Exception {
		Trial trial = trial(WORDS, "random=\"pseudo\"", sequence("emotional", 10, 0.5f, 0), sequence("neutral", 10, 0.5f, 0),
				sequence("UNBIASED", 30, 0.5f, 0));
		// Phases add up over the sequences: 10 + 10 + 30 = 50.
		assertEquals(50, trial.getTotalNumberOfPhases());
		// Sequences come back in schema order: emotional always picks the charged word, neutral
		// never does, and the 30 unbiased pairs give both outcomes.
		for (Set<Boolean> expected : List.of(Set.of(true), Set.of(false), Set.of(true, false))) {
			TrialSequence sequence = trial.next();
			Set<Boolean> selected = new HashSet<Boolean>();
			while (sequence.hasNext()) {
				selected.add(sequence.next().isEmotionallyChargedWordSelected());
			}
			assertEquals(expected, selected);
		}
	}

	@Test
	void trainingPairsComeFromTheSchemasSubset() throws Exception {
		// the random type is read in any case
		Trial trial = trial(WORDS, "random=\"Pseudo\"", sequence("emotional", 4, 0f, 1));
		TrialSequence sequence = trial.next();
		assertEquals(1, sequence.getTrainingSubset());
		Set<String> charged = new HashSet<String>();
		while (sequence.hasNext()) {
			charged.add(sequence.next().emotionallyChargedWord);
		}
		// Subset 1 is the second column, and the charged word of each of its pairs is the first
		// word, joy or hope.
		assertEquals(Set.of("joy", "hope"), charged);
	}

	@Test
	void saveWritesTheSchemaSettingsAndEachPairsSelectionTimes() throws Exception {
		Trial trial = trial(WORDS, "", sequence("neutral", 2, 0.5f, 0));
		GameProperties.get().set(GameProperties.Keys.OUTPUTFOLDER.key, dir.resolve("out").toFile());
		GameProperties.get().setParticipantIdentifier("P2");
		TrialSequence sequence = trial.next();
		for (int i = 0; i < 2; i++) {
			sequence.next();
			// Each pair starts at 1000 with 10 and ends at 1700 + i with 17 + i, so the rows below
			// hold the differences: 7 and 700 for the first pair, 8 and 701 for the second.
			trial.getRecord().wordSelectionStarted(1000, 10);
			trial.getRecord().wordSelectionCompleted(1000 + 700 + i, 17 + i);
		}
		trial.getRecord().save();

		File[] saved = dir.resolve("out").toFile().listFiles();
		assertEquals(1, saved.length);
		// One folder is made per save, named from the trial name and the participant.
		assertTrue(saved[0].getName().startsWith("t_P2_["), saved[0].getName());
		Path out = saved[0].toPath();
		List<String> results = Files.readAllLines(out.resolve("results.csv"));
		assertEquals(3, results.size());
		assertTrue(results.get(1).startsWith("\"P2\",1,\"neutral\","), results.get(1));
		assertTrue(results.get(1).endsWith(",7,700"), results.get(1));
		assertEquals("\"n\"", results.get(1).split(",")[7], "a neutral sequence never selects the charged word");
		assertTrue(results.get(2).endsWith(",8,701"), results.get(2));
		List<String> sequenceResults = Files.readAllLines(out.resolve("sequence_1/results.csv"));
		// The per-sequence file holds the same row without the sequence number and type columns.
		assertEquals(results.get(2).replace("\"P2\",1,\"neutral\",", "\"P2\","), sequenceResults.get(2));
		assertEquals(Files.readAllLines(dir.resolve("words.txt")), Files.readAllLines(out.resolve("sequence_1/words.txt")));
		String schema = Files.readString(out.resolve("schema.xml"));
		// No random attribute was given, yet the saved schema names 'pseudo', so the value in use
		// is written back.
		assertTrue(schema.startsWith("<trial name=\"t\" random=\"pseudo\" seed=\"5\" >") && schema.contains("<length>2</length>"), schema);
		// The capture time goes back out in milliseconds, as 1500.
		assertTrue(Files.readAllLines(out.resolve("settings.ini")).contains("time.capture=1500"));
	}
}
