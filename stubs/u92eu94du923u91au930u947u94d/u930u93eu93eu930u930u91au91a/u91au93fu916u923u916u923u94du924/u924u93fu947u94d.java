package u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924;

import java.nio.ByteBuffer;

/** Stands in for the FlatBuffers runtime's Table under the names the generated tables call; thin over com.google.flatbuffers.Table. */
public class u924u93fu947u94d extends com.google.flatbuffers.Table {
  protected ByteBuffer तिे्;
  protected int णेचररे;

  private void sync() { if (bb != तिे् || bb_pos != णेचररे) __reset(णेचररे, तिे्); }

  protected int तिे्(int vtableOffset) { sync(); return __offset(vtableOffset); }
  protected int णेचररे(int offset) { sync(); return __indirect(offset); }
  protected String चिखणखण्त(int offset) { sync(); return __string(offset); }
  protected int ररााेखच(int offset) { sync(); return __vector(offset); }
  protected int णेतचेमेण(int offset) { sync(); return __vector_len(offset); }
}
