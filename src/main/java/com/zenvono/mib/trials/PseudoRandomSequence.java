/*
 * Builds a fixed number of random vectors up front, each with nonnegative components summing to
 * one, then returns them in order and starts over after the last.
 */
package com.zenvono.mib.trials;

import java.util.Random;

public class PseudoRandomSequence implements RandomSequence
{
	private int dimension;
	private int length;
	private float[][] sequence;
	private int index;

	public PseudoRandomSequence(int dimension, int length, Random random)
	{
		this.dimension = dimension;
		this.length = length;
		index = -1; //No number generated yet
		sequence = new float[this.length][this.dimension];
		for(int i=0; i<length; i++)
		{
			float remaining = 1.0f;
			for(int j=0; j<dimension; j++)
			{
				float r;
				if(j!=dimension-1)
				{
					// Each component takes a random share of what is left: with 1.0 remaining, a
					// draw of 0.4 leaves 0.6.
					r = random.nextFloat() * remaining;
					remaining-=r;
				}
				else
				{
					r = remaining;
				}
				sequence[i][j] = r;
			}
		}
	}

	@Override
	public float[] next()
	{
		index++;
		if(index>=length)
		{
			index = 0;
		}
		// The stored row itself is returned, so callers share it.
		return sequence[index];
	}

}
