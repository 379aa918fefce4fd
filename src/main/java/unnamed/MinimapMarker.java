/*
 * Renders a marker as a square sprite and draws it at its projected screen position.
 * updateProjection computes the on-screen pixel size, the render size and the pitch and yaw toward
 * a reference point, then clears the sprite. ensureDrawn re-renders the sprite through one of
 * three modes: a texture from IntReader, a rotated loaded model, or a lit shared sphere with ring
 * and glow sprites. drawAt then projects the marker and draws the sprite. The sphere mesh and the
 * falloff sprites are static caches built on first use and dropped by releaseCache.
 */
package unnamed;

final class MinimapMarker {
    /**
     * Angles in 0..16383, 16384 steps per turn, set by updateProjection; a zero angle skips the
     * matching rotation of the light direction.
     */
    private int pitch;
    private int yaw;
    /**
     * When true the position acts as a direction, not a point: distance is fixed and the screen
     * size scales against 1024 instead of range.
     */
    private boolean absolute;
    private int posX;
    private int posY;
    private int posZ;
    /**
     * Distance from the last reference point, at least 1; absolute markers get 1073741823.
     */
    int distance;
    private int rotX;
    private int rotY;
    private int tilt;
    private int modelId;
    private int tint;
    private int scale;
    /**
     * Square render size in pixels, capped at 512 by updateProjection.
     */
    private int size;
    /**
     * On-screen size in pixels; below 8 the marker is hidden.
     */
    private int pixelSize;
    /**
     * Rendered image; null means it must be rebuilt before the next draw.
     */
    private Rasterizer sprite;
    /**
     * 0 selects a texture, 1 the lit sphere and 2 a loaded model; any other value never produces a
     * sprite.
     */
    private int renderMode;
    /**
     * Shared by every marker; built lazily by buildModel and createRings.
     */
    private static AsyncDraw cachedModel;
    private static Rasterizer markerRing;
    private static Rasterizer markerGlow;
    /**
     * Scratch space for the caller's clip rectangle, saved and restored within one render call;
     * being static, it is shared by all instances.
     */
    private static int[] viewport = new int[4];

    // Builds the shared sphere mesh used by the compass render mode.
    private static final void buildModel(Context ctx) {
        if (cachedModel == null) {
            // Reserves 580 vertices and 1104 faces. The 2 poles plus 25 rings of 23 vertices give
            // 577 vertices, and 24 bands of 46 faces give exactly 1104.
            ModelData geometry = new ModelData(580, 1104, 1);
            geometry.addTextureSpace((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
            geometry.addVertex(0, 128, 0);
            geometry.addVertex(0, -128, 0);

            int ring;
            for(ring = 0; ring <= 24; ++ring) {
                // Ring angles run from 0 to 8192, half a turn, in 24 steps.
                int col_angle = ring * 8192 / 24;
                int vy = TrigTables.sine[col_angle];
                int vx = TrigTables.cosine[col_angle];

                for(int i = 1; i < 24; ++i) {
                    int segment = i * 8192 / 24;
                    // The tables are scaled to 16384 (rotations below shift products by 14), so
                    // shifting by 7 and by 21 puts every vertex at radius 128, matching the two
                    // poles.
                    int y = TrigTables.cosine[segment] >> 7;
                    int z = TrigTables.sine[segment] * vy >> 21;
                    int x = TrigTables.sine[segment] * vx >> 21;
                    geometry.addVertex(x, y, -z);
                }

                if (ring > 0) {
                    // Ring r starts at vertex 2 + 23r, and bottom is the previous ring's start;
                    // for example r = 1 gives top 25 and bottom 2.
                    int top = ring * 23 + 2;
                    int bottom = top - 23;
                    // Each band is a fan to pole 0 beside segment 1, then 22 quads split into two
                    // triangles, then a fan to pole 1 past segment 23.
                    geometry.addFace(0, bottom, top, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);

                    for(int i = 1; i < 23; ++i) {
                        ++bottom;
                        ++top;
                        geometry.addFace(bottom - 1, bottom, top - 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        geometry.addFace(bottom, top, top - 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                    }

                    geometry.addFace(top, bottom, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                }
            }

            // Every face is marked visible before the extra data is cleared and the mesh is
            // uploaded once into the static cache.
            geometry.visibleFaceCount = geometry.faceCount;
            geometry.faceExtras = null;
            geometry.vertexExtras = null;
            geometry.textureExtras = null;
            cachedModel = ctx.createGeometry(geometry, 51200, 33, 64, 768);
        }
    }

    private final void drawCompass(Context ctx, MinimapMarker marker) {
        buildModel(ctx);
        createRings(ctx);
        // The caller's clip and, below, its projection are saved and both restored at the end, so
        // the caller's view is unchanged.
        ctx.saveClip(viewport);
        ctx.setClip(0, 0, size, size);
        ctx.setMode(2, 0);
        // Fills the square with the tint at full alpha before the sphere is drawn.
        ctx.fillRect(0, 0, size, size, -16777216 | tint, 0);
        // The light defaults to (0, 0, 256). With a marker it uses that marker's negated position
        // when absolute, or the vector from this marker to it otherwise.
        int dx = 0;
        int dy = 0;
        int dz = 256;
        if (marker != null) {
            if (marker.absolute) {
                dx = -marker.posX;
                dy = -marker.posY;
                dz = -marker.posZ;
            } else {
                dx = marker.posX - posX;
                dy = marker.posY - posY;
                dz = marker.posZ - posZ;
            }
        }

        int temp;
        int sv;
        int cv;
        // Rotates the light by pitch about the x axis, then by yaw about the y axis, in 14-bit
        // fixed point.
        if (pitch != 0) {
            sv = TrigTables.sine[pitch];
            cv = TrigTables.cosine[pitch];
            temp = dy * cv - dz * sv >> 14;
            dz = dy * sv + dz * cv >> 14;
            dy = temp;
        }

        if (yaw != 0) {
            sv = TrigTables.sine[yaw];
            cv = TrigTables.cosine[yaw];
            temp = dz * sv + dx * cv >> 14;
            dz = dz * cv - dx * sv >> 14;
            dx = temp;
        }

        AsyncDraw drawable = cachedModel.copy((byte)0, 51200, true);
        drawable.recolour((short)0, (short)modelId);
        ctx.setAmbient(1.0F);
        ctx.setLight(16777215, 1.0F, 1.0F, dx, dy, dz);
        // Fits the sphere's width to the square; a nonzero tint shrinks it to 13/16, the fraction
        // used for the glow. Example: size 64 and width 256 give 256, then 208.
        int zoomSize = 1024 * size / (drawable.getMaxX() - drawable.getMinX());
        if (tint != 0) {
            zoomSize = zoomSize * 13 / 16;
        }

        Object[] savedProjection = ctx.getProjection();
        Object[] projection = ctx.newProjection();
        PerspectiveMath.build(size / 2, zoomSize, 50.0F, ctx.getDrawTarget((byte)105).getWidth(), 1024.0F, 50000.0F, ctx.getDrawTarget((byte)110).getHeight(), (byte)-127, projection, size / 2, zoomSize);
        ctx.setProjection(projection);
        ctx.setCamera(ArrayUtil2.create(new Object[2], -9288));
        Object[] vec = ArrayUtil2.create(new Object[2], -9288);
        Counter.translate(vec, 0.0F, 4, 50 - drawable.getMinY(), 0.0F);
        drawable.draw(vec, null, 1);
        // Example: size 64 gives a 52-pixel glow inset by 6 on each side.
        int glowSize = size * 13 / 16;
        int glowOffset = (size - glowSize) / 2;
        markerGlow.drawRect(glowOffset, glowOffset, glowSize, glowSize, 0, -16777216 | tint, 1);
        sprite = ctx.createPrimitiveFromIndices(0, 0, size, size, true);
        ctx.setMode(2, 0);
        ctx.fillRect(0, 0, size, size, 0, 0);
        markerRing.drawRect(0, 0, size, size, 1, 0, 0);
        sprite.drawPoint(0, 0, 3);
        ctx.setProjection(savedProjection);
        ctx.setClip(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    // Recomputes the on-screen size and facing angles relative to the given point.
    final boolean updateProjection(int rx, int ry, int rz, int viewSize) {
        int dirX;
        int dirY;
        int dirZ;
        if (!absolute) {
            // The vector to this marker is scaled to length 256 using the distance; a zero
            // distance becomes 1 so the division cannot fail.
            dirX = posX - rx;
            dirY = posY - ry;
            dirZ = posZ - rz;
            distance = (int)Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
            if (distance == 0) {
                distance = 1;
            }

            dirX = (dirX << 8) / distance;
            dirY = (dirY << 8) / distance;
            dirZ = (dirZ << 8) / distance;
        } else {
            // Absolute mode uses the position itself as the direction.
            distance = 1073741823;
            dirX = posX;
            dirY = posY;
            dirZ = posZ;
        }

        // length is the magnitude times 256, so the test accepts magnitudes above 0.5, and the
        // shifts rescale the direction to magnitude 256. Example: (3, 4, 0) gives length 1280 and
        // becomes (153, 204, 0).
        int length = (int)(Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ) * 256.0D);
        if (length > 128) {
            dirX = (dirX << 16) / length;
            dirY = (dirY << 16) / length;
            dirZ = (dirZ << 16) / length;
            int temp = absolute ? 1024 : distance;
            // Size grows with scale and view size and shrinks with distance. Example: scale 100,
            // viewSize 512 and distance 1000 give 51 pixels.
            pixelSize = scale * viewSize / temp;
        } else {
            pixelSize = 0;
        }

        // Markers under 8 pixels, including directions too short to rescale, return false and keep
        // no sprite.
        if (pixelSize < 8) {
            sprite = null;
            return false;
        } else {
            // The render size is then limited by viewSize through SpriteBounds, and to 512.
            int newSize = SpriteSizing.powerOfTwoAtLeast((byte)-54, pixelSize);
            if (newSize > viewSize) {
                newSize = SpriteBounds.powerOfTwoAtMost(viewSize, -22231);
            }

            if (newSize > 512) {
                newSize = 512;
            }

            if (newSize != size) {
                size = newSize;
            }

            // 2607.5945876176133 is 16384 / (2π), turning radians into table steps, and the mask
            // wraps negative results into 0..16383. Since dirY was rescaled to about 256, dirY /
            // 256 stays within asin's range.
            pitch = (int)(Math.asin((float)dirY / 256.0F) * 2607.5945876176133D) & 16383;
            yaw = (int)(Math.atan2(dirX, -dirZ) * 2607.5945876176133D) & 16383;
            // Clearing the sprite makes ensureDrawn render again with the new size and angles.
            sprite = null;
            return true;
        }
    }

    private final void drawModel(Context ctx, MinimapMarker marker) {
        // A model that is not available leaves sprite null, so prepareSprite returns false and a
        // later call retries.
        ModelData geometry = ModelData.load(ArrayChecker.modelIndex, modelId, 0);
        if (geometry != null) {
            ctx.saveClip(viewport);
            ctx.setClip(0, 0, size, size);
            ctx.setMode(2, 0);
            // Clears to fully transparent, unlike the sphere mode, which fills with the tint.
            ctx.fillRect(0, 0, size, size, 0, 0);
            int dx = 0;
            int dy = 0;
            int dz = 256;
            if (marker != null) {
                if (marker.absolute) {
                    dx = -marker.posX;
                    dy = -marker.posY;
                    dz = -marker.posZ;
                } else {
                    // Here the light vector runs from the other marker to this one, and the
                    // rotations below use the negated angles.
                    dx = posX - marker.posX;
                    dy = posY - marker.posY;
                    dz = posZ - marker.posZ;
                }
            }

            int temp;
            int sv;
            int cv;
            int index;
            if (pitch != 0) {
                index = -pitch & 16383;
                sv = TrigTables.sine[index];
                cv = TrigTables.cosine[index];
                temp = dy * cv - dz * sv >> 14;
                dz = dy * sv + dz * cv >> 14;
                dy = temp;
            }

            if (yaw != 0) {
                index = -yaw & 16383;
                sv = TrigTables.sine[index];
                cv = TrigTables.cosine[index];
                temp = dz * sv + dx * cv >> 14;
                dz = dz * cv - dx * sv >> 14;
                dx = temp;
            }

            ctx.setAmbient(1.0F);
            // The tint colours the light, and the model is turned by rotX, rotY and tilt wrapped
            // to 0..16383.
            ctx.setLight(tint, 1.0F, 1.0F, dx, dy, dz);
            geometry.rotate(rotX & 16383, rotY & 16383, tilt & 16383);
            AsyncDraw drawable = ctx.createGeometry(geometry, 2048, 0, 64, 768);
            int boundX = drawable.getMaxX() - drawable.getMinX();
            int boundY = drawable.getMaxZ() - drawable.getMinZ();
            // Fits the larger of the X and Z extents into the square. Example: extents 300 and 500
            // with size 64 give 1024 * 64 / 500 = 131.
            int bound = boundX > boundY ? boundX : boundY;
            int zoomSize = 1024 * size / bound;
            Object[] savedProjection = ctx.getProjection();
            Object[] projection = ctx.newProjection();
            PerspectiveMath.build(size / 2, zoomSize, 50.0F, ctx.getDrawTarget((byte)49).getWidth(), 1024.0F, 50000.0F, ctx.getDrawTarget((byte)39).getHeight(), (byte)-85, projection, size / 2, zoomSize);
            ctx.setProjection(projection);
            ctx.setCamera(ArrayUtil2.create(new Object[2], -9288));
            Object[] vec = ctx.newTransform();
            Counter.translate(vec, 0.0F, 4, 50 - drawable.getMinY(), 0.0F);
            drawable.draw(vec, null, 1);
            sprite = ctx.createPrimitiveFromIndices(0, 0, size, size, true);
            sprite.drawPoint(0, 0, 3);
            ctx.setProjection(savedProjection);
            ctx.setClip(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
    }

    private final boolean prepareSprite(Context ctx, MinimapMarker marker) {
        // Rendering runs only while sprite is null. In mode 0 the texture is built only once
        // IntReader reports modelId ready; otherwise false is returned and the next call tries
        // again.
        if (sprite == null) {
            if (renderMode == 0) {
                if (IntReader.instance.isReady(15399, modelId)) {
                    int[] pixels = IntReader.instance.computeIndices(0.7F, size, size, false, false, modelId);
                    sprite = ctx.createPrimitiveFromIndices2(pixels, 0, size, size, size, false);
                }
            } else if (renderMode == 2) {
                drawModel(ctx, marker);
            } else if (renderMode == 1) {
                drawCompass(ctx, marker);
            }
        }

        return sprite != null;
    }

    /**
     * markerGlow stays set, but createRings tests only markerRing, so both sprites are rebuilt on
     * next use.
     */
    static final void releaseCache() {
        cachedModel = null;
        markerRing = null;
    }

    /**
     * rotZ is stored as tilt, and mode as renderMode, which prepareSprite uses to choose the
     * renderer.
     */
    MinimapMarker(int mode, int modelId, int px, int py, int pz, int scale, int tint, boolean absolute, int rotX, int rotY, int rotZ) {
        posX = px;
        posY = py;
        posZ = pz;
        this.absolute = absolute;
        this.modelId = modelId;
        this.tint = tint;
        this.scale = scale;
        renderMode = mode;
        this.rotX = rotX;
        this.rotY = rotY;
        tilt = rotZ;
    }

    /**
     * Returns true at once when a sprite is cached; otherwise it tries to render one.
     */
    final boolean ensureDrawn(Context ctx, MinimapMarker marker) {
        return sprite != null || prepareSprite(ctx, marker);
    }

    // Builds the two 128x128 radial falloff sprites, filling all four quadrants symmetrically.
    private static final void createRings(Context ctx) {
        if (markerRing == null) {
            // Each holds 128 * 128 = 16384 pixels; the loop computes the top-left 64x64 quadrant
            // and mirrors each value into the other three.
            int[] circlePixels = new int[16384];
            int[] glowPixels = new int[16384];

            int dy;
            int dySquared;
            for(int y = 0; y < 64; ++y) {
                // dx and dy run from 64 down to 1, the offset from the centre.
                dy = 64 - y;
                dySquared = dy * dy;
                int invY = 128 - y - 1;
                int line = 128 * y;
                int invLine = 128 * invY;

                for(int x = 0; x < 64; ++x) {
                    int dx = 64 - x;
                    int dxSquared = dx * dx;
                    int invX = 128 - x - 1;
                    // The shift binds after the addition, so this is (dx² + dy²) << 8, falloff is
                    // (dx² + dy²) / 16, and brightness is twice alpha, clamped to 0..255. Example:
                    // the corner, with sum 8192, is dark; the pixel beside the centre, with sum 2,
                    // is 255.
                    int distSq = dxSquared + dySquared << 8;
                    int falloff = distSq / 4096;
                    int alpha = 256 - falloff;
                    int brightness = alpha * 16 * 192 / 1536;
                    if (brightness < 0) {
                        brightness = 0;
                    } else if (brightness > 255) {
                        brightness = 255;
                    }

                    int opacity = brightness / 2;
                    // The ring pixel is opaque, with brightness in the red channel only.
                    int color = -16777216 | brightness << 16;
                    circlePixels[invLine + invX] = color;
                    circlePixels[invLine + x] = color;
                    circlePixels[line + invX] = color;
                    circlePixels[line + x] = color;
                    // Subtraction binds before the shift, so the glow is white with alpha 127 -
                    // opacity: 0 at the centre, rising to 127 where brightness reaches zero.
                    int ghost = 127 - opacity << 24 | 16777215;
                    glowPixels[invLine + invX] = ghost;
                    glowPixels[invLine + x] = ghost;
                    glowPixels[line + invX] = ghost;
                    glowPixels[line + x] = ghost;
                }
            }

            markerRing = ctx.createPrimitiveFromIndices2(circlePixels, 0, 128, 128, 128, false);
            markerGlow = ctx.createPrimitiveFromIndices2(glowPixels, 0, 128, 128, 128, false);
        }
    }

    final void drawAt(Context ctx, int sx, int sy, int sw, int sh, int ox, int oy, int cx, int cy, int cz, int alpha) {
        // Draws nothing until a sprite has been rendered.
        if (sprite != null) {
            float[] screen = new float[3];
            // Offsets from the reference point are scaled by 65536, with x and z negated, and the
            // camera origin is added before projection.
            float tx = -(posX - cx << 16);
            float ty = posY - cy << 16;
            float tz = -(posZ - cz << 16);
            float[] projected = new float[3];
            VectorUtil.copyOrigin((byte)-122, ctx.getCamera(), projected);
            tx += projected[0];
            ty += projected[1];
            tz += projected[2];
            ctx.projectPoint(tx, ty, tz, screen);
            // Points with negative depth, behind the viewer, are skipped.
            if (!(screen[2] < 0.0F)) {
                // Centres the sprite on the projected point and draws it only if the square
                // overlaps the sw by sh area. alpha becomes the top byte over white, so 128 gives
                // 0x80FFFFFF.
                int dx = (int)(screen[0] - pixelSize / 2);
                int dy = (int)(screen[1] - pixelSize / 2);
                if (dy < sh && dy + pixelSize > 0 && dx < sw && dx + pixelSize > 0) {
                    sprite.drawRect(dx, dy, pixelSize, pixelSize, 0, alpha << 24 | 16777215, 1);
                }
            }
        }
    }
}
