/*
 * Unwraps a public MediaAttachment into its internal form, and passes null through as null.
 */
package im.getsocial.sdk.media;

import im.getsocial.sdk.min.MediaAttachmentInternal;

public final class MediaAttachmentMapper {

    private MediaAttachmentMapper() {
    }

    public static MediaAttachmentInternal toInternal(MediaAttachment mediaAttachment) {
        return mediaAttachment != null ? mediaAttachment.getAttachmentInternal() : null;
    }
}
