/*
 * Wraps a native glyph renderer. The constructor copies each sprite's pixel bytes, size and
 * offsets into parallel arrays and passes them to native X, which creates the native object.
 * Drawing calls go straight to native methods, and finalize frees the native side through
 * NativeReleaser.
 */
package unnamed;

final class NativeBatch extends DrawSet
	implements Drawable
{
	/**
	 * Handle to the native object; zero means there is nothing to free.
	 */
	long nativeid;
	
	private final native void oa(char ch, int ms, int offX,
		int offY, boolean fixedSize, Surface surf, int vpW, int vpH);
	
	@Override
	final void draw(char ch, int ms, int offX, int offY, 
	    boolean fixedSize, Surface surf, int vpW, int vpH)
	{
		oa(ch, ms, offX, offY, fixedSize, surf, vpW, vpH);
	}
	
	@Override
	protected final void finalize()
	{
	    if (nativeid != 0L)
		NativeReleaser.release(this, (byte)124);
	}
	
	@Override
	final native void HA(char ch, int ms, int offX,
		int offY, boolean fixedSize);
	
	private final native void X(Scene scene, Surface metrics, 
	    byte[][] imgBytes, int[] imgWidths, int[] imgHeights, 
	    int[] imgOffsetsX, int[] imgOffsetsY); 
	
	
	NativeBatch(Scene scene, Surface metrics, Object[] parent,
	    IndexedSprite[] chars, Texture[] spritePlateTextures)
	{
		super(scene, parent);
		byte[][] imgBytes = new byte[chars.length][];
		int[] imgWidths = new int[chars.length];
		int[] imgHeights = new int[chars.length];
		int[] imgOffsetsX = new int[chars.length];
		int[] imgOffsetsY = new int[chars.length];
		
		// Slot i of every array describes chars[i], so all five arrays stay in step by index.
		for(int i = 0; i < chars.length; i++) {
			imgBytes[i] = chars[i].pixels;
			imgWidths[i] = chars[i].width;
			imgHeights[i] = chars[i].height;
			imgOffsetsX[i] = chars[i].offsetX;
			imgOffsetsY[i] = chars[i].offsetY;
		}
		
		X(scene, metrics, imgBytes, 
		    imgWidths, imgHeights, imgOffsetsX, imgOffsetsY);
	}

	@Override
	public final native void o(boolean enabled);
	
}
