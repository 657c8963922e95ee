/*
 * Draws from one Random: Gaussian values scaled by the square root of the variance, and ints in
 * [0, range).
 */
package com.syradex.jalsalia.util;

import java.util.Random;

public final class RandomManager {

  private Random fRandom = new Random();

  public double getGaussian(double aMean, double aVariance) {
    return fRandom.nextGaussian() * Math.sqrt(aVariance) + aMean;
  }

  public int getInt(int range) {
	return fRandom.nextInt(range);
  }
}
