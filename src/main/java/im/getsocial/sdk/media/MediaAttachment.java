/*
 * Wraps an image or a video, given as a Bitmap, raw bytes or a URL string, in a handle around a
 * MediaAttachmentInternal. Each factory returns null for a null argument instead of throwing, and
 * the wrapped value can be read only from inside this package.
 */
package im.getsocial.sdk.media;

import android.graphics.Bitmap;

import im.getsocial.sdk.min.BitmapEncoder;
import im.getsocial.sdk.min.MediaAttachmentInternal;

public final class MediaAttachment {

    private final MediaAttachmentInternal attachmentInternal;

    private MediaAttachment(MediaAttachmentInternal attachmentInternal) {
        this.attachmentInternal = attachmentInternal;
    }

    /**
     * The Bitmap is turned into its internal form by BitmapEncoder at creation time, not when the
     * attachment is used.
     */
    public static MediaAttachment image(Bitmap image) {
        return image != null ? new MediaAttachment(MediaAttachmentInternal.image(BitmapEncoder.encode(image))) : null;
    }

    public static MediaAttachment imageUrl(String imageUrl) {
        return imageUrl != null ? new MediaAttachment(MediaAttachmentInternal.image(imageUrl)) : null;
    }

    public static MediaAttachment video(byte[] video) {
        return video != null ? new MediaAttachment(MediaAttachmentInternal.video(video)) : null;
    }

    public static MediaAttachment videoUrl(String videoUrl) {
        return videoUrl != null ? new MediaAttachment(MediaAttachmentInternal.video(videoUrl)) : null;
    }

    /**
     * Package-private, so that MediaAttachmentMapper can unwrap the handle while callers outside
     * the package cannot.
     */
    final MediaAttachmentInternal getAttachmentInternal() {
        return attachmentInternal;
    }
}
