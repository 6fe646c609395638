/*
 * Draws a list of geometries under one shared material and one stored position and rotation. Every
 * draw overload funnels into the four-float or seven-float form. That form pushes the matrix and
 * translates by the stored position plus the given offset. It then rotates about x, y and z in
 * that order by the stored angles, plus any given ones. Finally it draws each geometry with the
 * material and pops the matrix, so the caller's matrix is unchanged.
 */
package jp.talnerel.www.gbtkgl10;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * GbtkGL10メッシュクラス
 * メッシュクラスは形状とマテリアルを併せ持つ描画のためのクラス
 *
 */
public class GbtkGL10Mesh implements GbtkGL10IDrawableObject
{
	/**
	 * メッシュ全体の位置と回転
	 */
	private GbtkGL10Transform mTransform;

	/**
	 * 副顔を構成する個々の平面や線等の要素リスト
	 * 要素1要素に対し、形状1objectを持つことになる
	 */
	private ArrayList<GbtkGL10Geometry> mGeometryList;

	/**
	 * 副顔を構成する個々の平面や線等の材質データ
	 * 全形状に対して同一の材質を適用する
	 */
	private GbtkGL10Material mMaterial;

	public GbtkGL10Mesh() {
		 mGeometryList = new ArrayList<GbtkGL10Geometry>();
		 mTransform = new GbtkGL10Transform();
	}

	/**
	 * コンストラクタ
	 * @param geometry
	 * @param material
	 */
	public GbtkGL10Mesh(GbtkGL10Geometry geometry, GbtkGL10Material material) {
		mGeometryList = new ArrayList<GbtkGL10Geometry>();
		mTransform = new GbtkGL10Transform();

		// Texture coordinates are built here from the material's repeat factors; geometries added
		// later with addGeometry do not get this step.
		geometry.setTexturePointBuffer(
				material.getTextureUDiv(),
				material.getTextureVDiv());

		addGeometry(geometry);
		setMaterial(material);
	}

	/**
	 * 形状を追加する
	 * @param geometry
	 */
	public void addGeometry(GbtkGL10Geometry geometry) {
		if (geometry == null) return;
		mGeometryList.add(geometry);
	}

	/**
	 * マテリアルを取得
	 */
	public GbtkGL10Material getMaterial() {
		return mMaterial;
	}

	/**
	 * 適用するマテリアルを設定
	 */
	public void setMaterial(GbtkGL10Material material) {
		mMaterial = material;
	}

	/**
	 * 形状の位置を取得
	 */
	public GbtkGL10Vector3f getPosition() {
		return mTransform.getTranslate();
	}

	/**
	 * 形状の位置を設定
	 */
	public void setPosition(float x, float y, float z) {
		mTransform.setTranslate(x, y, z);
	}

	/**
	 * 形状の回転を取得
	 */
	public GbtkGL10Vector3f getRotate() {
		return mTransform.getRotate();
	}

	/**
	 * 形状の回転を設定
	 */
	public void setRotate(float rx, float ry, float rz) {
		mTransform.setRotate(rx, ry, rz);
	}

	/**
	 * 形状の回転に値を加算する
	 */
	public void addRotate(float rx, float ry, float rz) {
		mTransform.addRotate(rx, ry, rz);
	}

	/**
	 * 指定位置を基点に描画
	 * @param position 基点位置
	 */
	@Override
	public void draw(GbtkGL10World world, GbtkGL10Vector3f position) {
		// A null position draws nothing, unlike draw(world, transform), where null means no extra
		// offset.
		if (position == null) return;

		draw(world, position.getFloatArray());
	}

	/**
	 * 指定位置を基点に描画
	 * @param position 基点位置（x, y, z）
	 */
	public void draw(GbtkGL10World world, float position[]) {
		// Needs at least three values; any extra ones are ignored.
		if (position == null || position.length < 3) return;

		draw(world, position[0], position[1], position[2]);
	}

	@Override
	public void draw(GbtkGL10World world) {
		draw(world, 0, 0, 0);
	}

	/**
	 * 描画
	 */
	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz) {
		// With no geometry, the call returns before touching GL.
		if (mGeometryList.size() < 1) return;

		GL10 gl = world.getGLInterface();

		gl.glPushMatrix();

		// 個々のGeometry以外の一括移動設定
		gl.glTranslatef(
				mTransform.getTranslate().get(0) + dx,
				mTransform.getTranslate().get(1) + dy,
				mTransform.getTranslate().get(2) + dz);
		// Because GL multiplies each rotation onto the current matrix, vertices are turned about z
		// first, then y, then x, and only then moved to the translated position.
		gl.glRotatef(mTransform.getRotate().get(0), 1f, 0f ,0f);
		gl.glRotatef(mTransform.getRotate().get(1), 0f, 1f ,0f);
		gl.glRotatef(mTransform.getRotate().get(2), 0f, 0f ,1f);

		for (int i=0; i<mGeometryList.size(); i++) {
			mGeometryList.get(i).draw(world, mMaterial);
		}

		gl.glPopMatrix();
	}

	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz, float rx, float ry,
			float rz) {
		if (mGeometryList.size() < 1) return;

		GL10 gl = world.getGLInterface();

		gl.glPushMatrix();

		// 個々のGeometry以外の一括移動設定
		gl.glTranslatef(
				mTransform.getTranslate().get(0) + dx,
				mTransform.getTranslate().get(1) + dy,
				mTransform.getTranslate().get(2) + dz);
		// Example: stored position (1,0,0) and rotation (0,0,0), called with (0,2,0,0,90,0), draw
		// the geometries at (1,2,0) turned 90 degrees about y.
		gl.glRotatef(mTransform.getRotate().get(0) + rx, 1f, 0f ,0f);
		gl.glRotatef(mTransform.getRotate().get(1) + ry, 0f, 1f ,0f);
		gl.glRotatef(mTransform.getRotate().get(2) + rz, 0f, 0f ,1f);

		for (int i=0; i<mGeometryList.size(); i++) {
			mGeometryList.get(i).draw(world, mMaterial);
		}

		gl.glPopMatrix();
	}

	@Override
	public void draw(GbtkGL10World world, GbtkGL10Transform transform) {
		if (mGeometryList.size() < 1) return;

		// A null transform draws with only the stored position and rotation.
		if (transform == null) {
			draw(world);
		} else {
			draw(world,
				transform.getTranslate().get(0),
				transform.getTranslate().get(1),
				transform.getTranslate().get(2),
				transform.getRotate().get(0) ,
				transform.getRotate().get(1),
				transform.getRotate().get(2));
		}
	}
}
