package com.zenvono.mib.trials;

public class WordPair {

	public static enum ProbeType {
		ONE(1), TWO(2);

		public final int type;

		private ProbeType(int type) {
			this.type = type;
		}

		public static ProbeType getFromInt(int i) {
			for (ProbeType t : ProbeType.values()) {
				if (t.type == i) {
					return t;
				}
			}
			return null;
		}
	}

	public static enum EmotionalType {
		NEGATIVE("n"), POSITIVE("p");

		public final String str;

		private EmotionalType(final String str) {
			this.str = str;
		}

		public static EmotionalType getFromStr(final String text) {
			for (final EmotionalType t : EmotionalType.values()) {
				if (text.equalsIgnoreCase(t.str)) {
					return t;
				}
			}
			return null;
		}
	}

	public final String emotionallyChargedWord;

	public final String neutralWord;

	public final EmotionalType emotionalType;

	public final ProbeType probe;

	private boolean emotionallyChargedWordInPosition1;

	/**
	 * @return the emotionallyChargedWordInPosition1
	 */
	public boolean isEmotionallyChargedWordInPosition1() {
		return emotionallyChargedWordInPosition1;
	}

	/**
	 * @param emotionallyChargedWordInPosition1 the emotionallyChargedWordInPosition1 to set
	 */
	public void setEmotionallyChargedWordInPosition1(boolean emotionallyChargedWordInPosition1) {
		this.emotionallyChargedWordInPosition1 = emotionallyChargedWordInPosition1;
	}

	private boolean emotionallyChargedWordSelected;

	/**
	 * Two word pair constructor, defaults to negative emotional type.
	 * @param emotionallyChargedWord An emotionally charged word.
	 * @param neutralWord A neutral word.
	 */
	public WordPair(final String emotionallyChargedWord, final String neutralWord, ProbeType probe) {
		this(emotionallyChargedWord, neutralWord, probe, EmotionalType.NEGATIVE);
	}

	/**
	 * Two word pair constructor with emotionality spec.
	 * @param emotionallyChargedWord An emotionally charged word.
	 * @param neutralWord A neutral word.
	 * @param type Is the emotionally charged word positive or negative? <code>type</code> of type <code>EmotionalType</code>
	 */
	public WordPair(final String emotionallyChargedWord, final String neutralWord, ProbeType probe, final EmotionalType type) {
		this.emotionallyChargedWord = emotionallyChargedWord;
		this.neutralWord = neutralWord;
		this.emotionalType = type;
		this.probe = probe;
	}

	/**
	 * @return the emotionallyChargedWordSelected
	 */
	public boolean isEmotionallyChargedWordSelected() {
		return emotionallyChargedWordSelected;
	}

	/**
	 * @param emotionallyChargedWordSelected the emotionallyChargedWordSelected to set
	 */
	public void setEmotionallyChargedWordSelected(boolean emotionallyChargedWordSelected) {
		this.emotionallyChargedWordSelected = emotionallyChargedWordSelected;
	}

}
