package com.zenvono.game.tools;

import java.util.Random;

public class RandTool {

	public static Random random = new Random();

	/**
	 * @return index i with probability weights[i] / the sum of the weights; a zero weight is never picked
	 */
	public static int weightedIndex(Random random, int[] weights) {
		int sum = 0;
		for (int w : weights) {
			sum += w;
		}
		int r = random.nextInt(sum);
		int i = 0;
		while (r >= weights[i]) {
			r -= weights[i];
			i++;
		}
		return i;
	}
}
