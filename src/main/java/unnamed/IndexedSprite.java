/*
 * Decodes palette-indexed sprites from a byte array whose trailer holds the sprite count, canvas
 * size, per-sprite placement and a shared palette, with the pixel planes at the front. Each sprite
 * is a width by height block of palette indices, with an optional alpha plane, placed inside a
 * larger canvas by four margins. The load methods fetch bytes and pass them to decode. Other
 * methods turn a sprite into ARGB, grow or trim its canvas, mirror or rotate it and outline it,
 * changing pixels and margins together. Palette index 0 means transparent, because decode keeps
 * the colour there at 0 and moves any other 0 to 1.
 */
package unnamed;

final class IndexedSprite {
	/**
	 * Palette indices in row-major order, width * height bytes, read unsigned with & 0xff.
	 */
	byte[] pixels;
	/**
	 * Empty rows above the block; padBottom is the empty rows below it, so the canvas height is
	 * offsetY + height + padBottom.
	 */
	int offsetY;
	int height;
	int padBottom;
	/**
	 * One array shared by every sprite from a single decode until addPaletteColor or
	 * fillEdgePixels grows it and this sprite takes its own copy.
	 */
	int[] palette;
	int offsetX;
	/**
	 * One byte per pixel, aligned with pixels, or null when none was stored or every stored byte
	 * was 0xff.
	 */
	byte[] alpha;
	int padRight;
	int width;

	/**
	 * Writes the block into a zeroed canvas-sized array, so the margins and palette-0 pixels come
	 * out as 0, fully transparent.
	 */
	final int[] toArgbPixels() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		int[] pixels = new int[fullWidth * fullHeight];
		if (this.alpha != null) {
			for (int y = 0; y < this.height; y++) {
				int sourceIndex = y * this.width;
				int targetIndex = this.offsetX + (y + this.offsetY) * fullWidth;
				for (int x = 0; x < this.width; x++) {
					// The alpha byte is sign-extended, but the shift by 24 drops the extra bits,
					// leaving it as the top byte.
					pixels[targetIndex++] = this.alpha[sourceIndex] << 24 | this.palette[this.pixels[sourceIndex] & 0xff];
					++sourceIndex;
				}
			}
		} else {
			for (int y = 0; y < this.height; y++) {
				int sourceIndex = y * this.width;
				int targetIndex = this.offsetX + (y + this.offsetY) * fullWidth;
				for (int x = 0; x < this.width; x++) {
					int paletteEntry = this.palette[this.pixels[sourceIndex++] & 0xff];
					// With no alpha plane, a palette colour of 0 means transparent and any other
					// colour is made fully opaque.
					if (paletteEntry != 0) {
						pixels[targetIndex++] = 0xff000000 | paletteEntry;
					} else {
						pixels[targetIndex++] = 0;
					}
				}
			}
		}
		return pixels;
	}

	// The sprite count, dimensions and palette are stored in a trailer at the end of the data.
	private static final IndexedSprite[] decode(byte[] data) {
		// Later steps move the read position by writing element 0 of buffer[1].
		Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, data);
		((int[]) buffer[1])[0] = data.length - 2;
		int amount = BitReader.read(buffer, false);
		IndexedSprite[] sprites = new IndexedSprite[amount];
		for (int i = 0; i < amount; i++)
			sprites[i] = new IndexedSprite();
		((int[]) buffer[1])[0] = data.length - 7 - amount * 8;
		int maximumWidth = BitReader.read(buffer, false);
		int maximumHeight = BitReader.read(buffer, false);
		int maximumColours = (ByteReader.read(93, buffer) & 0xff) + 1;
		for (int i = 0; i < amount; i++)
			sprites[i].offsetX = BitReader.read(buffer, false);
		for (int i = 0; i < amount; i++)
			sprites[i].offsetY = BitReader.read(buffer, false);
		for (int i = 0; i < amount; i++)
			sprites[i].width = BitReader.read(buffer, false);
		for (int i = 0; i < amount; i++)
			sprites[i].height = BitReader.read(buffer, false);
		// Each sprite spans the whole canvas, so the right and bottom margins are what its offset
		// and size leave over.
		for (int i = 0; i < amount; i++) {
			IndexedSprite sprite = sprites[i];
			sprite.padRight = maximumWidth - sprite.width - sprite.offsetX;
			sprite.padBottom = maximumHeight - sprite.height - sprite.offsetY;
		}
		((int[]) buffer[1])[0] = data.length - 7 - amount * 8 - (maximumColours - 1) * 3;
		int[] palette = new int[maximumColours];
		for (int i = 1; i < maximumColours; i++) {
			palette[i] = ShortReader.read(buffer, (byte) 121);
			// A stored 0 becomes 1 so that only index 0 reads as transparent later on.
			if (palette[i] == 0)
				palette[i] = 1;
		}
		for (int i = 0; i < amount; i++)
			sprites[i].palette = palette;
		((int[]) buffer[1])[0] = 0;
		for (int i = 0; i < amount; i++) {
			IndexedSprite sprite = sprites[i];
			int pixels = sprite.width * sprite.height;
			sprite.pixels = new byte[pixels];
			int flags = ByteReader.read(103, buffer);
			// Flag bit 2 means an alpha plane follows the indices; flag bit 1 means the planes are
			// stored column by column, which the loops below turn back into row-major order.
			if ((flags & 2) == 0) {
				if ((flags & 1) == 0) {
					for (int p = 0; p < pixels; p++)
						sprite.pixels[p] = SignedByteReader.readByte(0, buffer);
				} else {
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							sprite.pixels[x + y * sprite.width] = SignedByteReader.readByte(0, buffer);
						}
					}
				}
			} else {
				// Set to 1 once any alpha byte differs from -1, that is from 0xff.
				int opaque = 0;
				sprite.alpha = new byte[pixels];
				if ((flags & 1) == 0) {
					for (int p = 0; p < pixels; p++)
						sprite.pixels[p] = SignedByteReader.readByte(0, buffer);
					for (int p = 0; p < pixels; p++) {
						opaque |= (sprite.alpha[p] = SignedByteReader.readByte(0, buffer)) != -1 ? 1 : 0;
					}
				} else {
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							sprite.pixels[x + y * sprite.width] = SignedByteReader.readByte(0, buffer);
						}
					}
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							opaque |= (sprite.alpha[x + y * sprite.width] = SignedByteReader.readByte(0, buffer)) != -1 ? 1 : 0;
						}
					}
				}
				// If every alpha byte was 0xff, the plane is dropped and toArgbPixels takes its
				// no-alpha path.
				if (opaque == 0)
					sprite.alpha = null;
			}
		}
		return sprites;
	}

	final int getFullHeight() {
		return this.height + this.offsetY + this.padBottom;
	}

	/**
	 * Picks a palette index for color and then draws a one-pixel outline in it around the opaque
	 * shape.
	 */
	final void addPaletteColor(int color) {
		int hitColorIndex = -1;
		// Below 255 entries, an exact match is used or the colour is appended; with 254 entries it
		// takes index 254, the last index a byte can hold.
		if (this.palette.length < 255) {
			for (int i = 0; i < this.palette.length; i++) {
				if (this.palette[i] == color) {
					hitColorIndex = i;
					break;
				}
			}

			if (hitColorIndex == -1) {
				hitColorIndex = this.palette.length;
				int[] palette = new int[this.palette.length + 1];
				ArrayUtil.copyInts(this.palette, 0, palette, 0, this.palette.length);
				this.palette = palette;
				this.palette[hitColorIndex] = color;
			}
		} else {
			// With a full palette, the entry at the least sum of absolute red, green and blue
			// differences is used; for 0x102030 against 0x0F2233 this is 1 + 2 + 3 = 6.
			int hitColorDistance = 2147483647;
			int red = color >> 16 & 0xff;
			int green = color >> 8 & 0xff;
			int blue = color & 0xff;
			for (int i = 0; i < this.palette.length; i++) {
				int colour = this.palette[i];
				int cRed = colour >> 16 & 0xff;
				int cGreen = colour >> 8 & 0xff;
				int cBlue = colour & 0xff;
				int distance = red - cRed;
				if (distance < 0) {
					distance = -distance;
				}

				int rgbDiff2 = green - cGreen;
				if (rgbDiff2 < 0) {
					rgbDiff2 = -rgbDiff2;
				}

				int rgbDiff3 = blue - cBlue;
				if (rgbDiff3 < 0) {
					rgbDiff3 = -rgbDiff3;
				}

				distance += rgbDiff2 + rgbDiff3;
				if (distance < hitColorDistance) {
					hitColorDistance = distance;
					hitColorIndex = i;
				}
			}
		}

		int p = 0;
		// Results go into a new array while the checks read the old one, so outline pixels do not
		// count as opaque for their neighbours.
		byte[] pixels = new byte[this.width * this.height];
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int hitColor = this.pixels[p] & 0xff;
				// A transparent pixel becomes the outline colour if any of its four neighbours
				// inside the block is opaque.
				if (this.palette[hitColor] == 0) {
					if (x > 0 && this.palette[this.pixels[p - 1] & 0xff] != 0)
						hitColor = hitColorIndex;
					else if (y > 0 && this.palette[this.pixels[p - this.width] & 0xff] != 0)
						hitColor = hitColorIndex;
					else if (x < this.width - 1 && this.palette[this.pixels[p + 1] & 0xff] != 0)
						hitColor = hitColorIndex;
					else if (y < this.height - 1 && this.palette[this.pixels[p + this.width] & 0xff] != 0)
						hitColor = hitColorIndex;
				}
				pixels[p++] = (byte) hitColor;
			}
		}
		this.pixels = pixels;
	}

	/**
	 * Makes the whole canvas the pixel block, filling the margins with index 0 and, when there is
	 * alpha, alpha 0.
	 */
	final void expandToFullSize() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		// Nothing to do when all four margins are 0.
		if (this.width == fullWidth && this.height == fullHeight)
			return;

		byte[] pixels = new byte[fullWidth * fullHeight];
		if (this.alpha != null) {
			byte[] alpha = new byte[fullWidth * fullHeight];
			for (int y = 0; y < this.height; y++) {
				int sourceIndex = y * this.width;
				int targetIndex = (y + this.offsetY) * fullWidth + this.offsetX;
				for (int x = 0; x < this.width; x++) {
					pixels[targetIndex] = this.pixels[sourceIndex];
					alpha[targetIndex++] = this.alpha[sourceIndex++];
				}
			}
			this.alpha = alpha;
		} else {
			for (int y = 0; y < this.height; y++) {
				int sourceIndex = y * this.width;
				int targetIndex = (y + this.offsetY) * fullWidth + this.offsetX;
				for (int x = 0; x < this.width; x++) {
					pixels[targetIndex++] = this.pixels[sourceIndex++];
				}
			}
		}
		this.padBottom = this.offsetY = this.padRight = this.offsetX = 0;
		this.width = fullWidth;
		this.height = fullHeight;
		this.pixels = pixels;
	}

	/**
	 * Reverses each row in place and swaps the left and right margins, so the block is mirrored
	 * inside the same canvas.
	 */
	final void flipHorizontal() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int y = this.height - 1; y >= 0; y--) {
				int startPointer = y * this.width;
				int p = (y + 1) * this.width;
				while (startPointer < p) {
					byte temporary = pixels[startPointer];
					pixels[startPointer++] = pixels[--p];
					pixels[p] = temporary;
				}

			}

		} else {
			byte[] alphaData = this.alpha;
			for (int y = this.height - 1; y >= 0; y--) {
				int startPointer = y * this.width;
				int p = (y + 1) * this.width;
				while (startPointer < p) {
					byte temp = pixels[startPointer];
					pixels[startPointer] = pixels[--p];
					pixels[p] = temp;

					byte alphaTemp = alphaData[startPointer];
					alphaData[startPointer++] = alphaData[p];
					alphaData[p] = alphaTemp;
				}
			}
		}
		int absPadWidth = this.offsetX;
		this.offsetX = this.padRight;
		this.padRight = absPadWidth;
	}

	/**
	 * Returns null when the loader gives no data, and otherwise the first sprite decoded.
	 */
	static final IndexedSprite loadSprite(Object[] cache, int archiveId, int groupId) {
		byte[] data = ArchiveLoader.load(archiveId, cache, groupId, 0);
		if (data == null) {
			return null;
		} else {
			IndexedSprite[] sprites = decode(data);
			return sprites[0];
		}
	}

	/**
	 * Swaps row y with row height - 1 - y for the top half; with height 5 it swaps rows 0 and 4
	 * and rows 1 and 3, leaving row 2 alone.
	 */
	final void flipVertical() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int y = (this.height >> 1) - 1; y >= 0; y--) {
				int p = y * this.width;
				int i = (this.height - y - 1) * this.width;
				for (int x = -this.width; x < 0; x++) {
					byte temp = pixels[p];
					pixels[p++] = pixels[i];
					pixels[i++] = temp;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for (int y = (this.height >> 1) - 1; y >= 0; y--) {
				int p = y * this.width;
				int i = (this.height - y - 1) * this.width;
				for (int x = -this.width; x < 0; x++) {
					byte temp = pixels[p];
					pixels[p] = pixels[i];
					pixels[i] = temp;
					byte alphaTemp = alpha[p];
					alpha[p++] = alpha[i];
					alpha[i++] = alphaTemp;
				}
			}
		}
		// Swapping the top and bottom margins keeps the block's place in the mirrored canvas.
		int cachedPadHeight = this.offsetY;
		this.offsetY = this.padBottom;
		this.padBottom = cachedPadHeight;
	}

	final int getFullWidth() {
		return this.width + this.offsetX + this.padRight;
	}

	/**
	 * Turns the sprite a quarter turn clockwise: new row x is old column x read from the bottom
	 * up, so a 3 by 2 block becomes 2 by 3.
	 */
	final void rotate() {
		byte[] pixels = new byte[this.width * this.height];
		int pointer = 0;
		if (this.alpha == null) {
			for (int x = 0; x < this.width; x++) {
				for (int y = this.height - 1; y >= 0; y--) {
					pixels[pointer++] = this.pixels[x + y * this.width];
				}
			}
			this.pixels = pixels;
		} else {
			byte[] alpha = new byte[this.width * this.height];
			for (int y = 0; y < this.width; y++) {
				for (int x = this.height - 1; x >= 0; x--) {
					pixels[pointer] = this.pixels[y + x * this.width];
					alpha[pointer++] = this.alpha[y + x * this.width];
				}
			}
			this.pixels = pixels;
			this.alpha = alpha;
		}
		// Margins turn with the pixels: the left becomes the top, the bottom the left, the right
		// the bottom and the top the right.
		int offset = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.padBottom;
		this.padBottom = this.padRight;
		this.padRight = offset;

		int cachedHeight = this.height;
		this.height = this.width;
		this.width = cachedHeight;
	}

	static final IndexedSprite[] loadSprites(Object[] cache, int archiveId, int groupId) {
		byte[] data = ArchiveLoader.load(archiveId, cache, groupId, 0);
		if (data == null) {
			return null;
		} else {
			return decode(data);
		}
	}

	/**
	 * Chooses the edge colour's index as addPaletteColor does, then writes it over transparent
	 * pixels in place.
	 */
	final void fillEdgePixels(int edgeColour) {
		int colorIndex = -1;
		if (this.palette.length < 255) {
			for (int i = 0; i < this.palette.length; ++i) {
				if (this.palette[i] == edgeColour) {
					colorIndex = i;
					break;
				}
			}

			if (colorIndex == -1) {
				colorIndex = this.palette.length;
				int[] palette = new int[this.palette.length + 1];
				ArrayUtil.copyInts(this.palette, 0, palette, 0, this.palette.length);
				this.palette = palette;
				this.palette[colorIndex] = edgeColour;
			}
		} else {
			int distance = 2147483647;
			int red = edgeColour >> 16 & 0xff;
			int green = edgeColour >> 8 & 0xff;
			int blue = edgeColour & 0xff;
			for (int i = 0; i < this.palette.length; ++i) {
				int colour = this.palette[i];
				int cRed = colour >> 16 & 0xff;
				int cGreen = colour >> 8 & 0xff;
				int cBlue = colour & 0xff;
				int dist = red - cRed;
				if (dist < 0) {
					dist = -dist;
				}

				int rgbDiff2 = green - cGreen;
				if (rgbDiff2 < 0) {
					rgbDiff2 = -rgbDiff2;
				}

				int rgbDiff3 = blue - cBlue;
				if (rgbDiff3 < 0) {
					rgbDiff3 = -rgbDiff3;
				}

				dist += rgbDiff2 + rgbDiff3;
				if (dist < distance) {
					distance = dist;
					colorIndex = i;
				}
			}
		}

		// Transparent pixels whose upper-left neighbour is opaque take the edge colour.
		for (int y = this.height - 1; y > 0; y--) {
			int start = y * this.width;
			for (int x = this.width - 1; x > 0; x--) {
				if (this.palette[this.pixels[start + x] & 0xff] == 0 && this.palette[this.pixels[start + x - 1 - this.width] & 0xff] != 0) {
					this.pixels[start + x] = (byte) colorIndex;
				}
			}
		}
	}

	static final IndexedSprite loadSpriteFromGroup(Object[] cache, int groupId) {
		byte[] data = Loader.loadBytes(groupId, cache, (byte) -99);
		if (data == null) {
			return null;
		} else {
			IndexedSprite[] sprites = decode(data);
			return sprites[0];
		}
	}

	/**
	 * Only decode creates instances.
	 */
	private IndexedSprite() {
	}

	/**
	 * Moves pixels from the margins into the block so that at most edge pixels of margin are kept
	 * on each side, fewer when a margin is smaller.
	 */
	final void cropCanvas(int edge) {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width == fullWidth && this.height == fullHeight) {
			return;
		}

		int left = edge;
		// With offsetX 5 and edge 2, left is 2 and offsetX becomes 3; with offsetX 1, left is 1
		// and offsetX becomes 0.
		if (left > this.offsetX) {
			left = this.offsetX;
		}

		int right = edge;
		// The test holds exactly when edge is greater than padRight, and then right becomes
		// padRight; the bottom works the same way with padBottom.
		if (right + this.offsetX + this.width > fullWidth) {
			right = fullWidth - this.offsetX - this.width;
		}

		int top = edge;
		if (top > this.offsetY) {
			top = this.offsetY;
		}

		int bottom = edge;
		if (bottom + this.offsetY + this.height > fullHeight) {
			bottom = fullHeight - this.offsetY - this.height;
		}

		int newWidth = this.width + left + right;
		int newHeight = this.height + top + bottom;
		// The new cells around the copied block are zero, so they hold index 0 and, when there is
		// alpha, alpha 0.
		byte[] pixels = new byte[newWidth * newHeight];

		if (this.alpha == null) {
			for (int y = 0; y < this.height; ++y) {
				int sourceOffset = y * this.width;
				int targetOffset = (y + top) * newWidth + left;
				for (int x = 0; x < this.width; ++x) {
					pixels[targetOffset++] = this.pixels[sourceOffset++];
				}
			}
		} else {
			byte[] alpha = new byte[newWidth * newHeight];
			for (int y = 0; y < this.height; ++y) {
				int sourceOffset = y * this.width;
				int targetOffset = (y + top) * newWidth + left;
				for (int x = 0; x < this.width; ++x) {
					alpha[targetOffset] = this.alpha[sourceOffset];
					pixels[targetOffset++] = this.pixels[sourceOffset++];
				}
			}
			this.alpha = alpha;
		}

		this.offsetX -= left;
		this.offsetY -= top;
		this.padRight -= right;
		this.padBottom -= bottom;

		this.width = newWidth;
		this.height = newHeight;
		this.pixels = pixels;
	}

	/**
	 * Same as loadSprites, but fetching the bytes through Loader.loadBytes by group alone.
	 */
	static final IndexedSprite[] loadSpritesFromGroup(Object[] cache, int groupId) {
		byte[] data = Loader.loadBytes(groupId, cache, (byte) -30);
		if (data == null) {
			return null;
		} else {
			return decode(data);
		}
	}
}
