/*
 * Binds a native Scene host to up to two same-sized buffers, a primary and a secondary, and
 * forwards their native ids to native methods. The setters check that both buffers agree in width
 * and height, cache that size for getWidth and getHeight, and push the new ids to the host only
 * when the host's findLink returns this joint. update passes the same ids, using 0 and a false
 * flag for a missing buffer.
 */
package unnamed;

final class NativeJoint extends Updater {

    private NativeBuffer2 secondaryLink = null;
    private NativeRenderBuffer primaryLink = null;
    private Scene nativeHost;
    private int linkHeight = 0;
    private int linkWidth = 0;


    @Override
    final void update(int x, int y, int width, int height, int offsetX, int offsetY, boolean usePrimary, boolean useSecondary) {
        long primaryId = 0L;
        long secondaryId = 0L;

        // A missing link forces its flag to false and leaves its id at 0, so native code never
        // gets a set flag for an absent buffer.
        if (null == primaryLink) {
            usePrimary = false;
        } else {
            primaryId = primaryLink.nativeid;
        }

        if (null == secondaryLink) {
            useSecondary = false;
        } else {
            secondaryId = secondaryLink.nativeid;
        }

        BA(nativeHost.nativeid, primaryId, secondaryId, x, y, width, height, offsetX, offsetY, usePrimary, useSecondary);
    }

    private final native void BA(long p0, long p1, long p2, int p3, int p4, int p5, int p6, int p7, int p8, boolean p9, boolean p10);

    @Override
    final void setPrimary(int mode, Resettable link) {
        if (0 != mode) {
            throw new RuntimeException();
        } else {
            // Both links must share the same dimensions.
            if (null != secondaryLink && null != link) {
                if (secondaryLink.getHeight() != link.getHeight() || secondaryLink.getWidth() != link.getWidth()) {
                    throw new RuntimeException();
                }
            }

            // The cast throws ClassCastException unless the link is a NativeRenderBuffer; null
            // passes through and clears the primary.
            primaryLink = (NativeRenderBuffer) link;

            if (null != link) {
                linkHeight = link.getHeight();
                linkWidth = link.getWidth();
            } else if (null == secondaryLink) {
                linkHeight = 0;
                linkWidth = 0;
            }

            // If the host does not report this joint, nothing is sent now; a later notifyHost call
            // sends whatever ids are current.
            if (nativeHost.findLink((byte) 80) == this) {
                notifyHost();
            }

        }
    }

    @Override
    final boolean isPaired() {
        return true;
    }

    @Override
    final boolean notifyHost() {
        this.nativeHost.da(primaryLink == null ? 0L : primaryLink.nativeid, secondaryLink == null ? 0L : secondaryLink.nativeid);
        return true;
    }

    @Override
    final void setSecondary(Tickable link) {
        // Both links must share the same dimensions.
        if (null != primaryLink && null != link) {
            if (primaryLink.getHeight() != link.getHeight() || primaryLink.getWidth() != link.getWidth()) {
                throw new RuntimeException();
            }
        }

        secondaryLink = (NativeBuffer2) link;

        if (null != link) {
            linkHeight = link.getHeight();
            linkWidth = link.getWidth();
        } else if (null == primaryLink) {
            linkHeight = 0;
            linkWidth = 0;
        }

        if (this.nativeHost.findLink((byte) 43) == this) {
            notifyHost();
        }

    }

    @Override
    final int getHeight() {
        return linkHeight;
    }

    @Override
    final void clear() {
    }

    @Override
    final int getWidth() {
        return linkWidth;
    }

    @Override
    final boolean isNativeBacked() {
        return true;
    }

    NativeJoint(Scene host) {
        nativeHost = host;
    }
}
