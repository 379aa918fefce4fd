package unnamed;

final class Display {

    static Object[] locDefinitions;
    static Object[] mapsceneDefinitions;
    static Object[] worldData;
    static Object[] animData;
    private static Object[] underlayDefinitions;
    static Object[] overlayData;
    static Object[] variables;
    private static Object[] overlayDefinitions;
    private static Object[] areas;
    static Object[] sceneObjects;
    private static final String[] lookupKeys = {
        xorDecode(xorToChars("")),
        xorDecode(xorToChars("")) };
    static int shadowLevel;
    static float scaleX;
    static float scaleY;
    static int viewOffsetX;
    static int viewTop;
    static int viewRight;
    static int viewBottom;
    static int scrollX;
    static int scrollY;
    static Object[] focusedEntry;
    private static Object[] tileObjects;
    private static byte[] tileUnderlays;
    private static byte[] tileHeights;
    private static short[] tileColors;
    private static byte[] tileOverlays;
    private static byte[] tileOverlayShapes;
    private static byte[] tileDirs;
    static byte[][][] blendTables;
    private static Object[][][][] tileLayers;
    private static int[] paletteColors;
    static int regionWidth;
    static int regionHeight;
    static int regionX0;
    static int regionY1;
    static int regionX1;
    static int regionY0;
    static int jitterX;
    static int jitterY;
    private static int[] intScratch;
    private static byte[] byteScratch;

    static {
        areas = TableFactory.create(16, new Object[5], 23338);
        byteScratch = new byte[1];
        jitterX = (int)(Math.random() * 11D) - 5;
        intScratch = new int[1];
        jitterY = (int)(Math.random() * 17D) - 8;
        sceneObjects = ArrayAllocator2.allocate(95, new Object[2]);
    }
    static final void allocateBuffers() {
        tileUnderlays = new byte[regionWidth * regionHeight];
        tileOverlays = new byte[regionWidth * regionHeight];
        tileOverlayShapes = new byte[regionWidth * regionHeight];
        tileObjects = new Object[regionWidth * regionHeight];
        tileDirs = new byte[regionWidth * regionHeight];

        tileLayers = new Object[3][regionWidth >> 6][regionHeight >> 6][];
        paletteColors = new int[((int[])overlayDefinitions[0])[1] + 1];
    }
    static final Object[] getProjectedObjects(Context context) {
        int width = regionX1 - regionX0;
        int height = regionY1 - regionY0;
        int projectedX = (viewRight - viewOffsetX << 16) / width;
        int projectedY = (viewBottom - viewTop << 16) / height;
        return projectObjects(context, projectedX, projectedY, 0, 0);
    }
    static final void drawScene(Context buffer) {
        int width = regionX1 - regionX0;
        int height = regionY1 - regionY0;
        int projectedX = (viewRight - viewOffsetX << 16) / width;
        int projectedY = (viewBottom - viewTop << 16) / height;
        drawOverlays(buffer, projectedX, projectedY, 0, 0);
    }
    private static final void drawMapscenes(Context context, int x, int y, int width, int height, int[] locIds, byte[] locTypes) {
        if(locIds == null) {
            return;
        }
        for(int ptr = 0; ptr < locIds.length; ptr++) {
            Object[] locDef = LocDefinitions.get(locDefinitions, locIds[ptr], (byte) 119);
            int modelId = ((int[])((int[])locDef[9]))[36];
            if(modelId == -1) {
                continue;
            }
            Object[] modelData = IconDefinitions.get(modelId, 13659, mapsceneDefinitions);
            Rasterizer m = IconSprites.load(((boolean[]) ((boolean[]) locDef[8]))[11] ? locTypes[ptr] >> 6 & 3 : 0, ((boolean[])((boolean[]) locDef[8]))[15] ? ((boolean[])((boolean[]) locDef[8]))[4] : false, modelData, context, 0);
            if(m == null) {
                continue;
            }
            int w = width * m.getWidth2() >> 2;
            int h = height * m.getHeight2() >> 2;
            if(((boolean[]) ((boolean[]) modelData[0]))[0]) {
                int scaleZ = ((int[])((int[])locDef[9]))[0];
                int locZ = ((int[])((int[])locDef[9]))[39];
                if((locTypes[ptr] >> 6 & 1) == 1) {
                    int temp = scaleZ;
                    scaleZ = locZ;
                    locZ = temp;
                }
                w = scaleZ * width;
                h = locZ * height;
            }
            if(w == 0 || h == 0) {
                continue;
            }
            if(((int[]) ((int[]) modelData[2]))[0] != 0) {
                m.drawRect(x, y - h + height, w, h, 0, 0xff000000 | ((int[]) ((int[]) modelData[2]))[0], 1);
            } else {
                m.drawBox(x, y - h + height, w, h);
            }
        }
    }

    private static final int overlayColour(ResourceProvider resourceLoader, int overlay, int hueOffset, int lightnessOffset) {
        Object[] palette = FloorDefinitions.get(2, overlayDefinitions, overlay);
        if(palette == null) {
            return 0;
        }
        int textureId = ((int[])((int[])palette[2]))[9];
        if(textureId >= 0 && ((boolean[]) ((boolean[])resourceLoader.getBuffer(-79, textureId)[1]))[4]) {
            textureId = -1;
        }
        int colour;
        if(((int[])((int[])palette[2]))[8] >= 0) {
            int k3 = ((int[])((int[])palette[2]))[8];
            int l2 = (k3 & 0x7f) + lightnessOffset;
            if(l2 < 0) {
                l2 = 0;
            } else
                if(l2 > 127) {
                    l2 = 127;
                }
            colour = 0xff000000 | ColourPalette.rgbTable[ColourIndex.resolve(false, HslAdjust.apply(65408, 96, (k3 + hueOffset & 0xfc00) + (k3 & 0x380) + l2)) & 0xffff];
        } else
            if(textureId >= 0) {
                colour = 0xff000000 | ColourPalette.rgbTable[ColourIndex.resolve(false, HslAdjust.apply(65408, 96, ((short[]) ((short[])resourceLoader.getBuffer(-96, textureId)[0]))[0])) & 0xffff];
            } else
                if(((int[]) ((int[])palette[2]))[10] == -1) {
                    colour = 0;
                } else {
                    int j3 = ((int[])((int[])palette[2]))[10];
                    int i3 = (j3 & 0x7f) + lightnessOffset;
                    if(i3 < 0) {
                        i3 = 0;
                    } else
                    if(i3 > 127) {
                        i3 = 127;
                    }
                    colour = 0xff000000 | ColourPalette.rgbTable[ColourIndex.resolve(false, HslAdjust.apply(65408, 96, (j3 + hueOffset & 0xfc00) + (j3 & 0x380) + i3)) & 0xffff];
                }
        return colour;
    }
    static final void init(Object[] world, Object[] overlays, Object[] underlays, Object[] locDefs, Object[] minimap, Object[] mapscenes, Object[] vars) {
        worldData = world;
        overlayDefinitions = overlays;
        underlayDefinitions = underlays;
        locDefinitions = locDefs;
        overlayData = minimap;
        mapsceneDefinitions = mapscenes;
        variables = vars;
        GuardedOps.releaseObjects((byte) 60, areas);
        int groupId = ArchiveIndex.getGroupId(worldData, lookupKeys[0], false);
        int[] fileIds = ArchiveFiles.getFileIds(groupId, worldData, false);
        if(fileIds != null) {
            for(int idx = 0; idx < fileIds.length; idx++) {
                Object[] archive = worldData;
                int fileId = fileIds[idx];
                Object[] fileData = BufferSetup.wrap(new Object[3], (byte) -99, ArchiveLoader.load(groupId, archive, fileId, 0));
                Object[] anim = new Object[6];
                String name = Packer.readString(fileData, (byte) -111);
                String label = Packer.readString(fileData, (byte) -92);
                int firstValue = BitReader.readInt(fileData, false);
                int secondValue = BitReader.readInt(fileData, false);
                boolean enabled = ~ByteReader.read(46, fileData) == -2;
                int mode = ByteReader.read(96, fileData);
                ByteReader.read(98, fileData);
                if(anim[0] == null) {
                    anim[0] = new int[8];
                }
                if(null == anim[1]) {
                    anim[1] = new boolean[1];
                }
                ((int[]) (int[])anim[0])[7] = 12800;
                ((boolean[]) ((boolean[])anim[1]))[0] = true;
                ((int[]) (int[])anim[0])[6] = 0;
                ((int[]) (int[])anim[0])[3] = -1;
                ((int[]) (int[])anim[0])[5] = 0;
                ((int[]) (int[])anim[0])[1] = -1;
                ((int[]) (int[])anim[0])[0] = 12800;
                anim[5] = FrameLink.create(54, anim);
                ((int[]) (int[])anim[0])[3] = secondValue;
                anim[2] = name;
                anim[4] = label;
                ((int[]) (int[])anim[0])[4] = firstValue;
                ((int[]) (int[])anim[0])[1] = mode;
                ((int[]) (int[])anim[0])[2] = fileId;
                ((boolean[]) ((boolean[])anim[1]))[0] = enabled;
                if(((int[]) (int[])anim[0])[1] == 255) {
                    ((int[]) (int[])anim[0])[1] = 0;
                }
                if(minimap != null && (-9 == ~minimap.length || -22 == ~minimap.length || -12 == ~minimap.length && minimap[7].equals(2))) {
                    refreshMarkers();
                }
                anim[3] = ArrayAllocator2.allocate(113, new Object[2]);
                int animCount = ByteReader.read(88, fileData);
                for(int n = 0; ~n > ~animCount; n++) {
                    Object[] frames = (Object[]) (Object[]) anim[3];
                    Object[] frame = new Object[2];
                    int slot6 = ByteReader.read(67, fileData);
                    int slot4 = BitReader.read(fileData, false);
                    int slot2 = BitReader.read(fileData, false);
                    int slot0 = BitReader.read(fileData, false);
                    int slot8 = BitReader.read(fileData, false);
                    int slot5 = BitReader.read(fileData, false);
                    int slot1 = BitReader.read(fileData, false);
                    int slot7 = BitReader.read(fileData, false);
                    int slot3 = BitReader.read(fileData, false);
                    FrameSetup.init(-120, frame);
                    frame[0] = FrameLink.create(3, frame);
                    ((int[]) (int[])frame[1])[8] = slot8;
                    ((int[]) (int[])frame[1])[4] = slot4;
                    ((int[]) (int[])frame[1])[2] = slot2;
                    ((int[]) (int[])frame[1])[0] = slot0;
                    ((int[]) (int[])frame[1])[6] = slot6;
                    if(null != anim && anim.length == 8) {
                        viewBottom = 18;
                    }
                    ((int[]) (int[])frame[1])[5] = slot5;
                    ((int[]) (int[])frame[1])[3] = slot3;
                    ((int[]) (int[])frame[1])[7] = slot7;
                    ((int[]) (int[])frame[1])[1] = slot1;
                    Binder.append((byte) -122, frames, (LinkedNode)(null != frame ? frame[0] : null));
                }
                if(anim != null && ~anim.length == -3 && anim[0].equals(false)) {
                    ((long[]) ((long[])worldData[1]))[2] = 115L;
                }
                ((int[]) (int[])anim[0])[6] = 0;
                ((int[]) (int[])anim[0])[0] = 12800;
                ((int[]) (int[])anim[0])[5] = 0;
                ((int[]) (int[])anim[0])[7] = 12800;
                // widen the stored bounds to cover every frame
                SlotHolder frameNode = (SlotHolder) Lookup2.first((Object[]) anim[3], 12459);
                Object[] entry = null != frameNode ? frameNode.data : null;
                while(null != entry) {
                    if(((int[]) (int[])entry[1])[7] > ((int[]) (int[])anim[0])[5]) {
                        ((int[]) (int[])anim[0])[5] = ((int[]) (int[])entry[1])[7];
                    }
                    if(~((int[]) ((int[]) entry[1]))[5] > ~((int[]) ((int[]) anim[0]))[7]) {
                        ((int[]) (int[])anim[0])[7] = ((int[]) (int[])entry[1])[5];
                    }
                    if(((int[]) (int[])entry[1])[1] < ((int[]) (int[])anim[0])[0]) {
                        ((int[]) (int[])anim[0])[0] = ((int[]) (int[])entry[1])[1];
                    }
                    if(((int[]) (int[])entry[1])[3] > ((int[]) (int[])anim[0])[6]) {
                        ((int[]) (int[])anim[0])[6] = ((int[]) (int[])entry[1])[3];
                    }
                    frameNode = (SlotHolder) Finder.next((byte) 126, ((Object[]) anim[3]));
                    entry = null != frameNode ? frameNode.data : null;
                }
                EntryStore.put(areas, (LinkedNode)(anim == null ? null : anim[5]), ((int[])anim[0])[2], (byte) -53);
            }
        }
        Flags.update(true, 24922, false);
    }
    static final void setFocus(int focusId) {
        SlotHolder node;
        focusedEntry = (node = (SlotHolder) EntryLookup.find(-5561, focusId, areas)) == null ? null : node.data;
    }
    static final void decodeAndDraw(Context tileDrawer, int hueOffset, int lightnessOffset) {
        Object[] fileData = BufferSetup.wrap(new Object[3], (byte) -99, Loader2.load(false, lookupKeys[1], (String)(focusedEntry[2]), worldData));
        int floorAllowCount = ByteReader.read(73, fileData);
        int[] floorAllowList = new int[floorAllowCount];
        for(int idx = 0; idx < floorAllowCount; idx++) {
            floorAllowList[idx] = ByteReader.read(81, fileData);
        }
        int objectAllowCount = ByteReader.read(90, fileData);
        int[] objectAllowList = new int[objectAllowCount];
        for(int idx = 0; idx < objectAllowCount; idx++) {
            objectAllowList[idx] = ByteReader.read(104, fileData);
        }
        while(((int[]) (int[])fileData[1])[0] < ((byte[]) ((byte[])fileData[2])).length) {
            int marker = ByteReader.read(116, fileData);
            if(marker == 0) {
                // a whole 64x64 zone
                int currentX = ByteReader.read(93, fileData);
                int currentY = ByteReader.read(121, fileData);
                for(int x = 0; x < 64; x++) {
                    for(int y = 0; y < 64; y++) {
                        readTile(tileDrawer, fileData, currentX, currentY, currentX * 64 + x - scrollX, currentY * 64 + y - scrollY, floorAllowList, objectAllowList);
                    }
                }
            } else {
                // a single 8x8 chunk inside a zone
                int currentX = ByteReader.read(74, fileData);
                int currentY = ByteReader.read(54, fileData);
                int subX = ByteReader.read(100, fileData);
                int subY = ByteReader.read(102, fileData);
                for(int x = 0; x < 8; x++) {
                    for(int y = 0; y < 8; y++) {
                        readTile(tileDrawer, fileData, currentX, currentY, currentX * 64 + subX * 8 + x - scrollX, currentY * 64 + subY * 8 + y - scrollY, floorAllowList, objectAllowList);
                    }
                }
            }
        }
        tileHeights = new byte[regionWidth * regionHeight];
        tileColors = new short[regionWidth * regionHeight];
        for(int level = 0; level < 3; level++) {
            byte[] levelUnderlays = new byte[regionWidth * regionHeight];
            for(int zoneX = 0; zoneX < tileLayers[level].length; zoneX++) {
                for(int zoneY = 0; zoneY < tileLayers[level][0].length; zoneY++) {
                    Object[] tileZoneArrayB = tileLayers[level][zoneX][zoneY];
                    if(null != tileZoneArrayB) {
                        for(PixelTexture tileZone = (PixelTexture) Seeker.first(tileZoneArrayB, (byte) -92); null != tileZone; tileZone = (PixelTexture) Stepper.next(tileZoneArrayB, 21569)) {
                            levelUnderlays[zoneX * 64 + tileZone.localX + (zoneY * 64 + tileZone.localY) * regionWidth] = (byte) tileZone.colour;
                        }
                    }
                }
            }
            smoothColors(levelUnderlays, tileHeights, tileColors, hueOffset, lightnessOffset);
            for(int zoneX = 0; zoneX < tileLayers[level].length; zoneX++) {
                for(int zoneY = 0; zoneY < tileLayers[level][0].length; zoneY++) {
                    Object[] l_zonearray = tileLayers[level][zoneX][zoneY];
                    if(null != l_zonearray) {
                        for(PixelTexture tileZone = (PixelTexture) Seeker.first(l_zonearray, (byte) -51); null != tileZone; tileZone = (PixelTexture) Stepper.next(l_zonearray, 21569)) {
                            int cursor = zoneX * 64 + tileZone.localX + (zoneY * 64 + tileZone.localY) * regionWidth;
                            tileZone.colour = (tileHeights[cursor] & 0xff) << 16 | tileColors[cursor] & 0xffff;
                            if(tileZone.colour != 0) {
                                tileZone.colour |= 0xff000000;
                            }
                        }
                    }
                }
            }
        }
        smoothColors(tileUnderlays, tileHeights, tileColors, hueOffset, lightnessOffset);
        tileUnderlays = null;
        queueDrawables();
    }

    static final Object[] getArea(int areaId) {
        SlotHolder node;
        return (node = (SlotHolder) EntryLookup.find(-5561, areaId, areas)) == null ? null : node.data;
    }

    private static final Object[] projectObjects(Context context, int scaleX, int scaleY, int cameraX, int cameraY) {
        Object[] n;
        SlotHolder node_b;
        node_b = (SlotHolder) Lookup2.first(sceneObjects, 12459);
        n = null==node_b?null:node_b.data;
        while(n!=null) {
            placeObject(context, n, scaleX, scaleY, cameraX, cameraY);
            node_b = (SlotHolder) Finder.next((byte) -51, sceneObjects);
            n = null==node_b?null:node_b.data;
        }
        return sceneObjects;
    }
    static final Object[] findAreasAt(int canvasX, int canvasY) {
        Object[] foundEntities = ArrayAllocator2.allocate(57, new Object[2]);
        Object[] n;
        SlotHolder node_b;
        node_b = (SlotHolder) ArrayPool.firstNode(areas, (byte) 123);
        n = null==node_b?null:node_b.data;
        while(n!=null) {
            if(((boolean[]) ((boolean[])n[1]))[0] && (EntityBounds.contains(-63, n, canvasY, canvasX))) {
                NodeTable.add((SlotHolder)(n==null?null:n[5]), -59, foundEntities);
            }
            node_b = (SlotHolder) MathUtil2.nextNode(areas, 0);
            n = null==node_b?null:node_b.data;
        }
        return foundEntities;
    }
    private static final void readTile(Context context, Object[] fileData, int zoneX, int zoneY, int x, int y, int[] floors, int[] objects) {
        int locationFlags = ByteReader.read(52, fileData);
        if((locationFlags & 1) == 0) {
            // single-layer tile: bit 1 picks the floor or object list, bits 2-7 index into it
            int tileType = (locationFlags >> 2) & 63;
            boolean isFloor = (locationFlags & 2) == 0;
            if(tileType == 62) {
                return;
            }
            int colourIndex = -1;
            if(tileType == 63) {
                colourIndex = ByteReader.read(45, fileData);
            } else
            if(isFloor) {
                colourIndex = floors[tileType];
            } else {
                colourIndex = objects[tileType];
            }
            if(isFloor) {
                tileUnderlays[x + y * regionWidth] = (byte) colourIndex;
                tileOverlays[x + y * regionWidth] = 0;
            } else {
                tileOverlays[x + y * regionWidth] = (byte) colourIndex;
                tileUnderlays[x + y * regionWidth] = 0;
                tileOverlayShapes[x + y * regionWidth] = SignedByteReader.readByte(0, fileData);
            }
        } else {
            int layerCount = ((locationFlags >> 1) & 3) + 1;
            boolean hasTextureData = (locationFlags & 8) != 0;
            boolean hasColourData = (locationFlags & 16) != 0;
            for(int layer = 0; layer < layerCount; layer++) {
                int tileId = ByteReader.read(82, fileData);
                int texture = 0;
                int textureRotation = 0;
                if(hasTextureData) {
                    texture = ByteReader.read(79, fileData);
                    textureRotation = ByteReader.read(108, fileData);
                }
                int raTypeCount = 0;
                if(hasColourData) {
                    raTypeCount = ByteReader.read(99, fileData);
                }
                if(layer == 0) {
                    tileUnderlays[x + y * regionWidth] = (byte) tileId;
                    tileOverlays[x + y * regionWidth] = (byte) texture;
                    tileOverlayShapes[x + y * regionWidth] = (byte) textureRotation;
                    if(raTypeCount == 1) {
                        tileObjects[x + y * regionWidth] = new Integer(BitReader.readInt(fileData, false));
                        tileDirs[x + y * regionWidth] = SignedByteReader.readByte(0, fileData);
                    } else
                    if(raTypeCount > 1) {
                        int[] colours = new int[raTypeCount];
                        byte[] dirs = new byte[raTypeCount];
                        for(int colour = 0; colour < raTypeCount; colour++) {
                            colours[colour] = BitReader.readInt(fileData, false);
                            dirs[colour] = SignedByteReader.readByte(0, fileData);
                        }
                        tileObjects[x + y * regionWidth] = new IndexedPalette(colours, dirs);
                    }
                } else {
                    int[] colours = null;
                    byte[] dirs = null;
                    if(raTypeCount > 0) {
                        colours = new int[raTypeCount];
                        dirs = new byte[raTypeCount];
                        for(int colour = 0; colour < raTypeCount; colour++) {
                            colours[colour] = BitReader.readInt(fileData, false);
                            dirs[colour] = SignedByteReader.readByte(0, fileData);
                        }
                    }
                    if(tileLayers[layer - 1][zoneX - (scrollX >> 6)][zoneY - (scrollY >> 6)] == null) {
                        tileLayers[layer - 1][zoneX - (scrollX >> 6)][zoneY - (scrollY >> 6)] = ZoneListFactory.create((byte) -91, new Object[2]);
                    }
                    PixelTexture pixelTexture = new PixelTexture(x & 0x3f, y & 0x3f, tileId, texture, textureRotation, colours, dirs);
                    ZoneListOps.add(pixelTexture, -5120, tileLayers[layer - 1][zoneX - (scrollX >> 6)][zoneY - (scrollY >> 6)]);
                }
            }
        }
    }
    private static final void drawOverlays(Context context, int scaleX, int scaleY, int cameraX, int cameraY) {
        int width = regionX1 - regionX0;
        int height = regionY1 - regionY0;
        int outX;
        int outY;
        if(regionX1 < regionWidth) {
            width++;
        }
        if(regionY1 < regionHeight) {
            height++;
        }
        for(int x = 0; x < width; x++) {
            outX = (cameraX + scaleX * x >> 16) + viewOffsetX;
            int endX = (cameraX + scaleX * (x + 1) >> 16) + viewOffsetX;
            int cellWidth = endX - outX;
            if(cellWidth <= 0) {
                continue;
            }
            int tileX = x + regionX0;
            if(tileX >= 0 && tileX < regionWidth) {
                for(int y = 0; y < height; y++) {
                    outY = viewBottom - (cameraY + scaleY * (y + 1) >> 16);
                    int objy2 = viewBottom - (cameraY + scaleY * y >> 16);
                    int objh = objy2 - outY;
                    if(objh <= 0) {
                        continue;
                    }
                    int tileY = y + regionY0;
                    int tileIndex = tileX + tileY * regionWidth;
                    int objrgb = 0;
                    int objdir = 0;
                    Object objtype = null;
                    if(tileY >= 0 && tileY < regionHeight) {
                        int shape = tileHeights[tileIndex] & 0xff;
                        int colour = tileColors[tileIndex] & 0xffff;
                        objrgb = colour | (shape << 16);
                        if(objrgb != 0) {
                            objrgb |= 0xff000000;
                        }
                        objdir = tileOverlays[tileIndex] & 0xff;
                        objtype = tileObjects[tileIndex];
                    }
                    if(objrgb == 0 && objdir == 0 && objtype == null) {
                        // empty tile: fixed background or checkerboard
                        int colour;
                        if(((int[])((int[])focusedEntry[0]))[3] != -1) {
                            colour = 0xff000000 | ((int[])((int[])focusedEntry[0]))[3];
                        } else
                        if(((x + regionX0) & 4) != ((y + regionY1) & 4)) {
                            colour = -11840664;
                        } else {
                            colour = paletteColors[((int[])overlayDefinitions[0])[0] + 1];
                        }
                        if(colour == 0) {
                            colour = -16777216;
                        }
                        context.fillRect(outX, outY, cellWidth, objh, colour, 0);
                        continue;
                    }
                    if(objtype != null) {
                        if(objtype instanceof IndexedPalette) {
                            IndexedPalette palette = (IndexedPalette) objtype;
                            if(palette != null) {
                                drawTile(context, outX, outY, cellWidth, objh, objrgb, objdir, tileOverlayShapes[tileIndex], palette.colors, palette.alpha, true);
                            }
                        } else {
                            Integer palette = (Integer) objtype;
                            intScratch[0] = palette;
                            byteScratch[0] = tileDirs[tileIndex];
                            drawTile(context, outX, outY, cellWidth, objh, objrgb, objdir, tileOverlayShapes[tileIndex], intScratch, byteScratch, true);
                        }
                    } else {
                        drawTile(context, outX, outY, cellWidth, objh, objrgb, objdir, tileOverlayShapes[tileIndex],  null, null, true);
                    }
                }
                continue;
            }
            for(int y = 0; y < height; y++) {
                outY = viewBottom - (cameraY + scaleY * (y + 1) >> 16);
                int objy2 = viewBottom - (cameraY + scaleY * y >> 16);
                int objh = objy2 - outY;
                int colour;
                if(((int[])((int[])focusedEntry[0]))[3] != -1) {
                    colour = 0xff000000 | ((int[])((int[])focusedEntry[0]))[3];
                } else
                if(((x + regionX0) & 4) != ((y + regionY1) & 4)) {
                    colour = -11840664;
                } else {
                    colour = paletteColors[((int[])overlayDefinitions[0])[0] + 1];
                }
                if(colour == 0) {
                    colour = -16777216;
                }
                context.fillRect(outX, outY, cellWidth, objh, colour, 0);
            }
        }
        for(int x = -16; x < width + 16; x++) {
            outX = (cameraX + scaleX * x >> 16) + viewOffsetX;
            int endX = (cameraX + scaleX * (x + 1) >> 16) + viewOffsetX;
            int cellWidth = endX - outX;
            if(cellWidth <= 0) {
                continue;
            }
            int tileX = x + regionX0;
            if(tileX >= 0 && tileX < regionWidth) {
                for(int y = -16; y < height + 16; y++) {
                    outY = viewBottom - (cameraY + scaleY * (y + 1) >> 16);
                    int objy2 = viewBottom - (cameraY + scaleY * y >> 16);
                    int objh = objy2 - outY;
                    if(objh <= 0) {
                        continue;
                    }
                    int tileY = y + regionY0;
                    if(tileY >= 0 && tileY < regionHeight) {
                        Object objtype = tileObjects[tileX + tileY * regionWidth];
                        if(objtype != null) {
                            if(objtype instanceof IndexedPalette) {
                                IndexedPalette palette = (IndexedPalette) objtype;
                                if(palette != null) {
                                    drawMapscenes(context, outX, outY, cellWidth, objh, palette.colors, palette.alpha);
                                }
                            } else {
                                Integer palette = (Integer) objtype;
                                intScratch[0] = palette.intValue();
                                byteScratch[0] = tileDirs[tileX + tileY * regionWidth];
                                drawMapscenes(context, outX, outY, cellWidth, objh, intScratch, byteScratch);
                            }
                        } else {
                            drawMapscenes(context, outX, outY, cellWidth, objh, null, null);
                        }
                    }
                }
            }
        }
        int layer0SX = regionX0 >> 6;
        int layer0SY = regionY0 >> 6;
        if(layer0SX < 0) {
            layer0SX = 0;
        }
        if(layer0SY < 0) {
            layer0SY = 0;
        }
        int layer0EX = regionX1 >> 6;
        int layer0EY = regionY1 >> 6;
        if(layer0EX >= tileLayers[0].length) {
            layer0EX = tileLayers[0].length - 1;
        }
        if(layer0EY >= tileLayers[0][0].length) {
            layer0EY = tileLayers[0][0].length - 1;
        }
        for(int layer = 0; layer < 3; layer++) {
            for(int zoneX = layer0SX; zoneX <= layer0EX; zoneX++) {
                for(int zoneY = layer0SY; zoneY <= layer0EY; zoneY++) {
                    Object[] zone_b = tileLayers[layer][zoneX][zoneY];
                    if(null == zone_b) {
                        continue;
                    }
                    int originX = (zoneX + (scrollX >> 6)) * 64;
                    int originY = (zoneY + (scrollY >> 6)) * 64;
                    Object[] pixelLL = zone_b;
                    PixelTexture pixelTexture = (PixelTexture) Seeker.first(zone_b, (byte) -59);
                    while(null != pixelTexture) {
                        int tileX = originX + pixelTexture.localX - scrollX - regionX0;
                        int tileY = originY + pixelTexture.localY - scrollY - regionY0;
                        int x2 = (cameraX + (scaleX * tileX) >> 16) + (viewOffsetX);
                        int x1 = ((((scaleX * (tileX + 1)) + cameraX) >> 16) + (viewOffsetX));
                        int y1 = viewBottom - ((cameraY + scaleY * (tileY + 1)) >> 16);
                        int y2 = viewBottom - ((cameraY + scaleY * tileY) >> 16);
                        outX = x2;
                        outY = y1;
                        drawTile(context, outX, outY, x1 - outX, y2 - outY, pixelTexture.colour, pixelTexture.overlay & 0xff, pixelTexture.shape, pixelTexture.locIds, pixelTexture.locTypes, false);
                        pixelTexture = (PixelTexture) Stepper.next(pixelLL, 21569);
                    }
                }
            }
            for(int zoneX = layer0SX; zoneX <= layer0EX; zoneX++) {
                for(int zoneY = layer0SY; zoneY <= layer0EY; zoneY++) {
                    Object[] zone_b = tileLayers[layer][zoneX][zoneY];
                    if(null == zone_b) {
                        continue;
                    }
                    int originX = (zoneX + (scrollX >> 6)) * 64;
                    int originY = (zoneY + (scrollY >> 6)) * 64;
                    Object[] l_zone_b = zone_b;
                    PixelTexture pixelTexture = (PixelTexture) Seeker.first(zone_b, (byte) -64);
                    while(null != pixelTexture) {
                        int tileX = originX + pixelTexture.localX - scrollX - regionX0;
                        int tileY = originY + pixelTexture.localY - scrollY - regionY0;
                        int x2 = (cameraX + (scaleX * tileX) >> 16) + (viewOffsetX);
                        int x1 = ((((scaleX * (tileX + 1)) + cameraX) >> 16) + (viewOffsetX));
                        int y1 = viewBottom - ((cameraY + scaleY * (tileY + 1)) >> 16);
                        int y2 = viewBottom - ((cameraY + scaleY * tileY) >> 16);
                        outX = x2;
                        outY = y1;
                        drawMapscenes(context, outX, outY, x1 - outX, y2 - outY, pixelTexture.locIds, pixelTexture.locTypes);
                        pixelTexture = (PixelTexture) Stepper.next(l_zone_b, 21569);
                    }
                }
            }
        }
    }
    static final Object[] findAreaAt(int canvasX, int canvasY) {
        Object[] n;
        SlotHolder node_b;
        node_b = (SlotHolder) ArrayPool.firstNode(areas, (byte) -113);
        n = null==node_b?null:node_b.data;
        while(n!=null) {
            if((((boolean[]) ((boolean[])n[1]))[0]) && (EntityBounds.contains(123, n, canvasY, canvasX))) {
                return n;
            }
            node_b = (SlotHolder) MathUtil2.nextNode(areas, 0);
            n = null==node_b?null:node_b.data;
        }
        return null;
    }
    private static final void queueDrawables() {
        for(int x = 0; x < regionWidth; x++) {
            for(int y = 0; y < regionHeight; y++) {
                Object taggedTileContent = tileObjects[x + y * regionWidth];
                if(taggedTileContent == null) {
                    continue;
                }
                if(taggedTileContent instanceof IndexedPalette) {
                    IndexedPalette palette = (IndexedPalette) taggedTileContent;
                    if(palette != null) {
                        for(int idx = 0; idx < palette.colors.length; idx++) {
                            Object[] locDef = LocDefinitions.get(locDefinitions, palette.colors[idx], (byte) 123);
                            int csBody = ((int[])((int[])locDef[9]))[33];
                            if(locDef[4] != null) {
                                Object[] overDef = LocTransforms.resolve((byte) 119, locDef, variables);
                                if(overDef != null) {
                                    csBody = ((int[])((int[])overDef[9]))[33];
                                }
                            }
                            if(csBody == -1) {
                                continue;
                            }
                            Object[] drawable = MapMarkers.create(false, new Object[3], csBody);
                            ((int[]) ((int[])drawable[2]))[1] = x;
                            ((int[]) ((int[])drawable[2]))[2] = y;
                            Binder.append((byte) -123, sceneObjects, (LinkedNode)(drawable == null ? null : drawable[0]));
                        }
                    }
                    continue;
                }
                Integer wallObjectMarker = (Integer)taggedTileContent;
                Object[] wallObjectDrawable = LocDefinitions.get(locDefinitions, wallObjectMarker.intValue(), (byte) 112);
                int markerId = ((int[])((int[])wallObjectDrawable[9]))[33];
                if(wallObjectDrawable[4] != null) {
                    Object[] wallObjectDef = LocTransforms.resolve((byte) -62, wallObjectDrawable, variables);
                    if(wallObjectDef != null) {
                        markerId = ((int[])((int[])wallObjectDef[9]))[33];
                    }
                }
                if(markerId == -1) {
                    continue;
                }
                Object[] csDrawable2ndLayer = MapMarkers.create(false, new Object[3], markerId);
                ((int[]) ((int[])csDrawable2ndLayer[2]))[1] = x;
                ((int[]) ((int[])csDrawable2ndLayer[2]))[2] = y;
                Binder.append((byte) -121, sceneObjects, (LinkedNode)(csDrawable2ndLayer == null ? null : csDrawable2ndLayer[0]));
            }
        }
        for(int layer = 0; layer < 3; layer++) {
            for(int zoneX = 0; zoneX < tileLayers[0].length; zoneX++) {
                for(int zoneY = 0; zoneY < tileLayers[0][0].length; zoneY++) {
                    Object[] zone_b = tileLayers[layer][zoneX][zoneY];
                    if(null != zone_b) {
                        PixelTexture pixelTexture = (PixelTexture) Seeker.first(zone_b, (byte) -108);
                        while(null != pixelTexture) {
                            if(pixelTexture.locIds != null) {
                                for(int q = 0; q < pixelTexture.locIds.length; q++) {
                                    Object[] pixelDefinition = LocDefinitions.get(locDefinitions, pixelTexture.locIds[q], (byte) 116);
                                    int tint;
                                    tint = ((int[])((int[])pixelDefinition[9]))[33];
                                    if (pixelDefinition[4] != null) {
                                        Object[] newPixDef;
                                        newPixDef = LocTransforms.resolve((byte) -85, pixelDefinition, variables);
                                        if(newPixDef != null) {
                                            tint = ((int[])((int[])newPixDef[9]))[33];
                                        }
                                    }
                                    if(tint == -1) {
                                        continue;
                                    }
                                    Object[] csTemp = MapMarkers.create(false, new Object[3], tint);
                                    ((int[]) ((int[])csTemp[2]))[1] = (zoneX + (scrollX >> 6)) * 64 + pixelTexture.localX - scrollX;
                                    ((int[]) ((int[])csTemp[2]))[2] = (zoneY + (scrollY >> 6)) * 64 + pixelTexture.localY - scrollY;
                                    Binder.append((byte) -117, sceneObjects, (LinkedNode)(csTemp == null ? null : csTemp[0]));
                                }
                            }
                            pixelTexture = (PixelTexture) Stepper.next(zone_b, 21569);
                        }
                    }
                }
            }
        }
    }
    private static final void placeObject(Context context, Object[] nodeHead, int scaleX, int scaleY, int cameraX, int cameraY) {
        ((int[]) ((int[])nodeHead[2]))[5] = viewOffsetX + (cameraX + scaleX * (((int[])((int[])nodeHead[2]))[1] - regionX0) >> 16);
        ((int[]) ((int[])nodeHead[2]))[3] = viewBottom - (cameraY + scaleY * (((int[])((int[])nodeHead[2]))[2] - regionY0) >> 16);
    }
    static final void updateShades(ResourceProvider resourceLoader, int hueOffset, int lightnessOffset) {
        for(int overlay = 0; overlay < ((int[])overlayDefinitions[0])[1]; overlay++) {
            paletteColors[overlay + 1] = overlayColour(resourceLoader, overlay, hueOffset, lightnessOffset);
        }
    }
    static final void setViewport(int scrollX2, int scrollY1, int scrollX1, int scrollY2, int viewOffsetX2, int viewTop2, int viewRight2, int viewBottom2) {
        regionX0 = scrollX2 - scrollX;
        regionY1 = scrollY1 - scrollY;
        regionX1 = scrollX1 - scrollX;
        regionY0 = scrollY2 - scrollY;
        viewOffsetX = viewOffsetX2;
        viewTop = viewTop2;
        viewRight = viewRight2;
        viewBottom = viewBottom2;
    }

    // Averages the underlay colours over an 11x11 neighbourhood using running column and row sums.
    private static final void smoothColors(byte[] shapes, byte[] outHeights, short[] outColours, int hueOffset, int lightnessOffset) {
        int[] sumHueCos = new int[regionHeight];
        int[] sumHueSin = new int[regionHeight];
        int[] sumLight  = new int[regionHeight];
        int[] sumMagnitude = new int[regionHeight];
        int[] sumCount  = new int[regionHeight];
        for(int x = -5; x < regionWidth; x++) {
            int right = x + 5;
            int left = x - 5;
            for(int tileY = 0; tileY < regionHeight; tileY++) {
                if(right < regionWidth) {
                    int shapeId = shapes[right + tileY * regionWidth] & 0xff;
                    if(shapeId > 0) {
                        Object[] shapeDef = UnderlayDefinitions.get((byte) 122, shapeId - 1, underlayDefinitions);
                        sumHueCos[tileY] += ((int[])((int[])shapeDef[0]))[0];
                        sumHueSin[tileY] += ((int[])((int[])shapeDef[0]))[4];
                        sumLight[tileY] += ((int[])((int[])shapeDef[0]))[5];
                        sumMagnitude[tileY] += ((int[])((int[])shapeDef[0]))[1];
                        sumCount[tileY]++;
                    }
                }
                if(left >= 0) {
                    int leftShapeId = shapes[left + tileY * regionWidth] & 0xff;
                    if(leftShapeId > 0) {
                        Object[] shapeDef = UnderlayDefinitions.get((byte) 98, leftShapeId - 1, underlayDefinitions);
                        sumHueCos[tileY] -= ((int[])((int[])shapeDef[0]))[0];
                        sumHueSin[tileY] -= ((int[])((int[])shapeDef[0]))[4];
                        sumLight[tileY] -= ((int[])((int[])shapeDef[0]))[5];
                        sumMagnitude[tileY] -= ((int[])((int[])shapeDef[0]))[1];
                        sumCount[tileY]--;
                    }
                }
            }
            if(x >= 0) {
                int accumHueCos = 0;
                int accumHueSin = 0;
                int accumLight = 0;
                int accumMagnitude = 0;
                int accumCount = 0;
                for(int y = -5; y < regionHeight; y++) {
                    int yFront = y + 5;
                    if(yFront < regionHeight) {
                        accumHueCos += sumHueCos[yFront];
                        accumHueSin += sumHueSin[yFront];
                        accumLight += sumLight[yFront];
                        accumMagnitude += sumMagnitude[yFront];
                        accumCount += sumCount[yFront];
                    }
                    int yBack = y - 5;
                    if(yBack >= 0) {
                        accumHueCos -= sumHueCos[yBack];
                        accumHueSin -= sumHueSin[yBack];
                        accumLight -= sumLight[yBack];
                        accumMagnitude -= sumMagnitude[yBack];
                        accumCount -= sumCount[yBack];
                    }
                    if(y >= 0) {
                        if((shapes[x + y * regionWidth] & 0xff) == 0) {
                            outHeights[x + y * regionWidth] = 0;
                            outColours[x + y * regionWidth] = 0;
                        } else {
                            int hsl = (accumMagnitude == 0) ? (0) : (HslConverter.toHsl(accumLight / accumCount, (accumHueCos * 256) / accumMagnitude, accumHueSin / accumCount, 106));
                            int light = (hsl & 127) + lightnessOffset;
                            if(light < 0) {
                                light = 0;
                            } else
                            if(light > 127) {
                                light = 127;
                            }
                            int key = (hsl + hueOffset & 0xfc00) + (hsl & 896) + light;
                            int colour = ColourPalette.rgbTable[ColourIndex.resolve(false, HslAdjust.apply(65408, 96, key)) & 0xffff];
                            int red = (colour >> 16) & 255;
                            outHeights[x + y * regionWidth] = (byte) red;
                            outColours[x + y * regionWidth] = (short)(colour & 0xffff);
                        }
                    }
                }
            }
        }
    }
    private static final void drawTile(Context context, int x, int y, int w, int h, int color, int overlay, int overlayShape, int[] locIds, byte[] locTypes, boolean last) {
        if(last || color != 0 || overlay > 0) {
            if(overlay == 0) {
                context.fillRect(x, y, w, h, color, 0);
            } else {
                int shapeId = overlayShape & 0x3f;
                if(shapeId == 0 || w <= 1 || h <= 1) {
                    int texelColour = paletteColors[overlay];
                    if(last || texelColour != 0) {
                        context.fillRect(x, y, w, h, texelColour, 0);
                    }
                } else {
                    int shapeHint = last ? 0 : 1;
                    byte[][][] tables = blendTables;
                    int shadow = shadowLevel;
                    int dstCol = paletteColors[overlay];
                    int shapePointer = shapeId;
                    int anglePointer = (overlayShape >> 6) & 3;
                    if(shapePointer != 0 && shadow != 0) {
                        // shapes 9-11 are rotated variants of shapes 1 and 8
                        if(shapePointer == 9) {
                            shapePointer = 1;
                            anglePointer = anglePointer + 1 & 3;
                        }
                        if(shapePointer == 10) {
                            shapePointer = 1;
                            anglePointer = anglePointer + 3 & 3;
                        }
                        if(shapePointer == 11) {
                            shapePointer = 8;
                            anglePointer = anglePointer + 3 & 3;
                        }
                        context.fillShape(x, y, w, h, color, dstCol, tables[shapePointer - 1][anglePointer], shadow, shapeHint);
                    }
                }
            }
        }
        if(locIds == null) {
            return;
        }
        int right;
        if(w == 1) {
            right = x;
        } else {
            right = (x + w) - 1;
        }
        int bottom;
        if(h == 1) {
            bottom = y;
        } else {
            bottom = (y + h) - 1;
        }
        for(int idx = 0; idx < locIds.length; idx++) {
            int shapeId = locTypes[idx] & 0x3f;
            if(shapeId == 0 || shapeId == 2 || shapeId == 3 || shapeId == 9) {
                Object[] locDef = LocDefinitions.get(locDefinitions, locIds[idx], (byte) 94);
                if(((int[])((int[])locDef[9]))[36] == -1) {
                    int texelColor = -3355444;
                    if(((int[])((int[])locDef[9]))[24] == 1) {
                        texelColor = -3407872;
                    }
                    int rotation = (locTypes[idx] >> 6) & 3;
                    if(shapeId == 0) {
                        if(rotation == 0) {
                            context.drawVerticalLine(x, y, h, texelColor, 0);
                        } else
                        if(rotation == 1) {
                            context.drawHorizontalLine(x, y, w, texelColor, 0);
                        } else
                        if(rotation == 2) {
                            context.drawVerticalLine(right, y, h, texelColor, 0);
                        } else {
                            context.drawHorizontalLine(x, bottom, w, texelColor, 0);
                        }
                    } else
                    if(shapeId == 2) {
                        if(rotation == 0) {
                            context.drawVerticalLine(x, y, h, texelColor, 0);
                            context.drawHorizontalLine(x, y, w, texelColor, 0);
                        } else
                        if(rotation == 1) {
                            context.drawVerticalLine(right, y, h, texelColor, 0);
                            context.drawHorizontalLine(x, y, w, texelColor, 0);
                        } else
                        if(rotation == 2) {
                            context.drawVerticalLine(right, y, h, texelColor, 0);
                            context.drawHorizontalLine(x, bottom, w, texelColor, 0);
                        } else {
                            context.drawVerticalLine(x, y, h, texelColor, 0);
                            context.drawHorizontalLine(x, bottom, w, texelColor, 0);
                        }
                    } else
                    if(shapeId == 3) {
                        if(rotation == 0) {
                            context.drawHorizontalLine(x, y, 1, texelColor, 0);
                        } else
                        if(rotation == 1) {
                            context.drawHorizontalLine(right, y, 1, texelColor, 0);
                        } else
                        if(rotation == 2) {
                            context.drawHorizontalLine(right, bottom, 1, texelColor, 0);
                        } else {
                            context.drawHorizontalLine(x, bottom, 1, texelColor, 0);
                        }
                    } else
                    if(shapeId == 9) {
                        if(rotation != 0 && rotation != 2) {
                            for(int step = 0; step < h; step++) {
                                context.drawHorizontalLine(x + step, y + step, 1, texelColor, 0);
                            }
                        } else {
                            for(int step = 0; step < h; step++) {
                                context.drawHorizontalLine(x + step, bottom - step, 1, texelColor, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    static final void drawOutline(Context context, Object[] fileData, Object[] filter) {
        if(filter[0] != null) {
            int[] offsets = new int[((int[])((int[])filter[0])).length];
            for(int idx = 0; idx < offsets.length / 2; idx++) {
                int locX = ((int[])((int[])filter[0]))[idx * 2] + ((int[])((int[])fileData[2]))[1];
                int locY = ((int[])((int[])filter[0]))[idx * 2 + 1] + ((int[])((int[])fileData[2]))[2];
                offsets[idx * 2] = viewOffsetX + ((viewRight - viewOffsetX) * (locX - regionX0)) / (regionX1 - regionX0);
                offsets[idx * 2 + 1] = viewBottom - ((viewBottom - viewTop) * (locY - regionY0)) / (regionY1 - regionY0);
            }
            EnvelopeMixer.fillPolygon(context, offsets, ((int[])filter[9])[14]);
            if(((int[])((int[])filter[9]))[0] > 0) {
                for(int idx = 0; idx < (offsets.length / 2) - 1; idx++) {
                    int x1 = offsets[idx * 2];
                    int y1 = offsets[idx * 2 + 1];
                    int x2 = offsets[(idx + 1) * 2];
                    int y2 = offsets[(idx + 1) * 2 + 1];
                    int swapx;
                    int swapy;
                    if(x2 < x1) {
                        swapx = x1;
                        swapy = y1;
                        x1 = x2;
                        y1 = y2;
                        x2 = swapx;
                        y2 = swapy;
                    } else
                    if(x2 == x1 && y2 < y1) {
                        swapy = y1;
                        y1 = y2;
                        y2 = swapy;
                    }
                    context.drawThickLine(x1, y1, x2, y2, ((int[])((int[])filter[6]))[((byte[]) ((byte[])filter[2]))[idx] & 0xff], 1, ((int[])((int[])filter[9]))[0], ((int[])((int[])filter[9]))[26], ((int[])((int[])filter[9]))[3]);
                }
                // closing edge from the last point back to the first
                int x1 = offsets[offsets.length - 2];
                int y1 = offsets[offsets.length - 1];
                int x2 = offsets[0];
                int y2 = offsets[1];
                int swapx, swapy;
                if(x2 < x1) {
                    swapx = x1;
                    swapy = y1;
                    x1 = x2;
                    y1 = y2;
                    x2 = swapx;
                    y2 = swapy;
                } else
                if(x2 == x1 && y2 < y1) {
                    swapy = y1;
                    y1 = y2;
                    y2 = swapy;
                }
                context.drawThickLine(x1, y1, x2, y2, ((int[])((int[])filter[6]))[((byte[]) ((byte[])filter[2]))[((byte[]) ((byte[])filter[2])).length - 1] & 0xff], 1, ((int[])((int[])filter[9]))[0], ((int[])((int[])filter[9]))[26], ((int[])((int[])filter[9]))[3]);
            } else {
                for(int idx = 0; idx < (offsets.length / 2) - 1; idx++) {
                    context.drawLine(offsets[(idx + 1) * 2 + 1], offsets[idx * 2 + 1], ((int[])((int[])filter[6]))[((byte[]) ((byte[])filter[2]))[idx] & 0xff], offsets[(idx + 1) * 2], offsets[idx * 2], -127);
                }
                context.drawLine(offsets[1], offsets[offsets.length - 1], ((int[])((int[])filter[6]))[((byte[]) ((byte[])filter[2]))[((byte[]) ((byte[])filter[2])).length - 1] & 0xff], offsets[0], offsets[offsets.length - 2], -127);
            }
        }
    }
    static final void releaseBuffers() {
        tileUnderlays = null;
        tileHeights = null;
        tileColors = null;
        tileOverlays = null;
        tileOverlayShapes = null;
        tileObjects = null;
        tileDirs = null;
        tileLayers = (Object[][][][]) null;
        paletteColors = null;
    }

    static final void refreshMarkers() {
        int[] hits = new int[3];
        for(int i = 0; i < ((int[])((int[])animData[2]))[0]; i++) {
            // packed as: bits 28-29 source type, bits 14-27 and 0-13 the two coordinates
            int sourceType = (((int[])(int[])animData[0])[i] >> 28) & 3;
            int param0 = ((int[])(int[])animData[0])[i] & 16383;
            int param1 = (((int[])(int[])animData[0])[i] >> 14) & 16383;
            if(KeyHelper.resolve(sourceType, (byte) -58, focusedEntry, param0, param1, hits)) {
                Object[] csTemp = MapMarkers.create(false, new Object[3], ((int[])((int[])animData[1]))[i]);
                ((int[]) ((int[])csTemp[2]))[1] = hits[1] - scrollX;
                ((int[]) ((int[])csTemp[2]))[2] = hits[2] - scrollY;
                Binder.append((byte) -125, sceneObjects, (LinkedNode)(csTemp == null ? null : csTemp[0]));
            }
        }
    }
    private static char[] xorToChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= '^';
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        int cc = cs.length;
        for (int i = 0; cc > i; ++i) {
            int tmp = 94;
            switch (i % 5) {
                case 0: {
                    tmp = '\u004b';
                    break;
                }
                case 1: {
                    tmp = '\u0043';
                    break;
                }
                case 2: {
                    tmp = '\u0029';
                    break;
                }
                case 3: {
                    tmp = '\u0007';
                }
            }
            cs[i] = (char) (cs[i] ^ tmp);
        }
        return new String(cs).intern();
    }
}
