/*
 * Holds a surface's lighting colours, shininess and optional texture, and pushes them into GL when
 * a geometry is drawn. Setters store fresh arrays. putMaterial sends each colour to both faces,
 * falling back to a per-instance default for any colour never set. Texturing is switched on only
 * when a texture index is set and the geometry has texture coordinates. The mesh reads the u/v
 * repeat factors when it builds those coordinates.
 */
package jp.talnerel.www.gbtkgl10;

import javax.microedition.khronos.opengles.GL10;

/**
 * 形状クラス用のマテリアルクラス
 *
 */
public class GbtkGL10Material
{
	/**
	 *	テクスチャのインデックス
	 */
	private int mTextureIndex;

	/**
	 * テクスチャリピート回数：U(X)
	 * （テクスチャポイントに乗算される分割数。1-10等、1以上の整数）
	 */
	private float mTextureUDiv;

	/**
	 * テクスチャリピート回数：V(Y)
	 * （テクスチャポイントに乗算される分割数。1-10等、1以上の整数）
	 */
	private float mTextureVDiv;

	/**
	 * 発光RGBA:デフォルト値でGL_OESのデフォルト値を設定
	 */
	private float[] mEmissionRGBA;
	private float[] mDefaultEmissionRGBA = {0f, 0f, 0f, 1f};

	/**
	 * Diffuse光RGBAと未設定時のデフォルト値
	 */
	private float[] mDiffuseRGBA;
	private float[] mDefaultDiffuseRGBA = {0.5f, 0.5f, 0.5f, 1f};

	/**
	 * 環境光RGBAと未設定時のデフォルト値
	 */
	private float[] mAmbientRGBA;
	private float[] mDefaultAmbientRGBA = {0.5f, 0.5f, 0.5f, 1f};

	/**
	 * 鏡面反射光RGBA:デフォルト値でGL_OESのデフォルト値を設定
	 */
	private float[] mSpecularRGBA;
	private float[] mDefaultSpecularRGBA = {0f, 0f, 0f, 1f};

	/**
	 * 鏡面反射時の強度：OpenGLES default is 0
	 */
	private int mShininess;

	/**
	 * 初期設定せずにデフォルトのインスタンスを生成
	 */
	public GbtkGL10Material() {
		// -1 marks no texture; the colours stay null so putMaterial uses the defaults, and the
		// repeat factors stay 0 until setTexture is called.
		mTextureIndex = -1;
	}

	/**
	 * 指定のRGBAを設定して環境光、拡散反射光のデフォルトを生成
	 */
	public GbtkGL10Material(float r, float g, float b, float a) {
		setRGBA(r, g, b, a);

		mTextureIndex = -1;
	}

	/**
	 * テクスチャ指定付きマテリアル設定
	 */
	public GbtkGL10Material(float r, float g, float b, float a, int texture) {
		setRGBA(r, g, b, a);

		setTexture(texture);
	}

	/**
	 * 拡散光、環境光のRGBAを設定
	 */
	public void setRGBA(float r, float g, float b, float a) {
		// Diffuse and ambient receive separate arrays holding the same values.
		setDiffuseRGBA(r, g, b, a);
		setAmbientRGBA(r, g, b, a);
	}

	/**
	 * 拡散光のRGBAを設定
	 */
	public void setDiffuseRGBA(float r, float g, float b, float a) {
		// A new array each call, so the stored colour never shares storage with the other colour
		// slots.
		mDiffuseRGBA = new float[] {r, g, b, a};
	}

	/**
	 * 環境光のRGBAを設定
	 */
	public void setAmbientRGBA(float r, float g, float b, float a) {
		mAmbientRGBA = new float[] {r, g, b, a};
	}

	/**
	 * 鏡面反射光のRGBAを設定
	 */
	public void setSpecularRGBA(float r, float g, float b, float a) {
		mSpecularRGBA = new float[] {r, g, b, a};
	}

	/**
	 * 発光のRGBAを設定
	 */
	public void setEmissionRGBA(float r, float g, float b, float a) {
		mEmissionRGBA = new float[] {r, g, b, a};
	}

	/**
	 * Shininess強度設定
	 */
	public void setShininess(int shininess) {
		mShininess = shininess;
	}


	/**
	 * @return the mTextureUDiv
	 */
	public float getTextureUDiv() {
		return mTextureUDiv;
	}

	/**
	 * @return the mTextureVDiv
	 */
	public float getTextureVDiv() {
		return mTextureVDiv;
	}

	/**
	 * テクスチャ設定
	 * @param index
	 */
	public void setTexture(int index) {
		// Repeat factors of 1 and 1 leave the element's texture coordinates unscaled.
		setTexture(index, 1, 1);
	}

	public void setTexture(int index, float uDiv, float vDiv) {
		mTextureIndex = index;
		// uDiv and vDiv only take effect when a mesh later builds the geometry's texture
		// coordinates with them.
		mTextureUDiv = uDiv;
		mTextureVDiv = vDiv;
	}

	/**
	 * 設定したマテリアルをglに反映
	 * @param world GbtkGL10Worldを利用する
	 */
	public void putMaterial(GbtkGL10World world, GbtkGL10Geometry geo) {
		GL10 gl = world.getGLInterface();

		/**
		 * 陰影に関するパラメータ設定
		 */
		// 拡散光
		if (mDiffuseRGBA != null) {
			// Each colour goes to both front and back faces, and a null slot falls back to its
			// default; shininess follows as the stored int, which is 0 if never set.
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, mDiffuseRGBA, 0);
		} else {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, mDefaultDiffuseRGBA, 0);
		}

		// 環境光
		if (mAmbientRGBA != null) {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, mAmbientRGBA, 0);
		} else {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, mDefaultAmbientRGBA, 0);
		}

		// 鏡面反射光
		if (mSpecularRGBA != null) {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, mSpecularRGBA, 0);
		} else {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, mDefaultSpecularRGBA, 0);
		}

		// 発光
		if (mEmissionRGBA != null) {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION, mEmissionRGBA, 0);
		} else {
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION, mDefaultEmissionRGBA, 0);
		}

		// 鏡面反射光強度
		gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, mShininess);

		/**
		 * テクスチャ設定
		 */
		if (mTextureIndex == -1 ||
			geo.getTexturePointBuffer() == null)
		{
			// Reached when no texture index is set or the geometry has no texture-coordinate
			// buffer.
			gl.glDisable(GL10.GL_TEXTURE_2D);
		} else {
			// テクスチャ設定
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// The index is resolved to a texture through the world before binding; the coordinate
			// array is then enabled and pointed at the geometry's buffer.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, world.getTexture(mTextureIndex));
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, geo.getTexturePointBuffer());
		}
	}
}
