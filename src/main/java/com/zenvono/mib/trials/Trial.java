/*
 * Holds the ordered sequences that make up one trial and hands them out one at a time, logging
 * each one into a TrialRecord unless the trial is a demo. The no-argument constructor builds a
 * fixed one-sequence demo. The other constructor parses an XML schema file through an inner SAX
 * handler, whose closing-element callbacks fill in sequenceList, name, seed, seededRandom and
 * record on the enclosing instance. Sequences can only be added while index is below zero, and the
 * first next() freezes the list into an array. Each constructor stores the new instance
 * statically, so get() returns the most recently built trial.
 */
package com.zenvono.mib.trials;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a trial consisting of one or more sequences.
 * There are two possible ways to run this. Either in create-a-trial mode, or as a demo within the game for a tutorial.
 * index stores which sequence has been run.
 * current() = sequences[index]
 * next() increments index and returns current()
 * reset() sets index to -1
 * index>=0 therefore means a trial is in operation or has finished. While index<0 means a trial is being set up.
 *
 */
public class Trial
{
	//The current trial being used.
	private static Trial currentTrial;

	/**
	 * Growable list used while the trial is being set up; next() copies it into the sequences
	 * array whenever index is below zero.
	 */
	private ArrayList<TrialSequence> sequenceList;
	/**
	 * Snapshot iterated by hasNext/next/current; it stays null until the first next() call.
	 */
	private TrialSequence[] sequences;
	private String randomSequenceType;
	private Random seededRandom;
	private long seed;
	private int index = -1;
	/**
	 * Sum of the sequence lengths, fixed at construction; sequences added later through add() do
	 * not change it.
	 */
	private final int totalNumberOfPhases;
	//Parsing
	private TrialSchemaXMLHandler xmlHandler;
	//Recording
	private TrialRecord record;
	private String name;
	//The user may be running a tutorial and not an actual sequence. No responses are recorded then.
	private boolean demo;

	public Trial() throws ParserConfigurationException, SAXException, IOException
	{
		// Set first so that get() reaches this instance even while it is still being constructed.
		currentTrial = this;
		// A demo trial never builds a TrialRecord, so record stays null here and next() must skip
		// recording.
		demo = true; //always
		sequenceList = new ArrayList<TrialSequence >();
		name = "DEMO";
		seed = System.currentTimeMillis();
		seededRandom = new Random(seed);
		try
		{
			// Argument order matches the parsed case: length 10, word file "-DEMO-", subset 1,
			// unbiased type, test proportion 0.5, and a PseudoRandomSequence built with 2 and 5
			// from the clock-seeded Random.
			sequenceList.add(new TrialSequence(10, "-DEMO-", 1, TrialSequence.TrialType.UNBIASED, 0.5f, new PseudoRandomSequence(2, 5, seededRandom)));
		}
		catch (LoadWordPairException ex)
		{
			// This will never happen.... hopefully
		}
		// Matches the demo sequence's length of 10, because no parsing runs here to sum the
		// lengths.
		totalNumberOfPhases = 10;
	}

	public Trial(String schemaLocation) throws ParserConfigurationException, SAXException, IOException
	{
		currentTrial = this;
		demo = false;
		sequenceList = new ArrayList<TrialSequence >();
		// The factory and parser are static, so they are built once and reused by every later
		// non-demo Trial.
		if (factory == null)
		{
			factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			//Do not resolve external entities in schema files.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		}
		xmlHandler = new TrialSchemaXMLHandler();
		// The handler runs synchronously. When the trial element closes, it calls add() on this
		// instance and creates record. A schema error surfaces as a SAXException out of this
		// constructor.
		parser.parse(schemaLocation, xmlHandler);
		// For example, sequences of length 20 and 30 give 50 phases.
		int tempTotalNumberOfPhases = 0;
		for(TrialSequence seq : sequenceList)
		{
			tempTotalNumberOfPhases+=seq.getSequenceLength();
		}
		totalNumberOfPhases = tempTotalNumberOfPhases;
	}

	public void add(TrialSequence seq)
	{
		// Adds are refused once next() has moved index to 0 or above; reset() allows them again.
		if (index > -1)
		{
			throw new IllegalStateException("Trial is running, cannot add sequences");
		}
		sequenceList.add(seq);
	}

	public boolean hasNext()
	{
		// With 3 sequences, index 1 gives 2<3 (true) and index 2 gives 3<3 (false).
		return index + 1 < sequences.length;
	}

	public TrialSequence next()
	{
		if (index < 0)
		{
			// The array is rebuilt on the first call and on the first call after reset(), so it
			// picks up sequences added in between.
			sequences = sequenceList.toArray(new TrialSequence[sequenceList.size()]);
		}
		if (!hasNext())
		{
			throw new IndexOutOfBoundsException("There are no more sequences for this trial.");
		}
		index++;
		if(!isDemo())
		{
			record.newSequence(sequences[index].getType().str,
								sequences[index].getSequenceLength(),
								sequences[index].getProportionOfTrialAsTests(),
								sequences[index].getWordfile(),
								sequences[index].getTrainingSubset());
		}
		return sequences[index];
	}

	public TrialSequence current()
	{
		// Returns null before the first next() and after reset().
		return index < 0 ? null : sequences[index];
	}

	public void reset()
	{
		index = -1;
	}

	public static Trial get()
	{
		return currentTrial;
	}

	public Random getSeededRandom()
	{
		return seededRandom;
	}

	public TrialRecord getRecord()
	{
		return record;
	}

	public boolean isDemo()
	{
		return demo;
	}

	public int getTotalNumberOfPhases()
	{
		return totalNumberOfPhases;
	}

	//XML Parsing
	private static SAXParserFactory factory;
	/**
	 * Shared by all instances; parse calls on it are not guarded against concurrent use.
	 */
	private static SAXParser parser;

	/**
	 * An inner (non-static) class, so it can write name, seed, seededRandom and record and call
	 * add() on the Trial being built.
	 */
	private class TrialSchemaXMLHandler extends DefaultHandler
	{
		/**
		 * Uppercased names of the open elements; the last entry names the element whose text
		 * characters() stores.
		 */
		private ArrayList<String> elementStack;
		private Properties trialProperties;
		private Properties sequenceProperties;
		/**
		 * inTrial and inSequence decide whether attributes and text go to trialProperties or
		 * sequenceProperties.
		 */
		private boolean inTrial;
		private boolean inSequence;
		/**
		 * Sequences are buffered here because the SEED value, and so seededRandom, is only certain
		 * once the trial element closes; SEED may appear as a child element after the sequences.
		 */
		private ArrayList<SequenceContainer> foundSequences = new ArrayList<SequenceContainer >();

		public TrialSchemaXMLHandler()
		{
			inTrial = false;
			inSequence = false;
			elementStack = new ArrayList<String >();
		}

		@Override
		public void startElement(String uri, String localName, String qualifiedName, Attributes attributes) throws SAXException
		{
			// Uppercasing makes matching ignore case, so <Trial> and <TRIAL> are treated alike.
			String normalised = qualifiedName.toUpperCase();
			elementStack.add(normalised);
			if (normalised.equals("TRIAL"))
			{
				trialProperties = new Properties();
				inTrial = true;
				setAttributes(trialProperties, attributes);
			}
			else if (inTrial && normalised.equals("SEQUENCE"))
			{
				// A sequence element is recognised only inside a trial; anywhere else it is just
				// pushed onto the stack.
				sequenceProperties = new Properties();
				inSequence = true;
				setAttributes(sequenceProperties, attributes);
			}
		}

		private void setAttributes(Properties properties, Attributes attributes)
		{
			int max = attributes.getLength();
			String attName;
			for (int i = 0; i < max; i++)
			{
				attName = attributes.getQName(i);
				// Keys are uppercased, so an attribute seed="42" and a child element
				// <seed>42</seed> both set SEED; whichever is handled last wins.
				properties.setProperty(attName.toUpperCase(), attributes.getValue(attName));
			}
		}

		@Override
		public void characters(char[] charArray, int start, int length) throws SAXException
		{
			StringBuilder data = new StringBuilder();
			for (int i = start; i < start + length; i++)
			{
				data.append(charArray[i]);
			}
			// Whitespace-only chunks, such as indentation between elements, are dropped so they
			// cannot replace stored values.
			String dataString = data.toString().trim();
			if (dataString.equals(""))
			{
				return;
			}
			if (inSequence)
			{
				// For example, <length>20</length> inside a sequence sets LENGTH=20 in
				// sequenceProperties.
				sequenceProperties.setProperty(elementStack.get(elementStack.size() - 1), dataString);
			}
			else
			{
				// Text outside any sequence, such as <name>, goes to the trial's properties.
				trialProperties.setProperty(elementStack.get(elementStack.size() - 1), dataString);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qualifiedName) throws SAXException
		{
			String normalised = qualifiedName.toUpperCase();
			// Popped before any checks, which keeps the stack balanced with startElement.
			elementStack.remove(elementStack.size() - 1);
			if (normalised.equals("TRIAL"))
			{
				String randomType = null;
				try
				{
					name = trialProperties.getProperty("NAME");
					// A missing SEED falls back to the current time. A non-numeric value throws
					// NumberFormatException, which is rethrown as SAXException.
					seed = Long.parseLong(trialProperties.getProperty("SEED", "" + System.currentTimeMillis()));
					seededRandom = new Random(seed);
					// RANDOM defaults to "pseudo".
					randomType = trialProperties.getProperty("RANDOM", "pseudo");
				}
				catch (Exception ex)
				{
					throw new SAXException("Failed to parse xml schema correctly.", ex);
				}
				//Now check we know what "random" type is being used. At present this only supports pseudo random.
				if(!randomType.equalsIgnoreCase("pseudo"))
				{
					// The check above ignores case, so "Pseudo" is accepted.
					throw new SAXException("I don't know what the random type: '"+randomType+"' is");
				}
				randomSequenceType = randomType;
				try
				{
					RandomSequence randomSequence = null;
					for (SequenceContainer sc : foundSequences)
					{
						// Each sequence gets its own PseudoRandomSequence, but all of them draw
						// from the one seeded Random. A given seed and schema order therefore
						// reproduce the same vectors.
						if(randomSequenceType.equalsIgnoreCase("pseudo"))
						{
							randomSequence = new PseudoRandomSequence(2, sc.length, getSeededRandom());
						}
						// add() succeeds because index is still -1 during construction. A missing
						// SUBSET is replaced by "1" or "0" from one nextBoolean on the seeded
						// Random, so it too follows the seed. A non-numeric SUBSET fails parseInt
						// and ends in the SAXException below.
						add(new TrialSequence(sc.length, sc.wordFile, Integer.parseInt(sc.wordsubset!=null ? sc.wordsubset : (getSeededRandom().nextBoolean() ? "1" : "0")), sc.type, sc.testProp, randomSequence));
					}
				}
				catch (Exception ex)
				{
					throw new SAXException("Failed to parse xml schema correctly: " + ex.getMessage(), ex);
				}

				// Created only after all sequences are added; next() on a non-demo trial relies on
				// record being set.
				record = new TrialRecord(name, randomType, seed);
				inTrial = false;
			}
			else if (inTrial && normalised.equals("SEQUENCE"))
			{
				try
				{
					SequenceContainer sc = new SequenceContainer();
					// LENGTH and TESTPROPORTION are required. If either is missing, its parse call
					// throws, and that is rethrown as SAXException.
					sc.length = Integer.parseInt(sequenceProperties.getProperty("LENGTH"));
					sc.testProp = Float.parseFloat(sequenceProperties.getProperty("TESTPROPORTION"));
					// TYPE defaults to "unbiased" and is lowercased before the lookup.
					sc.type = TrialSequence.TrialType.getFromStr(sequenceProperties.getProperty("TYPE", "unbiased").toLowerCase());
					sc.wordFile = sequenceProperties.getProperty("WORDFILE");
					// May be null; it is resolved randomly when the trial element closes.
					sc.wordsubset = sequenceProperties.getProperty("SUBSET");
					foundSequences.add(sc);
				}
				catch (Exception ex)
				{
					throw new SAXException("Failed to parse xml schema correctly.", ex);
				}
				inSequence = false;
			}
		}

		/**
		 * Holds one sequence's parsed values until the seeded Random exists.
		 */
		private class SequenceContainer
		{
			public int length;
			public float testProp;
			public TrialSequence.TrialType type;
			public String wordFile;
			public String wordsubset;
		}
	}
}
