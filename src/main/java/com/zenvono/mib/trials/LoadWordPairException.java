/*
 * Checked exception that adds nothing to Exception; it only passes an optional message and cause
 * through.
 */
package com.zenvono.mib.trials;

public class LoadWordPairException extends Exception
{
	public LoadWordPairException()
	{
		super();
	}
	public LoadWordPairException(String message)
	{
		super(message);
	}
	public LoadWordPairException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
