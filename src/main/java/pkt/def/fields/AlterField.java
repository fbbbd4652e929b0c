package pkt.def.fields;

/**
 * One of several objects (getFields(), all ObjectFields), written flat into the parent; the one
 * whose fields match is chosen on decoding.
 */
public class AlterField extends ObjectField
{
	public AlterField(String sJsonKey, boolean bOptional, String sClassName, BaseField[] aFields)
	{
		super(sJsonKey, bOptional, sClassName, aFields);
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitAlter(this);
	}
}
