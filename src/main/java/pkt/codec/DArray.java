/*
 * Abstract array node of the decoded value tree; subclasses return their elements as a list of
 * DValue.
 */
package pkt.codec;

import java.util.ArrayList;

abstract class DArray extends DValue<ArrayList<DValue<?>>>
{
	@Override
	public abstract ArrayList<DValue<?>> getValue();
	
}
