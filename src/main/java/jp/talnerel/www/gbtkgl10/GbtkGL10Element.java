/*
 * Holds one drawable mesh as flat float arrays: xyz positions, xyz normals and uv texture
 * coordinates, one entry per vertex in a shared order. Alongside them it keeps a draw-mode code
 * saying whether the vertices form separate triangles, a strip or a fan, and a starting vertex.
 * The static factories use trigonometry to compute these arrays for axis-aligned planes, discs,
 * spheres and open-ended cylinders, pass them to the setters and set the draw mode. The setters
 * derive the vertex count from the position array. They keep the caller's arrays by reference
 * rather than copying them, so translate, which shifts positions in place, changes the same array
 * a getter returns. No drawing calls are made here.
 */
package jp.talnerel.www.gbtkgl10;

import android.util.FloatMath;

public class GbtkGL10Element {
	/**
	 * Class-local draw-mode codes chosen by the factories below: separate triangles for the
	 * spheres, a strip for planes and cylinders, a fan for discs. They are plain ints, so
	 * setDrawType accepts any value without checking.
	 */
	public static final int DRAWTYPE_TRIANGLES = 1;
	public static final int DRAWTYPE_TRIANGLE_STRIP = 2;
	public static final int DRAWTYPE_TRIANGLE_FAN = 3;

	/**
	 * One of the DRAWTYPE_ codes; a new instance starts at 0, which matches none of them until
	 * setDrawType is called.
	 */
	private int mDrawType;
	/**
	 * Index of the first vertex to draw; only the setter writes it, so every factory result leaves
	 * it at 0.
	 */
	private int mDrawVertexOffset;
	/**
	 * Flat x,y,z triples, three floats per vertex; the reference passed to setVertexArray is
	 * stored, not copied.
	 */
	private float[] mVertexArray;
	/**
	 * Normal triples in the same vertex order as mVertexArray; the factories make both arrays the
	 * same length.
	 */
	private float[] mNormalArray;
	/**
	 * Two floats (u,v) per vertex in vertex order; the length is not checked against mVertexNum.
	 */
	private float[] mTexturePointArray;		//Textureの座標

	/**
	 * Derived in setVertexArray as length / 3. It is not recomputed when the array is cleared, so
	 * translate relies on its null check rather than on this count.
	 */
	private int mVertexNum;

	/**
	 * 平行移動
	 */
	public void translate(float x, float y, float z) {
		// Shifts every vertex in place by (x, y, z) and does nothing when no positions are set.
		// Normals and texture coordinates are left alone because a translation changes neither
		// direction nor mapping.
		if (mVertexArray == null)
			return;

		// Vertex i occupies indices 3i to 3i+2; e.g. translate(1, 0, 0) on a 2-by-2 XY plane moves
		// its corner (-1, 1, 0) to (0, 1, 0). Because the array is shared with whoever passed or
		// fetched it, they see the change too.
		for (int i = 0; i < mVertexNum; i++) {
			mVertexArray[i * 3 + 0] += x;
			mVertexArray[i * 3 + 1] += y;
			mVertexArray[i * 3 + 2] += z;
		}
	}

	/**
	 * 描画タイプを取得
	 */
	public int getDrawType() {
		return mDrawType;
	}
	
	/**
	 * 描画タイプを設定
	 */
	public void setDrawType(int drawType) {
		// Stored as given, with no check against the DRAWTYPE_ codes.
		mDrawType = drawType;
	}

	/**
	 * 描画する頂点の開始番号を取得
	 */
	public int getDrawVertexOffset() {
		return mDrawVertexOffset;
	}
	
	/**
	 * 描画する頂点の開始番号を設定
	 */
	public void setDrawVertexOffset(int vertexOffset) {
		// Stored as given, with no check against getVertexNum().
		mDrawVertexOffset = vertexOffset;
	}

	/**
	 * 頂点の数を取得
	 */
	public int getVertexNum() {
		return mVertexNum;
	}
	
	/**
	 * 頂点情報取得
	 */
	public float[] getVertexArray() {
		// Returns the live array, not a copy, so writes through it change this element.
		return mVertexArray;
	}
	
	/**
	 * 頂点情報をセット
	 */
	public void setVertexArray(float[] array) {
		// A null argument clears the positions and returns before mVertexNum is touched, so
		// getVertexNum keeps reporting the previous count.
		if (array == null) {
			if (mVertexArray != null)
				mVertexArray = null;
			return;
		}
		
		mVertexArray = array;
		// Integer division drops a trailing partial triple: 12 floats give 4 vertices, and 13
		// would still give 4.
		mVertexNum = (array.length / 3);		//3要素(x,y,z)で1頂点
	}

	/**
	 * 法線情報取得
	 */
	public float[] getNormalArray() {
		return mNormalArray;
	}
	
	/**
	 * 法線情報をセット
	 */
	public void setNormalArray(float[] array) {
		// Null clears the normals; otherwise the array is kept by reference with no length check
		// against the vertex count.
		if (array == null) {
			if (mNormalArray != null)
				mNormalArray = null;
			return;
		}
			
		mNormalArray = array;
	}

	
	/**
	 * テクスチャ座標を取得
	 */
	public float[] getTexturePointArray() {
		return mTexturePointArray;
	}
	
	/**
	 * テクスチャ座標をセット
	 */
	public void setTexturePointArray(float[] texturePointArray) {
		// Kept by reference; null is accepted and clears the coordinates.
		mTexturePointArray = texturePointArray;
	}

	/** ============================================================================== */
	//板型の頂点配列作成(4頂点のTRIANGLE_STRIP)
	public static GbtkGL10Element createXYPlaneElement(float w, float h, float normalZ) {
		// Same as the six-argument form with a zero midpoint.
		return createXYPlaneElement(w, h, normalZ, 0, 0, 0);
	}
	
	/**
	 * Builds a w-by-h rectangle in the plane z = midz centred on (midx, midy), with all four
	 * normals (0, 0, normalZ); a positive normalZ faces +z, a negative one faces -z.
	 */
	public static GbtkGL10Element createXYPlaneElement(float w, float h, float normalZ,
		float midx, float midy, float midz) {

		// Half extents, so the corners sit at midx ± w/2 and midy ± h/2.
		float w2 = w/2.0f;
		float h2 = h/2.0f;

		// The corner order top-left, bottom-left, top-right, bottom-right makes the strip into
		// triangles (0,1,2) and (1,2,3), which cover the rectangle. For w = 2 and h = 4 at the
		// origin the corners are (-1, 2, 0), (-1, -2, 0), (1, 2, 0) and (1, -2, 0).
		float[] vertexList = {
			( -w2) + midx, ( h2) + midy, midz,
			( -w2) + midx, (-h2) + midy, midz,
			(  w2) + midx, ( h2) + midy, midz,
			(  w2) + midx, (-h2) + midy, midz,
		};

		float[] normalList = {
			0.0f, 0.0f, normalZ,
			0.0f, 0.0f, normalZ,
			0.0f, 0.0f, normalZ,
			0.0f, 0.0f, normalZ,
		};

		// One (u,v) pair per corner in the same order: u runs from 0 at -x to 1 at +x, and v runs
		// from 0 on the top edge to 1 on the bottom edge.
		float[] textureArray = {
			0.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 0.0f,
			1.0f, 1.0f,
		};

		// The setters derive the vertex count of 4 from the 12 position floats.
		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}

	/**
	 * Same as the six-argument form with a zero midpoint.
	 */
	public static GbtkGL10Element createXZPlaneElement(float w, float d, float normalY) {
		return createXZPlaneElement(w, d, normalY, 0, 0, 0);
	}
	
	/**
	 * Builds a w-by-d rectangle in the plane y = midy centred on (midx, midz), with normals (0,
	 * normalY, 0).
	 */
	public static GbtkGL10Element createXZPlaneElement(float w, float d, float normalY,
		float midx, float midy, float midz) {

		float w2 = w/2.0f;
		float d2 = d/2.0f;

		// Corners are ordered (-x,+z), (-x,-z), (+x,+z), (+x,-z), which gives the same
		// two-triangle strip as the XY plane.
		float[] vertexList = {
			( -w2) + midx, midy, (  d2) + midz,
			( -w2) + midx, midy, ( -d2) + midz,
			(  w2) + midx, midy, (  d2) + midz,
			(  w2) + midx, midy, ( -d2) + midz,
		};

		float[] normalList = {
			0.0f, normalY, 0.0f,
			0.0f, normalY, 0.0f,
			0.0f, normalY, 0.0f,
			0.0f, normalY, 0.0f,
		};

		// u runs from 0 at -x to 1 at +x; v is 1 on the +z edge and 0 on the -z edge.
		float[] textureArray = {
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f,
		};

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}

	/**
	 * Same as the six-argument form with a zero midpoint.
	 */
	public static GbtkGL10Element createYZPlaneElement(float h, float d, float normalX) {
		return createYZPlaneElement(h, d, normalX, 0, 0, 0);
	}
	
	/**
	 * Builds an h-by-d rectangle in the plane x = midx centred on (midy, midz), with normals
	 * (normalX, 0, 0).
	 */
	public static GbtkGL10Element createYZPlaneElement(float h, float d, float normalX,
		float midx, float midy, float midz) {

		float h2 = h/2.0f;
		float d2 = d/2.0f;

		// Corners are ordered (-y,+z), (-y,-z), (+y,+z), (+y,-z); the strip again yields two
		// triangles.
		float[] vertexList = {
			midx, (-h2) + midy, ( d2) + midz,
			midx, (-h2) + midy, (-d2) + midz,
			midx, ( h2) + midy, ( d2) + midz,
			midx, ( h2) + midy, (-d2) + midz,
		};

		float[] normalList = {
			normalX, 0.0f, 0.0f,
			normalX, 0.0f, 0.0f,
			normalX, 0.0f, 0.0f,
			normalX, 0.0f, 0.0f,
		};

		// u runs from 0 at -y to 1 at +y; v is 1 on the +z edge and 0 on the -z edge.
		float[] textureArray = {
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f,
		};

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}

	/** ============================================================================== */
	//円型の頂点配列作成(TRIANGLE_FAN)
	public static GbtkGL10Element createXYCircleElement(float r, int t, float normalZ) {
		// The last rim point repeats the first at angle 2π to close the fan, which is why t
		// segments need t + 1 rim points. t must be at least 1 because each angle divides by t;
		// with t = 4 the arrays hold 6 vertices, with rim angles of 0, 90, 180, 270 and 360
		// degrees.
		float[] vertexList = new float[(t+2)*3];	//頂点数(中心+円周t+1点)
		float[] normalList = new float[(t+2)*3];
		float[] textureArray = new float[(t+2)*2];

		//センター位置を埋める
		vertexList[0] = 0.0f;
		// The fan's first vertex is the centre, fixed at the origin; there is no midpoint
		// parameter, so translate can move the disc afterwards.
		vertexList[1] = 0.0f;
		vertexList[2] = 0.0f;
		normalList[0] = 0.0f;
		normalList[1] = 0.0f;
		normalList[2] = normalZ;
		// The texture centre (0.5, 0.5) matches the disc centre.
		textureArray[0] = 0.5f;
		textureArray[1] = 0.5f;

		// Float approximation of π used for the angles below.
		float pi = 3.1415927f;
		float x, y;

		// Rim point i sits at angle 2πi/t on the unit circle. The position scales it by r, while
		// the texture maps it to (0.5 + cos/2, 0.5 + sin/2), so the disc fills the unit texture
		// square whatever r is. E.g. i = 1 with t = 4 gives about (0, r, 0) and uv (0.5, 1.0).
		for (int i = 0; i <= t; i++) {
			//円周の位置を取得 
			x = FloatMath.cos(2.0f * pi * ((float)(i)/(float)t));
			y = FloatMath.sin(2.0f * pi * ((float)(i)/(float)t));

			//頂点座標
			vertexList[(i+1)*3+0] = x * r;
			vertexList[(i+1)*3+1] = y * r;
			vertexList[(i+1)*3+2] = 0.0f;

			//法線
			normalList[(i+1)*3+0] = 0.0f;
			normalList[(i+1)*3+1] = 0.0f;
			normalList[(i+1)*3+2] = normalZ;

			//テクスチャの座標
			textureArray[(i+1)*2+0] = 0.5f + x/2.0f;
			textureArray[(i+1)*2+1] = 0.5f + y/2.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		// As a triangle fan, the vertices give triangles (0, k, k+1), running from the centre to
		// each pair of neighbouring rim points.
		elm.setDrawType(DRAWTYPE_TRIANGLE_FAN);

		return elm;
	}

	/**
	 * Same disc in the plane y = 0: cos goes to x and sin to z, and the normals are (0, normalY,
	 * 0).
	 */
	public static GbtkGL10Element createXZCircleElement(float r, int t, float normalY) {
		float[] vertexList = new float[(t+2)*3];	//頂点数(中心+円周t+1点)
		float[] normalList = new float[(t+2)*3];
		float[] textureArray = new float[(t+2)*2];

		//センター位置を埋める
		vertexList[0] = 0.0f;
		vertexList[1] = 0.0f;
		vertexList[2] = 0.0f;
		normalList[0] = 0.0f;
		normalList[1] = normalY;
		normalList[2] = 0.0f;
		textureArray[0] = 0.5f;
		textureArray[1] = 0.5f;

		float pi = 3.1415927f;
		float x, z;

		// u follows x and v follows z; with t = 4, i = 1 gives about (0, 0, r) and uv (0.5, 1.0).
		for (int i = 0; i <= t; i++) {
			//円周の位置を取得 
			x = FloatMath.cos(2.0f * pi * ((float)(i)/(float)t));
			z = FloatMath.sin(2.0f * pi * ((float)(i)/(float)t));

			//頂点座標
			vertexList[(i+1)*3+0] = x * r;
			vertexList[(i+1)*3+1] = 0.0f;
			vertexList[(i+1)*3+2] = z * r;

			//法線
			normalList[(i+1)*3+0] = 0.0f;
			normalList[(i+1)*3+1] = normalY;
			normalList[(i+1)*3+2] = 0.0f;

			//テクスチャの座標
			textureArray[(i+1)*2+0] = 0.5f + x/2.0f;
			textureArray[(i+1)*2+1] = 0.5f + z/2.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_FAN);

		return elm;
	}

	/**
	 * Disc in the plane x = 0: cos goes to y and sin to z, and the normals are (normalX, 0, 0).
	 */
	public static GbtkGL10Element createYZCircleElement(float r, int t, float normalX) {
		float[] vertexList = new float[(t+2)*3];	//頂点数(中心+円周t+1点)
		float[] normalList = new float[(t+2)*3];
		float[] textureArray = new float[(t+2)*2];

		//センター位置を埋める
		vertexList[0] = 0.0f;
		vertexList[1] = 0.0f;
		vertexList[2] = 0.0f;
		normalList[0] = normalX;
		normalList[1] = 0.0f;
		normalList[2] = 0.0f;
		textureArray[0] = 0.5f;
		textureArray[1] = 0.5f;

		float pi = 3.1415927f;
		float y, z;

		// u follows y and v follows z; i = 0 gives (0, r, 0) and uv (1.0, 0.5).
		for (int i = 0; i <= t; i++) {
			//円周の位置を取得 
			y = FloatMath.cos(2.0f * pi * ((float)(i)/(float)t));
			z = FloatMath.sin(2.0f * pi * ((float)(i)/(float)t));

			//頂点座標
			vertexList[(i+1)*3+0] = 0.0f;
			vertexList[(i+1)*3+1] = y * r;
			vertexList[(i+1)*3+2] = z * r;

			//法線
			normalList[(i+1)*3+0] = normalX;
			normalList[(i+1)*3+1] = 0.0f;
			normalList[(i+1)*3+2] = 0.0f;

			//テクスチャの座標
			textureArray[(i+1)*2+0] = 0.5f + y/2.0f;
			textureArray[(i+1)*2+1] = 0.5f + z/2.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_FAN);

		return elm;
	}

	/** ============================================================================== */
	//x軸方向を極とする球の頂点配列(TRIANGLES)
	//(+1,0,0)の極から(-1,0,0)の極へ緯度方向にd分割し、各緯度帯を経度方向にd分割する
	//極に接する帯は三角形1つ、それ以外の帯は三角形2つで構成する
	//d：緯度・経度方向の分割数
	public static GbtkGL10Element createXSphereElement(float r, int d) {
		// Separate write cursors into the three arrays, each advanced per float written; they fill
		// the arrays exactly when the branch sizes below match the count formula.
		int vindex = 0;
		int nindex = 0;
		int tindex = 0;
		//一つポリゴンを構成する頂点数は3	
		int vertexNum = d * (6 + (d-2) * 6);
		float[] vertexList = new float[vertexNum * 3];
		float[] normalList = new float[vertexNum * 3];
		float[] textureArray = new float[vertexNum * 2];

		// Band i spans the polar angles s1 = πi/d to s2 = π(i+1)/d, measured from the +x pole. For
		// d = 4 and i = 1: s1 = π/4 with r1 = x1 ≈ 0.707, and s2 = π/2 with r2 = 1 and x2 ≈ 0.
		for (int i = 0; i < d; i++) {
			float s1 = 3.1415927f * (float)((float)i/(float)d);
			float s2 = 3.1415927f * (float)((float)(i+1)/(float)d);
			float r1, r2, x1, x2;

			r1 = FloatMath.sin(s1);	//緯度iの円の半径
			r2 = FloatMath.sin(s2);	//緯度i+1の円の半径
			x1 = FloatMath.cos(s1);	//ｘ座標
			x2 = FloatMath.cos(s2);	//ｘ座標

			// Slice j spans the azimuths s3 = 2πj/d to s4 = 2π(j+1)/d around the x axis, and each
			// ring point is (x, sin·radius, cos·radius). y1/z1 and y2/z2 are azimuths j and j + 1
			// on ring s1; y3/z3 and y4/z4 are the same azimuths on ring s2.
			for (int j = 0; j < d; j++) {
				float s3 = 3.1415927f * (float)((float)j/(float)d) * 2.0f;
				float s4 = 3.1415927f * (float)((float)(j+1)/(float)d) * 2.0f;
				float z1, z2, z3, z4;
				float y1, y2, y3, y4;

				z1 = FloatMath.cos(s3) * r1;
				z2 = FloatMath.cos(s4) * r1;
				z3 = FloatMath.cos(s3) * r2;
				z4 = FloatMath.cos(s4) * r2;
				y1 = FloatMath.sin(s3) * r1;
				y2 = FloatMath.sin(s4) * r1;
				y3 = FloatMath.sin(s3) * r2;
				y4 = FloatMath.sin(s4) * r2;

				// In band 0 the s1 ring has radius sin(0) = 0, so the quad's two upper corners
				// collapse into the pole and one triangle is written: the pole (r, 0, 0), then the
				// s2 ring at azimuths j and j + 1.
				if (i == 0) {
					//北極
					vertexList[vindex++] = +1.0f * r;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y3 * r;
					vertexList[vindex++] = z3 * r;
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y4 * r; 
					vertexList[vindex++] = z4 * r;

					// Positions are unit-sphere points times r, so the unit points themselves
					// serve as outward normals.
					normalList[nindex++] = +1.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = x2;
					normalList[nindex++] = y3;
					normalList[nindex++] = z3;
					normalList[nindex++] = x2;
					normalList[nindex++] = y4;
					normalList[nindex++] = z4;

					// u follows latitude as 1 - (i+1)/d and v follows longitude as 1 - j/d; the
					// pole has u = 1 and takes v at the middle of its slice. With d = 4 and j = 0,
					// the pole gets v = 1 - 1/8 = 0.875.
					textureArray[tindex++] = 1.0f;
					textureArray[tindex++] = (float)(1.0f-(float)((j + j + 1))/2.0f/(float)d);
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j+1)/(float)d));
				}
				else if (i == (d-1)) {
					//南極
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z1 * r;
					vertexList[vindex++] = -1.0f * r;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z2 * r; 

					normalList[nindex++] = x1;
					normalList[nindex++] = y1;
					normalList[nindex++] = z1;
					normalList[nindex++] = -1.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = x1;
					normalList[nindex++] = y2;
					normalList[nindex++] = z2;

					// The pole sits at u = 0 with v at the middle of its slice; the ring points
					// sit at u = 1 - i/d.
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j)/(float)d));
					textureArray[tindex++] = 0.0f;
					textureArray[tindex++] = (float)(1.0f-(float)((j + j + 1))/2.0f/(float)d);
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j+1)/(float)d));
				}
				else {
					//北・南半球の外面
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z1 * r;
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z2 * r; 
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y3 * r;
					vertexList[vindex++] = z3 * r;

					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y3 * r;
					vertexList[vindex++] = z3 * r; 
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y4 * r;
					vertexList[vindex++] = z4 * r; 
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z2 * r;

					normalList[nindex++] = x1;
					normalList[nindex++] = y1;
					normalList[nindex++] = z1;
					normalList[nindex++] = x1;
					normalList[nindex++] = y2;
					normalList[nindex++] = z2;
					normalList[nindex++] = x2;
					normalList[nindex++] = y3;
					normalList[nindex++] = z3;
					normalList[nindex++] = x2;
					normalList[nindex++] = y3;
					normalList[nindex++] = z3;
					normalList[nindex++] = x2;
					normalList[nindex++] = y4;
					normalList[nindex++] = z4;
					normalList[nindex++] = x1;
					normalList[nindex++] = y2;
					normalList[nindex++] = z2;

					// Each pair is (1 - ring/d, 1 - slice/d) for the matching corner, in the same
					// six-vertex order as the positions.
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j+1)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(i)/(float)d));
					textureArray[tindex++] = (float)(1.0f-(float)((float)(j+1)/(float)d));
				}
			}
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		// Every three vertices form their own triangle, with no sharing between neighbours.
		elm.setDrawType(DRAWTYPE_TRIANGLES);

		return elm;
	}

	/** 上記の極をy軸方向にしたもの */
	public static GbtkGL10Element createYSphereElement(float r, int d) {
		int vindex = 0;
		int nindex = 0;
		int tindex = 0;
		// Same count as the x-pole sphere, 6d + 6d(d - 2) vertices, with d at least 2.
		int vertexNum = d * (6 + (d-2) * 6);
		float[] vertexList = new float[vertexNum * 3];
		float[] normalList = new float[vertexNum * 3];
		float[] textureArray = new float[vertexNum * 2];

		// Polar angles are measured from the +y pole, so cos gives the heights y1/y2 and sin gives
		// the ring radii r1/r2.
		for (int i = 0; i < d; i++) {
			float s1 = 3.1415927f * (float)((float)i/(float)d);
			float s2 = 3.1415927f * (float)((float)(i+1)/(float)d);
			float r1, r2, y1, y2;

			r1 = FloatMath.sin(s1);	//緯度iの円の半径
			r2 = FloatMath.sin(s2);	//緯度i+1の円の半径
			y1 = FloatMath.cos(s1);	//ｙ座標
			y2 = FloatMath.cos(s2);	//ｙ座標

			// Around the y axis each ring point is (sin·radius, y, cos·radius). Here x1/z1 and
			// x2/z2 are azimuths j and j + 1 on ring s1, and x3/z3 and x4/z4 are the same azimuths
			// on ring s2.
			for (int j = 0; j < d; j++) {
				float s3 = 3.1415927f * (float)((float)j/(float)d) * 2.0f;
				float s4 = 3.1415927f * (float)((float)(j+1)/(float)d) * 2.0f;
				float z1, z2, z3, z4;
				float x1, x2, x3, x4;

				z1 = FloatMath.cos(s3) * r1;
				z2 = FloatMath.cos(s4) * r1;
				z3 = FloatMath.cos(s3) * r2;
				z4 = FloatMath.cos(s4) * r2;
				x1 = FloatMath.sin(s3) * r1;
				x2 = FloatMath.sin(s4) * r1;
				x3 = FloatMath.sin(s3) * r2;
				x4 = FloatMath.sin(s4) * r2;

				// Band 0 is a single triangle: the pole (0, r, 0), then the s2 ring at azimuths j
				// and j + 1.
				if (i == 0) {
					//北極
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = +1.0f * r;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = x3 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z3 * r;
					vertexList[vindex++] = x4 * r;
					vertexList[vindex++] = y2 * r; 
					vertexList[vindex++] = z4 * r;

					normalList[nindex++] = 0.0f;
					normalList[nindex++] = +1.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = x3;
					normalList[nindex++] = y2;
					normalList[nindex++] = z3;
					normalList[nindex++] = x4;
					normalList[nindex++] = y2;
					normalList[nindex++] = z4;

					// These coordinates are not reversed: u = slice/d and v = ring/d, so v is 0 at
					// the +y pole and 1 at the -y pole. The pole takes u at the middle of its
					// slice, e.g. (2j + 1)/(2d) = 0.125 for d = 4 and j = 0.
					textureArray[tindex++] = (float)((float)((j + j + 1))/2.0f/(float)d);
					textureArray[tindex++] = 0.0f;
					textureArray[tindex++] = (float)((float)(j)/(float)d);
					textureArray[tindex++] = (float)((float)(i+1)/(float)d);
					textureArray[tindex++] = (float)((float)(j+1)/(float)d);
					textureArray[tindex++] = (float)((float)(i+1)/(float)d);
				}
				else if (i == (d-1)) {
					//南極
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z1 * r;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = -1.0f * r;
					vertexList[vindex++] = 0.0f;
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z2 * r; 

					normalList[nindex++] = x1;
					normalList[nindex++] = y1;
					normalList[nindex++] = z1;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = -1.0f;
					normalList[nindex++] = 0.0f;
					normalList[nindex++] = x2;
					normalList[nindex++] = y1;
					normalList[nindex++] = z2;

					textureArray[tindex++] = (float)((float)(j)/(float)d);
					textureArray[tindex++] = (float)((float)(i)/(float)d);
					textureArray[tindex++] = (float)((j + j + 1))/2.0f/(float)d;
					textureArray[tindex++] = 1.0f;
					textureArray[tindex++] = (float)((float)(j+1)/(float)d);
					textureArray[tindex++] = (float)((float)(i)/(float)d);
				}
				else {
					//北・南半球の外面
					vertexList[vindex++] = x1 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z1 * r;
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z2 * r; 
					vertexList[vindex++] = x3 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z3 * r;

					vertexList[vindex++] = x3 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z3 * r; 
					vertexList[vindex++] = x4 * r;
					vertexList[vindex++] = y2 * r;
					vertexList[vindex++] = z4 * r; 
					vertexList[vindex++] = x2 * r;
					vertexList[vindex++] = y1 * r;
					vertexList[vindex++] = z2 * r;

					normalList[nindex++] = x1;
					normalList[nindex++] = y1;
					normalList[nindex++] = z1;
					normalList[nindex++] = x2;
					normalList[nindex++] = y1;
					normalList[nindex++] = z2;
					normalList[nindex++] = x3;
					normalList[nindex++] = y2;
					normalList[nindex++] = z3;
					normalList[nindex++] = x3;
					normalList[nindex++] = y2;
					normalList[nindex++] = z3;
					normalList[nindex++] = x4;
					normalList[nindex++] = y2;
					normalList[nindex++] = z4;
					normalList[nindex++] = x2;
					normalList[nindex++] = y1;
					normalList[nindex++] = z2;

					// Each pair is (slice/d, ring/d) for the matching corner; d = 4, i = 1, j = 2
					// gives (0.5, 0.25), (0.75, 0.25) and (0.5, 0.5) for the first triangle.
					textureArray[tindex++] = (float)((float)(j)/(float)d);
					textureArray[tindex++] = (float)((float)(i)/(float)d);
					textureArray[tindex++] = (float)((float)(j+1)/(float)d);
					textureArray[tindex++] = (float)((float)(i)/(float)d);
					textureArray[tindex++] = (float)((float)(j)/(float)d);
					textureArray[tindex++] = (float)((float)(i+1)/(float)d);
					textureArray[tindex++] = (float)((float)(j)/(float)d);
					textureArray[tindex++] = (float)((float)(i+1)/(float)d);
					textureArray[tindex++] = (float)((float)(j+1)/(float)d);
					textureArray[tindex++] = (float)((float)(i+1)/(float)d);
					textureArray[tindex++] = (float)((float)(j+1)/(float)d);
					textureArray[tindex++] = (float)((float)(i)/(float)d);
				}
			}
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLES);

		return elm;
	}

	/** ============================================================================== */
	//xy-z軸平面円柱の頂点配列
	//n:円の断面分割数
	//h:円柱の高さ
	public static GbtkGL10Element createXYCylinderElement(float r, float h, int n, float normalR) {
		// Four vertices per segment (12 position floats and 8 texture floats), for 4n vertices in
		// all; only the side wall is built, with no end caps. n = 4 gives 16 vertices and 48
		// position floats.
		float[] vertexList = new float[(n * 2 * 2 * 3)];	
		float[] normalList = new float[(n * 2 * 2 * 3)];
		float[] textureArray = new float[(n * 4 * 2)];

		float pi = 3.1415927f;
		float x, y, x2, y2;
		// The wall runs from z = -h/2 to z = +h/2, centred on the origin.
		float h2 = h/2.0f;

		// Segment i covers the angles 2πi/n to 2π(i+1)/n; the last segment ends at 2π, where
		// segment 0 starts, which closes the tube.
		for (int i = 0; i < n; i++) {
			//分割した円周上の現在位置と次の位置
			x = FloatMath.cos(2.0f * pi * ((float)(i)/(float)n));
			y = FloatMath.sin(2.0f * pi * ((float)(i)/(float)n));
			x2 = FloatMath.cos(2.0f * pi * ((float)(i+1)/(float)n));
			y2 = FloatMath.sin(2.0f * pi * ((float)(i+1)/(float)n));

			// Each segment stores the bottom and then the top at its start angle, followed by the
			// bottom and then the top at its end angle. Consecutive segments repeat their shared
			// edge, so the two strip triangles bridging them have coincident vertices and zero
			// area, which lets one strip cover the whole tube.
			vertexList[(i*12) + 0] = x * r;
			vertexList[(i*12) + 1] = y * r;
			vertexList[(i*12) + 2] = -h2;
			vertexList[(i*12) + 3] = x * r;
			vertexList[(i*12) + 4] = y * r;
			vertexList[(i*12) + 5] = h2;

			vertexList[(i*12) + 6] = x2 * r;
			vertexList[(i*12) + 7] = y2 * r;
			vertexList[(i*12) + 8] = -h2;
			vertexList[(i*12) + 9] = x2 * r;
			vertexList[(i*12) + 10] = y2 * r;
			vertexList[(i*12) + 11] = h2;

			// Normals point radially as (cos, sin, 0) scaled by normalR; its sign sets outward or
			// inward, and its magnitude is the normal's length.
			normalList[(i*12) + 0] = x * normalR;
			normalList[(i*12) + 1] = y * normalR;
			normalList[(i*12) + 2] = 0.0f;
			normalList[(i*12) + 3] = x * normalR;
			normalList[(i*12) + 4] = y * normalR;
			normalList[(i*12) + 5] = 0.0f;

			normalList[(i*12) + 6] = x2 * normalR;
			normalList[(i*12) + 7] = y2 * normalR;
			normalList[(i*12) + 8] = 0.0f;
			normalList[(i*12) + 9] = x2 * normalR;
			normalList[(i*12) + 10] = y2 * normalR;
			normalList[(i*12) + 11] = 0.0f;

			// u = i/n wraps once around the tube, and v is 1 on the bottom edge and 0 on the top;
			// for n = 4, segment 1 uses u = 0.25 and 0.5.
			textureArray[(i*8) + 0] = (float)((float)i/(float)n);
			textureArray[(i*8) + 1] = 1.0f;
			textureArray[(i*8) + 2] = (float)((float)i/(float)n);
			textureArray[(i*8) + 3] = 0.0f;

			textureArray[(i*8) + 4] = (float)((float)(i+1)/(float)n);
			textureArray[(i*8) + 5] = 1.0f;
			textureArray[(i*8) + 6] = (float)((float)(i+1)/(float)n);
			textureArray[(i*8) + 7] = 0.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		// Within each segment, strip triangles (0,1,2) and (1,2,3) form its quad.
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}

	//xz-y軸平面円柱の頂点配列
	//n:円の断面分割数
	//h:円柱の高さ
	public static GbtkGL10Element createXZCylinderElement(float r, float h, int n, float normalR) {
		// Same layout as the XY cylinder with the axis along y: positions (cos·r, ±h/2, sin·r) and
		// normals (cos, 0, sin) scaled by normalR.
		float[] vertexList = new float[(n * 2 * 2 * 3)];	
		float[] normalList = new float[(n * 2 * 2 * 3)];
		float[] textureArray = new float[(n * 4 * 2)];

		float pi = 3.1415927f;
		float x, wz, x2, wz2;
		float h2 = h/2.0f;

		for (int i = 0; i < n; i++) {
			//円柱の断面を分割したｘ、ｚ値の算出
			x = FloatMath.cos(2.0f * pi * ((float)(i)/(float)n));
			wz = FloatMath.sin(2.0f * pi * ((float)(i)/(float)n));
			x2 = FloatMath.cos(2.0f * pi * ((float)(i+1)/(float)n));
			wz2 = FloatMath.sin(2.0f * pi * ((float)(i+1)/(float)n));

			vertexList[(i*12) + 0] = x * r;
			vertexList[(i*12) + 1] = -h2;
			vertexList[(i*12) + 2] = wz * r;
			vertexList[(i*12) + 3] = x * r;
			vertexList[(i*12) + 4] = h2;
			vertexList[(i*12) + 5] = wz * r;

			vertexList[(i*12) + 6] = x2 * r;
			vertexList[(i*12) + 7] = -h2;
			vertexList[(i*12) + 8] = wz2 * r;
			vertexList[(i*12) + 9] = x2 * r;
			vertexList[(i*12) + 10] = h2;
			vertexList[(i*12) + 11] = wz2 * r;

			normalList[(i*12) + 0] = x * normalR;
			normalList[(i*12) + 1] = 0.0f;
			normalList[(i*12) + 2] = wz * normalR;
			normalList[(i*12) + 3] = x * normalR;
			normalList[(i*12) + 4] = 0.0f;
			normalList[(i*12) + 5] = wz * normalR;

			normalList[(i*12) + 6] = x2 * normalR;
			normalList[(i*12) + 7] = 0.0f;
			normalList[(i*12) + 8] = wz2 * normalR;
			normalList[(i*12) + 9] = x2 * normalR;
			normalList[(i*12) + 10] = 0.0f;
			normalList[(i*12) + 11] = wz2 * normalR;

			// Here u runs as 1 - i/n, falling from 1 to 0 around the tube; v is 1 at the bottom
			// and 0 at the top.
			textureArray[(i*8) + 0] = (float)(1.0f-(float)((float)i/(float)n));
			textureArray[(i*8) + 1] = 1.0f;
			textureArray[(i*8) + 2] = (float)(1.0f-(float)((float)i/(float)n));
			textureArray[(i*8) + 3] = 0.0f;

			textureArray[(i*8) + 4] = (float)(1.0f-(float)((float)(i+1)/(float)n));
			textureArray[(i*8) + 5] = 1.0f;
			textureArray[(i*8) + 6] = (float)(1.0f-(float)((float)(i+1)/(float)n));
			textureArray[(i*8) + 7] = 0.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}

	//yz-x軸平面円柱の頂点配列
	//n:円の断面分割数
	//h:円柱の高さ
	public static GbtkGL10Element createYZCylinderElement(float r, float h, int n, float normalR) {
		// Same layout with the axis along x: positions (±h/2, cos·r, sin·r) and normals (0, cos,
		// sin) scaled by normalR.
		float[] vertexList = new float[(n * 2 * 2 * 3)];	
		float[] normalList = new float[(n * 2 * 2 * 3)];
		float[] textureArray = new float[(n * 4 * 2)];

		float pi = 3.1415927f;
		float w, wz, w2, wz2;
		float h2 = h/2.0f;

		for (int i = 0; i < n; i++) {
			//円柱の断面を分割したｙ、ｚ値の算出
			w = FloatMath.cos(2.0f * pi * ((float)(i)/(float)n));
			wz = FloatMath.sin(2.0f * pi * ((float)(i)/(float)n));
			w2 = FloatMath.cos(2.0f * pi * ((float)(i+1)/(float)n));
			wz2 = FloatMath.sin(2.0f * pi * ((float)(i+1)/(float)n));

			// Each segment still puts the bottom (x = -h/2) before the top at each angle, so the
			// strip triangles bridging segments have zero area, as in the XY cylinder.
			vertexList[(i*12) + 0] = -h2;
			vertexList[(i*12) + 1] = w * r;
			vertexList[(i*12) + 2] = wz * r;
			vertexList[(i*12) + 3] = h2;
			vertexList[(i*12) + 4] = w * r;
			vertexList[(i*12) + 5] = wz * r;

			vertexList[(i*12) + 6] = -h2;
			vertexList[(i*12) + 7] = w2 * r;
			vertexList[(i*12) + 8] = wz2 * r;
			vertexList[(i*12) + 9] = h2;
			vertexList[(i*12) + 10] = w2 * r;
			vertexList[(i*12) + 11] = wz2 * r;

			normalList[(i*12) + 0] = 0.0f;
			normalList[(i*12) + 1] = w * normalR;
			normalList[(i*12) + 2] = wz * normalR;
			normalList[(i*12) + 3] = 0.0f;
			normalList[(i*12) + 4] = w * normalR;
			normalList[(i*12) + 5] = wz * normalR;

			normalList[(i*12) + 6] = 0.0f;
			normalList[(i*12) + 7] = w2 * normalR;
			normalList[(i*12) + 8] = wz2 * normalR;
			normalList[(i*12) + 9] = 0.0f;
			normalList[(i*12) + 10] = w2 * normalR;
			normalList[(i*12) + 11] = wz2 * normalR;

			// u = i/n increases around the tube, as in the XY cylinder.
			textureArray[(i*8) + 0] = (float)((float)i/(float)n);
			textureArray[(i*8) + 1] = 1.0f;
			textureArray[(i*8) + 2] = (float)((float)i/(float)n);
			textureArray[(i*8) + 3] = 0.0f;

			textureArray[(i*8) + 4] = (float)((float)(i+1)/(float)n);
			textureArray[(i*8) + 5] = 1.0f;
			textureArray[(i*8) + 6] = (float)((float)(i+1)/(float)n);
			textureArray[(i*8) + 7] = 0.0f;
		}

		GbtkGL10Element elm = new GbtkGL10Element();
		elm.setVertexArray(vertexList);
		elm.setNormalArray(normalList);
		elm.setTexturePointArray(textureArray);
		elm.setDrawType(DRAWTYPE_TRIANGLE_STRIP);

		return elm;
	}
}
