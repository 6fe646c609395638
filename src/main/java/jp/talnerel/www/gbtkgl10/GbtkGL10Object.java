/*
 * Groups one or more meshes under a single transform and draws them through the GL interface held
 * by the world. The position and rotation calls edit the object's own transform in place. Every
 * draw overload ends in one of two matrix-building variants. Each pushes the current matrix,
 * translates, rotates about X, Y and Z, draws the meshes in the order they were added, and pops
 * the matrix so the caller's matrix is restored. The world must already hold a GL interface before
 * any draw call.
 */
package jp.talnerel.www.gbtkgl10;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GbtkGL10Object implements GbtkGL10IDrawableObject {
	
	/**
	 * Meshes in insertion order; null never enters because addMesh drops it.
	 */
	private ArrayList<GbtkGL10Mesh> mMeshList;
	private GbtkGL10Transform mTransform;
	
	public GbtkGL10Object() {
		mMeshList = new ArrayList<GbtkGL10Mesh>();
		mTransform = new GbtkGL10Transform();
	}

	public GbtkGL10Object(GbtkGL10Mesh mesh) {
		this();
		
		addMesh(mesh);
	}
	
	/** 設定されたメッシュを取得する */
	public GbtkGL10Mesh getMesh(int index) {
		// An out-of-range index yields null instead of throwing, e.g. index 1 on a one-mesh list.
		if( index < 0 || index >= mMeshList.size() ) return null;
		return mMeshList.get(index);
	}
	
	/**
	 * オブジェクトにメッシュを追加する
	 * 
	 * @param mesh 追加するメッシュ
	 * */
	public void addMesh(GbtkGL10Mesh mesh) {
		if(mesh == null) return;
		mMeshList.add(mesh);
	}
	
	/**
	 * オブジェクトの位置を取得する
	 * */
	public GbtkGL10Vector3f getPosition() {
		// Returns the transform's live vector, so editing the result moves the object.
		return mTransform.getTranslate();
	}
	
	/**
	 * オブジェクトの位置をセットする
	 * 
	 * @param x, y, z 位置
	 * */
	public void setPosition(float x, float y, float z) {
		mTransform.setTranslate(x, y, z);
	}
	
	/**
	 * オブジェクトの回転角度を取得する
	 * */
	public GbtkGL10Vector3f getRotate() {
		return mTransform.getRotate();
	}
	
	/**
	 * オブジェクトの回転角ベクトルをセットする
	 * 
	 * @param rx, ry, rz 角度
	 * */
	public void setRotate(float rx, float ry, float rz) {
		mTransform.setRotate(rx, ry, rz);
	}
	
	/**
	 * オブジェクトを移動する
	 * 
	 * @param dx, dy, dz 移動量
	 * */
	public void move(float dx, float dy, float dz) {
		mTransform.addTranslate(dx, dy, dz);
	}
	
	/**
	 * オブジェクトを回転する
	 * 
	 * @param dx, dy, dz 回転角度
	 * */
	public void addRotate(float dx, float dy, float dz) {
		mTransform.addRotate(dx, dy, dz);
	}
	
	/**
	 * オブジェクトを描画する
	 * 
	 * @param world 世界を指定する
	 * */
	@Override
	public void draw(GbtkGL10World world) {
		// Draws at the stored transform with a zero offset.
		draw(world, 0.0f, 0.0f, 0.0f);
	}
	
	/* (非 Javadoc)
	 * @see GbtkGL10IDrawableObject#draw(GbtkGL10World, GbtkGL10Vector3f)
	 * */
	@Override
	public void draw(GbtkGL10World world, GbtkGL10Vector3f position) {
		// A null position draws nothing rather than falling back to a zero offset.
		if( position == null ) return;
		draw(world, position.getFloatArray());
	}
	
	/** 配列で指定した位置ずらしでオブジェクトを描画する（要素数 3 以上） */
	public void draw(GbtkGL10World world, float[] position) {
		// Arrays shorter than three draw nothing; elements past the third are ignored.
		if( position == null || position.length < 3 ) return;
		draw(world, position[0], position[1], position[2]);
	}
	
	/* (非 Javadoc)
	 * @see GbtkGL10IDrawableObject#draw(GbtkGL10World, float, float, float)
	 * */
	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz) {
		// An empty object issues no GL calls at all, not even the push and pop.
		if(mMeshList.size() < 1) return;
		
		GL10 gl = world.getGLInterface();
		
		gl.glPushMatrix();
		
		// The offset adds to the stored position, e.g. stored (1,0,0) with dx 2 translates to
		// (3,0,0); translating before rotating makes the meshes turn about the object's own
		// origin.
		gl.glTranslatef(mTransform.getTranslate().get(0) + dx,
				mTransform.getTranslate().get(1) + dy,
				mTransform.getTranslate().get(2) + dz);
		// Angles are in degrees, applied to the matrix in X, Y, Z order, so vertices are
		// effectively rotated about Z first, then Y, then X.
		gl.glRotatef(mTransform.getRotate().get(0), 1.0f, 0.0f, 0.0f);
		gl.glRotatef(mTransform.getRotate().get(1), 0.0f, 1.0f, 0.0f);
		gl.glRotatef(mTransform.getRotate().get(2), 0.0f, 0.0f, 1.0f);
		
		for(int i = 0; i < mMeshList.size(); i++) {
			mMeshList.get(i).draw(world);
		}
		
		// Must pair with the push above, or later objects would inherit this object's transform.
		gl.glPopMatrix();
	}
	
	/* (非 Javadoc)
	 * @see GbtkGL10IDrawableObject#draw(GbtkGL10World, float, float, float, float, float, float)
	 * */
	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz, float rx, float ry, float rz) {
		if(mMeshList.size() < 1) return;
		
		GL10 gl = world.getGLInterface();
		
		gl.glPushMatrix();
		
		gl.glTranslatef(mTransform.getTranslate().get(0) + dx,
				mTransform.getTranslate().get(1) + dy,
				mTransform.getTranslate().get(2) + dz);
		// The extra rotation adds to the stored angle per axis, e.g. stored 30 plus rx 15 turns 45
		// degrees about X.
		gl.glRotatef(mTransform.getRotate().get(0) + rx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(mTransform.getRotate().get(1) + ry, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(mTransform.getRotate().get(2) + rz, 0.0f, 0.0f, 1.0f);
		
		for(int i = 0; i < mMeshList.size(); i++) {
			mMeshList.get(i).draw(world);
		}
		
		gl.glPopMatrix();
	}
	
	/* (非 Javadoc)
	 * @see GbtkGL10IDrawableObject#draw(GbtkGL10World, GbtkGL10Transform)
	 * */
	@Override
	public void draw(GbtkGL10World world, GbtkGL10Transform transform) {
		if( mMeshList.size() < 1 ) return;
		
		// A null transform draws at the stored transform; otherwise its values act as offsets
		// added to the stored ones, not replacements.
		if( transform == null ) {
			draw(world);
		} else {
			draw(world, transform.getTranslate().get(0), transform.getTranslate().get(1), transform.getTranslate().get(2),
					transform.getRotate().get(0), transform.getRotate().get(1), transform.getRotate().get(2));
		}
	}

}
