/*
 * Copies a List into an array whose component type is given at runtime, since a generic V[] cannot
 * be created directly.
 */
package share.util;

import java.lang.reflect.Array;
import java.util.List;

public class ArrayUtil
{
	@SuppressWarnings("unchecked")
	public static <V> V[] toArray(Class<V> classType, List<V> list)
	{
		V[] a = (V[]) Array.newInstance(classType, list.size());
		return list.toArray(a);
	}
}
