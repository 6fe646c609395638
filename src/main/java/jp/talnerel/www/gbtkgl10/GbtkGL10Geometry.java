/*
 * Merges several elements into one set of vertex, normal and texture-coordinate buffers, then
 * draws them with one glDrawArrays call per element. The constructors call createBuffer, which
 * gives each element its starting vertex in the shared buffers. setTexturePointBuffer must come
 * after that, because it sizes its array from the total vertex count. draw lets a material set GL
 * state, binds the shared buffers and draws each element's slice by its draw type. Static
 * factories assemble cylinders and boxes from elements.
 */
package jp.talnerel.www.gbtkgl10;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * GbtkGL10形状クラス
 * Elementを繋いだ複合形状を表す
 *
 */
public class GbtkGL10Geometry
{
	/**
	 * 最終顔を構成する個々の平面や線等の要素リスト
	 * 要素1要素に対し、形状1objectを持つことになる
	 */
	private ArrayList<GbtkGL10Element> mElementList;

	/**
	 * 顔全体の頂点座標データの配列
	 */
	private FloatBuffer mVertexBuffer;

	/**
	 * 顔全体の法線ベクトルデータの配列
	 */
	private FloatBuffer mNormalBuffer;

	/**
	 * 顔全体のテクスチャデータの配列
	 * （テクスチャの使用の有無は、マテリアル側で指定）
	 */
	private FloatBuffer mTexturePointBuffer;

	/**
	 * 全体頂点数
	 */
	private int mVertexNum;

	/**
	 * テクスチャポイント座標バッファの取得
	 */
	public FloatBuffer getTexturePointBuffer() {
		return mTexturePointBuffer;
	}

	/**
	 * テクスチャポイント座標バッファの初期設定
	 * @param uDiv	マテリアルに指定されてた分割数。1-10等、1以上の整数
	 * @param vDiv	マテリアルに指定されてた分割数。1-10等、1以上の整数
	 */
	public void setTexturePointBuffer(float uDiv, float vDiv) {
		Iterator<GbtkGL10Element> i;
		int offset;

		i = mElementList.iterator();
		// Two floats (u, v) per vertex, packed in element order so they line up with the vertex
		// buffer.
		float[] pointArray = new float[mVertexNum*2];

		for (offset=0; i.hasNext(); ) {
			GbtkGL10Element elm = i.next();

			System.arraycopy(
					elm.getTexturePointArray(), 0,
					pointArray, offset,
					elm.getTexturePointArray().length);

			// The offset advances by each element's vertex count, not by the copied length,
			// keeping every element aligned with the offset createBuffer gave it.
			offset += (elm.getVertexNum()*2);
		}

		// 指定されてた分割数で、適切に座標をずらす
		for (int n=0; n<pointArray.length; n++) {
			if (n%2 == 0) {
				// U
				pointArray[n] = pointArray[n]*uDiv;
			} else {
				// V
				pointArray[n] = pointArray[n]*vDiv;
			}
		}

		mTexturePointBuffer = GbtkGL10Util.createFloatBuffer(pointArray);
	}

	/**
	 * コンストラクタ
	 * @param element 顔構成要素（単一要素）
	 */
	public GbtkGL10Geometry(GbtkGL10Element element) {
		mElementList = new ArrayList<GbtkGL10Element>();
		mElementList.add(element);
		createBuffer();
	}

	/**
	 * コンストラクタ
	 * @param elements 顔構成要素リスト（複数要素）
	 */
	public GbtkGL10Geometry(GbtkGL10Element[] elements) {
		mElementList = new ArrayList<GbtkGL10Element>();
		for (int i=0; i<elements.length; i++) {
			// Null entries are skipped, so offsets and buffers cover only the elements actually
			// present.
			if (elements[i] == null) continue;
			mElementList.add(elements[i]);
		}
		createBuffer();
	}

	/**
	 * バッファの構築
	 */
	private void createBuffer() {
		Iterator<GbtkGL10Element> i;
		int vertexNum;

		i = mElementList.iterator();
		// Example: elements of 4 and 6 vertices get offsets 0 and 4, the arrays hold 30 floats
		// each, and the second element's data starts at index 12.
		for (vertexNum=0; i.hasNext();) {
			GbtkGL10Element elm = i.next();
			// This offset is stored on the element itself; draw later uses it as the first vertex
			// for that element.
			elm.setDrawVertexOffset(vertexNum);
			vertexNum += elm.getVertexNum();
		}

		float[] vertexArray = new float[vertexNum*3];
		float[] normalArray = new float[vertexNum*3];

		i = mElementList.iterator();
		while (i.hasNext()) {
			GbtkGL10Element elm = i.next();
			System.arraycopy(
					elm.getVertexArray(), 0,
					vertexArray, elm.getDrawVertexOffset()*3,
					elm.getVertexArray().length);
			System.arraycopy(
					elm.getNormalArray(), 0,
					normalArray, elm.getDrawVertexOffset()*3,
					elm.getNormalArray().length);
		}

		// The total vertex count is saved last; setTexturePointBuffer relies on it to size its
		// array.
		mVertexBuffer = GbtkGL10Util.createFloatBuffer(vertexArray);
		mNormalBuffer = GbtkGL10Util.createFloatBuffer(normalArray);

		mVertexNum = vertexNum;
	}

	/**
	 * Z軸基準の円柱を生成する
	 * @param r
	 * @param length
	 * @param div
	 * @param open	trueならふた無し
	 * @return
	 */
	public static GbtkGL10Geometry createXYCylinderGeometry(float r, float length, int div, boolean open) {
		// 円柱一体から作成
		GbtkGL10Element cylinderElement = GbtkGL10Element.createXYCylinderElement(r, length, div, 1);

		// 親Elementに合成
		GbtkGL10Geometry geometry;
		if (open == true) {
			geometry = new GbtkGL10Geometry(cylinderElement);
		} else {
			// ふた部分を両端に追加
			GbtkGL10Element[] elmList = new GbtkGL10Element[3];
			GbtkGL10Element circleElement1 = GbtkGL10Element.createXYCircleElement(r, div, 1);
			GbtkGL10Element circleElement2 = GbtkGL10Element.createXYCircleElement(r, div, -1);

			// ふた部分を移動
			circleElement1.translate(0f, 0f, length/2f);
			circleElement2.translate(0f, 0f, -length/2f);

			elmList[0] = circleElement1;
			elmList[1] = circleElement2;
			elmList[2] = cylinderElement;
			geometry = new GbtkGL10Geometry(elmList);
		}

		return geometry;
	}

	/**
	 * Y軸基準の円柱を生成する
	 * @param r
	 * @param length
	 * @param div
	 * @param open	trueならふた無し
	 * @return
	 */
	public static GbtkGL10Geometry createXZCylinderGeometry(float r, float length, int div, boolean open) {
		// 円柱一体から作成
		GbtkGL10Element cylinderElement = GbtkGL10Element.createXZCylinderElement(r, length, div, 1);

		// 親Elementに合成
		GbtkGL10Geometry geometry;
		if (open == true) {
			geometry = new GbtkGL10Geometry(cylinderElement);
		} else {
			// ふた部分を両端に追加
			GbtkGL10Element[] elmList = new GbtkGL10Element[3];
			GbtkGL10Element circleElement1 = GbtkGL10Element.createXZCircleElement(r, div, 1);
			GbtkGL10Element circleElement2 = GbtkGL10Element.createXZCircleElement(r, div, -1);

			// ふた部分を移動
			circleElement1.translate(0f, length/2f, 0f);
			circleElement2.translate(0f, -length/2f, 0f);

			elmList[0] = circleElement1;
			elmList[1] = circleElement2;
			elmList[2] = cylinderElement;
			geometry = new GbtkGL10Geometry(elmList);
		}

		return geometry;
	}

	/**
	 * X軸基準の円柱を生成する
	 * @param r
	 * @param length
	 * @param div
	 * @param open	trueならふた無し
	 * @return
	 */
	public static GbtkGL10Geometry createYZCylinderGeometry(float r, float length, int div, boolean open) {
		// 円柱一体から作成
		GbtkGL10Element cylinderElement = GbtkGL10Element.createYZCylinderElement(r, length, div, 1);

		// 親Elementに合成
		GbtkGL10Geometry geometry;
		if (open == true) {
			geometry = new GbtkGL10Geometry(cylinderElement);
		} else {
			// ふた部分を両端に追加
			GbtkGL10Element[] elmList = new GbtkGL10Element[3];
			GbtkGL10Element circleElement1 = GbtkGL10Element.createYZCircleElement(r, div, 1);
			GbtkGL10Element circleElement2 = GbtkGL10Element.createYZCircleElement(r, div, -1);

			// ふた部分を移動
			circleElement1.translate(length/2f, 0f, 0f);
			circleElement2.translate(-length/2f, 0f, 0f);

			elmList[0] = circleElement1;
			elmList[1] = circleElement2;
			elmList[2] = cylinderElement;
			geometry = new GbtkGL10Geometry(elmList);
		}

		return geometry;
	}

	/**
	 * 直方体を生成する
	 * @param xSize
	 * @param ySize
	 * @param zSize
	 * @return
	 */
	public static GbtkGL10Geometry createBoxGeometry(float xSize, float ySize, float zSize) {
		// Each face sits half a size from the origin along its axis, e.g. xSize 2 puts the x faces
		// at x=1 and x=-1; each pair is built with 1 and -1 as the third argument.
		GbtkGL10Element[] geoArray = new GbtkGL10Element[6];

		// +x面
		geoArray[0] = GbtkGL10Element.createYZPlaneElement(
				ySize, zSize, 1, xSize/2, 0, 0);
		// -x面
		geoArray[1] = GbtkGL10Element.createYZPlaneElement(
					ySize, zSize, -1, -xSize/2, 0, 0);

		// +y面
		geoArray[2] = GbtkGL10Element.createXZPlaneElement(
				xSize, zSize, 1, 0, ySize/2, 0);
		// -y面
		geoArray[3] = GbtkGL10Element.createXZPlaneElement(
				xSize, zSize, -1, 0, -ySize/2, 0);

		// +z面
		geoArray[4] = GbtkGL10Element.createXYPlaneElement(
				xSize, ySize, 1, 0, 0, zSize/2);
		// -z面
		geoArray[5] = GbtkGL10Element.createXYPlaneElement(
				xSize, ySize, -1, 0, 0, -zSize/2);

		// 合成
		GbtkGL10Geometry geo = new GbtkGL10Geometry(geoArray);

		return geo;
	}

	/**
	 * 描画
	 * @param world
	 * @param material
	 */
	public void draw(GbtkGL10World world, GbtkGL10Material material) {
		// Nothing is drawn until a vertex buffer exists.
		if (mVertexBuffer == null) return;

		GL10 gl = world.getGLInterface();

		gl.glPushMatrix();
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

		// マテリアルの設定を反映
		if (material != null) {
			// The material runs before the pointers are set; it binds this geometry's
			// texture-coordinate buffer only if setTexturePointBuffer has run, otherwise it
			// switches texturing off.
			material.putMaterial(world, this);
		}

		// バッファの設定
		if (mNormalBuffer != null) {
			gl.glNormalPointer(GL10.GL_FLOAT, 0, mNormalBuffer);
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0,		// 1頂点 当たり、 x,y,z の 3つ の値。
				mVertexBuffer);

		// 要素の描画タイプ 1:三角形, 2:三角形ストリップ, 3:三角形ファン
		for (Iterator<GbtkGL10Element> i = mElementList.iterator(); i.hasNext();) {
			GbtkGL10Element elm = i.next();

			switch (elm.getDrawType()) {
			case GbtkGL10Element.DRAWTYPE_TRIANGLES:
				gl.glDrawArrays(GL10.GL_TRIANGLES, elm.getDrawVertexOffset(), elm.getVertexNum());
				break;
			case GbtkGL10Element.DRAWTYPE_TRIANGLE_STRIP:
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, elm.getDrawVertexOffset(), elm.getVertexNum());
				break;
			case GbtkGL10Element.DRAWTYPE_TRIANGLE_FAN:
				gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, elm.getDrawVertexOffset(), elm.getVertexNum());
				break;
			}
		}

		gl.glPopMatrix();
	}
}
