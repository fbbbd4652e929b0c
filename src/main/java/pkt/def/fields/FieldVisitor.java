/*
 * Dispatches on field class by double dispatch: BaseField.getVisitResult calls accept, each field
 * subclass calls its own visit method, and the visit stores its answer through setResult for
 * getVisitResult to return. The result lives in one member that is never cleared, so a reused
 * visitor whose visit sets nothing returns the previous field's result.
 */
package pkt.def.fields;

import share.log.FLog;

/**
 * One visit method per field class; BaseField.getVisitResult calls the one that fits and returns
 * what it set with setResult.
 */
public abstract class FieldVisitor<T>
{
	T m_result;

	public void setResult(T result)
	{
		m_result = result;
	}

	public T getResult()
	{
		return m_result;
	}

	public void error(BaseField f, String msg)
	{
		FLog.assertFalse(msg + " f=" + f);
	}

	public abstract void visitAlter(AlterField f);
	public abstract void visitArray(ArrayField f);
	public abstract void visitBoolean(BooleanField f);
	public abstract void visitBytes(BytesField f);
	public abstract void visitDouble(DoubleField f);
	public abstract void visitElement(ElementValueField f);
	public abstract void visitFixInt(FixIntField f);
	public abstract void visitFloat(FloatField f);
	public abstract void visitInt(IntField f);
	public abstract void visitLong(LongField f);
	public abstract void visitMap(MapField f);
	public abstract void visitObject(ObjectField f);
	public abstract void visitPacket(PacketField f);
	public abstract void visitPt(PtField f);
	public abstract void visitString(StringField f);
}
