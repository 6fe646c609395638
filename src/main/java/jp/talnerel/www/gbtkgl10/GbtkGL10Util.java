/*
 * Copies float arrays into direct buffers in native byte order, the form GL pointer calls read
 * from.
 */
package jp.talnerel.www.gbtkgl10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GbtkGL10Util {
	public static FloatBuffer createFloatBuffer(float[] data) {
		if( data == null ) return null;
		return createFloatBuffer(data, 0, data.length);
	}
	
	public static FloatBuffer createFloatBuffer(float[] data, int offset, int count) {
		// Null or empty input returns null instead of a zero-length buffer.
		if( data == null || count < 1 ) return null;
		
		// Four bytes per float, e.g. 9 floats allocate 36 bytes.
		ByteBuffer bbuf = ByteBuffer.allocateDirect(count * 4);
		bbuf.order(ByteOrder.nativeOrder());
		
		FloatBuffer fbuf = bbuf.asFloatBuffer();
		fbuf.put(data, offset, count);
		// Rewinds so readers start at the first float, not past the copied data.
		fbuf.position(0);
		
		return fbuf;
	}
}
