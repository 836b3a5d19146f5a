/*
 * Holds three public, non-final static int resource id values.
 */
package app.resource;

public abstract class ResourceIds
{

	public static int headerId = 0x7f0a01d3;
	public static int primaryButtonId = 0x7f0a0409;
	public static int secondaryButtonId = 0x7f0a049b;

}
