/*
 * Immutable two-element tuple, created through of(), with null-aware equality, hashing and
 * ordering. Ordering compares first and then second, so pairs sort by their first element and ties
 * fall to the second.
 */
package share.collection;

public class Pair<FIRST, SECOND> implements Comparable<Pair<FIRST, SECOND>> {
	@SuppressWarnings("unchecked")
    private static int compare(Object left, Object right) {
	    // Nulls sort before any non-null value, and two nulls compare equal. A non-null left value
	    // must be Comparable with the right one, otherwise the cast or compareTo throws
	    // ClassCastException.
	    return left == null ? (right == null ? 0 : -1) : (right == null ? 1 : ((Comparable)left).compareTo(right));
    }
	
	private static int hashcode(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}
	
	public static <FIRST, SECOND> Pair<FIRST, SECOND> of(FIRST first, SECOND second) {
		return new Pair<FIRST, SECOND>(first, second);
	}
	
	public final FIRST first;
	public final SECOND second;
	
	private Pair(FIRST first, SECOND second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
    public int compareTo(Pair<FIRST, SECOND> o) {
		int ret;
		ret = compare(first, o.first);
		if (ret != 0)
			return ret;
		ret = compare(second, o.second);
		if (ret != 0)
			return ret;
		return 0;
    }
	
	@Override
	@SuppressWarnings("unchecked")
    public boolean equals(Object obj) {
	    if (!(obj instanceof Pair))
	    	return false;

	    if (this == obj)
	    	return true;
	    
	    // The instanceof check ignores type arguments, so a Pair declared with other element types
	    // still counts as equal when its elements are equal.
	    return equal(first, ((Pair<FIRST,SECOND>)obj).first) && equal(second, ((Pair<FIRST,SECOND>)obj).second); 
    }
	
	private boolean equal(Object obj1, Object obj2) {
		boolean eq = true;
		if (obj1 == null) {
			eq = obj2 == null;
		}
		else {
			if (obj1 != obj2 && !obj1.equals(obj2)) {
				eq = false;
			}
		}
		return eq;
	}
	
	@Override
	public int hashCode() {
		// Computes 31*h(first)+h(second), with a null element counting as 0. For example, (null,
		// x) hashes to x.hashCode(), so equal pairs hash alike.
		return hashcode(first) * 31 + hashcode(second);
	}
	
	@Override
	public String toString() {
	    return "(" + first + ", " + second + ")";
	}
}
