/*
 * Wraps a three-element float array used for both position and rotation values. The set and add
 * methods overwrite that array in place, and getFloatArray exposes the same array. Every
 * constructor allocates a fresh array and falls back to zeros on null or short input.
 */
package jp.talnerel.www.gbtkgl10;

public class GbtkGL10Vector3f {
	private float[] mVector3f;
	
	public GbtkGL10Vector3f() {
		mVector3f = new float[] {0.0f, 0.0f, 0.0f};
	}
	
	public GbtkGL10Vector3f(float m0, float m1, float m2) {
		mVector3f = new float[] {m0, m1, m2};
	}
	
	public GbtkGL10Vector3f(float[] data) {
		if( data == null || data.length < 3 ) {
			mVector3f = new float[] {0.0f, 0.0f, 0.0f};
		} else {
			mVector3f = new float[] {data[0], data[1], data[2]};
		}
	}
	
	public GbtkGL10Vector3f(GbtkGL10Vector3f data) {
		if( data == null || data.getFloatArray() == null ) {
			mVector3f = new float[] {0.0f, 0.0f, 0.0f};
		} else {
			mVector3f = new float[] {data.mVector3f[0], data.mVector3f[1], data.mVector3f[2]};
		}
	}
	
	public float get(int index) {
		// An index outside 0 to 2 returns NaN rather than throwing.
		if(index < 0 || index > 2) return Float.NaN;
		return mVector3f[index];
	}
	
	public float[] getFloatArray() {
		// Returns the backing array itself, so writes into it change this vector.
		return mVector3f;
	}
	
	public void set(GbtkGL10Vector3f vec) {
		// Null resets to zero, while add(null) leaves the vector unchanged.
		if( vec == null )
			set(0.0f, 0.0f, 0.0f);
		else
			set(vec.get(0), vec.get(1), vec.get(2));
	}
	
	public void set(float m0, float m1, float m2) {
		mVector3f[0] = m0;
		mVector3f[1] = m1;
		mVector3f[2] = m2;
	}
	
	public void add(GbtkGL10Vector3f vec) {
		if( vec == null ) return;
		
		for(int i = 0; i < 3; i++)
			mVector3f[i] += vec.mVector3f[i];
	}
	
	public void add(float dm0, float dm1, float dm2) {
		mVector3f[0] += dm0;
		mVector3f[1] += dm1;
		mVector3f[2] += dm2;
	}
}
