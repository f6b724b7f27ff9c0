/*
 * Supplies the Russian user-interface strings in the same shape as pl_2: a LanguageStrings
 * subclass whose constructor assigns every text to the inherited fields when an instance is
 * created.
 */
package im.getsocial.sdk.sharedl10n.generated;

public class ru_2 extends LanguageStrings {
    public ru_2() {
        OkButton = "OK";
        CancelButton = "Отмена";
        ConnectionLostTitle = "Обрыв связи";
        ConnectionLostMessage = "Ой! Похоже, нет подключения к Интернету. Пожалуйста, попробуйте еще раз.";
        PullDownToRefresh = "Потяните вниз для обновления";
        PullUpToLoadMore = "Потяните вверх, чтобы загрузить больше";
        ReleaseToRefresh = "Отпустите для обновления";
        ReleaseToLoadMore = "Отпустите, чтобы загрузить больше";
        ErrorAlertMessageTitle = "Ой!";
        ErrorAlertMessage = "Что-то пошло не так. Пожалуйста, повторите попытку";
        InviteFriends = "Пригласить друзей";
        TimestampJustNow = "только что";
        // These are the same float patterns as in the other language, so 5.0 becomes "5с" and 2.0
        // with the week pattern becomes "2н"; only the unit suffix differs between languages.
        TimestampSeconds = "%1.0fс";
        TimestampMinutes = "%1.0fм";
        TimestampHours = "%1.0fч";
        TimestampDays = "%1.0fд";
        TimestampWeeks = "%1.0fн";
        TimestampYesterday = "Вчера";
        ActivityTitle = "Лента новостей";
        ActivityPostPlaceholder = "Что нового?";
        ActivityAllNoActivitiesPlaceholderTitle = "Новостей нет";
        ActivityNoSearchResultsPlaceholderTitle = "Нет результатов для **[SEARCH_TERM]**";
        ActivityAllNoActivitiesPlaceholderMessage = "Нет постов. Почему бы не добавить несколько?";
        // These three fields hold three different inflections of the noun, unlike pl_2, where the
        // first two are identical, so the values are not interchangeable between fields.
        ViewCommentsLink = "комментария";
        ViewComments2Link = "комментариев";
        ViewCommentLink = "комментарий";
        CommentsTitle = "Комментарии";
        CommentsPostPlaceholder = "Прокомментировать";
        CommentsMoreCommentsButton = "Предыдущие комментарии";
        // The likes fields follow the same three-form split as the comments fields above, each
        // keeping its own inflection.
        ViewLikesLink = "лайка";
        ViewLikes2Link = "лайков";
        ViewLikeLink = "лайк";
        ReportAsSpam = "Пожаловаться на спам";
        ReportAsInappropriate = "Пожаловаться на неприемлемый контент";
        ReportNotificationTitle = "Спасибо!";
        ReportNotificationText = "Наш модератор рассмотрит отмеченный контент как можно скорее";
        DeleteActivity = "Удалить пост";
        DeleteComment = "Удалить комментарий";
        ActivityNotFound = "Пост больше не доступен";
        ErrorYoureBanned = "Твой доступ к некоторым функциям временно ограничен";
        NotificationsChannelName = "Социальные";
    }
}
