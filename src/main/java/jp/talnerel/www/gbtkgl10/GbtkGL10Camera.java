/*
 * Holds one perspective camera and loads it into GL. The setters store lens values and vectors,
 * and derive the look-at point as position plus look vector. setCamera then turns these into
 * gluPerspective and gluLookAt calls on the world's GL interface. The derived point stays current
 * only when changes go through setPosition and setLookVector.
 */
package jp.talnerel.www.gbtkgl10;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * GbtkGL10世界中のカメラクラス
 * 現状、カメラは複数のものを使うことを想定していない
 *
 */
public class GbtkGL10Camera
{
	// 縦横比
	private float mAspect;

	// 縦方向の視野角
	private float mFovy;

	// 近距離クリップ面
	private float mNear;

	// 遠距離クリップ面
	private float mFar;

	// カメラの位置ベクトル
	private GbtkGL10Vector3f mPosition;

	// カメラが向くベクトル
	private GbtkGL10Vector3f mLookVector;

	// カメラが向く位置ベクトル
	private GbtkGL10Vector3f mLook;

	// カメラの↑ベクトル
	private GbtkGL10Vector3f mUpVector;

	/**
	 * 初期設定用コンストラクタ
	 */
	public GbtkGL10Camera() {
		mAspect = 1f;
		mFovy = 75f;
		mNear = 0.1f;
		mFar = 1000f;
		// All four vectors must exist before the setters below run, because each setter reads or
		// writes them.
		mPosition = new GbtkGL10Vector3f();
		mLookVector = new GbtkGL10Vector3f();
		mLook = new GbtkGL10Vector3f();
		mUpVector = new GbtkGL10Vector3f();

		// setPosition runs while the look vector is still zero, so setLookVector recomputes the
		// look point again; the defaults end at position (0,0,0) looking at (0,0,-100).
		setPosition(0f, 0f, 0f);
		setLookVector(0f, 0f, -100f);
		setUpVector(0f, 1f, 0f);
	}

	////////////////////////////////////////////////////////////
	// getter/settorインタフェース
	////////////////////////////////////////////////////////////

	public GbtkGL10Vector3f getPosition() {
		// The returned object is the live field, so changing it directly does not recompute the
		// look point.
		return mPosition;
	}
	public void setPosition(float x, float y, float z) {
		mPosition.set(x, y, z);

		// 位置ベクトルが変わったら、視点位置も再計算
		mLook.set(
			mPosition.get(0) + mLookVector.get(0),
			mPosition.get(1) + mLookVector.get(1),
			mPosition.get(2) + mLookVector.get(2)
		);
	}

	public void setLookVector(float x, float y, float z) {
		mLookVector.set(x, y, z);

		// 視点ベクトルが変わったら、視点位置も再計算
		mLook.set(
			mPosition.get(0) + mLookVector.get(0),
			mPosition.get(1) + mLookVector.get(1),
			mPosition.get(2) + mLookVector.get(2)
		);
	}

	public void setUpVector(float x, float y, float z) {
		mUpVector.set(x, y, z);
	}

	public void setAspect(float aspect) {
		mAspect = aspect;
	}

	public void setNear(float near) {
		mNear = near;
	}

	public void setFar(float far) {
		mFar = far;
	}

	public void setFovy(float fovy) {
		mFovy = fovy;
	}

	/**
	 * カメラ設定
	 */
	public void setCamera(GbtkGL10World world) {
		// Loading identity first makes each call replace the previous projection instead of
		// multiplying onto it; both perspective and look-at go into the projection matrix, and the
		// model-view matrix is not touched here.
		GL10 gl = world.getGLInterface();

		// 投影行列モードにする。
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// 視野角、縦横比、近面、遠面を設定する。
		GLU.gluPerspective(gl, mFovy, mAspect, mNear, mFar);

		// カメラの位置を設定する。
		GLU.gluLookAt(gl,
				mPosition.get(0), mPosition.get(1), mPosition.get(2),		// カメラの位置座標
				mLook.get(0), mLook.get(1), mLook.get(2),					// 注視点座標
				mUpVector.get(0), mUpVector.get(1), mUpVector.get(2));		// カメラの上向きベクトル
	}
}
