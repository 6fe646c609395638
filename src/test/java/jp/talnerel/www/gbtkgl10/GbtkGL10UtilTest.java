/*
 * Checks createFloatBuffer. The buffer must be direct, in native byte order and rewound to 0, so
 * GL reads it from the start. A range copies only those floats, and null, empty or zero-length
 * input yields null.
 */
package jp.talnerel.www.gbtkgl10;

import static org.junit.Assert.*;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.junit.Test;

public class GbtkGL10UtilTest {
	
	@Test
	public void floatBufferIsDirectNativeOrderAndRewound() {
		FloatBuffer buf = GbtkGL10Util.createFloatBuffer(new float[] {1f, 2f, 3f});
		assertTrue(buf.isDirect());
		assertEquals(ByteOrder.nativeOrder(), buf.order());
		assertEquals(0, buf.position());
		assertEquals(3, buf.limit());
		assertEquals(3f, buf.get(2), 0f);
	}
	
	@Test
	public void partOfTheDataIsCopiedAndNoDataGivesNull() {
		// Offset 1 and count 2 taken from {1, 2, 3, 4} give {2, 3}.
		FloatBuffer buf = GbtkGL10Util.createFloatBuffer(new float[] {1f, 2f, 3f, 4f}, 1, 2);
		assertEquals(0, buf.position());
		assertEquals(2, buf.limit());
		assertEquals(2f, buf.get(0), 0f);
		assertEquals(3f, buf.get(1), 0f);
		
		assertNull(GbtkGL10Util.createFloatBuffer(null));
		assertNull(GbtkGL10Util.createFloatBuffer(new float[0]));
		assertNull(GbtkGL10Util.createFloatBuffer(new float[] {1f}, 0, 0));
	}
}
