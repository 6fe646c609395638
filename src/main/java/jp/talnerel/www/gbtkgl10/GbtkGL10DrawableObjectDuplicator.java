/*
 * Draws one shared drawable many times, once per stored transform, so copies can be placed
 * differently without building separate objects. Each draw overload walks the transform list in
 * insertion order. It forwards a seven-value draw to the wrapped object, adding the passed offset
 * to each stored translation and passing each stored rotation, plus any passed rotation. With no
 * wrapped object or an empty list, nothing is drawn.
 */
package jp.talnerel.www.gbtkgl10;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * GbtkGL10IDrawableObjectを、上手くコピーするクラス
 * 通常の代入だと単純な型のデータは単純にコピーされてしまうので、
 * 例えば「回転情報は同じだが、位置をずらして同じものを複数描画」を、
 * 一からindependentなものを生成することなく行うための上手いクラス
 *
 */
public class GbtkGL10DrawableObjectDuplicator implements GbtkGL10IDrawableObject
{
	/**
	 * 基準となる描画オブジェクト
	 */
	private GbtkGL10IDrawableObject mDrawableObject;

	/**
	 * 描画情報リスト
	 * ここに用意された描画情報分の数の同じものが描画される
	 */
	private ArrayList<GbtkGL10Transform> mDrawingTransformList = new ArrayList<GbtkGL10Transform>();

	/**
	 * 基準となる描画オブジェクトを設定しつつ構築
	 */
	public GbtkGL10DrawableObjectDuplicator(GbtkGL10IDrawableObject obj) {
		mDrawableObject = obj;
	}

	/**
	 * 構築
	 */
	public GbtkGL10DrawableObjectDuplicator() {
		mDrawableObject = null;
	}

	/**
	 * 現在リストに登録されている描画個数の取得
	 */
	public int length() {
		return mDrawingTransformList.size();
	}

	/**
	 * 複製する描画オブジェクトの取得
	 */
	public GbtkGL10IDrawableObject getDrawableObject() {
		return mDrawableObject;
	}

	/**
	 * 複製する描画オブジェクトの設定
	 */
	public void setDrawableObject(GbtkGL10IDrawableObject obj) {
		mDrawableObject = obj;
	}

	/**
	 * 描画情報を追加する
	 * これを呼び出した回数だけ同じ物が描画される
	 */
	public void addDrawTransform(float dx, float dy, float dz) {
		// Passes zeros for the last three constructor arguments; each call adds one more copy to
		// every draw.
		mDrawingTransformList.add(
						new GbtkGL10Transform(dx, dy, dz, 0, 0, 0));
	}

	/**
	 * 描画情報を追加する
	 */
	public void addDrawTransform(GbtkGL10Transform trans) {
		// Null is ignored; otherwise the object itself is stored, so later changes to it affect
		// that copy on the next draw.
		if (trans == null) return;
		mDrawingTransformList.add(trans);
	}

	/**
	 * 描画情報を取得する
	 */
	public GbtkGL10Transform getDrawTransform(int index) {
		// Out-of-range indexes return null instead of throwing, and removeDrawTransform ignores
		// them the same way.
		if (index < 0 || index >= mDrawingTransformList.size()) return null;
		return mDrawingTransformList.get(index);
	}

	/**
	 * 描画情報を削除する
	 */
	public void removeDrawTransform(int index) {
		if (index < 0 || index >= mDrawingTransformList.size()) return;
		mDrawingTransformList.remove(index);
	}

	@Override
	public void draw(GbtkGL10World world) {
		draw(world, 0, 0, 0);
	}

	@Override
	public void draw(GbtkGL10World world, GbtkGL10Vector3f position) {
		// A null position draws at the stored offsets alone, the same as draw(world).
		if (position == null) {
			draw(world, 0, 0, 0);
		} else {
			draw(world, position.get(0), position.get(1), position.get(2));			
		}
	}

	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz) {
		// Example: stored translations (1,0,0) and (-1,0,0) with offset (0,2,0) draw the object
		// twice, at (1,2,0) and (-1,2,0), each with its stored rotation unchanged.
		if (mDrawableObject == null) return;

		// 登録された数の描画を行う
		for (Iterator<GbtkGL10Transform> i=mDrawingTransformList.iterator(); i.hasNext(); ) {
			GbtkGL10Transform trans = i.next();

			// 引数で指定された位置データも、登録された数の回り分加算する
			mDrawableObject.draw(world,
					trans.getTranslate().get(0) + dx, 
					trans.getTranslate().get(1) + dy,
					trans.getTranslate().get(2) + dz,
					trans.getRotate().get(0),
					trans.getRotate().get(1),
					trans.getRotate().get(2));
		};
	}

	@Override
	public void draw(GbtkGL10World world, float dx, float dy, float dz, float rx, float ry,
			float rz) {
		if (mDrawableObject == null) return;

		// 登録された数の描画を行う
		for (Iterator<GbtkGL10Transform> i=mDrawingTransformList.iterator(); i.hasNext(); ) {
			GbtkGL10Transform trans = i.next();

			// 個別設定された位置と回転を配列形式で取得
			float translate[] = trans.getTranslate().getFloatArray();
			float rotate[] = trans.getRotate().getFloatArray();

			// 引数で指定された位置データを加算する
			mDrawableObject.draw(world,
						translate[0] + dx, 
						translate[1] + dy,
						translate[2] + dz,
						rotate[0] + rx,
						rotate[1] + ry,
						rotate[2] + rz);
		}
	}

	@Override
	public void draw(GbtkGL10World world, GbtkGL10Transform transform) {
		// The passed transform supplies both the offset and the added rotation for every copy.
		if (mDrawableObject == null) return;

		// 登録された数の描画を行う
		for (Iterator<GbtkGL10Transform> i=mDrawingTransformList.iterator(); i.hasNext(); ) {
			GbtkGL10Transform trans = i.next();

			// 個別設定された位置と回転を配列形式で取得
			float translate[] = trans.getTranslate().getFloatArray();
			float rotate[] = trans.getRotate().getFloatArray();

			// 引数で指定された位置データを加算する
			mDrawableObject.draw(world,
					translate[0] + transform.getTranslate().get(0), 
					translate[1] + transform.getTranslate().get(1),
					translate[2] + transform.getTranslate().get(2),
					rotate[0] + transform.getRotate().get(0),
					rotate[1] + transform.getRotate().get(1),
					rotate[2] + transform.getRotate().get(2));
		}
	}
}
