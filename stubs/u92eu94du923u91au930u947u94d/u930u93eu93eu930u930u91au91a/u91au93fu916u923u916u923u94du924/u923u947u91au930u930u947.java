package u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924;

import com.google.flatbuffers.FlatBufferBuilder;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names the generated tables call. */
public class u923u947u91au930u930u947 extends FlatBufferBuilder {
  public u923u947u91au930u930u947() { super(); }
  public u923u947u91au930u930u947(int initialSize) { super(initialSize); }

  public void मत्रि्रर्(int numFields) { startTable(numFields); }
  public int चतख() { return endTable(); }
  public void ख्णणतिे(int slot, int x, int d) { addOffset(slot, x, d); }
  public void रााररचच(int slot, int x, int d) { addInt(slot, x, d); }
  public void खा्रमर(int slot, long x, long d) { addLong(slot, x, d); }
  public void णेचररे(int slot, boolean x, boolean d) { addBoolean(slot, x, d); }
  public void णम्ा(int slot, short x, int d) { addShort(slot, x, d); }
  public void ररााेखच(int slot, byte x, int d) { addByte(slot, x, d); }
  public void णख(int elemSize, int numElems, int alignment) { startVector(elemSize, numElems, alignment); }
  public int रेि() { return endVector(); }
  public void खखण(int x) { addOffset(x); }
  public void र्च्खर(int x) { addInt(x); }
  public void चचमखर(float x) { addFloat(x); }
  public void रचमत्ा(long x) { addLong(x); }
  public void णर्ण(short x) { addShort(x); }
}
