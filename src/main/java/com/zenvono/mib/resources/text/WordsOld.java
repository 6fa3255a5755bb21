package com.zenvono.mib.resources.text;

import com.zenvono.game.tools.RandTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/** A static class for storing words for our MIB game. */
public class WordsOld {

  /** Fixed seed used to allow for the recreation of experiments... */
  private static final long seed = 1;

  /**
   * Seeded once in load(); every word and side draw shares this generator, so a run repeats
   * exactly only if the calls happen in the same order.
   */
  private static Random random;

  /**
   * A static class containing two words that are displayed to the user, and the user makes a
   * choice between the two words for which one they identify with.
   */
  public static class WordSelection {
    /** The word on the left of the selection. */
    public final String left;
    /** The word on the right of the selection. */
    public final String right;
    /** True if the user selects the word on the left, False for the word on the right. */
    public final boolean leftSelected;

    public WordSelection(String left, String right, boolean leftSelected) {
      this.left = left;
      this.right = right;
      this.leftSelected = leftSelected;
    }
  }

  private static String[] positiveList;
  private static String[] neutralList;
  private static String[] negativeList;

  private static final int POS_INDEX = 0;
  private static final int NEU_INDEX = 1;
  private static final int NEG_INDEX = 2;

  /**
   * Indexed by POS_INDEX, NEU_INDEX and NEG_INDEX; entry i is the weight of the list that
   * getWord(i) reads.
   */
  private static int[] weightOccurring = new int[]{1,0,1};
  private static int[] weightBeingSelected = new int[]{1,0,1};

  private static boolean loaded = false;


  /** Loads the words from the word sources. */
  public static synchronized void load() throws IOException {
    // Repeat calls return here, so the generator is not re-seeded and the lists are not re-read.
    if (loaded) {
      return;
    }
    random = new Random(seed);
    //Read the words and populated the word lists:
    negativeList = readFile("anxious.txt");
    positiveList = readFile("relaxed.txt");
    neutralList = readFile("dummy.txt");

    loaded = true;
  }

  /** Returns a WordSelection for displaying to the user. */
  public static WordSelection get() {

    // This check runs outside the lock; load() checks the flag again under synchronisation.
    if (!loaded) {
      try {
        load();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    int index1 = RandTool.weightedIndex(random, weightOccurring);

    // Holds the weights of the two lists left after the first pick, so the second word always
    // comes from a different list. Example: index1 = 0 gives weightOccurringLeft {0,1} and indices
    // {1,2}.
    int[] weightOccurringLeft = new int[2];
    int[] indices = new int[2]; //To map between indices:


    //Lazy, but should be ok...
    int currentWeightedIndex = 0;
    for(int i=0;i<weightOccurring.length;i++) {
      if(i==index1) {
        continue;
      }
      weightOccurringLeft[currentWeightedIndex] = weightOccurring[i];
      indices[currentWeightedIndex] = i;
      currentWeightedIndex++;
    }

    // Converts the position within the reduced arrays back to a list index.
    int index2 = indices[RandTool.weightedIndex(random, weightOccurringLeft)];

    // The order matches word1 (left) then word2 (right), so weighted index 0 means the left word
    // is selected.
    int[] weights = new int[]{weightBeingSelected[index1], weightBeingSelected[index2]};

    boolean selectionLeft = RandTool.weightedIndex(random, weights) == 0;

    String word1 = getWord(index1);
    String word2 = getWord(index2);

    return new WordSelection(word1, word2, selectionLeft);
  }

  /**
   * Returns a word from the index specified, +ve = 0, neutral = 1, -ve = 2.
   * @param listIndex to get a word from.
   * @return a String containing a Word type based on the index given.
   */
  private static String getWord(int listIndex) {
    String word;
    switch(listIndex) {
      case POS_INDEX:{
         word = positiveList[random.nextInt(positiveList.length)];
        break;
      }
      case NEU_INDEX:{
        word = neutralList[random.nextInt(neutralList.length)];
        break;
      }
      // Covers NEG_INDEX and any other value.
      default:{
        word = negativeList[random.nextInt(negativeList.length)];
        break;
      }
    }
    return word;
  }

  /**
   * Loads the word list resource with the given name.
   * @param name, name of the file to be read.
   * @return String[] containing the words of the file.
   * @throws IOException
   */
  private static String[] readFile(String name) throws IOException {
    // The resource name is resolved relative to this class's package.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(WordsOld.class.getResourceAsStream(name)))) {

      String line;
      line = reader.readLine();

      ArrayList<String> words = new ArrayList<String>();
      while (line != null) {
        // Each line is trimmed but kept, so a blank line becomes an empty word.
        words.add(line.trim());
        line = reader.readLine();
      }

      return words.toArray(new String[words.size()]);
    }
  }
}
