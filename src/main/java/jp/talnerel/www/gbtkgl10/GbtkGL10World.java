package jp.talnerel.www.gbtkgl10;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the drawable objects, a camera, one global light, the clear colour and 256 texture slots;
 * init, loadTexture and process are empty hooks.
 */
public class GbtkGL10World {
	// セットされたテクスチャ
	private int[] mTextureIDList;
	// テクスチャ管理最大数
	public static final int INDEXED_TEXTURE_NUM = 256;
	
	private long mCreatedMS;
	
	private ArrayList<GbtkGL10IDrawableObject> mDrawObjectList;
	// グローバルライトの位置
	private float[] mGlobalLightVector;
	private float[] mGlobalLightDiffuseRGBA;
	private float[] mGlobalLightAmbientRGBA;
	private float[] mGlobalLightSpecularRGBA;
	// カメラ
	private GbtkGL10Camera mCamera;
	// 画面サイズ x / y
	private float mAspect;
	// クリアカラー
	private float[] mClearRGBA;
	
	// OpenGL ES
	private GL10 mGLInterface;
	// アクティビティ
	private GbtkGL10Activity mActivity;
	
	public GbtkGL10World(GbtkGL10Activity activity) {
		mCreatedMS = SystemClock.elapsedRealtime();
		
		mActivity = activity;
		mDrawObjectList = new ArrayList<GbtkGL10IDrawableObject>();
		mCamera = new GbtkGL10Camera();
		mAspect = 1.0f;
		
		// Every slot starts at 0, so an unset slot reads as texture 0, which in GL means no
		// texture.
		mTextureIDList = new int[INDEXED_TEXTURE_NUM];
		
		setGlobalLightVector(12.0f, 10.0f, 10.0f);
		setGlobalLightRGBA(1.0f, 1.0f, 1.0f, 1.0f);
		
		setClearRGBA(0.0f, 0.0f, 0.0f, 1.0f);
	}
	
	public void init() {}
	
	public void loadTexture() {}
	
	/** この世界が生成されてから経過した時間を取得する */
	public long getWorldTimeMillis() {
		// Uses elapsedRealtime, which keeps counting through sleep and does not jump when the wall
		// clock changes.
		return SystemClock.elapsedRealtime() - mCreatedMS;
	}
	
	/** アクティビティを取得する */
	protected GbtkGL10Activity getActivity() {
		return mActivity;
	}
	
	/** システムリソースを取得する */
	protected Resources getResources() {
		return mActivity.getResources();
	}
	
	/** 設定されたカメラを取得する */
	public GbtkGL10Camera getCamera() {
		return mCamera;
	}
	
	/**
	 * 背景消去色を設定する
	 * 
	 * @param r 赤
	 * @param g 緑
	 * @param b 青
	 * @param a 不透明度 1.0:不透明
	 * */
	public void setClearRGBA(float r, float g, float b, float a) {
		mClearRGBA = new float[] {r, g, b, a};
	}
	
	/* アスペクト比を設定する */
	public void setAspect(float aspect) {
		mAspect = aspect;
		// Passes the aspect on to the camera so the projection follows the view size.
		mCamera.setAspect(mAspect);
	}

	/**
	 * 登録されたオブジェクトのイテレータを取得する。
	 * このイテレータが null を返すことはない。
	 * */
	public Iterator<GbtkGL10IDrawableObject> getObjectIterator() {
		// The iterator runs over the live list; adding objects while it is in use makes its next
		// call throw.
		return mDrawObjectList.iterator();
	}
	
	/**
	 * 世界に描画したいオブジェクトを追加する
	 * */
	public void addDrawObject(GbtkGL10IDrawableObject obj) {
		if(obj == null) return;
		mDrawObjectList.add(obj);
	}
	
	/** OpenGL ES のインターフェースを取得する */
	public GL10 getGLInterface() {
		return mGLInterface;
	}
	
	/** OpenGL ES のインターフェースをセットする（内部用） */
	public void setGLInterface(GL10 gl) {
		mGLInterface = gl;
	}
	
	/**
	 * テクスチャのインデックスからテクスチャIDを取得する
	 * 
	 * @return テクスチャID
	 * */
	public int getTexture(int index) {
		// An index out of range returns 0, the same as an empty slot.
		if(index < 0 || index >= INDEXED_TEXTURE_NUM) return 0;
		else return mTextureIDList[index];
	}
	
	/**
	 * テクスチャを世界にセットする
	 * 
	 * @param bmp テクスチャビットマップ
	 * @param index テクスチャインデックス
	 * */
	public void setTexture(Bitmap bmp, int index) {
		// Needs the GL interface to be set, so call it on the GL thread, for example from
		// loadTexture.
		if(bmp == null || index < 0 || index >= INDEXED_TEXTURE_NUM) return;
		
		GL10 gl = getGLInterface();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The new texture name is written straight into slot index of the array.
		gl.glGenTextures(1, mTextureIDList, index);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIDList[index]);
		// Only level 0 is uploaded, so the minifying filter must stay a non-mipmap one such as
		// LINEAR for the texture to be usable.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

		// Unbinding keeps later drawing from picking up this texture by accident.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * グローバルライトの位置を設定する
	 * 
	 * @param x 位置
	 * @param y 位置
	 * @param z 位置
	 * */
	public void setGlobalLightVector(float x, float y, float z) {
		// A w of 0 makes this a directional light coming from (x, y, z), not a point light placed
		// there.
		mGlobalLightVector = new float[] {x, y, z, 0.0f};
	}
	
	/**
	 * グローバルライトの色を設定する
	 * 
	 * @param r 赤
	 * @param g 緑
	 * @param b 青
	 * @param a 不透明度 1.0:不透明
	 * */
	public void setGlobalLightRGBA(float r, float g, float b, float a) {
		// Specular gets the full colour, diffuse 70% and ambient 30%; for example, white gives 0.7
		// and 0.3, with alpha unchanged.
		mGlobalLightSpecularRGBA = new float[] {r, g, b, a};
		mGlobalLightDiffuseRGBA = new float[] {r * 0.7f, g * 0.7f, b * 0.7f, a};
		mGlobalLightAmbientRGBA = new float[] {r * 0.3f, g * 0.3f, b * 0.3f, a};
	}
	
	/**
	 * グローバルライトの拡散光の色を設定する
	 * 
	 * @param r 赤
	 * @param g 緑
	 * @param b 青
	 * @param a 不透明度 1.0:不透明
	 * */
	public void setGlobalLightDiffuseRGBA(float r, float g, float b, float a) {
		mGlobalLightDiffuseRGBA = new float[] {r, g, b, a};
	}
	
	/**
	 * グローバルライトの環境光の色を設定する
	 * 
	 * @param r 赤
	 * @param g 緑
	 * @param b 青
	 * @param a 不透明度 1.0:不透明
	 * */
	public void setGlobalLightAmbientRGBA(float r, float g, float b, float a) {
		mGlobalLightAmbientRGBA = new float[] {r, g, b, a};
	}
	
	/**
	 * グローバルライトの反射光の色を設定する
	 * 
	 * @param r 赤
	 * @param g 緑
	 * @param b 青
	 * @param a 不透明度 1.0:不透明
	 * */
	public void setGlobalLightSpecularRGBA(float r, float g, float b, float a) {
		mGlobalLightSpecularRGBA = new float[] {r, g, b, a};
	}
	
	/** グローバルライトを配置する */
	public void putGlobalLight() {
		mGLInterface.glEnable(GL10.GL_LIGHTING);
		mGLInterface.glEnable(GL10.GL_LIGHT0);
		mGLInterface.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, mGlobalLightDiffuseRGBA, 0);
		mGLInterface.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, mGlobalLightAmbientRGBA, 0);
		mGLInterface.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, mGlobalLightSpecularRGBA, 0);
		// GL transforms the position by the current modelview, so this must run after the camera
		// is set.
		mGLInterface.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, mGlobalLightVector, 0);
	}
	
	/** 描画前プロセス */
	public void process() {}
	
	/** 描画前処理 */
	public void prepareRender() {
		this.process();
	}
	
	/** フレーム描画 */
	public void render() {
		GL10 gl = getGLInterface();
		
		gl.glClearColor(mClearRGBA[0], mClearRGBA[1], mClearRGBA[2], mClearRGBA[3]);
		// The depth buffer is cleared as well, because depth testing is turned on just below.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		// カメラセット
		mCamera.setCamera(this);
		// グローバルライトセット
		this.putGlobalLight();
		
		// オブジェクト描画
		Iterator<GbtkGL10IDrawableObject> i = this.getObjectIterator();
		
		while(i.hasNext()) {
			// Each object starts from an identity modelview, so one object's matrix never carries
			// over into the next.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			GbtkGL10IDrawableObject obj = i.next();
			obj.draw(this);
		}
	}
}
