package im.getsocial.sdk.pushnotifications;

import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaAttachmentMapper;
import im.getsocial.sdk.min.PushContentData;

import java.util.Map;

/**
 * The <code>NotificationContent</code> is a wrapper for the content of the notification.
 * Content may contain title, text or template reference. It is possible to define an action for the notification.
 * You may pass additional parameters for the action if needed.
 * <p>
 * You can provide a media attachment for the notification.
 */
public final class NotificationContent {
    /**
     * The single content object every builder method writes to; each setter returns this so calls
     * can be chained.
     */
    private final PushContentData content = new PushContentData();

    /**
     * Private so instances are only made through notificationWithText or notificationFromTemplate.
     */
    private NotificationContent() {
    }

    /**
     * Creates content from the text.
     *
     * @param text The text of the notification
     * @return The constructed notification content
     */
    public static NotificationContent notificationWithText(String text) {
        // Starts from text alone; title, action and media can be chained on afterwards.
        return new NotificationContent().withText(text);
    }

    /**
     * Creates content from the template.
     *
     * @param templateName The name of the push notification template.
     * @return The constructed notification content
     */
    public static NotificationContent notificationFromTemplate(String templateName) {
        // Starts from a template name; placeholder values can be added later with
        // addTemplatePlaceholder(s).
        return new NotificationContent().withTemplateName(templateName);
    }

    /**
     * Sets notification action
     *
     * @param actionType The action type
     * @return The <code>this</code> instance
     */
    public final NotificationContent withAction(int actionType) {
        content.setAction(actionType);
        return this;
    }

    /**
     * Appends action data to the underlying data map
     *
     * @param key   The custom key
     * @param value The custom data
     * @return The <code>this</code> instance
     */
    public final NotificationContent addActionData(String key, String value) {
        content.addActionData(key, value);
        return this;
    }

    /**
     * Appends action data to the underlying data map
     *
     * @param actionData The custom map which should be appended to underlying map
     * @return The <code>this</code> instance
     */
    public final NotificationContent addActionData(Map<String, String> actionData) {
        content.addActionData(actionData);
        return this;
    }

    /**
     * Sets notification title
     *
     * @param title The text which should be treated as title
     * @return The <code>this</code> instance
     */
    public final NotificationContent withTitle(String title) {
        content.setTitle(title);
        return this;
    }

    /**
     * Sets notification text
     *
     * @param text The text which should be used as notification content
     * @return The <code>this</code> instance
     */
    public final NotificationContent withText(String text) {
        content.setText(text);
        return this;
    }

    /**
     * Sets notification template.
     *
     * @param templateName The name of the template
     * @return The <code>this</code> instance
     */
    public final NotificationContent withTemplateName(String templateName) {
        content.setTemplateName(templateName);
        return this;
    }

    /**
     * Appends notification template placeholder value mapping to the underlying content data
     *
     * @param placeholder The template placeholder which should be replaced
     * @param replacement The replacement for the placeholder
     * @return The <code>this</code> instance
     */
    public final NotificationContent addTemplatePlaceholder(String placeholder, String replacement) {
        content.addTemplatePlaceholder(placeholder, replacement);
        return this;
    }

    /**
     * Appends notification template placeholder value mappings to the underlying content data
     *
     * @param templateData The template data which should be appended to underlying map
     * @return The <code>this</code> instance
     */
    public final NotificationContent addTemplatePlaceholders(Map<String, String> templateData) {
        content.addTemplatePlaceholders(templateData);
        return this;
    }

    /**
     * Sets the media which will be used as notification attachment
     *
     * @param mediaAttachment The media to use as notification attachment
     * @return The <code>this</code> instance
     */
    public final NotificationContent withMediaAttachment(MediaAttachment mediaAttachment) {
        // The public MediaAttachment is converted by MediaAttachmentMapper at the moment this is
        // called, so the mapped form is what gets stored.
        content.setMediaAttachment(MediaAttachmentMapper.map(mediaAttachment));
        return this;
    }

    /**
     * Package-private and returns the live field, not a copy, so builder calls made after this
     * still show up in the returned object.
     */
    final PushContentData getContent() {
        return content;
    }
}
