package com.zenvono.mib.trials;

public interface RandomSequence
{
	/**
	 * Returns a random number sequence of floats.
	 * This is represented as an array of floats with a dimension specified by the dimension variable in the class.
	 * If this value is 3, for example, then the probabilities for events A, B and C can be represented randomly, as a vector:
	 *
	 * [Pa, Pb, Pc], where  Pa+Pb+Pc = 1
	 *
	 * The values of the array are returned in sequence
	 *
	 * @return the next vector of the sequence, whose values lie between 0 and 1 and sum to 1
	 */
	public float[] next();

}
