/*
 * Rejects post data that has no attachment, no text and no complete button, and otherwise returns
 * the same object unchanged.
 */
package im.getsocial.sdk.min;

public final class PostDataValidator implements PostProcessor {

    @Override
    public final Object process(Object object) {
        PostData data = (PostData) object;

        boolean hasAttachment = data.getAttachment() != null;
        // A button counts only when both its title and its action are non-empty.
        boolean hasButton = !ValueChecks.isNullOrEmpty(data.getButtonTitle()) && !ValueChecks.isNullOrEmpty(data.getButtonAction());
        boolean hasText = !ValueChecks.isNullOrEmpty(data.getText());

        Validation.Argument.isTrue(hasButton || hasAttachment || hasText, "Can not post without any data.");

        return object;
    }
}
