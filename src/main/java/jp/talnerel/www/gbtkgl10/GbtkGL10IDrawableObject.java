/*
 * Common drawing calls, so a mesh or a duplicator can be drawn at the origin, at an offset, or
 * with an offset plus added rotation.
 */
package jp.talnerel.www.gbtkgl10;

/**
 * 描画可能なオブジェクトな事を表すインタフェース
 *
 */
public interface GbtkGL10IDrawableObject
{
	public abstract void draw(GbtkGL10World world);

	public abstract void draw(GbtkGL10World world, GbtkGL10Vector3f position);

	public abstract void draw(GbtkGL10World world, float dx, float dy, float dz);

	public abstract void draw(GbtkGL10World world, float dx, float dy, float dz,
			float rx,
			float ry,
			float rz);

	public abstract void draw(GbtkGL10World world, GbtkGL10Transform transform);
}
