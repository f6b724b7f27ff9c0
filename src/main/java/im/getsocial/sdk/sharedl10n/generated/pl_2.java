/*
 * Supplies the Polish user-interface strings: the class extends LanguageStrings, and its
 * no-argument constructor fills the inherited fields, so each new instance carries the full set of
 * texts with nothing computed.
 */
package im.getsocial.sdk.sharedl10n.generated;

public class pl_2 extends LanguageStrings {
    /**
     * The assignments run once for each construction; any inherited field not assigned here keeps
     * whatever value LanguageStrings gives it.
     */
    public pl_2() {
        OkButton = "OK";
        CancelButton = "Anuluj";
        ConnectionLostTitle = "Brak połączenia";
        ConnectionLostMessage = "Oops! Brak połączenia z Internetem. Sprobuj połączyć ponownie.";
        PullDownToRefresh = "Ciągnij dla aktualizacji";
        PullUpToLoadMore = "Ciągnij do góry, żeby załadować więcej";
        ReleaseToRefresh = "Zwolnij dla aktualizacji";
        ReleaseToLoadMore = "Zwolnij, żeby załadować więcej";
        ErrorAlertMessageTitle = "Oops!";
        ErrorAlertMessage = "Coś się stało. Spróbuj ponownie!";
        InviteFriends = "Zaprosić znajomych";
        TimestampJustNow = "przed chwilą";
        // The timestamp patterns use a Formatter float conversion with no decimals, so 12.0
        // formats as "12s" here and 3.0 as "3godz." two lines down; an integer argument would
        // throw IllegalFormatConversionException.
        TimestampSeconds = "%1.0fs";
        TimestampMinutes = "%1.0fmin";
        TimestampHours = "%1.0fgodz.";
        TimestampDays = "%1.0fdn.";
        TimestampWeeks = "%1.0ftydz.";
        TimestampYesterday = "Wczoraj";
        ActivityTitle = "Aktywności";
        ActivityPostPlaceholder = "Co słychać?";
        ActivityAllNoActivitiesPlaceholderTitle = "Brak aktywności";
        // [SEARCH_TERM] stays as literal text inside the value, and the asterisks around it are
        // part of the string too.
        ActivityNoSearchResultsPlaceholderTitle = "Brak wyników dla **[SEARCH_TERM]**";
        ActivityAllNoActivitiesPlaceholderMessage = "Tutaj niema jeszcze żadnej aktywności. Opublikuj coś!";
        ViewCommentsLink = "komentarze";
        ViewComments2Link = "komentarze";
        ViewCommentLink = "komentarz";
        CommentsTitle = "Komentarze";
        CommentsPostPlaceholder = "Napisz komentarz";
        CommentsMoreCommentsButton = "Zobacz stare komentarze";
        ViewLikesLink = "lubią to";
        ViewLikes2Link = "lubią to";
        ViewLikeLink = "lubię to";
        ReportAsSpam = "Zgłoś jako spam";
        ReportAsInappropriate = "Zgłoś jako nieodpowiednie";
        ReportNotificationTitle = "Dziękuję!";
        ReportNotificationText = "Nasz moderator przeanalizuje zawrtość jak najszybciej.";
        DeleteActivity = "Usunąć aktywność";
        DeleteComment = "Usunąć komentarz";
        ActivityNotFound = "Aktywność już niedostępna";
        ErrorYoureBanned = "Niektórze funkcji zostały tymczasowo ograniczone dla ciebie";
        NotificationsChannelName = "Społecznościowe";
    }
}
