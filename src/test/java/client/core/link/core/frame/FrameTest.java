package client.core.link.core.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class FrameTest {

    // The documented layout: a 5-byte chunk with an empty stage gives 29 bytes.
    @Test
    public void frameLaysOutHeaderChunkAndStage() throws Exception {
        Chunk chunk = new Chunk() {
            @Override
            public void write() {
                bytes = new byte[]{1, 2, 3, 4, 5};
                type = 9;
                length = 5;
            }
        };
        byte[] b = Frame.build("EXT", 258L, chunk, (short) 7, new EmptyStage()).bytes;
        assertEquals(29, b.length);
        assertArrayEquals(new byte[]{1, 'E', 'X', 0, 0, 0, 0, 0, 0, 1, 2, 0, 0, 9, 5},
                Arrays.copyOfRange(b, 0, 15));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 0, 7}, Arrays.copyOfRange(b, 15, 22));
    }
}
