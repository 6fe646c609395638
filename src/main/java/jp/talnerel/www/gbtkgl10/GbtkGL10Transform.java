/*
 * Holds a translation vector and a rotation vector, each owned by this transform and changed in
 * place by the set and add methods. The copying constructors take values, not references, so later
 * changes to a source do not leak in. The getters, however, hand out the live vectors.
 */
package jp.talnerel.www.gbtkgl10;

public class GbtkGL10Transform {
	private GbtkGL10Vector3f mTranslate;
	private GbtkGL10Vector3f mRotate;
	
	public GbtkGL10Transform() {
		mTranslate = new GbtkGL10Vector3f();
		mRotate = new GbtkGL10Vector3f();
	}
	
	public GbtkGL10Transform(GbtkGL10Transform src) {
		if( src == null ) {
			mTranslate = new GbtkGL10Vector3f();
			mRotate = new GbtkGL10Vector3f();
		} else {
			// Copies values, so this transform changes independently of src.
			mTranslate = new GbtkGL10Vector3f(src.getTranslate());
			mRotate = new GbtkGL10Vector3f(src.getRotate());
		}
	}
	
	public GbtkGL10Transform(GbtkGL10Vector3f translate, GbtkGL10Vector3f rotate) {
		// A null argument becomes a zero vector through the vector copy constructor.
		mTranslate = new GbtkGL10Vector3f(translate);
		mRotate = new GbtkGL10Vector3f(rotate);
	}
	
	public GbtkGL10Transform(float tx, float ty, float tz, float rx, float ry, float rz) {
		mTranslate = new GbtkGL10Vector3f(tx, ty, tz);
		mRotate = new GbtkGL10Vector3f(rx, ry, rz);
	}
	
	public GbtkGL10Vector3f getTranslate() {
		return mTranslate;
	}
	
	public void setTranslate(GbtkGL10Vector3f translate) {
		// A null argument resets the translation to zero, whereas addTranslate ignores null.
		mTranslate.set(translate);
	}
	
	public void setTranslate(float x, float y, float z) {
		mTranslate.set(x, y, z);
	}
	
	public void addTranslate(float dx, float dy, float dz) {
		mTranslate.add(dx, dy, dz);
	}
	
	public void addTranslate(GbtkGL10Vector3f vec) {
		if( vec == null ) return;
		mTranslate.add(vec);
	}
	
	public GbtkGL10Vector3f getRotate() {
		return mRotate;
	}
	
	public void setRotate(GbtkGL10Vector3f rotate) {
		mRotate.set(rotate);
	}
	
	public void setRotate(float x, float y, float z) {
		mRotate.set(x, y, z);
	}
	
	public void addRotate(float dx, float dy, float dz) {
		mRotate.add(dx, dy, dz);
	}
	
	public void addRotate(GbtkGL10Vector3f vec) {
		if( vec == null ) return;
		mRotate.add(vec);
	}
}
