/*
 * Abstract object node of the decoded tree; its value is a DMap keyed by the subclass's key type.
 */
package pkt.codec;

abstract class DObject<Key> extends DValue<DMap<Key>>
{
	@Override
	public abstract DMap<Key> getValue();
}
