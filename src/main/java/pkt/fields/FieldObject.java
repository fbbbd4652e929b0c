package pkt.fields;

import java.io.Serializable;

/**
 * Common base of the array and map field values.
 */
public abstract class FieldObject implements Serializable
{
	private static final long serialVersionUID = 1L;
}
